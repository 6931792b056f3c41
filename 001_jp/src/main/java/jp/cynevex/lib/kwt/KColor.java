/*
 * An ARGB colour, packed as java.awt.Color.getRGB() packs it.
 */
package jp.cynevex.lib.kwt;

public class KColor implements KFill {

    private final int mArgb;

    /** 不透明色 */
    public KColor(int r, int g, int b) {
        // Each channel is masked to its low 8 bits, so 256 becomes 0 and -1 becomes 255; red 255,
        // green 0, blue 0 packs to 0xFFFF0000.
        this(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF), false);
    }

    /**
     * hasAlphaがfalseのときは上位バイトを無視して不透明とする
     */
    public KColor(int rgb, boolean hasAlpha) {
        // OR-ing sets the alpha byte to 0xFF whatever the top byte of rgb held.
        mArgb = hasAlpha ? rgb : (0xFF000000 | rgb);
    }

    public int getRed() {
        return (mArgb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (mArgb >> 8) & 0xFF;
    }

    public int getBlue() {
        return mArgb & 0xFF;
    }

    public int getRGB() {
        return mArgb;
    }

    @Override
    public String encode() {
        // Eight hex digits with alpha first: opaque red gives #FFFF0000.
        return String.format("#%08X", mArgb);
    }
}
