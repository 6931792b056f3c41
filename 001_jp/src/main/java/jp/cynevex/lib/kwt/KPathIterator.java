/*
 * Step-by-step reader of path segments: check isDone, read with getSegment into a coordinate
 * array, then advance with next.
 */
package jp.cynevex.lib.kwt;

public interface KPathIterator {

    public boolean isDone();
    public void next();
    public int getSegment(double[] coords);
    public int getWindingRule();
}
