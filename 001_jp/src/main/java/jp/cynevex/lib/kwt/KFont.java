/*
 * A font of the toolkit in use. Fonts are made by the KRuntime that the caller installs.
 */
package jp.cynevex.lib.kwt;

public abstract class KFont {

    /**
     * KRuntimeからフォントを得ます。
     */
    public static KFont getFont(String name, int style, double size) {
        return KRuntime.runtime().getFont(name, style, size);
    }

    public abstract String getName();

    public abstract int getStyle();

    public abstract double getSize();

    /**
     * ツールキット固有のフォントオブジェクト(AWTならjava.awt.Font)
     */
    public abstract Object getFontObject();

    public abstract KFontMetrics getFontMetrics(Object graphics);
}
