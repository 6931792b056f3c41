/*
 * A named tree node holding any object and a link to its parent folder. The typed getters read the
 * object as a String and parse it, numbers through the standard parse methods and booleans only
 * from "1" or "0" after trimming. Each getter has an overload that returns a given default on any
 * RuntimeException, and the is*Object methods test whether the parse would succeed. The static
 * getNode* and is* variants do the same for a node that may be null.
 */
package jp.cynevex.lib.util.tree;

import java.util.NoSuchElementException;

/**
 * ツリーノード
 */
public class ObjectNode {
	private String mName;
	private Object mObject;
	/**
	 * Set by ObjectFolder.addChild; stays null for a root or a node that was never added.
	 */
	private ObjectFolder mParent;

	/**
	 * 指定された識別名をつけて、指定されたオブジェクトを保持できるノードを構築する
	 * 
	 * @param name
	 * @param o
	 */
	public ObjectNode(String name, Object o) {
		mName = name;
		mObject = o;
	}

	/**
	 * ノードに付けられた識別名を返す
	 * 
	 * @return
	 */
	public String getName() {
		return mName;
	}

	/**
	 * ノードに名前をつける
	 * 
	 * @param name
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * 保存されているオブジェクトを取得します
	 * 
	 * @return
	 */
	public Object getObject() {
		return mObject;
	}

	/**
	 * 保存するオブジェクトを指定します
	 * 
	 * @param o
	 */
	public void setObject(Object o) {
		mObject = o;
	}

	/**
	 * 親フォルダノードを取得します
	 * 
	 * @return
	 */
	public ObjectFolder getParent() {
		return mParent;
	}

	/**
	 * 親フォルダノードを指定します
	 * 
	 * @param f
	 */
	public void setParent(ObjectFolder f) {
		mParent = f;
	}

	/**
	 * 文字列型を取得します
	 * 
	 * @return
	 */
	public String getString() {
		// Unchecked cast: a non-String object throws ClassCastException, while null returns null.
		return (String) this.getObject();
	}

	/**
	 * 文字列を取得します
	 * 
	 * @param defalutValue
	 *            見つからないときのデフォルト値
	 * @return
	 */
	public String getString(String defalutValue) {
		// A null or non-String object gives the default instead of throwing.
		if (getObject() == null || getObject() instanceof String != true) {
			return defalutValue;
		}
		return (String) this.getObject();
	}

	/**
	 * 保存されている数値を数値型として返す
	 * 
	 * @return
	 */
	public int getInt() {
		String res = getString();
		// A missing value becomes NoSuchElementException, kept apart from the
		// NumberFormatException that bad text raises.
		if (res == null) {
			throw new NoSuchElementException();
		}
		return Integer.parseInt(res);
	}

	/**
	 * 保存されている数値を数値型として返す
	 * 
	 * @param defaultValue
	 * @return
	 */
	public int getInt(int defaultValue) {
		// Catching RuntimeException covers a missing value, a non-String object and unparsable
		// text alike, so "12x" returns defaultValue.
		try {
			return getInt();
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * 保存されているfloat値を数値型として返す
	 * 
	 * @return
	 */
	public float getFloat() {
		String res = getString();
		if (res == null) {
			throw new NoSuchElementException();
		}
		return Float.parseFloat(res);
	}

	/**
	 * 保存されているfloat値を数値型として返す
	 * 
	 * @param defaultValue
	 * @return
	 */
	public float getFloat(float defaultValue) {
		try {
			return getFloat();
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * 保存されているdouble値を数値型として返す
	 * 
	 * @return
	 */
	public double getDouble() {
		String res = getString();
		// There is no null test here, so a null string makes Double.parseDouble throw
		// NullPointerException rather than NoSuchElementException.
		return Double.parseDouble(res);
	}

	/**
	 * 保存されているdouble値を数値型として返す
	 * 
	 * @param defaultValue
	 * @return
	 */
	public double getDouble(double defaultValue) {
		try {
			return getDouble();
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * 保存されているbool値をboolean型として返す
	 * 
	 * @return
	 */
	public boolean getBool() {
		String res = getString();
		// A null string makes trim throw NullPointerException; " 1 " gives true, and text such as
		// "true" throws IllegalStateException.
		res = res.trim();
		if (res.equalsIgnoreCase("1")) {
			return true;
		} else if (res.equalsIgnoreCase("0")) {
			return false;
		} else {
			throw new java.lang.IllegalStateException();
		}
	}

	/**
	 * 保存されているbool値をboolean型として返す
	 * 
	 * @param defaultValue
	 * @return
	 */
	public boolean getBool(boolean defaultValue) {
		try {
			return getBool();
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public boolean isStringObject() {
		return this.getObject() != null && this.getObject() instanceof String;
	}

	/**
	 * 保持しているノードがint型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public boolean isIntObject() {
		// Non-String objects are turned away first so that the cast in getString cannot throw.
		if (isStringObject() == false) {
			return false;
		}
		String str = getString();

		try {
			// Only whether the parse succeeds matters; Integer.valueOf does not trim, so " 7" or
			// "1.5" gives false.
			Integer.valueOf(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * 保持しているノードがbool型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public boolean isBoolObject() {
		if (isStringObject() == false) {
			return false;
		}
		String str = getString();
		if (str != null) {
			str = str.trim();
			return str.equalsIgnoreCase("1") || str.equalsIgnoreCase("0");
		}
		return false;
	}

	/**
	 * 保持しているノードがfloat型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public boolean isFloatObject() {
		if (isStringObject() == false) {
			return false;
		}
		String str = getString();
		try {
			// Float.parseFloat trims whitespace, unlike Integer.valueOf, so " 1.5 " passes here
			// while " 7" fails isIntObject.
			Float.parseFloat(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * 保持しているノードがdouble型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public boolean isDoubleObject() {
		if (isStringObject() == false) {
			return false;
		}
		String str = getString();
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * ノードから文字列として保存されている値を取り出します
	 * 
	 * @param on
	 * @return
	 */
	public static String getNodeString(ObjectNode on) {
		// A null node gives null, and a non-String object throws ClassCastException.
		if (on == null) {
			return null;
		}
		return (String) on.getObject();
	}

	/**
	 * ノードから数値型として保存されている値を取り出します
	 * 
	 * @param on
	 * @return
	 */
	public static int getNodeInt(ObjectNode on) {
		String res = getNodeString(on);
		// A null node or null value becomes NoSuchElementException, as in getNodeFloat.
		if (res == null) {
			throw new NoSuchElementException();
		}
		return Integer.parseInt(res);
	}

	/**
	 * ノードから数値型として保存されている値を取り出します
	 * 
	 * @param on
	 * @return
	 */
	public static float getNodeFloat(ObjectNode on) {
		String res = getNodeString(on);
		if (res == null) {
			throw new NoSuchElementException();
		}
		return Float.parseFloat(res);
	}

	/**
	 * ノードから数値型として保存されている値を取り出します
	 * 
	 * @param on
	 * @return
	 */
	public static double getNodeDouble(ObjectNode on) {
		String res = getNodeString(on);
		// A null node or value reaches Double.parseDouble, which throws NullPointerException.
		return Double.parseDouble(res);
	}

	/**
	 * ノードからbool値として保存されている値を取り出します
	 * 
	 * @param on
	 * @return
	 */
	public static boolean getNodeBool(ObjectNode on) {
		String res = getNodeString(on);
		// A null node or value makes trim throw NullPointerException.
		res = res.trim();
		if (res.equalsIgnoreCase("1")) {
			return true;
		} else if (res.equalsIgnoreCase("0")) {
			return false;
		} else {
			throw new java.lang.IllegalStateException();
		}
	}

	/**
	 * Takes a null node and returns false for it.
	 */
	public static boolean isStringObject(ObjectNode on) {
		return on != null && on.getObject() != null
				&& on.getObject() instanceof String;
	}

	/**
	 * 保持しているノードがint型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public static boolean isIntObject(ObjectNode on) {
		if (isStringObject(on) == false) {
			return false;
		}
		// The cast in getNodeString cannot fail here, because isStringObject has already confirmed
		// a String.
		String str = ObjectNode.getNodeString(on);

		try {
			Integer.valueOf(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * 保持しているノードがbool型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public static boolean isBoolObject(ObjectNode on) {
		if (isStringObject(on) == false) {
			return false;
		}
		String str = ObjectNode.getNodeString(on);
		if (str != null) {
			str = str.trim();
			return str.equalsIgnoreCase("1") || str.equalsIgnoreCase("0");
		}
		return false;
	}

	/**
	 * 保持しているノードがfloat型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public static boolean isFloatObject(ObjectNode on) {
		if (isStringObject(on) == false) {
			return false;
		}
		String str = ObjectNode.getNodeString(on);
		try {
			Float.parseFloat(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * 保持しているノードがdouble型と見て、値が取れるかのチェックをする
	 * 
	 * @return
	 */
	public static boolean isDoubleObject(ObjectNode on) {
		if (isStringObject(on) == false) {
			return false;
		}
		String str = ObjectNode.getNodeString(on);
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

}
