/*
 * Turns point lists, path iterators and chains of line, arc, quadratic and cubic figures into
 * calls on the abstract path builder: pathInit, pathMoveTo, pathLineTo, pathQuadTo, pathCurveTo
 * and pathClose. The polygon methods run a whole cycle themselves: they build the path, stroke or
 * fill it, then call pathClear. Both pathAdd overloads only append segments and leave drawing and
 * clearing to the caller. Arcs become four cubic Bézier segments, and RichGraphicsUtil matches
 * shared endpoints and measures angles.
 */
package jp.cynevex.lib.kwt;

import java.util.List;

import jp.cynevex.lib.geom.K2DPathFigureArc;
import jp.cynevex.lib.geom.K2DPathFigureCurve;
import jp.cynevex.lib.geom.K2DPathFigureLine;
import jp.cynevex.lib.geom.K2DPathFigurePoint;
import jp.cynevex.lib.geom.K2DPathFigureQuad;
import jp.cynevex.lib.geom.KLocalAxis;

/**
 * IRichGraphics の最小限の実装。
 */
public abstract class MinRichGraphics implements IRichGraphics {

    /**
     * 多角形の描画。
     */
    @Override
    public void drawPolygon(List<? extends K2DPathFigurePoint> poly, KLineType lt) {
        // Null or empty input returns before pathInit, so the current path is left untouched.
        if (poly == null || poly.size() == 0) {
            return;
        }

        pathInit(WIND_EVEN_ODD);
        for (int i = 0; i < poly.size(); i++) {
            K2DPathFigurePoint p = poly.get(i);
            if (i == 0) {
                pathMoveTo(p.getX(), p.getY(), null);
            } else {
                pathLineTo(p.getX(), p.getY(), null);
            }
        }
        // Closing adds the edge from the last point back to the first, which drawPolyLine omits.
        pathClose();
        drawPath(lt);
        pathClear();
    }

    /** @see #drawPolygon(List, KLineType) */
    @Override
    public void drawFillPolygon(List<? extends K2DPathFigurePoint> poly, KLineType lt) {
        if (poly == null || poly.size() == 0) {
            return;
        }

        pathInit(WIND_EVEN_ODD);
        for (int i = 0; i < poly.size(); i++) {
            K2DPathFigurePoint p = poly.get(i);
            if (i == 0) {
                pathMoveTo(p.getX(), p.getY(), null);
            } else {
                pathLineTo(p.getX(), p.getY(), null);
            }
        }
        pathClose();
        fillPath(lt);
        pathClear();
    }

    /** @see #drawPolygon(List, KLineType) */
    @Override
    public void drawPolyLine(List<? extends K2DPathFigurePoint> poly, KLineType lt) {
        if (poly == null || poly.size() == 0) {
            return;
        }

        pathInit(WIND_EVEN_ODD);
        for (int i = 0; i < poly.size(); i++) {
            K2DPathFigurePoint p = poly.get(i);
            if (i == 0) {
                pathMoveTo(p.getX(), p.getY(), null);
            } else {
                pathLineTo(p.getX(), p.getY(), null);
            }
        }
        drawPath(lt);
        pathClear();
    }

    /** {@inheritDoc} */
    @Override
    public void pathAdd(KPathIterator shape, KLocalAxis la) {
        if (shape.isDone()) {
            return;
        }

        // The path restarts with the iterator's own winding rule, and nothing is drawn here.
        this.pathInit(shape.getWindingRule());

        // One buffer serves every segment: a move or line uses two values, a quadratic four and a
        // cubic six, with the end point always last.
        double[] coords = new double[6];
        while (!shape.isDone()) {
            int type = shape.getSegment(coords);
            // 0:MOVETO 1:LINETO 2:QUADTO 3:CUBICTO 4:CLOSE
            switch (type) {
            case DEF_SEG_MOVE:
                this.pathMoveTo(coords[0], coords[1], la);
                break;

            case DEF_SEG_LINE:
                this.pathLineTo(coords[0], coords[1], la);
                break;

            case DEF_SEG_QUAD:
                this.pathQuadTo(coords[0], coords[1], coords[2], coords[3], la);
                break;

            case DEF_SEG_CUBIC:
                this.pathCurveTo(coords[0], coords[1],
                        coords[2], coords[3], coords[4], coords[5], la);
                break;

            case DEF_SEG_CLOSE:
                this.pathClose();
                break;

            default:
                // An unknown segment code aborts the walk and leaves the partly built path in
                // place.
                throw new IllegalArgumentException();
            }
            shape.next();
        }
    }

    @Deprecated
    public void pathAdd(List<? extends K2DPathFigureLine> col, KLocalAxis la) {
        // At least two figures are needed because each figure's direction is found from a
        // neighbour; unlike the iterator overload, this one calls no pathInit.
        if (col.size() < 2) {
            return;
        }
        K2DPathFigureLine f1 = col.get(0);
        K2DPathFigureLine f2 = col.get(1);
        double x1, y1;
        // If the first figure's start touches either end of the second figure, the chain leaves
        // from its other end, (x2, y2).
        if (RichGraphicsUtil.isSame2D(f1.getX1(), f1.getY1(), f2.getX1(), f2.getY1())
                || RichGraphicsUtil.isSame2D(f1.getX1(), f1.getY1(), f2.getX2(), f2.getY2())) {
            x1 = f1.getX2();
            y1 = f1.getY2();
        } else {
            x1 = f1.getX1();
            y1 = f1.getY1();
        }

        pathMoveTo(x1, y1, la);
        for (int i = 0; i < col.size(); i++) {
            f1 = col.get(i);
            // 最後の線は次がないので一つ前の線と比べ、つながらない側を始点とする
            boolean last = i + 1 == col.size();
            // startflip means the figure is traversed from (x2, y2) to (x1, y1). For a middle
            // figure that happens when its start touches the next figure; for the last figure the
            // test is inverted, so it happens when its start misses the previous one.
            f2 = col.get(last ? i - 1 : i + 1);

            // 線の始点が同じか終点が同じかチェック
            boolean startflip = last != (RichGraphicsUtil.isSame2D(f1.getX1(), f1.getY1(), f2.getX1(), f2.getY1())
                    || RichGraphicsUtil.isSame2D(f1.getX1(), f1.getY1(), f2.getX2(), f2.getY2()));

            if (f1 instanceof K2DPathFigureArc) {
                K2DPathFigureArc arc = (K2DPathFigureArc)f1;
                double r = arc.getRadius();
                double cx = arc.getCX();
                double cy = arc.getCY();
                double p1a = RichGraphicsUtil.getAngle2D(cx, cy, arc.getX1(), arc.getY1());
                double p2a = RichGraphicsUtil.getAngle2D(cx, cy, arc.getX2(), arc.getY2());
                // The sweep starts as the counterclockwise angle from the start angle to the end
                // angle: 30 to 90 gives 60, or -300 for a clockwise arc, and traversed backwards
                // it becomes -60 starting at 90.
                double angl = p2a - p1a;
                while (angl < 0.0) angl += 360.0; // 0 以上に正規化
                if (arc.isCw()) {
                    // cw sonohanntai no baai ha (360-angl) de hanntai kaiten
                    angl = -(360.0 - angl);
                }
                if (startflip) {
                    angl = -angl;
                }
                // pathArc issues its own pathMoveTo at the arc's start point.
                pathArc(cx, cy, r, r, startflip ? p2a : p1a, angl, la);
            } else if (f1 instanceof K2DPathFigureQuad) {
                K2DPathFigureQuad quad = (K2DPathFigureQuad)f1;
                // Reversing keeps a quadratic's single control point but swaps the order of a
                // cubic's two, and both then end at (x1, y1).
                if (startflip) {
                    pathQuadTo(quad.getCX1(), quad.getCY1(), quad.getX1(), quad.getY1(), la);
                } else {
                    pathQuadTo(quad.getCX1(), quad.getCY1(), quad.getX2(), quad.getY2(), la);
                }
            } else if (f1 instanceof K2DPathFigureCurve) {
                K2DPathFigureCurve curve = (K2DPathFigureCurve)f1;
                if (startflip) {
                    pathCurveTo(curve.getCX2(), curve.getCY2(), curve.getCX1(), curve.getCY1(),
                            curve.getX1(), curve.getY1(), la);
                } else {
                    pathCurveTo(curve.getCX1(), curve.getCY1(), curve.getCX2(), curve.getCY2(),
                            curve.getX2(), curve.getY2(), la);
                }
            } else {
                if (startflip) {
                    pathLineTo(f1.getX1(), f1.getY1(), la);
                } else {
                    pathLineTo(f1.getX2(), f1.getY2(), la);
                }
            }
        }
    }

    /**
     * 円弧のパス。
     * 代表的アルゴリズムの実装。
     */
    @Override
    public void pathArc(double xc, double yc, double ra, double startangl, double angl, KLocalAxis la) {
        pathArc(xc, yc, ra, ra, startangl, angl, la);
    }

    /**
     * The sweep is split into four cubic Béziers on the unit circle, each scaled by r horizontally
     * and h vertically and moved to the center. A 90 degree arc gives four 22.5 degree curves, and
     * a negative angle runs the other way.
     */
    protected void pathArc(double cx, double cy, double r, double h, double startAngle, double arcAngle, KLocalAxis la) {
        double div = 4.0;
        double ath = Math.PI*arcAngle/180.0;
        double theta = ath / div;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        final double[] x = new double[4];
        final double[] y = new double[4];
        // The first segment runs from (1, 0) to (cos theta, sin theta), and x[1] = 1 keeps the
        // curve tangent to the circle at its start.
        x[1] = 1;
        x[0] = x[1];
        y[0] = 0;
        x[3] = cos;
        y[3] = sin;
        // Chosen so the Bézier midpoint, (P0 + 3P1 + 3P2 + P3) / 8, equals the arc midpoint at
        // theta/2.
        x[2] = (8*Math.cos(theta/2)-(x[0]+x[1]*3+x[3]))/3;
        // Puts P2 on the tangent at P3, whose slope is -1/tan theta.
        y[2] = y[3] - (x[3]-x[2]) / (-Math.tan(theta));
        // The same midpoint rule, applied in y, gives y[1].
        y[1] = (8*Math.sin(theta/2)-(y[0]+3*y[2]+y[3]))/3;

        // stheta 回転
        double stheta = Math.PI*startAngle/180.0;
        double scos = Math.cos(stheta);
        double ssin = Math.sin(stheta);
        // Rotating all four points by startAngle makes the arc begin at that angle.
        for (int j = 0; j < 4; j++) {
            double xtmp = x[j]*scos - y[j]*ssin;
            double ytmp = x[j]*ssin + y[j]*scos;
            x[j] = xtmp;
            y[j] = ytmp;
        }

        // draw.
        pathMoveTo(x[0]*r+cx, y[0]*h+cy, la);
        // After each curve only points 1 to 3 are advanced by theta, because each new segment
        // starts where the previous one ended.
        for (int i = 0; i < div; i++) {
            pathCurveTo(r*x[1]+cx, h*y[1]+cy,
                    r*x[2]+cx, h*y[2]+cy,
                    r*x[3]+cx, h*y[3]+cy, la);
            // arckaiten
            for (int j = 1; j < 4; j++) {
                double xtmp = x[j]*cos - y[j]*sin;
                double ytmp = x[j]*sin + y[j]*cos;
                x[j] = xtmp;
                y[j] = ytmp;
            }
        }
    }
}
