/*
 * Adds to a line's two endpoints a center, a radius and a clockwise flag, each readable and
 * writable.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigureArc extends K2DPathFigureLine
{
	public double	getRadius();
	public double	getCX();
	public double	getCY();
	public boolean	isCw();
	
	public void		setRadius( double val );
	public void		setCX( double val );
	public void		setCY( double val );
	public void		setCw( boolean flag );
}
