/*
 * Two endpoints, with each of the four coordinates read and written separately; the arc, quad and
 * curve figures build on it.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigureLine extends K2DPathFigure
{
	public double	getX1();
	
	public double	getY1();
	
	public double	getX2();
	
	public double	getY2();
	
	public void		setX1( double val );
	
	public void		setY1( double val );
	
	public void		setX2( double val );
	
	public void		setY2( double val );
}
