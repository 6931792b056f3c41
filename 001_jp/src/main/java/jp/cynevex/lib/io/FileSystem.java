package jp.cynevex.lib.io;

/**
 * イメージを読み込む場所。KRuntime.getImageに渡され、その実装が解釈する。
 */
public interface FileSystem {
}
