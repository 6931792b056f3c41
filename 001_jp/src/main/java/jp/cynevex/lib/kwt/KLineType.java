/*
 * A line style: its width and its dash array (null for a solid line).
 */
package jp.cynevex.lib.kwt;

public class KLineType {

    private final float[] mStroke;
    private final float mWidth;

    /**
     * name and type label the line type for its callers; drawing reads only stroke and width.
     */
    public KLineType(String name, float[] stroke, float width, short type) {
        mStroke = stroke;
        mWidth = width;
    }

    public float getWidth() {
        return mWidth;
    }

    public float[] getStroke() {
        return mStroke;
    }
}
