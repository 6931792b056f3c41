package jp.cynevex.lib.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * コレクション関連やメソッドを持つクラス。<br/>
 * 
 */
public class CollectionUtil {

	// ---------------------------------------------------------
	// コンストラクタ
	// ---------------------------------------------------------
	/**
	 * コンストラクター。
	 */
	protected CollectionUtil() {
	}

	// ---------------------------------------------------------
	// メソッド
	// ---------------------------------------------------------
	/**
	 * コレクション内の指定したオブジェクトのインデックスを取得します。<br/>
	 * 見つからない場合は-1を返します。
	 * 
	 * @param objects
	 *            オブジェクトのコレクション
	 * @param target
	 *            ターゲットのオブジェクト
	 * @return ターゲットのインデックス
	 */
	public static int indexOf(Collection<?> objects, Object target) {
		int index = -1;
		if (objects == null) {
			return index;
		}
		if (target == null) {
			return index;
		}
		int i = 0;
		for (Object object : objects) {
			// Comparison is by identity, not equals, so an equal but distinct object is reported
			// as -1.
			if (object == target) {
				index = i;
				break;
			}
			i++;
		}
		return index;
	}

	/**
	 * コレクション内の指定したインデックスのオブジェクトを取得します。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @param index
	 *            インデックス
	 * @return インデックスのオブジェクト
	 */
	public static <T> T get(Collection<T> objects, int index) {
		if (objects == null) {
			return null;
		}
		if (index < 0) {
			return null;
		}
		// Indexes at or beyond the size return null. On an ordered collection the walk is linear;
		// for example, index 2 in [a,b,c] costs three steps.
		if (objects.size() <= index) {
			return null;
		}
		T result = null;
		int count = 0;
		for (T object : objects) {
			if (count == index) {
				result = object;
				break;
			}
			count++;
		}
		return result;
	}

	/**
	 * コレクション内の指定したオブジェクトの左隣（1つ前）のオブジェクトを取得します。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @param baseObject
	 *            基準のオブジェクト
	 * @return 左隣のオブジェクト
	 */
	public static <T> T getLeftNextObject(Collection<T> objects, T baseObject) {
		if (objects == null) {
			return null;
		}
		if (baseObject == null) {
			return null;
		}

		int index = indexOf(objects, baseObject);
		if (index == -1) {
			return null;
		}
		if (index == 0) {
			return null;
		}
		return get(objects, index - 1);
	}

	/**
	 * コレクション内の指定したオブジェクトの右隣（1つ後）のオブジェクトを取得します。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @param baseObject
	 *            基準のオブジェクト
	 * @return 右隣のオブジェクト
	 */
	public static <T> T getRightNextObject(Collection<T> objects, T baseObject) {
		if (objects == null) {
			return null;
		}
		if (baseObject == null) {
			return null;
		}
		int index = indexOf(objects, baseObject);
		if (index == -1) {
			return null;
		}
		// The last element has no right neighbour. Any identity match elsewhere has index+1 within
		// range.
		if (index == objects.size() - 1) {
			return null;
		}
		return get(objects, index + 1);
	}

	/**
	 * コレクション内の最初のオブジェクトを取得します。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @return オブジェクト
	 */
	public static <T> T getFirstObject(Collection<T> objects) {
		if (objects == null || objects.isEmpty()) {
			return null;
		}
		return objects.iterator().next();
	}

	/**
	 * コレクション内の最後のオブジェクトを取得します。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @return オブジェクト
	 */
	public static <T> T getLastObject(Collection<T> objects) {
		if (objects == null) {
			return null;
		}
		// For an empty collection this asks for index -1, which get turns into null.
		return get(objects, objects.size() - 1);
	}

	/**
	 * コレクションにすべての値を設定します。
	 * 
	 * @param <T>
	 * @param <U>
	 * @param objects
	 *            コレクション
	 * @param objs
	 *            値の配列
	 */
	public static <T, U extends T> void addAll(Collection<T> objects, U[] objs) {
		if (objects == null) {
			return;
		}
		// A null array throws NullPointerException even though a null collection is accepted.
		for (U obj : objs) {
			objects.add(obj);
		}
	}

	/**
	 * コレクションをソートします。
	 * 
	 * @param <T>
	 * @param objects
	 *            オブジェクトのコレクション
	 * @param comp
	 *            コンパレータ
	 */
	public static <T> void sort(Collection<T> objects, Comparator<T> comp) {
		// The collection is replaced in sorted order. This only keeps the order if the target
		// preserves insertion order (for example a list or LinkedHashSet). A HashSet loses it.
		List<T> tmpList = new LinkedList<T>(objects);
		Collections.sort(tmpList, comp);
		objects.clear();
		objects.addAll(tmpList);
	}

	/**
	 * 指定したオブジェクトコレクションから指定したクラスで絞り込んだコレクションを生成します。
	 * 
	 * @param <T>
	 * @param <U>
	 * @param objs
	 *            オブジェクトのコレクション
	 * @param findClazz
	 *            絞り込む型
	 * @return 絞り込んだオブジェクトのコレクション
	 */
	public static <T, U> Collection<T> collect(Collection<U> objs, Class<T> findClazz) {
		// Insertion order is kept and duplicates collapse into one entry. The decorator's name
		// suggests nulls are refused, and isInstance is always false for null anyway.
		Set<T> result = new SetNotNullDecorator<T>(new LinkedHashSet<T>());
		for (Object obj : objs) {
			if (findClazz.isInstance(obj)) {
				result.add(findClazz.cast(obj));
			}
		}
		return result;
	}

	/**
	 * 指定した配列にある値に一致するものを除いたコレクションを生成します。
	 * 
	 * @param <V>
	 * @param <T>
	 * @param src
	 *            元のコレクション
	 * @param dst
	 *            新規のコレクション
	 * @param filterValues
	 *            除く値の配列
	 * @return 指定した配列にある値に一致するものを除いたコレクション
	 */
	public static <V, T extends Collection<V>> T valueFilter(T src, T dst, Object[] filterValues) {
		boolean match;
		for (V value : src) {
			// 一致を判定用
			match = false;
			for (Object filterValue : filterValues) {
				// The identity check lets a null filter value remove null elements, because equals
				// is never called on null.
				if (value == filterValue) {
					match = true;
					break;
				}
				if (value != null && value.equals(filterValue)) {
					match = true;
					break;
				}
			}
			if (!match) {
				dst.add(value);
			}
		}
		return dst;
	}

	/**
	 * 指定した配列にある値に一致するものを除いたマップを生成します。
	 * 
	 * @param <K>
	 * @param <V>
	 * @param <T>
	 * @param src
	 *            元のマップ
	 * @param dst
	 *            新規のマップ
	 * @param filterValues
	 *            除く値の配列
	 * @return 指定した配列にある値に一致するものを除いたマップ
	 */
	public static <K, V, T extends Map<K, V>> T valueFilter(T src, T dst, Object[] filterValues) {
		boolean match;
		for (Map.Entry<K, V> entry : src.entrySet()) {
			// 一致を判定用
			match = false;
			for (Object filterValue : filterValues) {
				if (entry.getValue() == filterValue) {
					match = true;
					break;
				}
				if (entry.getValue() != null && entry.getValue().equals(filterValue)) {
					match = true;
					break;
				}
			}
			if (!match) {
				dst.put(entry.getKey(), entry.getValue());
			}
		}
		return dst;
	}

}
