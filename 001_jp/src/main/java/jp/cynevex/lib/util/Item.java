package jp.cynevex.lib.util;

import java.io.Serializable;

/**
 * Item
 */
public class Item<E> implements Serializable {
	public Item<E> nextItem;
	public Item<E> prevItem;

	// -----------------
	// -- Properties
	// -----------------

	private E _object;

	// -----------------
	// -- 'structors
	// -----------------

	/**
	 * Create a new Item
	 */
	public Item(E i) {
		setObject(i);
		prevItem = null;
		nextItem = null;
	}

	/**
	 * the object you are interested in.
	 */
	public E getObject() {
		return _object;
	}

	/**
	 * the object you are interested in.
	 */
	public void setObject(E o) {
		_object = o;
	}
}
