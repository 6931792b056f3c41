/*
 * A javax.vecmath Point2d whose setXY overwrites both coordinates of the same instance in one
 * call.
 */
package jp.cynevex.vecmath;

import javax.vecmath.Point2d;

/**
 * 座標を書き換えられる2次元の点
 */
public class KPoint2d extends Point2d {

	private static final long serialVersionUID = 1L;

	public KPoint2d(double x, double y) {
		super(x, y);
	}

	public void setXY(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
