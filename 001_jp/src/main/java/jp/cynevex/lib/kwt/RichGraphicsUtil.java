/*
 * Compares points within a tolerance and gives direction angles in degrees; the figure-chain path
 * building uses these to match shared endpoints and to turn arc endpoints into sweep angles.
 */
package jp.cynevex.lib.kwt;

/**
 * 追加グラフィック。
 */
public class RichGraphicsUtil {
    public static final float EPS = 0.001f;

    /**
     * 2D 座標の等値判定。
     */
    public static boolean isSame2D(double p1x, double p1y, double p2x, double p2y) {
        // Each axis is checked against EPS on its own, so the tolerance region is a square, not a
        // circle.
        if (Math.abs(p2x - p1x) < EPS && Math.abs(p2y - p1y) < EPS) {
            return true;
        }
        return false;
    }

    /**
     * 角度の計算。
     * x+ 軸から反時計回りに 0-360 度。
     */
    public static double getAngle2D(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        int area = 0; // 0:x+y+ 1:x-y+ 2:x-y- 3:x+y-
        double a = 0.0;

        // 象限判定
        if (dx >= 0.0) {
            if (dy >= 0.0) {
                area = 0;
            } else {
                area = 3;
                double t = dx;
                dx = -dy;
                dy = t;
            }
        } else {
            if (dy >= 0.0) {
                area = 1;
                double t = dx;
                dx = dy;
                dy = -t;
            } else {
                area = 2;
                dx = -dx;
                dy = -dy;
            }
        }

        if (dy > dx) {
            a = Math.PI / 2 - Math.atan(dx / dy);
        } else {
            a = Math.atan(dy / dx);
        }
        return (a + area * Math.PI / 2) * (180.0 / Math.PI);
    }

}
