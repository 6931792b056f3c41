/*
 * Holds an axis-aligned bounding box as four public doubles and grows it point by point. A new box
 * is empty, with minimums at positive infinity and maximums at negative infinity. The first
 * updateMinMax call therefore sets all four bounds to that point, and later calls only widen them.
 * It also offers containment, distance to a point, value equality, and saving to and reading from
 * an ObjectFolder under the name in GEOMNAME.
 */
package jp.cynevex.lib.kwt;

import java.io.Serializable;

import jp.cynevex.lib.util.MathUtil;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

/**
 * 範囲を記憶しておくためのクラス
 */
public class KArea implements Serializable {

	private static final long serialVersionUID = 1L;
    public static final String GEOMNAME = "AREA";

    /**
     * These fields are public and unchecked: direct writes or the single-field setters can leave
     * min above max, and width, height and isInner do not check for that.
     */
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    
    public KArea() {
        maximize();
    }

    public KArea(double minX, double minY, double maxX, double maxY) {
        setArea(minX, minY, maxX, maxY);
    }
    
    public double getMinX() {
        return minX;
    }
    public void setMinX(double minX) {
        this.minX = minX;
    }
    public double getMinY() {
        return minY;
    }
    public void setMinY(double minY) {
        this.minY = minY;
    }
    public double getMaxX() {
        return maxX;
    }
    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }
    public double getMaxY() {
        return maxY;
    }
    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }
    
    /**
     * On an empty box this is negative infinity minus positive infinity, which gives negative
     * infinity, not zero.
     */
    public double width() {
        return maxX-minX;
    }
    public double height() {
        return maxY-minY;
    }
    /**
     * Despite its name, this makes the box empty; the inverted infinities act as the starting
     * point for the min and max comparisons.
     */
    public void maximize() {
        minY = minX = Double.POSITIVE_INFINITY;
        maxY = maxX = Double.NEGATIVE_INFINITY;
    }
    /**
     * Corner order is normalised because the box is rebuilt from empty: setArea(5, 0, 1, 3) gives
     * minX 1, maxX 5, minY 0, maxY 3.
     */
    public void setArea( double minX, double minY, double maxX, double maxY ) {
        maximize();
        updateMinMax( minX, minY );
        updateMinMax( maxX, maxY );
    }
    /**
     * Copies the four fields as they are, with no reordering, so an empty source gives an empty
     * box.
     */
    public void setArea( KArea area ) {
        minX = area.minX;
        minY = area.minY;
        maxX = area.maxX;
        maxY = area.maxY;
    }
    public void updateMinMax( KArea area ) {
        updateMinMax( area.minX, area.minY );
        updateMinMax( area.maxX, area.maxY );
    }
    /**
     * Each bound is widened on its own. A point already inside leaves the box unchanged, and a NaN
     * coordinate changes no bound because every comparison with NaN is false.
     */
    public void updateMinMax( double x, double y ) {
        minX = minX > x ? x : minX;
        minY = minY > y ? y : minY;
        maxX = maxX < x ? x : maxX;
        maxY = maxY < y ? y : maxY;
    }
    public void updateMinMaxX( double x ) {
        minX = minX > x ? x : minX;
        maxX = maxX < x ? x : maxX;
    }
    public void updateMinMaxY( double y ) {
        minY = minY > y ? y : minY;
        maxY = maxY < y ? y : maxY;
    }
    /**
     * Bounds are inclusive; an empty box contains no point, because its minX is greater than its
     * maxX.
     */
    public boolean isInner( double x, double y ) {
        return ( maxX >= x && x >= minX && maxY >= y && y >= minY );
    }
    /**
     * 領域とxy間の距離を求める
     */
    public double distanceTo( double x, double y ) {
        // Nine zones are formed by the box edges: a corner zone measures to that corner, a side
        // zone returns the straight gap, and the middle returns 0. Example: box (0,0)-(2,2) and
        // point (-3,1) fall in the left zone, giving 0 - (-3) = 3.
        if( x < minX ) {
            if( y < minY )
                return MathUtil.getLength2D( minX, minY, x, y );
            else if( y < maxY )
                return minX-x;
            else
                return MathUtil.getLength2D( minX, maxY, x, y );
        } else if( x < maxX ) {
            if( y < minY )
                return minY-y;
            else if( y < maxY )
                return 0;
            else
                return y-maxY;
        } else {
            if( y < minY )
                return MathUtil.getLength2D( maxX, minY, x, y );
            else if( y < maxY )
                return x-maxX;
            else
                return MathUtil.getLength2D( maxX, maxY, x, y );
        }
    }

	/**
	 * Hashes the raw bit patterns, in line with equals and its Double.compare, so NaN equals NaN
	 * and 0.0 differs from -0.0 in both.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(maxX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(maxY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(minX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(minY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KArea other = (KArea) obj;
		if (Double.compare(minX, other.minX) != 0)
			return false;
		if (Double.compare(minY, other.minY) != 0)
			return false;
		if (Double.compare(maxX, other.maxX) != 0)
			return false;
		if (Double.compare(maxY, other.maxY) != 0)
			return false;
		return true;
	}

	public void save(ObjectFolder savenode) {
		savenode.setName(GEOMNAME);
		ObjectFolder.addNodeDouble(savenode, "minX", minX);
		ObjectFolder.addNodeDouble(savenode, "minY", minY);
		ObjectFolder.addNodeDouble(savenode, "maxX", maxX);
		ObjectFolder.addNodeDouble(savenode, "maxY", maxY);
	}

	/**
	 * Fills an existing area in place. A bound whose node is absent keeps its current value, so
	 * reading into a new KArea() leaves missing bounds at infinity.
	 */
	public static void readData(ObjectFolder datanode, KArea area) {
		ObjectNode on;
		if ((on = datanode.getNode("minX")) != null)
			area.minX = on.getDouble(0.0);
		if ((on = datanode.getNode("minY")) != null)
			area.minY = on.getDouble(0.0);
		if ((on = datanode.getNode("maxX")) != null)
			area.maxX = on.getDouble(0.0);
		if ((on = datanode.getNode("maxY")) != null)
			area.maxY = on.getDouble(0.0);
	}
    
}
