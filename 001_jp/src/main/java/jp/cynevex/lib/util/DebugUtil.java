/*
 * Static helpers that render a throwable's stack trace, or the contents of collections, maps and
 * lists, as newline-separated text for debugging. With deep set to true, the Collection and Map
 * forms call each other, so nested containers are flattened into one string; List has its own
 * simpler overload.
 */
package jp.cynevex.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * デバッグ用のUtilクラス<br/>
 */
public class DebugUtil {

	// ---------------------------------------------------------
	// フィールド
	// ---------------------------------------------------------
	private static final Log _log = LogFactory.getLog(DebugUtil.class);

	// ---------------------------------------------------------
	// コンストラクタ
	// ---------------------------------------------------------
	/**
	 * コンストラクター。
	 */
	protected DebugUtil() {
	}

	// ---------------------------------------------------------
	// メソッド
	// ---------------------------------------------------------
	/**
	 * スタックトレースの文字列を取得します。
	 * 
	 * @param src
	 * @return スタックトレースの文字列
	 */
	public static String getStackTrace(Throwable src) {
		String dst = null;
		ByteArrayOutputStream os = null;
		PrintWriter pw = null;
		try {
			os = new ByteArrayOutputStream();
			pw = new PrintWriter(os);

			// PrintWriter buffers its output, so the flush below must come before toString or part
			// of the trace can be missing.
			src.printStackTrace(pw);

			pw.flush();
			os.flush();
			// The bytes are decoded with the platform default charset.
			dst = os.toString();

		} catch (Throwable e) {
			// If writing the trace fails, the failure's own toString is returned in place of the
			// trace.
			dst = e.toString();
		} finally {
			try {
				if (pw != null) {
					// Closing the PrintWriter also closes the byte stream; the inner finally still
					// calls os.close even if this close throws.
					pw.close();
				}
			} finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (Throwable e) {
					dst = e.toString();
				}
			}
			pw = null;
			os = null;
		}

		return dst;
	}

	/**
	 * コレクションの文字列表現を取得します。
	 * 
	 * @param collection
	 * @return 文字列表現
	 */
	public static String toString(Collection collection) {
		return toString(collection, false);
	}

	/**
	 * コレクションの文字列表現を取得します。
	 * 
	 * @param collection
	 * @param deep
	 * @return 文字列表現
	 */
	public static String toString(Collection collection, boolean deep) {
		if (collection == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		Object value;
		for (Iterator ite = collection.iterator(); ite.hasNext();) {
			value = ite.next();
			// Null elements are dropped, unlike toString(List), which prints them as "null".
			if (value == null) {
				continue;
			}
			String str = null;
			if (deep) {
				if (value instanceof Collection) {
					// A nested collection or map is expanded inline with no marker around it.
					str = toString((Collection) value, deep);
				} else if (value instanceof Map) {
					str = toString((Map) value, deep);
				} else {
					str = value.toString() + "\n";
				}
			} else {
				str = value.toString() + "\n";
			}
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * マップの文字列表現を取得します。
	 * 
	 * @param map
	 * @return 文字列表現
	 */
	public static String toString(Map map) {
		return toString(map, false);
	}

	/**
	 * マップの文字列表現を取得します。
	 * 
	 * @param map
	 * @param deep
	 * @return 文字列表現
	 */
	@SuppressWarnings("unchecked")
	public static String toString(Map<?, ?> map, boolean deep) {
		if (map == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		Object value;
		Object key;
		for (Iterator ite = map.entrySet().iterator(); ite.hasNext();) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) ite.next();
			key = entry.getKey();
			value = entry.getValue();
			// Entries with null values are skipped entirely, key included.
			if (value == null) {
				continue;
			}
			String str = null;
			if (deep) {
				if (value instanceof Collection) {
					// A nested container value is printed without its key, so only its contents
					// appear.
					str = toString((Collection) value, deep);
				} else if (value instanceof Map) {
					str = toString((Map) value, deep);
				} else {
					str = key + ":" + value.toString() + "\n";
				}
			} else {
				str = key + ":" + value.toString() + "\n";
			}
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * リストの文字列表現を取得します。
	 * 
	 * @param list
	 * @return 文字列表現
	 */
	public static String toString(List list) {
		// An argument typed List selects this overload over toString(Collection), so nulls are
		// printed and nothing is expanded in depth.
		if (list == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i) + "\n");
		}
		return sb.toString();

	}

}
