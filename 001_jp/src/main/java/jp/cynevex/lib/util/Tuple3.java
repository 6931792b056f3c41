package jp.cynevex.lib.util;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 3つの値を一時的に保持する入れ物
 * @param <T1>
 * @param <T2>
 * @param <T3>
 */
@SuppressWarnings("unused")
public class Tuple3<T1,T2,T3>{
	/**
	 * インスタンス生成用メソッド
	 * @param <T1>
	 * @param <T2>
	 * @param <T3>
	 * @return
	 */
	public static<T1,T2,T3> Tuple3<T1,T2,T3> newInstance() {
		return new Tuple3<T1, T2,T3>();
	}

	/**
	 * インスタンス生成用メソッド
	 * @param <T1>
	 * @param <T2>
	 * @param <T3>
	 * @param value1
	 * @param value2
	 * @param value3
	 * @return
	 */
	public static<T1,T2,T3> Tuple3<T1,T2,T3> newInstance( T1 value1, T2 value2, T3 value3 ) {
		return new Tuple3<T1, T2,T3>(value1,value2,value3);
	}
	
	/**
	 * Public mutable fields with no copying; any of them may be null.
	 */
	public T1 value1;
	public T2 value2;
	public T3 value3;
	public Tuple3() {}
	public Tuple3( T1 value1, T2 value2, T3 value3 ) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}
	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append(value1)
			.append(value2)
			.append(value3)
			.toString();
	}
}
