/*
 * Text measurements: string width, plus line height, ascent and descent.
 */
package jp.cynevex.lib.kwt;

public interface KFontMetrics {

    public double stringWidth( String str );
    public double getHeight();
    public double getAscent();
    public double getDescent();
}
