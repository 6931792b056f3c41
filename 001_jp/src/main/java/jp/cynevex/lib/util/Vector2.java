/*
 * A Vector whose indexed reads wrap any index, positive or negative, around the current size
 * instead of failing, and return null when it is empty; get goes through elementAt, so both wrap.
 */
package jp.cynevex.lib.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * インデックス指定に関し、オーバーランする指定を許容し、
 * オーバーランした分をループするように取り扱うVector
 */
public class Vector2<E> extends Vector<E> implements KCollection<E>, Serializable {
	public Vector2() {
		super();
	}
	public Vector2(int len ) {
		super(len);
	}
	/**
	 * 指定された位置にある要素を返します
	 * 要素番号はリスト長を超えて指定することが可能で、その場合はリスト長
	 * で割った余を要素の指定として処理されます
	 */
	public synchronized E elementAt(int i) {
		if ( size() == 0 ) return null;
		// With size 3, index 7 becomes 4 and then 1, and index -4 becomes -1 and then 2.
		if ( i >= size() ) {
			while ( i >= size() ) {
				i -= size();
			}
		}else if ( i < 0 ) {
			while ( i < 0 ) {
				i += size();
			}
		}
		return super.elementAt(i);
	}
	public synchronized E get(int index) {
		return elementAt(index);
	}
	
	/**
	 * ベクターのコピーを取得
	 * @return
	 */
	public Vector2<E> getCopy() {
		Vector2<E> v2 = new Vector2<E>(size());
		for( int i=0; i<size();i++) {
			v2.addElement(elementAt(i));
		}
		return v2;
	}

}
