/*
 * A straight segment from the caller-supplied previous end point (srcX1, srcY1) to the inherited
 * mX1/mY1. It stores two numbers. Points along it come from linear interpolation, its bounds from
 * both endpoints, and its distance from MathUtil's segment-to-point length.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;
import jp.cynevex.lib.util.MathUtil;

public class KPathLine2d extends KPath2d
{
	@Override
	public int getType()
	{
		// The line tag "l".
		return IRichGraphics.DEF_SEG_LINE;
	}

	@Override
	public int getNumberSize()
	{
		return 2;
	}
	
	@Override
	public double getX(final double srcX1, final double t)
	{
		// t is not clamped, so values outside 0..1 extrapolate; for example srcX1=0, mX1=8, t=0.25
		// gives 2.
		return srcX1 + (t * (mX1 - srcX1));
	}

	@Override
	public double getY(final double srcY1, final double t)
	{
		return srcY1 + (t * (mY1 - srcY1));
	}

	@Override
	public void appendPath(IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS)
	{
		double currx = mX1;
		double curry = mY1;
		// Without an axis the local end point is drawn as it is.
		if (axis != null) {
			currx = axis.getGlobalX(mX1, mY1);
			curry = axis.getGlobalY(mX1, mY1);
		}

		graphics.pathLineTo(currx, curry, axisS);
	}

	@Override
	public void getPoints(double coords[])
	{
		coords[0] = mX1;
		coords[1] = mY1;
	}

	@Override
	public void updateMinMax(KArea dest, double srcX1, double srcY1)
	{
		dest.updateMinMax(mX1, mY1);
		dest.updateMinMax(srcX1, srcY1);
	}

	@Override
	public double distanceTo(double srcX1, double srcY1, double x, double y, int round)
	{
		return MathUtil.getLengthLineSegmentToPoint2D(srcX1, srcY1, x, y, mX1, mY1);
	}

}
