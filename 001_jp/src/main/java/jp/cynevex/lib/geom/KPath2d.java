/*
 * Base type for one step of a 2D path that stores only its end point. Each subclass reports a type
 * tag and a coordinate count, copies its numbers out, appends itself to a graphics and widens a
 * bounding box. The previous step's end is always passed in as this step's start.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;
import jp.cynevex.lib.util.MathUtil;

/**
 * パスセグメントの基底クラス。
 * 終点だけを持ち、始点は直前のセグメントの終点(srcX1, srcY1)として渡される。
 */
public abstract class KPath2d
{
	protected double mX1;										// 終点のX座標
	protected double mY1;										// 終点のY座標

	public abstract int getType();

	public abstract int getNumberSize();

	public abstract void appendPath(IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS);

	public abstract void getPoints(double coords[]);

	public abstract void updateMinMax(KArea dest, double srcX1, double srcY1);

	/**
	 * 広がりのないセグメントとして、tによらず終点を返す
	 */
	public double getX(final double srcX1, final double t)
	{
		return mX1;
	}

	public double getY(final double srcY1, final double t)
	{
		return mY1;
	}

	/**
	 * (x, y)からセグメントまでの距離。tをround等分した折れ線で近似する
	 */
	public double distanceTo(double srcX1, double srcY1, double x, double y, int round)
	{
		double min = Double.POSITIVE_INFINITY;
		double px = getX(srcX1, 0);
		double py = getY(srcY1, 0);
		for (int i = 1; i <= round; i++) {
			double t = (double) i / round;
			double qx = getX(srcX1, t);
			double qy = getY(srcY1, t);
			min = Math.min(min, MathUtil.getLengthLineSegmentToPoint2D(px, py, x, y, qx, qy));
			px = qx;
			py = qy;
		}
		return min;
	}
}
