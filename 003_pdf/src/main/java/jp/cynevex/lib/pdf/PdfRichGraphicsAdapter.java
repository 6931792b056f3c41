/*
 * Adapts the IRichGraphics drawing calls onto a PdfGraphics target. Shape calls first apply a
 * KLineType's width and dash pattern, then reorder the corner coordinates into the corner with the
 * smaller x and larger y plus a positive width and height before forwarding. Path calls are
 * written as comma-separated text commands through PdfGraphics.draw: pathInit opens a block,
 * move/line/curve/close add to it, fillPath or drawPath paints it, and pathClear ends it. The
 * current point and the subpath start are kept across these calls so that quadratic curves and
 * close know where the pen is.
 */
package jp.cynevex.lib.pdf;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import jp.cynevex.lib.geom.K2DPathFigurePoint;
import jp.cynevex.lib.geom.KLocalAxis;
import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArcType;
import jp.cynevex.lib.kwt.KArea;
import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KFill;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KImage;
import jp.cynevex.lib.kwt.KLineType;
import jp.cynevex.lib.kwt.KPathIterator;
import jp.cynevex.lib.kwt.MinRichGraphics;
import jp.cynevex.lib.kwt.RichGraphicsUtil;
import jp.cynevex.lib.util.RefList;
import jp.cynevex.vecmath.KPoint2d;

public class PdfRichGraphicsAdapter extends MinRichGraphics implements IRichGraphics
{
	/**
	 * Polygon points are copied into these static arrays, which all instances share; their
	 * contents hold only until the next polygon call.
	 */
	private final static int BUF_SIZE = 128 ;
	private static double[] XBUF = new double[BUF_SIZE] ;
	private static double[] YBUF = new double[BUF_SIZE] ;
	/**
	 * Fallback line type with width 0.1, used when no line type is given or its stroke array is
	 * null.
	 */
	private final static KLineType NULL_LINE =
		new KLineType("", new float[]{0.0f, 0.0f}, 0.1f, (short)0) ;
	
	/**
	 * Start and end angles (in degrees) closer than this are treated as a full 0 to 360 sweep; the
	 * float literal is widened to double.
	 */
	public static final double EPS = 1E-3f ;
	public static final double D2R = Math.PI / 180.0 ;
	
	protected PdfGraphics mGraphics  ;
	/**
	 * Only stored and returned here; no drawing coordinate in this class is multiplied by it.
	 */
	private double mScale ;
	
	/**
	 * Set by pathInit to 0 for even-odd or 1 for non-zero, and written into the fill command.
	 */
	int mWindingRule ;
	KPoint2d mCurrentPoint ;
	/**
	 * Start of the current subpath, where pathClose moves the current point back to.
	 */
	KPoint2d mStartPoint ;

	public PdfRichGraphicsAdapter(PdfGraphics g)
	{
		mGraphics = g ;
	}
	
	public void scale(double scale)
	{
		mScale = scale ;
	}
	
	public double getScale()
	{
		return mScale ;
	}
	
	public void setFontEmbed(boolean flag)
	{
		mGraphics.setFontEmbed(flag) ;
	}
	
	public void clip(KPathIterator shape)
	{
		throw new UnsupportedOperationException() ;
	}
	
	public void setClipArea(double x1, double y1, double x2, double y2)
	{
		// Normalises the two corners, e.g. (10,50)-(30,20) gives setClip(10, 50, 20, 30).
		mGraphics.setClip(Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1)) ;
	}
	
	public void releaseClipArea()
	{
		mGraphics.releaseClip() ;
	}

	public void setColor(KFill c)
	{
		mGraphics.setColor(c) ;
	}

	public void save()
	{
		throw new UnsupportedOperationException() ;
	}

	public void restore()
	{
		throw new UnsupportedOperationException() ;
	}
	
	public void drawLine(double x1, double y1,
					  double x2, double y2, KLineType lt)
	{
		setLineType(lt) ;
		mGraphics.drawLine(x1, y1, x2, y2) ;
	}

	public void drawCircle(double xc, double yc, double ra,
						   double ss, double ee, KArcType arcType, KLineType lt)
	{
		setLineType(lt) ;
		// Equal start and end angles mean a whole circle, so ss=ee=90 draws from 0 to 360.
		if(Math.abs(ss - ee) < EPS)
		{
			ss = 0.0 ;
			ee = 360.0 ;
		}
		// Bounding box corner is left of and above the centre, with both sides equal to the
		// diameter.
		mGraphics.drawArc(xc - ra, yc + ra, ra * 2.0, ra * 2.0, ss, ee, false) ;
	}

	public void drawFillCircle(double xc, double yc, double ra,
							   double ss, double ee, KArcType arcType, KLineType lt)
	{
		setLineType(lt) ;
		if(Math.abs(ss - ee) < EPS)
		{
			ss = 0.0 ;
			ee = 360.0 ;
		}
		mGraphics.drawArc(xc - ra, yc + ra, ra * 2.0, ra * 2.0, ss, ee, true) ;
	}

	public void drawEllipse(double xc, double yc, double v, double h,
							double ss, double ee, KArcType arcType, KLineType lt)
	{
		drawEllipse(xc, yc, v, h, ss, ee, lt, false) ;
	}
	
	public void drawFillEllipse(double xc, double yc, double v, double h,
								double ss, double ee, KArcType arcType, KLineType lt)
	{
		drawEllipse(xc, yc, v, h, ss, ee, lt, true) ;
	}
	
	private void drawEllipse(double xc, double yc, double v, double h,
							double ss, double ee, KLineType lt, boolean fill)
	{
		setLineType(lt) ;
		if(Math.abs(ss - ee) < EPS)
		{
			ss = 0.0 ;
			ee = 360.0 ;
		}
		// h is the horizontal radius and v the vertical one, so the box is 2h wide and 2v tall.
		mGraphics.drawArc(xc-h, yc + v, h * 2.0, v * 2.0, ss, ee, fill) ;
	}

	public void drawRect(double x1, double y1, double x2, double y2, KLineType l)
	{
		setLineType(l) ;
		// E.g. (30,20)-(10,50) becomes corner (10,50), width 20, height 30.
		mGraphics.drawRect(Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1), false) ;
		
	}
	
	public void drawFillRect(double x1, double y1, double x2, double y2, KLineType l)
	{
		setLineType(l) ;
		mGraphics.drawRect(Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1), true) ;
	}

	public void drawRoundRect(double x1, double y1, double x2, double y2,
			double round, KLineType l)
	{
		setLineType(l) ;
		// round is a corner radius and is doubled into the arc width and height.
		mGraphics.drawRoundRect(Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1),
				round * 2.0, round * 2.0, false) ;
	}

	public void drawFillRoundRect(double x1, double y1, double x2, double y2,
			double round, KLineType l)
	{
		setLineType(l) ;
		mGraphics.drawRoundRect(Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1),
				round * 2.0, round * 2.0, true) ;
	}
	
	public void drawPolygon(List<? extends K2DPathFigurePoint> poly, KLineType l)
	{
		setLineType(l) ;
		createPointArrayBuffer(poly) ; 
		// The count is passed because the shared buffers may be longer than the list.
		mGraphics.drawPolygon(XBUF, YBUF, poly.size(), false) ;
	}
	
	public void drawFillPolygon(List<? extends K2DPathFigurePoint> poly, KLineType l)
	{
		setLineType(l) ;
		createPointArrayBuffer(poly) ; 
		mGraphics.drawPolygon(XBUF, YBUF, poly.size(), true) ;
	}

	public void drawPolyLine(List<? extends K2DPathFigurePoint> poly, KLineType l)
	{
		setLineType(l) ;
		createPointArrayBuffer(poly) ; 
		// Draws each consecutive pair as its own segment, so a list with fewer than two points
		// draws nothing and the polyline is not closed.
		for(int i = 0; i < poly.size() - 1; i++)
		{
			drawLine(XBUF[i], YBUF[i], XBUF[i + 1], YBUF[i + 1], l) ;
		}
	}

	public void drawImage(KImage img, String id, double x1, double y1, double x2, double y2)
	{
		// The id is ignored; the image is placed by its corners alone.
		drawImage(img, x1, y1, x2, y2) ;
	}
	
	public void drawImage(KImage img, double x1, double y1, double x2, double y2)
	{
		mGraphics.drawImage(img, 
				Math.min(x1, x2), Math.max(y1, y2),
				Math.abs(x2-x1), Math.abs(y2-y1)) ;
	}

	public void drawImage(KImage img, double cx, double cy, double width, double height, double angle) {
		
	}
	
	public void drawText(String s, double x1, double y1, String fontname,
			int fonttype, double size, double angle)
	{
		// Null or empty text returns before the font is changed.
		if(s == null || s.length() == 0)
		{
			return ;
		}
		
		mGraphics.setFont(fontname, fonttype, size) ;
		KFont f = KFont.getFont(fontname, fonttype, size) ;
		// The angle is negated for the PDF side, and the string width measured from KFont metrics
		// is passed along for layout.
		mGraphics.drawString(s, x1, y1, false, -angle, f.getFontMetrics(null).stringWidth(s), PdfGraphics.SPACE_FOR_PITCH) ;
	}
	
	public void drawShadePolygon(List<RefList<double[]>> polygon,
			double x1, double y1, double x2, double y2,
			KColor c1, KColor c2)
	{
		// First pass sums the ring sizes to size the flat arrays; the second copies points and
		// records each ring's count, so rings of 4 and 3 points give 7-element arrays and npts
		// {4,3}.
		int pointsize = 0 ;
		int[] npts = new int[polygon.size()] ;
		for(int i = 0; i < polygon.size(); i++)
		{
			RefList<double[]> r = polygon.get(i) ;
			pointsize += r.size() ;
		}
		double[] x = new double[pointsize] ;
		double[] y = new double[pointsize] ;
		int count = 0 ;
		for(int i = 0; i < polygon.size(); i++)
		{
			RefList<double[]> r = polygon.get(i) ;
			npts[i] = r.size() ;
			for(int j = 0; j < r.size(); j++)
			{
				double[] f = r.elementAt(j) ;
				x[count] = f[0] ;
				y[count] = f[1] ;
				count++ ;
			}
		}
		
		// シェード名は両端の色(RGB各3桁)から生成する
		NumberFormat formatter = new DecimalFormat("000") ;
		// The name depends only on the two colours, e.g. red to blue gives
		// TYPE2_255000000000000255; the x1..y2 bounds do not enter it.
		StringBuilder shadename = new StringBuilder("TYPE2_") ;
		shadename.append(formatter.format(c1.getRed())) ;
		shadename.append(formatter.format(c1.getGreen())) ;
		shadename.append(formatter.format(c1.getBlue())) ;
		shadename.append(formatter.format(c2.getRed())) ;
		shadename.append(formatter.format(c2.getGreen())) ;
		shadename.append(formatter.format(c2.getBlue())) ;
		
		mGraphics.drawShadingGroupPolygon(shadename.toString(), x, y, npts) ;
	}


	/**
	 * 引数の線種を描画線に設定する。
	 * nullがわたされたときは既定の線種を設定する。
	 *
	 * @param lt 線種
	 */
	public void setLineType(KLineType lt)
	{
		// A line type whose stroke is null keeps its own width but takes the fallback pattern.
		if(lt != null)
		{
			mGraphics.setLineWidth(lt.getWidth()) ;
			if(lt.getStroke() != null)
			{
				mGraphics.setLinePattern(lt.getStroke()) ;
			}
			else
			{
				mGraphics.setLinePattern(NULL_LINE.getStroke()) ;
			}
		}
		else
		{
			mGraphics.setLineWidth(NULL_LINE.getWidth()) ;
			mGraphics.setLinePattern(NULL_LINE.getStroke()) ;
		}
	}
	
	/**
	 * 点列の座標を座標バッファに設定する。
	 *
	 * @param pts 点列
	 */
	private void createPointArrayBuffer(List<? extends K2DPathFigurePoint> pts)
	{
		// Buffers grow only when a list is longer and never shrink, so entries past the list size
		// keep older values.
		if(pts.size() > XBUF.length)
		{
			XBUF = new double[pts.size()] ;
			YBUF = new double[pts.size()] ;
		}
		
		for(int i = 0; i < pts.size(); i++)
		{
			XBUF[i] = pts.get(i).getX() ;
			YBUF[i] = pts.get(i).getY() ;
		}
	}

	public void drawMark(double x, double y, int type, int size){}

	public KArea getDrawArea()
	{
		return null ;
	}

	public double getDotPerLen()
	{
		return 0 ;
	}

	public void drawImage(KImage img, String prefix, String id, double x1, double y1, double x2, double y2)
	{
		drawImage(img, x1, y1, x2, y2) ;
	}

	/**
	 * True between pathInit and pathClear; path commands outside that span are still sent, with
	 * only a console message.
	 */
	private boolean pdfPathMode = false;

	public void pathInit(int windingRule)
	{
		mCurrentPoint = null ;
		mStartPoint = null ;

		// Any other value leaves mWindingRule as it was from the previous path.
		switch(windingRule)
		{
			case WIND_EVEN_ODD:
				mWindingRule = 0 ;
				break;
			case WIND_NON_ZERO:
				mWindingRule = 1 ;
				break ;
		}

		// pathClear emits the same two markers in reverse order, so the two calls must be paired.
		mGraphics.draw("[multiline]") ;
		mGraphics.draw("path,start") ;
		this.pdfPathMode = true;
	}

	public void pathClear()
	{
		mCurrentPoint = null ;
		mStartPoint = null ;
		mGraphics.draw("path,end") ;
		mGraphics.draw("[multiline]") ;
		this.pdfPathMode = false;
	}

	public void pathMoveTo(double x1, double y1, KLocalAxis la)
	{
		double xx = getGlobalX(x1, y1, la);
		double yy = getGlobalY(x1, y1, la);

		// NaN or infinite coordinates are rejected before any state changes or output.
		if(Double.isNaN(xx) || Double.isNaN(yy))
		{
			throw new IllegalArgumentException();
		}
		if(Double.isInfinite(xx) || Double.isInfinite(yy))
		{
			throw new IllegalArgumentException();
		}

		// 現在点と同じ座標への移動は出力しない
		mStartPoint = new KPoint2d(xx, yy);	// 出力しない移動でも部分パスの始点にする
		KPoint2d p = this.mCurrentPoint;
		// Skipped moves still set mStartPoint above, so a later close returns to the requested
		// point.
		if(p != null && RichGraphicsUtil.isSame2D(xx, yy, p.getX(), p.getY()))
		{
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("moveto").append(",");
		this.updateCurrentPoint(xx, yy);
		this.appendPoint(sb, xx, yy);
		mGraphics.draw(sb.toString());

		if(!this.pdfPathMode)
		{
			System.out.println("pathmode error!");
		}
	}

	public void pathLineTo(double x1, double y1, KLocalAxis la)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("lineto").append(",");

		double xx = getGlobalX(x1, y1, la);
		double yy = getGlobalY(x1, y1, la);

		if(Double.isNaN(xx) || Double.isNaN(yy))
		{
			throw new IllegalArgumentException();
		}
		if(Double.isInfinite(xx) || Double.isInfinite(yy))
		{
			throw new IllegalArgumentException();
		}

		// Unlike a move, a line to the current point is not filtered and is always emitted.
		this.updateCurrentPoint(xx, yy);
		this.appendPoint(sb, xx, yy);
		mGraphics.draw(sb.toString());

		if(!this.pdfPathMode)
		{
			System.out.println("pathmode error!");
		}
	}

	public void pathQuadTo(double x1, double y1, double x2, double y2, KLocalAxis la)
	{
		// 二次曲線は現在点からの同じ形の三次曲線(bezier1)として出力する
		double qx = getGlobalX(x1, y1, la);
		double qy = getGlobalY(x1, y1, la);
		double xx = getGlobalX(x2, y2, la);
		double yy = getGlobalY(x2, y2, la);
		KPoint2d p = this.mCurrentPoint;
		pathCurveTo(p.getX() + (qx - p.getX()) * 2.0 / 3.0, p.getY() + (qy - p.getY()) * 2.0 / 3.0,
				xx + (qx - xx) * 2.0 / 3.0, yy + (qy - yy) * 2.0 / 3.0, xx, yy, null);
	}

	public void pathCurveTo(double x1, double y1, double x2,
			double y2, double x3, double y3, KLocalAxis la)
	{
		double xa = getGlobalX(x1, y1, la);
		double ya = getGlobalY(x1, y1, la);
		double xb = getGlobalX(x2, y2, la);
		double yb = getGlobalY(x2, y2, la);
		double xc = getGlobalX(x3, y3, la);
		double yc = getGlobalY(x3, y3, la);

		if(Double.isNaN(xa) || Double.isNaN(ya))
		{
			throw new IllegalArgumentException();
		}
		if(Double.isInfinite(xa) || Double.isInfinite(ya))
		{
			throw new IllegalArgumentException();
		}

		if(Double.isNaN(xb) || Double.isNaN(yb))
		{
			throw new IllegalArgumentException();
		}
		if(Double.isInfinite(xb) || Double.isInfinite(yb))
		{
			throw new IllegalArgumentException();
		}

		if(Double.isNaN(xc) || Double.isNaN(yc))
		{
			throw new IllegalArgumentException();
		}
		if(Double.isInfinite(xc) || Double.isInfinite(yc))
		{
			throw new IllegalArgumentException();
		}

		// The end point becomes the current point before the command is written.
		this.updateCurrentPoint(xc, yc);

		StringBuilder sb = new StringBuilder();
		sb.append("bezier1").append(",");
		this.appendPoint(sb, xa, ya);
		sb.append(",");
		this.appendPoint(sb, xb, yb);
		sb.append(",");
		this.appendPoint(sb, xc, yc);
		mGraphics.draw(sb.toString());

		if(!this.pdfPathMode)
		{
			System.out.println("pathmode error!");
		}
	}

	private double getGlobalX(double x1, double y1, KLocalAxis la)
	{
		// A null axis means the coordinates are already global and pass through unchanged.
		if(la == null)
		{
			return x1 ;
		}
		else
		{
			return la.getGlobalX(x1, y1) ;
		}
	}

	private double getGlobalY(double x1, double y1, KLocalAxis la)
	{
		if(la == null)
		{
			return y1 ;
		}
		else
		{
			return la.getGlobalY(x1, y1) ;
		}
	}

	private void appendPoint(StringBuilder sb, double x, double y)
	{
		// Point text format is left to PdfGraphics, with a comma between x and y.
		mGraphics.appendPosition(sb, ",", x, y);
	}

	public void pathClose()
	{
		// Without a move since pathInit the current point is left unchanged.
		mGraphics.draw("close") ;
		// 閉じた後の現在点は部分パスの始点
		if(mStartPoint != null)
		{
			this.updateCurrentPoint(mStartPoint.getX(), mStartPoint.getY());
		}
	}

	public void fillPath(KLineType lt)
	{
		setLineType(lt) ;

		// Produces "fill,<rule>,<colour>", where the colour is whatever setColor last gave
		// PdfGraphics.
		StringBuilder sb = new StringBuilder();
		sb.append("fill");
		sb.append(",");
		sb.append(Integer.toString(mWindingRule));
		sb.append(",");
		mGraphics.appendColor(sb, ",");
		mGraphics.draw(sb.toString()) ;
	}

	protected void updateCurrentPoint(double xx, double yy)
	{
		// The existing point object is reused and mutated, so references taken from mCurrentPoint
		// see later moves.
		if(this.mCurrentPoint == null)
		{
			this.mCurrentPoint = new KPoint2d(xx, yy);
		}
		else
		{
			this.mCurrentPoint.setXY(xx, yy);
		}
	}

	public void drawPath(KLineType lt)
	{
		setLineType(lt) ;

		// Produces "stroke,<colour>,<width>,<pattern>", using the width and pattern that
		// setLineType just applied.
		StringBuilder sb = new StringBuilder();
		sb.append("stroke");
		sb.append(",");
		mGraphics.appendColor(sb, ",");
		sb.append(",");
		mGraphics.appendLineWidth(sb);
		sb.append(",");
		mGraphics.appendLinePattern(sb, ",");
		mGraphics.draw(sb.toString());
	}

	@Deprecated
	public void shadePath(KLineType lt,
			double rx1, double ry1, double rx2, double ry2,
			KColor sc, KColor ec, boolean c)
	{
		setLineType(lt) ;
		final String SEP = "_" ;
		NumberFormat fRgb = new DecimalFormat("000") ;
		NumberFormat fAxis = new DecimalFormat("00.00") ;

		// The name carries the colours, the rectangle with each value as 00.00 (0.5 becomes
		// 00.50), and the flag as 1 or 0, so gradients that differ in any of these get different
		// names.
		StringBuilder shadename = new StringBuilder("TYPE2") ;
		shadename.append(SEP) ;
		shadename.append(fRgb.format(sc.getRed())) ;
		shadename.append(fRgb.format(sc.getGreen())) ;
		shadename.append(fRgb.format(sc.getBlue())) ;
		shadename.append(fRgb.format(ec.getRed())) ;
		shadename.append(fRgb.format(ec.getGreen())) ;
		shadename.append(fRgb.format(ec.getBlue())) ;
		shadename.append(SEP) ;
		shadename.append(fAxis.format(rx1)) ;
		shadename.append(":") ;
		shadename.append(fAxis.format(ry1)) ;
		shadename.append(":") ;
		shadename.append(fAxis.format(rx2)) ;
		shadename.append(":") ;
		shadename.append(fAxis.format(ry2)) ;
		shadename.append(SEP) ;
		shadename.append(c ? "1" : "0") ;

		StringBuilder sb = new StringBuilder();
		sb.append("shadestroke");
		sb.append(",");
		sb.append(shadename.toString());
		sb.append(",");
		mGraphics.appendLineWidth(sb);
		sb.append(",");
		mGraphics.appendLinePattern(sb, ",");
		mGraphics.draw(sb.toString());
	}

	public void setQuality(boolean quality)
	{

	}

	public boolean getQuality()
	{
		return false ;
	}
}
