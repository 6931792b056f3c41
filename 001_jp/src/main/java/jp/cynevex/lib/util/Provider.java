package jp.cynevex.lib.util;

/**
 * generic provider interface
 * @param <T> object type
 */
public interface Provider<T> {

	/**
	 * get an instance of managed object
	 * @return an instance of managed object
	 */
	public T get();
}
