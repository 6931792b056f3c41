/*
 * Represents a rectangle turned about its centre, stored as a centre point, full width and height
 * in size, and a rotation in radians fed to Math.sin and Math.cos. Corners are the centre plus or
 * minus half of each side along the turned axes; the same four formulas serve both getPoints and
 * the bounding-box growth in updateMinMax. distanceTo works in the rectangle's own frame, by
 * projecting the point onto the turned unit axes. The state can be copied from another instance,
 * compared by value, and saved to or read from an ObjectFolder under the name in GEOMNAME.
 */
package jp.cynevex.lib.kwt;

import java.io.Serializable;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.cynevex.lib.util.MathUtil;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

/**
 * 回転している四角形を記憶しておくためのクラス
 */
public class KRotatedArea implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GEOMNAME = "ROTATEDAREA";

    /**
     * Mutable objects owned by this instance. The setters copy into them, but getCenter and
     * getSize return these same instances, so a caller who changes a returned object also changes
     * this rectangle and its hash.
     */
    private Point2d center = new Point2d();
    private Vector2d size = new Vector2d();
    private double rotation;

    /**
     * Copies values, not references, so the two instances stay independent afterwards.
     */
    public void set(KRotatedArea source) {
        center.set(source.center);
        size.set(source.size);
        rotation = source.rotation;
    }

    public Point2d getCenter() {
        return center;
    }

    public void setCenter(Point2d center) {
        this.center.set(center);
    }

    public Vector2d getSize() {
        return size;
    }

    public double getCX() {
        return center.x;
    }

    public double getCY() {
        return center.y;
    }

    public double getWidth() {
        return size.x;
    }

    public double getHeight() {
        return size.y;
    }

    public void setSize(Vector2d size) {
        this.size.set(size);
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    /**
     * 四隅の座標で範囲の最小、最大座標を更新
     *
     * @param area
     */
    public void updateMinMax(KArea area) {
        // Each corner is centre ± (w/2)·(cos, sin) ± (h/2)·(−sin, cos). Example: centre (0,0),
        // size (2,4), rotation 0 gives (1,2), (1,−2), (−1,−2), (−1,2), so an empty area becomes
        // (−1,−2)-(1,2).
        final double sin = Math.sin(rotation);
        final double cos = Math.cos(rotation);
        area.updateMinMax(center.x + size.x / 2.0 * cos - size.y / 2.0 * sin, center.y + size.x / 2.0 * sin + size.y / 2.0 * cos);
        area.updateMinMax(center.x + size.x / 2.0 * cos + size.y / 2.0 * sin, center.y + size.x / 2.0 * sin - size.y / 2.0 * cos);
        area.updateMinMax(center.x - size.x / 2.0 * cos + size.y / 2.0 * sin, center.y - size.x / 2.0 * sin - size.y / 2.0 * cos);
        area.updateMinMax(center.x - size.x / 2.0 * cos - size.y / 2.0 * sin, center.y - size.x / 2.0 * sin + size.y / 2.0 * cos);
    }

    /**
     * Unit vector along the width axis; a new object is made on every call.
     */
    public Vector2d getDirX() {
        return new Vector2d(Math.cos(rotation), Math.sin(rotation));
    }

    /**
     * The width axis turned by +π/2, used by distanceTo as the height axis.
     */
    public Vector2d getDirY() {
        return new Vector2d(Math.cos(rotation + Math.PI / 2.0), Math.sin(rotation + Math.PI / 2.0));
    }

    /**
     * 長方形とxy間の距離を求める
     */
    public double distanceTo(final double x, final double y) {
        // Moves the point into the centre's frame; the dot products with the unit axes then give
        // its coordinates ax and ay along the width and the height.
        final double cx = x - center.x;
        final double cy = y - center.y;
        final Vector2d p = new Vector2d(cx, cy);
        final Vector2d dx = getDirX();
        final Vector2d dy = getDirY();
        final double ax = dx.dot(p);
        final double ay = dy.dot(p);
        // Half-extents; the local tests below use them to split the plane into nine zones, as
        // KArea.distanceTo does.
        final double sx = size.x / 2;
        final double sy = size.y / 2;
        if( ax >= -sx/2 && ax <= sx && ay >= -sy && ay <= sy ) {
            // 領域内
            return 0.0;
        }
        // Example: centre (0,0), size (2,2), rotation 0 and point (3,0) give ax 3, ay 0, sx 1, sy
        // 1, so the right-side branch returns 3 − 1 = 2.
        if( ax < -sx ) {
            if( ay <= -sy ) {
                // 左下
                return MathUtil.getLength2D(-sx, -sy, ax, ay);
            } else if( ay >= sy ) {
                // 左上
                return MathUtil.getLength2D(-sx, sy, ax, ay);
            } else {
                // 左
                return -sx - ax;
            }
        } else if( ax > sx ) {
            if( ay <= -sy ) {
                // 右下
                return MathUtil.getLength2D(sx, -sy, ax, ay);
            } else if( ay >= sy ) {
                // 右上
                return MathUtil.getLength2D(sx, sy, ax, ay);
            } else {
                // 右
                return ax - sx;
            }
        } else {
            // Inside the width band, the result is the straight gap to the lower or upper edge, or
            // 0 between them.
            if( ay <= -sy ) {
                // 下
                return -sy - ay;
            } else if( ay >= sy ) {
                // 上
                return ay - sy;
            } else {
                // 領域内
                return 0.0;
            }
        }
    }

    /**
     * Uses the same corner formulas and order as updateMinMax, returned as new points in perimeter
     * order, so consecutive entries share an edge.
     */
    public Point2d[] getPoints() {
        final double sin = Math.sin(rotation);
        final double cos = Math.cos(rotation);
        return new Point2d[]{
            new Point2d(center.x + size.x / 2.0 * cos - size.y / 2.0 * sin, center.y + size.x / 2.0 * sin + size.y / 2.0 * cos),
            new Point2d(center.x + size.x / 2.0 * cos + size.y / 2.0 * sin, center.y + size.x / 2.0 * sin - size.y / 2.0 * cos),
            new Point2d(center.x - size.x / 2.0 * cos + size.y / 2.0 * sin, center.y - size.x / 2.0 * sin - size.y / 2.0 * cos),
            new Point2d(center.x - size.x / 2.0 * cos - size.y / 2.0 * sin, center.y - size.x / 2.0 * sin + size.y / 2.0 * cos)
        };
    }

    public void save(ObjectFolder savenode) {
        savenode.setName(GEOMNAME);
        ObjectFolder.addNodeDouble(savenode, "cx", center.x);
        ObjectFolder.addNodeDouble(savenode, "cy", center.y);
        ObjectFolder.addNodeDouble(savenode, "sx", size.x);
        ObjectFolder.addNodeDouble(savenode, "sy", size.y);
        ObjectFolder.addNodeDouble(savenode, "rot", rotation);
    }

    /**
     * Updates in place; an absent node leaves its value as it was, which on a new instance is the
     * zero centre, size and rotation.
     */
    public static void readData(ObjectFolder datanode, KRotatedArea rotatedArea) {
        ObjectNode on;
        if ((on = datanode.getNode("cx")) != null) {
            rotatedArea.center.x = on.getDouble(0.0);
        }
        if ((on = datanode.getNode("cy")) != null) {
            rotatedArea.center.y = on.getDouble(0.0);
        }
        if ((on = datanode.getNode("sx")) != null) {
            rotatedArea.size.x = on.getDouble(0.0);
        }
        if ((on = datanode.getNode("sy")) != null) {
            rotatedArea.size.y = on.getDouble(0.0);
        }
        if ((on = datanode.getNode("rot")) != null) {
            rotatedArea.rotation = on.getDouble(0.0);
        }
    }

    /**
     * Double.valueOf(rotation).hashCode agrees with the Double.compare test in equals: both treat
     * NaN as equal to itself and 0.0 as different from −0.0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((center == null) ? 0 : center.hashCode());
        result = prime * result + Double.valueOf(rotation).hashCode();
        result = prime * result + ((size == null) ? 0 : size.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        KRotatedArea other = (KRotatedArea) obj;
        if (center == null) {
            if (other.center != null) {
                return false;
            }
        } else if (!center.equals(other.center)) {
            return false;
        }
        if (Double.compare(rotation, other.rotation) != 0) {
            return false;
        }
        if (size == null) {
            if (other.size != null) {
                return false;
            }
        } else if (!size.equals(other.size)) {
            return false;
        }
        return true;
    }


}
