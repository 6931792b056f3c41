/*
 * Parses a simple line-based XML dialect into an ObjectFolder tree, where elements become nested
 * ObjectFolder children and attributes become ObjectNode leaves. read opens a BufferedReader from
 * the AbstFile, then parseXML takes one element at a time from readXML. It splits each element
 * into tokens with indexOfDelimiter and passes each token to parseElement, which moves a cursor
 * folder down on an opening tag and up on a closing one; close then releases the reader. readXML
 * stores the text after an element end in mRemain, and readLine returns that text first.
 * readLineWithoutComment and trimComment drop processing instructions and comments found at the
 * start of a line.
 */
package jp.cynevex.lib.util.xml;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import jp.cynevex.lib.io.AbstFile;
import jp.cynevex.lib.io.Base64Decoder;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

public class XMLReader {
	
	protected AbstFile mInput;
	/**
	 * Stays false when no input was given; open then fails and read returns null.
	 */
	protected boolean mCanRead;
	protected boolean mEOF;
	
	/**
	 * Text left after the first '>' or '/>' on a line; readLine returns it before the next line.
	 */
	private String mRemain = "";
	private BufferedReader mBr;
	
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	public XMLReader(String file) {
		try {
			InputStream fin = new FileInputStream(file);
			mCanRead = this.setFile(fin, file);
		} catch (FileNotFoundException e) {
			// A missing file is rethrown unchecked, so construction itself fails instead of read
			// returning null.
			throw new RuntimeException("File not found.",e);
		}
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	public XMLReader(InputStream input) {
		mCanRead = setFile(input, "");
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	public XMLReader(AbstFile input) {
		if (input != null) {
			mInput = input;
			mCanRead = true;
		}
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected boolean setFile( InputStream input, String file) {
		if (input == null) return false;
		mInput = new AbstFile();
		mInput.read(input, file);
		return true;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	public ObjectFolder read(String code) throws IOException, UnsupportedEncodingException {
		if (code == null) return this.read();
		
		if (!this.open(code)) {
			return null;
		}
		ObjectFolder of = null;
		try {
			// The encoding is used twice: for the reader, and in getValue for turning decoded
			// Base64 bytes into text.
			of = parseXML(code);
		} finally {
			this.close();
		}
	
		// If the unnamed root has no children, no element was parsed, and this is reported as null
		// just like a failed open.
		if (of == null || of.getChildren().size() < 1) {
			return null;
		}
	
		return of;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	public ObjectFolder read() throws IOException {
		if (!this.open()) {
			return null;
		}
		ObjectFolder of = null;
		try {
			// An UnsupportedEncodingException here is swallowed, which leaves of null, so read
			// returns null.
			of = parseXML(null);
		} catch (UnsupportedEncodingException e) {
		} finally {
			this.close();
		}
	
		if (of == null || of.getChildren().size() < 1) {
			return null;
		}
	
		return of;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected boolean open(String code) throws UnsupportedEncodingException {
		
		if (code == null) return this.open();
		
		if (mCanRead) {
			mBr = mInput.openBufferedReader(code);
			mEOF = false;
			return true;
		}		
		return false;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected boolean open() {
		
		if (mCanRead) {
			mBr = mInput.openBufferedReader();
			// mEOF is reset so that a later read can run after an earlier one reached end of
			// input.
			mEOF = false;
			return true;
		}
		return false;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected boolean close() {
		try {
			mBr.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Start and end markers of the skipped constructs. A line is treated as one only when it
	 * begins with a start marker.
	 */
	private static final String[][] COMMENT = {
		{"<?",  "?>"},
		{"<!--", "-->"}
	};
	
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected ObjectFolder parseXML(String code)
		throws IOException, UnsupportedEncodingException {
	
		ObjectFolder of = new ObjectFolder("");
		// of is the cursor that parseElement moves, and topf keeps the unnamed root to return.
		ObjectFolder topf = of;
	
		for (;;) {
	
			String line = readXML();
			if (line==null) break;
	
			// Each token runs from i to the next delimiter. Setting i to pos-1 makes the loop
			// increment land on the delimiter itself. For example, <item name="a b" /> yields the
			// tokens <item, name="a b" and />.
			for (int i=0; i<line.length()-1; i++) {
	
				int pos = indexOfDelimiter(line, i);
				String str = line.substring(i, pos).trim();
				of = parseElement(str, of, code);
	
				i = pos - 1;
	
			}
	
		}
	
		return topf;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected int indexOfDelimiter(String line, int st) {
		
		boolean equal = false;
		short quote = 0;
		// Scans from st+1 for the next space. A space after an '=' and between the first and
		// second double quote does not end the token, so in name="a b" the inner space is kept.
		// Returns line.length() when no delimiter follows.
		int i = st+1;
		while (i < line.length()) {
			char c = line.charAt(i);
			if (quote==0 && c=='=') {
				equal = true;
			} else if (equal && c=='"') {
				quote++;
			} else {
				if (c==' ' && quote!=1) {
					break;
				}
			}
			i++;
		}
		return i;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected ObjectFolder parseElement(String elem, ObjectFolder of, String code) throws UnsupportedEncodingException {
		String tag = null;
		String val = null;

		if (elem != null && elem.length() > 0) {

			// A token containing '=' is an attribute. The name is the text before the '=', and the
			// value is the text between the first and last double quote. A value without a pair of
			// quotes is kept as written.
			int deli = elem.indexOf('=');
			if (deli >= 0) {
				tag = elem.substring(0, deli);
				val = elem.substring(deli+1, elem.length());
				int q1 = val.indexOf('"');
				int q2 = val.lastIndexOf('"');
				if (q1 >= 0 && q2 >= 0 && q2 > q1) {
					val = val.substring(q1+1, q2);
				}
				if (val != null) {
					val = getValue(val, code);				
				}
			} else {

				tag = elem;

			}

		}

		if (tag != null && tag.length() > 0) {
			// Splitting on '<', '>' and space strips the brackets: <item gives item, </item> gives
			// /item, and /> gives /.
			StringTokenizer st = new StringTokenizer(tag, "<> ");
			tag = (String)st.nextElement();
			if (val == null) {
		
				// A tag starting with '/' closes the current folder by moving the cursor to its
				// parent. Otherwise a new folder is added and becomes the cursor.
				if (tag.charAt(0) == '/' || tag.equalsIgnoreCase("/")) {
					of = of.getParent();
				} else {
					ObjectFolder w = new ObjectFolder(tag);
					of.addChild(w, true);
					of = w;
				}
		
			} else {
		
				// Attributes attach to the cursor folder, which is the element opened most
				// recently.
				of.addChild(new ObjectNode(tag, val), true);
		
			}
		}

		return of;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected String getValue(String val, String code) throws UnsupportedEncodingException {
		int indexStart = val.indexOf(XMLManager.BASE64_TAG_BRGIN);
		int indexEnd = val.indexOf(XMLManager.BASE64_TAG_END);
		// Decoding needs the begin marker at index 0 and an end marker after it. A value with the
		// marker anywhere else is returned unchanged.
		if ((indexStart == 0) && (indexEnd > 0)) {
			String str = val.substring(XMLManager.BASE64_TAG_BRGIN.length(), indexEnd);
			byte[] bytes = Base64Decoder.decode(str);
			if (code == null) {
				val = new String(bytes);	// default code
			} else {
				val = new String(bytes, code);
			}
		}
		return val;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected String readXML() throws IOException {

		// Once input is exhausted, later calls return null; mRemain is empty by then.
		if (mEOF) return null;

		StringBuffer sb = new StringBuffer(128);

		String line = readLineWithoutComment();
		if (line == null) return null;

		for (;line != null; line = readLineWithoutComment()) {
			// Only the first element end on the line is taken, so each call returns one element. A
			// self-closing '/>' is rewritten as " />" so it tokenizes as a separate "/" closing token.
			int pos = line.indexOf("/>");
			int len = line.length();
			// This branch applies only when the '>' of '/>' is the first '>' on the line. For
			// <a><b/>, '/>' is at 5 but the first '>' is at 2, so <a> is returned and <b/> is kept
			// in mRemain.
			if (pos >= 0 && pos+1 == line.indexOf(">")) {
				if (pos+2 != len) {
					mRemain = line.substring(pos+2, len);
				}
				sb.append(line.substring(0, pos));
				sb.append(" />");
				break;
			}

			pos = line.indexOf(">");
			if (pos < 0) {
				// Lines with no '>' are joined with spaces until an element end is found.
				sb.append(line + " ");
			} else {
				sb.append(line.substring(0, pos).trim());
				sb.append(">");
				if (pos+1 != len) {
					mRemain = line.substring(pos+1, len);
				}
				break;
			}
		}
		// Input ran out while joining lines. The text gathered so far is returned now, and the
		// next call returns null.
		if (line == null) mEOF = true;

		return (sb.length() > 0 ? sb.toString() : null);
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected String readLineWithoutComment() throws IOException {
		String line = readLine();

		// The loop repeats because the text after a comment, or the next line read, may start
		// another comment.
		for (;line != null;) {
			if (line.length() == 0) line = "";
			boolean trimed = false;
			for (String[] element : XMLReader.COMMENT) {
				if (line != null && line.startsWith(element[0])) {
					line = trimComment(line, element[0], element[1]);
					trimed = true;
				}
			}
			if (!trimed) break;
		}

		return line;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected String trimComment(String line, String start, String end)
		throws IOException {

		if (line == null) return null;
		if (!line.startsWith(start)) return line;

		int pos;
		int sz = end.length();
		// Reads further lines until the end marker appears. A comment that ends its line is
		// replaced by the next line, and end of input gives null.
		do {
			// Uses the first end marker, so text after the comment on the same line is kept.
			pos = line.indexOf(end);
			if (pos >= 0) {
				int len = line.length();
				if (pos+sz != len) {
					// keep the text after the comment end
					line = line.substring(pos+sz, len).trim();
				} else {
					line = readLine();
				}
				break;
			} else {
				line = readLine();
				if (line == null) return null;
			}
		} while (true);

		return line;
	}
	//------------------------------------------------------------------------
	//
	//------------------------------------------------------------------------
	protected String readLine() throws IOException {
		// Text left by readXML is returned before any new line is read, and is cleared so it comes
		// back only once. Every line is trimmed.
		String line = (mRemain.length() > 0 ? mRemain : mBr.readLine());
		mRemain = "";
		return (line != null ? line.trim() : null);
	}
}
