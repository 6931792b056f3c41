/*
 * The close segment carries no numbers and draws by closing the current path. It adds nothing to
 * bounds and leaves the coords array untouched. Its distance is infinite, so any finite distance
 * from another segment compares smaller.
 */
package jp.cynevex.lib.geom;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;

public class KPathClose2d extends KPath2d {
	@Override
	public int getType() {
		// The close tag "z" in KPathSegmentUtil.
		return IRichGraphics.DEF_SEG_CLOSE;
	}

	@Override
	public int getNumberSize() {
		return 0;
	}

	@Override
	public void appendPath( IRichGraphics graphics, KLocalAxis axis, KLocalAxis axisS) {
		graphics.pathClose();
	}

	@Override
	public void getPoints( double[] coords ) {
	}

	@Override
	public void updateMinMax(KArea dest, double srcX1, double srcY1) {
	}

	@Override
	public double distanceTo(double srcX1, double srcY1, double x, double y, int round) {
		return Double.POSITIVE_INFINITY;
	}
}
