/*
 * Adds one control point to a line's two endpoints.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigureQuad extends K2DPathFigureLine
{
	public double	getCX1();
	
	public double	getCY1();
	
	public void		setCX1( double val );
	
	public void		setCY1( double val );
}
