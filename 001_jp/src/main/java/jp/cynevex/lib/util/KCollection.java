package jp.cynevex.lib.util;

/**
 * \~english Root interface for collection-like objects
 * \~japanese コレクション型オブジェクトのルートインターフェース
 * @param <E> element type of the collection
 */
public interface KCollection<E> {

	/**
	 * \~english Get the size
	 * \~japanese サイズを取得する
	 * @return Size of the collection
	 */
	int size();

	/**
	 * \~english Get the first element
	 * \~japanese 最初の要素を取得する
	 * @return First element
	 */
	E firstElement();

	/**
	 * \~english Get the last element
	 * \~japanese 最後の要素を取得する
	 * @return Last element
	 */
	E lastElement();

	/**
	 * \~english Get an element at the position
	 * \~japanese 指定位置の要素を取得する
	 * @param idx Index
	 * @return The element
	 */
	E elementAt(int idx);

}
