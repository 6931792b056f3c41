/*
 * Set view over a caller's set, held by reference, that refuses null on add. AbstractSet's addAll
 * goes through add, so it refuses null too; reads and removals use the wrapped set's iterator.
 */
package jp.cynevex.lib.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * nullの要素を拒否するSet。それ以外は包んだSetにそのまま渡す
 */
public class SetNotNullDecorator<T> extends AbstractSet<T> {

	private final Set<T> mSet;

	public SetNotNullDecorator(Set<T> set) {
		mSet = set;
	}

	@Override
	public boolean add(T e) {
		if (e == null) {
			throw new NullPointerException("null element");
		}
		return mSet.add(e);
	}

	@Override
	public Iterator<T> iterator() {
		return mSet.iterator();
	}

	@Override
	public int size() {
		return mSet.size();
	}
}
