/*
 * Image abstraction giving its size, the platform image object, and a pixel copy into an int
 * array.
 */
package jp.cynevex.lib.kwt;

public interface KImage {

    KDimension getSize();
    Object getNativeImage();
    boolean getPixels(int x, int y, int w, int h, int[] buff, int ofs, int scansize);

}
