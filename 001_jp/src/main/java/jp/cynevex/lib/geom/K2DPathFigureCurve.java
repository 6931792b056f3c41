/*
 * Adds two control points to a line's two endpoints, each coordinate readable and writable
 * separately.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigureCurve extends K2DPathFigureLine
{
	public double	getCX1();
	
	public double	getCY1();
	
	public double	getCX2();
	
	public double	getCY2();
	
	public void		setCX1( double val );
	
	public void		setCY1( double val );
	
	public void		setCX2( double val );
	
	public void		setCY2( double val );
}
