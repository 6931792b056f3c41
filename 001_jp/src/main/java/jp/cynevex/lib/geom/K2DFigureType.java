/*
 * Integer codes for kinds of 2D figure, from 0 to 8. CIRCLE and POLYLINE share 6. POINT, POLYLINE
 * and CIRCLE are int and the rest are byte.
 */
package jp.cynevex.lib.geom;

public interface K2DFigureType {
	public final static int	POINT 			= 0;
	public final static byte	LINE			= 1;
	public final static byte	ARC_CW			= 2;
	public final static byte	ARC_CCW			= 3;
	public final static byte	ELLIPSE_CW		= 4;
	public final static byte	ELLIPSE_CCW		= 5;
	public final static int	POLYLINE		= 6;
	public final static int CIRCLE			= 6;					// POLYLINEと同じ
	public final static byte	QUAD			= 7;
	public final static byte	CURVE			= 8;
}
