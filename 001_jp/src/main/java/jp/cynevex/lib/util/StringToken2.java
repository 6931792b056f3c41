/*
 * Returns the delimiter-separated fields of a string, one per nextToken call.
 */
package jp.cynevex.lib.util;

import java.util.NoSuchElementException;

/**
 * 区切り文字で分割するトークナイザ。StringTokenizerと違い空のフィールドも1つのトークンとして返す
 */
public class StringToken2 {

	private final String mStr;
	private final String mDelim;
	private int mPos;

	public StringToken2(String str, String delim) {
		mStr = str;
		mDelim = delim;
	}

	public String nextToken() {
		// mPos passes the length only after the last field: "a," yields "a", then "", and then
		// throws NoSuchElementException.
		if (mPos > mStr.length()) {
			throw new NoSuchElementException();
		}
		int end = mStr.indexOf(mDelim, mPos);
		if (end < 0) {
			end = mStr.length();
		}
		String token = mStr.substring(mPos, end);
		mPos = end + mDelim.length();
		return token;
	}
}
