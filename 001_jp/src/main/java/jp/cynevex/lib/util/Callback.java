package jp.cynevex.lib.util;

/**
 * コールバック・インターフェイス.
 * コールバック処理として振る舞う為のインターフェイス.
 * @param <T> コールバック種別
 */
public interface Callback<T> {
    /**
     * コールバック時に呼び出される.
     * @param cbObj コールバック
     */
    void callback(T cbObj);
}
