/*
 * Provides reflection and serialization helpers for plain objects. isLangType classifies simple
 * value types. Shallow copies create a new instance through ReflectUtil and copy each field by
 * name. deepCopy makes its copy through a Java serialization round trip in memory. toString and
 * toStringArray read field values reflectively. equals and equalFields compare objects and field
 * values while tolerating nulls. Copy failures are swallowed: shallowCopy skips fields it cannot
 * set, and deepCopy returns null.
 */
package jp.cynevex.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Object用ユーティリティ
 */
public class ObjectUtil {
	/**
	 * Used only by deepCopy, to log failures at debug level.
	 */
	private static final Log mLog = LogFactory.getLog(ObjectUtil.class);

	/**
	 * protected Constructor
	 */
	protected ObjectUtil() {}

	/**
	 * java lang型か否かを判定する
	 * @param obj オブジェクト
	 * @return java lang型の場合にtrue
	 */
	public static boolean isLangType(Object obj) {
		// A null obj throws NullPointerException at getClass.
		return isLangType(obj.getClass());
	}

	/**
	 * java lang型か否かを判定する
	 * @param clazz クラス
	 * @return java lang型の場合にtrue
	 */
	public static boolean isLangType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		boolean result = false;
		// Only the listed primitives, wrappers, String and enum classes give true. For example,
		// short.class, char.class, Short and Character all fall through to false.
		if (clazz == boolean.class) {
			result = true;
		} else if (clazz == byte.class) {
			result = true;
		} else if (clazz == int.class) {
			result = true;
		} else if (clazz == long.class) {
			result = true;
		} else if (clazz == float.class) {
			result = true;
		} else if (clazz == double.class) {
			result = true;
		} else if (Boolean.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (Byte.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (Integer.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (Long.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (Float.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (Double.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (String.class.isAssignableFrom(clazz)) {
			result = true;
		} else if (clazz.isEnum()) {
			result = true;
		}
		return result;
	}

	/**
	 * Object単位でのシャローコピーを作成する
	 * @param src コピー元オブジェクト
	 * @return コピーされたオブジェクト
	 */
	public static <T> T shallowCopy(T src) {
		// src must be non-null, and its class must be instantiable through
		// ReflectUtil.newInstance.
		@SuppressWarnings("unchecked") T dst = (T) ReflectUtil.newInstance(src.getClass());
		shallowCopy(src, dst);
		return dst;
	}

	/**
	 * Object単位でのシャローコピーを作成する
	 * @param src コピー元オブジェクト
	 * @param dst コピー先オブジェクト
	 */
	public static <T> void shallowCopy(T src, T dst) {
		// Each field is looked up on dst by name, so dst may be of another class. Any field that
		// is missing there or fails to set is skipped with no error. Values are assigned as
		// references, not copied.
		for (Field srcField : ReflectUtil.getFields(src)) {
			try {
				Field dstField = ReflectUtil.getField(dst, srcField.getName());
				ReflectUtil.setFieldValue(dst, dstField, ReflectUtil.getFieldValue(src, srcField));
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * CollectionのObject単位でのシャローコピーを作成する
	 * @param srcs コピー元オブジェクトのコレクション
	 * @return コピーされたオブジェクトのコレクション
	 */
	public static <T> Collection<T> shallowCopy(Collection<T> srcs) {
		// The container is a new instance of the same collection class as srcs, and each element
		// inside it is also a new instance.
		@SuppressWarnings("unchecked") Collection<T> dsts = (Collection<T>) ReflectUtil.newInstance(srcs.getClass());
		return shallowCopy(srcs, dsts);
	}

	/**
	 * CollectionのObject単位でのシャローコピーを作成する
	 * @param srcs コピー元オブジェクトのコレクション
	 * @param dsts コピー先のオブジェクトのコレクション
	 * @return コピー先のオブジェクトのコレクション
	 */
	public static <T> Collection<T> shallowCopy(Collection<T> srcs, Collection<T> dsts) {
		// dsts is not cleared first, so the copies are appended after any elements it already
		// holds, in the iteration order of srcs.
		for (T src : srcs) {
			@SuppressWarnings("unchecked") T dst = (T) ReflectUtil.newInstance(src.getClass());
			shallowCopy(src, dst);
			dsts.add(dst);
		}

		return dsts;
	}

	/**
	 * 配列のObject単位でのシャローコピーを作成する
	 * @param srcs コピー元オブジェクトの配列
	 * @param dsts コピー先のオブジェクトの配列
	 */
	public static <T> void shallowCopy(T[] srcs, T[] dsts) {
		// dsts must be at least as long as srcs or an ArrayIndexOutOfBoundsException is thrown. A
		// null element in srcs throws NullPointerException at getClass.
		int dstIdx = 0;
		for (T src : srcs) {
			@SuppressWarnings("unchecked") T dst = (T) ReflectUtil.newInstance(src.getClass());
			shallowCopy(src, dst);
			dsts[dstIdx++] = dst;
		}
	}

	/**
	 * ディープコピー
	 * @param src コピー元オブジェクト
	 * @return コピーされたオブジェクト
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T deepCopy(T src) {
		if (src == null) {
			return null;
		}

		T dst = null;
		try {
			// The object is written to an in-memory buffer and read back, so every object
			// reachable from src must be serializable.
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
			objOut.writeObject(src);

			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream objIn = new ObjectInputStream(byteIn);
			dst = (T) objIn.readObject();
		} catch (Exception e) {
			mLog.debug("", e);
		}

		return dst;
	}

	/**
	 * Objectを文字列に変換する
	 * @param obj Object
	 * @return 文字列
	 */
	public static String toString(Object obj) {
		if (obj == null) {
			return "null";
		}

		// Values are appended without field names, so the default style prints just the class
		// name, identity hash and values, such as Foo@1b6d3586[1,abc].
		ToStringBuilder buf = new ToStringBuilder(obj);
		for (Field field : ReflectUtil.getFields(obj)) {
			buf.append(ReflectUtil.getFieldValue(obj, field));
		}
		return buf.toString();
	}

	/**
	 * toString -> StringArray
	 * @param obj Object
	 * @return 文字列の配列
	 */
	public static String[] toStringArray(Object obj) {
		List<String> strList = new ArrayList<String>();
		Collection<Field> fields = ReflectUtil.getFields(obj);
		for (Field field : fields) {
			Object value = ReflectUtil.getFieldValue(obj, field);
			// Null values are dropped, so array positions do not match field positions. For
			// example, fields a=1, b=null and c="x" give ["1", "x"].
			if (value == null) {
				continue;
			}
			strList.add(value.toString());
		}
		return (strList.toArray(new String[strList.size()]));
	}

	/**
	 * equals オブジェクト
	 * @param obj1 オブジェクト1
	 * @param obj2 オブジェクト2
	 * @return 両方nullの場合、または等しい場合にtrue
	 */
	public static boolean equals(Object obj1, Object obj2) {
		// case 1
		if ((obj1 == null) && (obj2 == null)) {
			return true;
		}

		// case 2
		if ((obj1 != null) && (obj2 == null)) {
			return false;
		}

		// case 3
		if ((obj1 == null) && (obj2 != null)) {
			return false;
		}

		// Both arguments are non-null here, so obj1's own equals decides.
		return obj1.equals(obj2);
	}

	/**
	 * equals 各フィールドの値
	 * @param obj1 オブジェクト1
	 * @param obj2 オブジェクト2
	 * @return Object1のフィールドがobject2のフィールドに格納されている値と一致している場合にtrue
	 */
	public static boolean equalFields(Object obj1, Object obj2) {
		// Only obj1's fields are checked and each is looked up on obj2 by name. Extra fields on
		// obj2 are ignored, so equalFields(a, b) can differ from equalFields(b, a).
		for (Field obj1Field : ReflectUtil.getFields(obj1)) {
			String obj1Name = obj1Field.getName();
			Object obj1Value = ReflectUtil.getFieldValue(obj1, obj1Name);
			Object obj2Value = ReflectUtil.getFieldValue(obj2, obj1Name);

			if ((obj1Value == null) && (obj2Value == null)) {
				continue;
			}

			if ((obj1Value == null) && (obj2Value != null)) {
				return false;
			}

			if ((obj1Value != null) && (obj2Value == null)) {
				return false;
			}

			// This uses the value's own equals, so array fields compare by identity.
			if (!obj1Value.equals(obj2Value)) {
				return false;
			}
		}

		// Also returns true when obj1 has no fields.
		return true;
	}
}
