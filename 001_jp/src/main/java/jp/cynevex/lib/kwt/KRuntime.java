/*
 * Holds one process-wide KRuntime that supplies images and fonts. A concrete subclass must be
 * installed with setRuntime before runtime() is used.
 */
package jp.cynevex.lib.kwt;

import java.io.IOException;

import jp.cynevex.lib.io.FileSystem;

/**
 * 依存性を集約するためのシングルトンクラス
 */
public abstract class KRuntime {

    /**
     * Returns null until setRuntime has been called; a later setRuntime replaces the instance for
     * every caller.
     */
    public static KRuntime runtime() {
        return mInstance;
    }

    /**
     * Runtimeをセットしてください。
     */
    public static void setRuntime(KRuntime runtime) {
        mInstance = runtime;
    }

    /**
     * fileSystemからpathを参照してイメージを読み込みます。
     */
    public abstract KImage getImage(FileSystem fileSystem, String path)
            throws IOException;

	/**
	 * ネイティブのイメージオブジェクトを用いてイメージを生成します。
	 */
    public abstract KImage wrapNativeImage(Object image);
	
	/**
	 * フォントを得ます。
	 */
    public abstract KFont getFont(String inName, int style, double size);

	/**
	 * フォントを得ます。
	 */
    public abstract KFont getFont(Object font);
	
    static KRuntime mInstance;
}
