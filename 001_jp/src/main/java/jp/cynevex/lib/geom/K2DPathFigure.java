/*
 * Root of the path figure interfaces, exposing only an integer type code.
 */
package jp.cynevex.lib.geom;

public interface K2DPathFigure
{
	int getType();
}
