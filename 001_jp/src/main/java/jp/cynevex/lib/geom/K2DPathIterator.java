package jp.cynevex.lib.geom;

/**
 * パスを走査する。
 */
public interface K2DPathIterator
{
	/**
	 * 走査を後退させる。
	 */
	K2DPathFigure	getPrev();
	
	/**
	 * 走査を前進させる。
	 */
	K2DPathFigure	getNext();
}
