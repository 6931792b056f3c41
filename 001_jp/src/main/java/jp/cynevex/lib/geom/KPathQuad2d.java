/*
 * A quadratic Bézier segment with one control point (mCX1, mCY1). Its start is the caller-supplied
 * previous end point and its end is the inherited mX1/mY1. getX/getY evaluate it at t. appendPath
 * draws it, optionally mapped to global coordinates. updateMinMax adds its true extremes to a
 * KArea.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;

public class KPathQuad2d extends KPath2d
{
	protected double mCX1;
	protected double mCY1;

	public KPathQuad2d()
	{
	}

	@Override
	public int getType()
	{
		// The quad tag "q"; the four numbers are the control point, then the end point.
		return IRichGraphics.DEF_SEG_QUAD;
	}

	@Override
	public int getNumberSize()
	{
		return 4;
	}

	@Override
	public double getX(final double srcX1, double t)
	{
		// Unlike the line and cubic segments, a t outside 0..1 yields the start coordinate instead
		// of an extrapolated value.
		if ((t < 0) || (t > 1)) {
			return srcX1;
		}

		double s = 1 - t;
		// Equals s²·P0 + 2·s·t·C + t²·P1; at t=0.5 the weights are 0.25, 0.5 and 0.25.
		return s * ((s * srcX1) + (t * mCX1)) + (t * ((s * mCX1) + (t * mX1)));
	}

	@Override
	public double getY(final double srcY1, double t)
	{
		if ((t < 0) || (t > 1)) {
			return srcY1;
		}

		double s = 1 - t;
		return s * ((s * srcY1) + (t * mCY1)) + (t * ((s * mCY1) + (t * mY1)));
	}

	@Override
	public void appendPath(IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS)
	{
		if (axis == null) {
			graphics.pathQuadTo(mCX1, mCY1, mX1, mY1, axisS);
		} else {
			double cx1 = axis.getGlobalX(mCX1, mCY1);
			double cy1 = axis.getGlobalY(mCX1, mCY1);
			double mx1 = axis.getGlobalX(mX1, mY1);
			double my1 = axis.getGlobalY(mX1, mY1);
			graphics.pathQuadTo(cx1, cy1, mx1, my1, axisS);
		}
	}

	@Override
	public void getPoints(double coords[])
	{
		coords[0] = mCX1;
		coords[1] = mCY1;
		coords[2] = mX1;
		coords[3] = mY1;
	}

	@Override
	public void updateMinMax(KArea dest, double srcX1, double srcY1)
	{
		// 導関数が0となるtを求めて範囲を更新する
		double a,b,t;

		// The curve is a·t² + b·t + P0, so its derivative 2a·t + b is zero at t=-b/(2a). Example:
		// P0=0, C=2, P1=0 gives a=-4, b=4, t=0.5 and x=1. When a is 0 the coordinate is monotonic
		// and only the endpoints added at the end matter.
		a = srcX1 - 2 * mCX1 + mX1;
		b = -2 * srcX1 + 2 * mCX1;

		if (a != 0) {
			t = -b / (2 * a);

			if ((0 <= t) && (t <= 1)) {
				dest.updateMinMax(getX(srcX1, t), getY(srcY1, t));
			}
		}

		a = srcY1 - 2 * mCY1 + mY1;
		b = -2 * srcY1 + 2 * mCY1;

		if (a != 0) {
			t = -b / (2 * a);

			if ((0 <= t) && (t <= 1)) {
				dest.updateMinMax(getX(srcX1, t), getY(srcY1, t));
			}
		}

		dest.updateMinMax(srcX1, srcY1);
		dest.updateMinMax(mX1, mY1);
	}

}
