/*
 * A width and a height in whole units.
 */
package jp.cynevex.lib.kwt;

public class KDimension {

    public int width;
    public int height;

    public KDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
