/*
 * One cubic Bézier segment. Its start is the previous segment's end, passed in as srcX1/srcY1, and
 * its end is the inherited mX1/mY1. getX/getY evaluate the curve at parameter t. appendPath sends
 * the points to the graphics, mapped through axis when one is given. updateMinMax grows a KArea to
 * the curve's true bounding box rather than its control polygon.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;

public class KPathCubic2d extends KPath2d
{
	protected double mCX1;										// 始点制御点のX座標
	protected double mCY1;										// 始点制御点のY座標
	protected double mCX2;										// 終点制御点のX座標
	protected double mCY2;										// 終点制御点のY座標

	public KPathCubic2d()
	{
	}

	@Override
	public int getType()
	{
		// The cubic tag "c"; the six numbers are control 1, control 2, then the end point.
		return IRichGraphics.DEF_SEG_CUBIC;
	}

	@Override
	public int getNumberSize()
	{
		return 6;
	}

	@Override
	public double getX( final double srcX1, final double t)
	{
		final double s1 = 1 - t;
		final double s = s1 * s1;
		final double e = t * t;
		// Expands to s1³·P0 + 3·s1²·t·C1 + 3·s1·t²·C2 + t³·P3. At t=0.5 the weights are 0.125,
		// 0.375, 0.375 and 0.125; t=0 gives srcX1 and t=1 gives mX1.
		return (s * (s1 * srcX1 + 3 * t * mCX1)) + (e * (3 * s1 * mCX2 + t * mX1));
	}

	@Override
	public double getY( final double srcY1, final double t)
	{
		final double s1 = 1 - t;
		final double s = s1 * s1;
		final double e = t * t;
		return (s * (s1 * srcY1 + 3 * t * mCY1)) + (e * (3 * s1 * mCY2 + t * mY1));
	}

	@Override
	public void appendPath(IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS)
	{
		// Without axis the stored coordinates are drawn as they are; axisS always goes to the
		// graphics unchanged.
		if (axis == null) {
			graphics.pathCurveTo(mCX1, mCY1, mCX2, mCY2, mX1, mY1, axisS);
		} else {
			double cx1 = axis.getGlobalX(mCX1, mCY1);
			double cy1 = axis.getGlobalY(mCX1, mCY1);
			double cx2 = axis.getGlobalX(mCX2, mCY2);
			double cy2 = axis.getGlobalY(mCX2, mCY2);
			double mx1 = axis.getGlobalX(mX1, mY1);
			double my1 = axis.getGlobalY(mX1, mY1);

			graphics.pathCurveTo(cx1, cy1, cx2, cy2, mx1, my1, axisS);
		}
	}

	@Override
	public void getPoints(double coords[])
	{
		coords[0] = mCX1;
		coords[1] = mCY1;
		coords[2] = mCX2;
		coords[3] = mCY2;
		coords[4] = mX1;
		coords[5] = mY1;
	}

	@Override
	public void updateMinMax(KArea dest, double srcX1, double srcY1)
	{
		// 導関数の根(極値となるt)を求めて範囲を更新する
		double a,b,c;

		// The curve is a·t³ + b·t² + c·t + P0 with these a, b and c, so its derivative is 3a·t² +
		// 2b·t + c, hence the scaling below. When a is 0 the derivative is linear and its root is
		// -c/(2b).
		a = -srcX1 + 3 * mCX1 - 3 * mCX2 + mX1;
		b = 3 * srcX1 - 6 * mCX1 + 3 * mCX2;
		c = -3 * srcX1 + 3 * mCX1;

		if (a != 0) {
			a *= 3;
			b *= 2;

			double discriminant = (b * b) - (4 * a * c);
			// Only a positive discriminant gives two distinct roots to test; roots outside 0..1
			// lie off the segment and are ignored.
			if (discriminant > 0) {
				discriminant = Math.sqrt(discriminant);

				double t1, t2;
				t1 = (-b + discriminant) / (2 * a);
				t2 = (-b - discriminant) / (2 * a);

				if ((0 <= t1) && (t1 <= 1)) {
					dest.updateMinMax(getX(srcX1, t1), getY(srcY1, t1));
				}

				if ((0 <= t2) && (t2 <= 1)) {
					dest.updateMinMax(getX(srcX1, t2), getY(srcY1, t2));
				}
			}
		} else if (b != 0) {
			// Example with x values P0=0, C1=1, C2=1, P3=0: a=0, b=-3, c=3, so t=0.5 and getX
			// gives 0.75, the curve's rightmost x.
			double t = -c / (2 * b);

			if ((0 <= t) && (t <= 1)) {
				dest.updateMinMax(getX(srcX1, t), getY(srcY1, t));
			}
		}

		a = -srcY1 + 3 * mCY1 - 3 * mCY2 + mY1;
		b = 3 * srcY1 - 6 * mCY1 + 3 * mCY2;
		c = -3 * srcY1 + 3 * mCY1;

		if (a != 0) {
			a *= 3;
			b *= 2;

			double discriminant = (b * b) - (4 * a * c);
			if (discriminant > 0) {
				discriminant = Math.sqrt(discriminant);

				double t1, t2;
				t1 = (-b + discriminant) / (2 * a);
				t2 = (-b - discriminant) / (2 * a);

				if ((0 <= t1) && (t1 <= 1)) {
					dest.updateMinMax(getX(srcX1, t1), getY(srcY1, t1));
				}

				if ((0 <= t2) && (t2 <= 1)) {
					dest.updateMinMax(getX(srcX1, t2), getY(srcY1, t2));
				}
			}
		} else if (b != 0) {
			double t = -c / (2 * b);

			if ((0 <= t) && (t <= 1)) {
				dest.updateMinMax(getX(srcX1, t), getY(srcY1, t));
			}
		}

		// The endpoints are always included, since extremes can occur there as well as at interior
		// roots.
		dest.updateMinMax(srcX1, srcY1);
		dest.updateMinMax(mX1, mY1);

	}

}
