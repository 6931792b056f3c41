package jp.cynevex.lib.util;

/**
 * コールバックのためのClosure。<br/>
 * 
 * <pre>
 * ClosureImpl impl = new ClosureImpl();
 * HugeDataLoader loader = new HugeDataLoader();
 * loader.forEach(impl);
 * ...
 * private class ClosureImpl implements Closure&lt;HugeData, Void&gt; {
 *     ...
 *     public Void execute(HugeData data) {
 *        // 巨大なデータの一行を読み込んだときに呼び出される
 *     }
 *     ...
 * }
 * </pre>
 * 
 * @param <P>
 *            引数の型
 * @param <V>
 *            戻り値の型
 */
public interface Closure<P, V> {

	/**
	 * Closureを実行します。
	 * 
	 * @param param
	 *            引数
	 * @return 戻り値
	 */
	public V execute(P param);

}
