/*
 * Plane distance helpers: from a point to a point, and from a point to a bounded segment.
 */
package jp.cynevex.lib.util;

/**
 * 数値計算ユーティリティ
 */
public class MathUtil {

	private MathUtil() {
	}

	/**
	 * 2点間の距離
	 */
	public static double getLength2D(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * 点(px, py)から線分(sx, sy)-(ex, ey)までの距離。垂線の足が線分の外に出るときは近い端点までの距離
	 */
	public static double getLengthLineSegmentToPoint2D(double sx, double sy, double px, double py, double ex, double ey) {
		double dx = ex - sx;
		double dy = ey - sy;
		double len2 = (dx * dx) + (dy * dy);
		// t is the point's projection as a fraction of the segment, and a zero-length segment uses
		// t = 0, its start. For (0,0)-(10,0) and point (13,4), t = 1.3 clamps to 1, giving
		// distance 5 to (10,0).
		double t = (len2 == 0) ? 0 : (((px - sx) * dx) + ((py - sy) * dy)) / len2;
		t = Math.max(0, Math.min(1, t));
		return getLength2D(sx + (t * dx), sy + (t * dy), px, py);
	}
}
