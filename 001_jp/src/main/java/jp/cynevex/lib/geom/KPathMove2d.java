/*
 * Path step that moves the pen to a new point without drawing: it adds only its own point to
 * bounds, and a distance search never picks it.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;

public class KPathMove2d extends KPath2d
{
	@Override
	public int getType()
	{
		// The move tag "m".
		return IRichGraphics.DEF_SEG_MOVE;
	}

	@Override
	public int getNumberSize()
	{
		return 2;
	}

	@Override
	public void appendPath(IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS)
	{
		// With an axis, the stored point is local and is converted to global before the call;
		// axisS goes to the graphics unchanged.
		double currx = mX1;
		double curry = mY1;
		if (axis != null) {
			currx = axis.getGlobalX(mX1, mY1);
			curry = axis.getGlobalY(mX1, mY1);
		}

		graphics.pathMoveTo(currx, curry, axisS);
	}

	@Override
	public void getPoints(double coords[])
	{
		// coords must hold at least getNumberSize() = 2 values.
		coords[0] = mX1;
		coords[1] = mY1;
	}

	@Override
	public void updateMinMax(KArea dest, double srcX1, double srcY1)
	{
		// 移動は前の終点から何も描かないので自分の点だけを加える
		dest.updateMinMax(mX1, mY1);
	}

	@Override
	public double distanceTo(double srcX1, double srcY1, double x, double y, int round)
	{
		// A move draws nothing, so it is never the nearest segment.
		return Double.POSITIVE_INFINITY;
	}
}
