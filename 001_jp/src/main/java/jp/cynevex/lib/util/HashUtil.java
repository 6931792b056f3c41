package jp.cynevex.lib.util;

/**
 * hash用ユーティリティ
 */
public class HashUtil {

	/**
	 * doubleに対するhashを取得する
	 * @param d double
	 * @return hash
	 */
	public static int hashCode(double d) {
		long bits = Double.doubleToLongBits(d);
		return (int) (bits ^ (bits >>> 32));
	}

}
