/*
 * A single point whose coordinates can be set together through setXY or one at a time.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigurePoint extends K2DPathFigure
{
	public void		setXY( double x, double y );
	
	public void		setX( double val );
	
	public void		setY( double val );
	
	public double	getX();
	
	public double	getY();
}
