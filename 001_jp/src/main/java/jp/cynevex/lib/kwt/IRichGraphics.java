/*
 * Declares a drawing surface: clipping, a quality flag, fill colour, saved state, outlined and
 * filled shapes, marks, images, text, and a path built segment by segment. Shape calls take a
 * KLineType for the stroke, while colour is set separately with a KFill through setColor. The path
 * calls pass no path object, so they act on state held by the implementation: pathInit starts a
 * path with a winding rule, the segment calls or pathAdd extend it, fillPath or drawPath render
 * it, and pathClear empties it.
 */
package jp.cynevex.lib.kwt;

import java.util.List;

import jp.cynevex.lib.geom.K2DPathFigurePoint;
import jp.cynevex.lib.geom.KLocalAxis;

public interface IRichGraphics {

    /**
     * Marker kind codes 0 to 4; drawMark takes its kind as a plain int, so the types do not stop a
     * caller from passing any other value.
     */
    public static final int MARK_CIR  =  0;
    public static final int MARK_CIR_FILL = 1;
    public static final int MARK_REC = 2;
    public static final int MARK_REC_FILL = 3;
    public static final int MARK_CROS  = 4;
    /**
     * Shared KLineType instances: as interface constants they are built once and every user gets
     * the same objects, so any change to one would reach all users.
     */
    public static final KLineType LINE_1  = new KLineType( "1", null, 1.0f, (short) 1 );
    public static final KLineType LINE_2  = new KLineType( "2", null, 2.0f, (short) 1 );
    public static final KLineType LINE_3  = new KLineType( "3", null, 3.0f, (short) 1 );
    public static final KLineType LINE_DASH_1  = new KLineType( "1", new float[]{3f,3f}, 1.0f, (short) 1 );
    
    void clip( KPathIterator pathIterator );
    void setQuality( boolean quality );
    boolean getQuality();
    void setClipArea(double minX, double minY, double maxX, double maxY);
    void releaseClipArea();
    void setColor(KFill color);
    /**
     * save and restore are declared as a pair, so each save is expected to be matched by a restore
     * within the same drawing pass.
     */
    void save();
    void restore();

    void drawLine(double sx, double sy, double ex, double ey, KLineType lineType);
    void drawCircle(double cx, double cy, double radius, double startAngle, double endAngle, KArcType arcType, KLineType lineType );
    void drawFillCircle(double cx, double cy, double radius, double startAngle, double endAngle, KArcType arcType, KLineType lineType );
    void drawEllipse(double cx, double cy, double radiusV, double radiusH, double paramAngS, double paramAng, KArcType arcType, KLineType lineType);
    void drawFillEllipse(double cx, double cy, double radiusV, double radiusH, double paramAngS, double paramAng, KArcType arcType, KLineType lineType);
    void drawRect(double sx, double sy, double ex, double ey, KLineType lineType);
    void drawFillRect(double sx, double sy, double ex, double ey, KLineType lineType);
    void drawRoundRect(double sx, double sy, double ex, double ey, double arc, KLineType lineType);
    void drawFillRoundRect(double sx, double sy, double ex, double ey, double arc, KLineType lineType);
    void drawPolygon(List<? extends K2DPathFigurePoint> points, KLineType lineType);
    void drawFillPolygon(List<? extends K2DPathFigurePoint> points, KLineType lineType);
    void drawPolyLine(List<? extends K2DPathFigurePoint> points, KLineType lineType);
    void drawMark(double x, double y, int type, int size);

    void drawImage(KImage img, String altDesc, double sx, double sy, double ex, double ey);
    void drawImage(KImage img, String tid, String altDesc, double sx, double sy, double ex, double ey);
    void drawImage(KImage img, double sx, double sy, double ex, double ey);
    void drawImage(KImage img, double sx, double sy, double ex, double ey, double opacity);
    void drawText(String text, double x, double y, String fontId, int styleId, double fontSize, double angle);

    /**
     * Winding rule codes for pathInit; implementations must compare against these fixed values,
     * not their own numbering.
     */
    public static final int WIND_EVEN_ODD = 4096;
    public static final int WIND_NON_ZERO = 8192;
    
    void pathInit( int windingRule );
    void pathClear();
    
    /**
     * Path segment kind codes 0 to 4, one for each segment call below.
     */
    public static final int DEF_SEG_MOVE = 0;
    public static final int DEF_SEG_LINE = 1;
    public static final int DEF_SEG_QUAD = 2;
    public static final int DEF_SEG_CUBIC = 3;
    public static final int DEF_SEG_CLOSE = 4;
    
    void pathMoveTo( double x, double y, KLocalAxis localAxis );
    void pathLineTo( double x, double y, KLocalAxis localAxis );
    void pathQuadTo( double cx, double cy, double x, double y, KLocalAxis localAxis );
    void pathCurveTo( double cx1, double cy1, double cx2, double cy2, double x, double y, KLocalAxis localAxis );
    void pathClose();

    /**
     * Adds a whole KPathIterator in one call, instead of issuing the single segment calls one by
     * one.
     */
    void pathAdd( KPathIterator pathIterator, KLocalAxis localAxis );
    void fillPath( KLineType lineType );
    void drawPath( KLineType lineType );
    /**
     * 角度はラジアン
     */
    void pathArc( double cx, double cy, double radius, double startAngle, double arcAngle, KLocalAxis localAxis );

    KArea getDrawArea();
    double getDotPerLen();
}
