package jp.cynevex.lib.util;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 2つの値を一時的に保持する入れ物
 * @param <T1>
 * @param <T2>
 */
@SuppressWarnings("unused")
public class Tuple<T1,T2>{
	/**
	 * インスタンス生成用メソッド
	 * @param <T1>
	 * @param <T2>
	 * @return
	 */
	public static<T1,T2> Tuple<T1,T2> newInstance() {
		return new Tuple<T1, T2>();
	}

	/**
	 * インスタンス生成用メソッド
	 * @param <T1>
	 * @param <T2>
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static<T1,T2> Tuple<T1,T2> newInstance( T1 value1, T2 value2 ) {
		return new Tuple<T1, T2>(value1,value2);
	}
	
	/**
	 * Public mutable fields with no copying; both values may be null.
	 */
	public T1 value1;
	public T2 value2;
	public Tuple() {}
	public Tuple( T1 value1, T2 value2 ) {
		this.value1 = value1;
		this.value2 = value2;
	}
	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append(value1)
			.append(value2)
			.toString();
	}
}
