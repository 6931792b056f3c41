/*
 * Turns drawing calls into one-line text commands and hands each one to a PdfCommand. Each public
 * draw method builds a single line: a command keyword, a space, then its fields. Graphics fields
 * are separated by commas. Text fields are separated by '*' and the string itself sits between '#'
 * marks. Every position is shifted by the translation origin and then converted to page units by
 * PdfCommand, and numbers go through one shared DecimalFormat. Color, font, line width, line
 * pattern and origin are read at the moment of each draw call, so they must be set before the draw
 * that should use them. Image, JPEG and 3D data are first handed to PdfCommand, which returns the
 * name the following command refers to.
 */
package jp.cynevex.lib.pdf;

import java.text.DecimalFormat;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KDimension;
import jp.cynevex.lib.kwt.KFill;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KImage;

public class PdfGraphics {
    //PDF用の線種名
    public static final float[] SOLID_LINE = {0, 0};

    //数値文字位置間隔
    public static final String SPACE_FOR_PITCH = "spaceX";
    //自動文字形状/間隔調整
    public static final String SPACE_FOR_CHAR = "scaleX";

    //パターンを設定する固定名
    public static final String PATTERN_STAR = "Pt101d";
    /**
     * Marks the start and end of the string in text and itemtext commands; the string is written
     * unchanged between two of these.
     */
    private static final String STRING_QUOTAION = "#";

    public static final String SHADING_TYPE2 = "Sh201d";

    /**
     * Separates the fields of every graphics command, and also the coordinate pairs produced by
     * appendPosition.
     */
    public static final String SEPARATOR_GRAPHICS = ",";
    /**
     * Separates the fields of text and itemtext commands, so a comma inside drawn text never
     * splits a field.
     */
    private static final String SEPARATOR_TEXT = "*";
    /**
     * Comes once between the keyword and its first field; itemimage also uses it between each of
     * its three fields.
     */
    private static final String SEPARATOR_COMMAND = " ";
    private static final String CMD_ARC = "arc";
    private static final String CMD_IMAGE = "image";
    private static final String CMD_JPEG = "jpeg";
    private static final String CMD_ITEM_IMAGE = "itemimage";
    private static final String CMD_ITEM_TEXT = "itemtext";
    private static final String CMD_LINE = "line";
    private static final String CMD_LINK = "link";
    private static final String CMD_POLYGON = "polygon";
    private static final String CMD_POLYLINE = "polyline";
    private static final String CMD_RECT = "rect";
    private static final String CMD_TEXT = "text";
    private static final String CMD_GROUP_POLYGON = "grouppolygon";
    private static final String CMD_PATTERN = "pattern";
    private static final String CMD_SHADING = "shading";
    /**
     * Public so callers can recognise or build clip and unclip lines; setClip and releaseClip are
     * the matching pair inside this class.
     */
    public static final String CMD_CLIP = "clip";
    public static final String CMD_UNCLIP = "unclip";
    //3D
    private static final String CMD_3D = "3d";
    
    /**
     * Written as the skew field of a text command when style bit 1 is set; it is appended as a
     * double, so it appears as "20.0".
     */
    private static final double FONT_SKEW = 20;
    /**
     * Multiplier applied to pixel counts in drawImage(KImage, x, y); for example, a 100 pixel wide
     * image gets an output width of about 35.28.
     */
    private static final double PT_TO_MM = 0.3527834713459015;

    // drawStringで使用
    private static final String DRAW = "0";
    /**
     * Also reused by drawString as the "centered" flag, with DRAW as its "not centered" value.
     */
    private static final String FILL = "1";
    private static final String PLAIN = "0";
    /**
     * Written in the text command's bold field when style bit 0 is set; PLAIN shares the value "0"
     * with DRAW.
     */
    private static final String BOLD = "2";
    // フォント埋め込み指定
    private static final String EMBED = "1";

    static final double TEXT_WIDTH = 0;

    /**
     * Receives every command built here. It also owns the Y direction and all user-to-page
     * conversions, so every coordinate and width depends on its current settings.
     */
    private final PdfCommand mPdfCmd;
    /**
     * Keeps at most four decimals and drops trailing zeros. For example, 12.0 is written as "12"
     * and 3.14159 as "3.1416".
     */
    private final DecimalFormat mFormat;

    /**
     * Held as KFill but read back through getColor as a KColor, whose red, green and blue values
     * go into every colored command.
     */
    private KFill mColor;
    private String mFontName;
    private int mFontStyle;
    private double mFontSize;
    private boolean mIsFontEmbedded;
    private double mLineWidth;
    private float[] mLinePattern;

    /**
     * Accumulated by translate and added to every user coordinate before page conversion. Widths,
     * sizes and line patterns are not shifted.
     */
    private double mOriginX;
    private double mOriginY;
    /**
     * Name returned by PdfCommand for the most recent pixel, JPEG byte or 3D data registered here.
     * It stays unchanged by drawImage(String...), which uses the file name instead.
     */
    private String mLastImageName;


    /**
     * The format is created before reset so it is ready for the first command; reset sets every
     * default the draw methods read.
     */
    protected PdfGraphics(PdfCommand pdfcmd) {
        mPdfCmd = pdfcmd;
        mFormat = new DecimalFormat("####0.####");
        reset();
    }

    /**
     * mIsFontEmbedded and mLastImageName are not touched here, so an embed setting and the last
     * image name survive a reset and a dispose.
     */
    protected void reset() {
        mColor = new KColor(0, 0, 0);
        mFontName = "MS GOTHIC";
        mFontStyle = 0;
        mFontSize = 12;
        mLineWidth = 1;
        mLinePattern = SOLID_LINE;
        mOriginX = 0;
        mOriginY = 0;
    }

    /**
     * Ends the current page in PdfCommand first, then restores defaults, so the next page starts
     * with black, the default font, width 1, a solid line and origin (0, 0).
     */
    public void dispose() {
        mPdfCmd.endPage();
        reset();
    }

    /**
     * Offsets add up: translate(10, 0) twice moves later drawing by 20, and only reset returns the
     * origin to zero.
     */
    public void translate(double x, double y) {
        mOriginX += x;
        mOriginY += y;
    }

    /**
     * Emits "clip x1,y1,x2,y2" with the two corners from the shared rectangle helper; it carries
     * no color or line fields. Pair it with releaseClip.
     */
    public void setClip(double x, double y, double width, double height) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_CLIP);
        sb.append(SEPARATOR_COMMAND);
        drawRect(x, y, width, height, sb, SEPARATOR_GRAPHICS);
        mPdfCmd.draw(sb.toString());
    }

    public void releaseClip() {
        mPdfCmd.draw(CMD_UNCLIP);
    }

    /**
     * Callers get the stored object itself, not a copy.
     */
    public KColor getColor() {
        return (KColor) mColor;
    }

    public void setColor(KFill c) {
        if (c == null) {
            throw new NullPointerException();
        }
        mColor = c;
    }


    public KFont getFont() {
        // The size is cut to an int for the KFont lookup, so a size of 10.5 comes back as 10,
        // while getFontSize still returns 10.5.
        return KFont.getFont(mFontName, mFontStyle, (int) (mFontSize));
    }

    public String getFontName() {
        return mFontName;
    }

    public int getFontStyle() {
        return mFontStyle;
    }

    public double getFontSize() {
        return mFontSize;
    }

    public boolean isFontEmbedded() {
        return mIsFontEmbedded;
    }

    /**
     * The name is set before style and size, so a null name throws before either of the other two
     * changes.
     */
    public void setFont(KFont font) {
        setFontName(font.getName());
        setFontStyle(font.getStyle());
        setFontSize(font.getSize());
    }

    public void setFont(String name, int style, double size) {
        setFontName(name);
        setFontStyle(style);
        setFontSize(size);
    }

    public void setFontName(String name) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        mFontName = name;
    }

    public void setFontStyle(int style) {
        mFontStyle = style;
    }

    public void setFontSize(double size) {
        // Zero is accepted here, unlike setLineWidth, which rejects zero.
        if (size < 0) {
            throw new IllegalArgumentException();
        }
        mFontSize = size;
    }

    public void setFontEmbed(boolean embed) {
        mIsFontEmbedded = embed;
    }

    /**
     * The values are copied element by element, so later changes to the caller's array have no
     * effect. A negative entry throws and leaves the previous pattern in place.
     */
    public void setLinePattern(float[] dash) {
        float[] pattern = new float[dash.length];
        for (int i = 0; i < dash.length; i++) {
            // Zero entries are allowed; appendLinePattern later writes each entry as a converted
            // width.
            if (dash[i] < 0) {
                throw new IllegalArgumentException("negative line pattern");
            }
            pattern[i] = dash[i];
        }
        mLinePattern = pattern;
    }

    /**
     * Returns a fresh widened copy, so changing the result never changes the stored pattern.
     */
    public double[] getLinePattern() {
        final double[] lp = new double[mLinePattern.length];
        for (int i = 0; i < lp.length; i++) {
            lp[i] = mLinePattern[i];
        }
        return lp;
    }

    public void setLineWidth(double width) {
        // A width must be strictly positive; on rejection the previous width stays in effect.
        if (width <= 0) {
            throw new IllegalArgumentException("negative or 0 line width");
        }
        mLineWidth = width;
    }

    public double getLineWidth() {
        return mLineWidth;
    }

    public String getLastImageName() {
        return mLastImageName;
    }

    /**
     * Draws an outline only; the int values are widened and handled by the double version.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        drawArc(x, y, width, height, startAngle, arcAngle, false);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        drawArc(x, y, width, height, startAngle, arcAngle, true);
    }

    /**
     * Command fields, in order: center x and y, x and y radii (converted as width and height),
     * start and arc angles, RGB, fill flag, line width, then the dash entries.
     */
    public void drawArc(double x, double y, double width, double height, double startAngle,
            double arcAngle, boolean fill) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_ARC);
        sb.append(SEPARATOR_COMMAND);
        //この辺りでＰＤＦ座標計算をする
        if (mPdfCmd.getUserCoordinateDirectionY() == PdfCommand.BOTTOM_TO_TOP) {
            // When the user Y axis runs bottom to top, y is moved down by the height so that the
            // center computed below stays inside the box.
            y -= height;
        }
        // Arcs are sent as a center point plus radii. For example, x=10, y=20, w=40, h=30 with
        // TOP_TO_BOTTOM gives center (30, 35) and radii 20 and 15.
        appendPosition(sb, SEPARATOR_GRAPHICS, x + width/ 2, y + height / 2);
        sb.append(SEPARATOR_GRAPHICS);
        appendSize(sb, SEPARATOR_GRAPHICS, width / 2, height / 2);
        sb.append(SEPARATOR_GRAPHICS);
        // Angles only go through the number format; they are neither shifted by the origin nor
        // converted to page units.
        sb.append(format(startAngle));
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(format(arcAngle));
        sb.append(SEPARATOR_GRAPHICS);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(fill ? FILL : DRAW);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);
        mPdfCmd.draw(sb.toString());
    }


    /**
     * The result is "pattern name," followed directly by a full grouppolygon command, which is
     * always filled.
     */
    public void drawPatternedGroupPolygon(String name, double[] xPoints, double[] yPoints,
            int[] nPoints) {
        final StringBuilder sb = new StringBuilder();        
        sb.append(CMD_PATTERN);
        sb.append(SEPARATOR_COMMAND);
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);
        drawGroupPolygon(sb, xPoints, yPoints, nPoints, true);
        mPdfCmd.draw(sb.toString());

    }

    /**
     * Same layout as the patterned version, with the shading keyword in front of the embedded
     * grouppolygon command.
     */
    public void drawShadingGroupPolygon(String name, double[] xPoints, double[] yPoints,
            int[] nPoints) {
        final StringBuilder sb = new StringBuilder();        
        sb.append(CMD_SHADING);
        sb.append(SEPARATOR_COMMAND);
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);
        drawGroupPolygon(sb, xPoints, yPoints, nPoints, true);
        mPdfCmd.draw(sb.toString());
    }

    public void drawGroupPolygon(double[] xPoints, double[] yPoints, int[] nPoints, boolean fill) {
        final StringBuilder sb = new StringBuilder();        
        drawGroupPolygon(sb, xPoints, yPoints, nPoints, fill);
        mPdfCmd.draw(sb.toString());
    }

    /**
     * The points of all polygons share the two flat arrays, one polygon after another. For
     * example, nPoints {3, 4} writes "2,3,x,y,x,y,x,y,4," followed by four more pairs, and reads
     * seven entries from each array.
     */
    private void drawGroupPolygon(StringBuilder sb, double[] xPoints,
            double[] yPoints, int[] nPoints, boolean fill) {
        sb.append(CMD_GROUP_POLYGON);
        sb.append(SEPARATOR_COMMAND);
        //色
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        //fill
        sb.append(fill ? FILL : DRAW);
        sb.append(SEPARATOR_GRAPHICS);
        //ポリゴン数
        sb.append(nPoints.length);
        // Runs across all polygons, so the arrays need at least as many entries as the sum of
        // nPoints.
        int idx = 0;
        for (final int nPoint : nPoints) {
            //ポリゴンの点数
            sb.append(SEPARATOR_GRAPHICS);
            sb.append(nPoint);
            for (int j = 0; j < nPoint; j++) {
                sb.append(SEPARATOR_GRAPHICS);
                //座標
                appendPosition(sb, SEPARATOR_GRAPHICS, xPoints[idx], yPoints[idx]);
                idx++;
            }
        }
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);
    }


    /**
     * For example, sx1=50 and sx2=10 give px=10 and pw=40. The pixels of that region are then
     * drawn at the destination size ow by oh.
     */
    public boolean drawImage(KImage img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2) {
        // The source rectangle gives the region read from img, and the destination rectangle gives
        // the output position and size. Corners may be given in either order, because min and abs
        // normalize them.
        final int pw = Math.abs(sx2 - sx1);
        final int ph = Math.abs(sy2 - sy1);
        final int px = (sx1 < sx2) ? sx1 : sx2;
        final int py = (sy1 < sy2) ? sy1 : sy2;
        // The buffer holds exactly the source region, row by row, with a scan width of pw.
        final int[] pixels = new int[pw * ph];
        // When the image cannot supply the region, nothing is sent and false is returned.
        if (!img.getPixels(px, py, pw, ph, pixels, 0, pw)) {
            return false;
        }
        final int ox = (dx1 < dx2) ? dx1 : dx2;
        final int oy = (dy1 < dy2) ? dy1 : dy2;
        final int ow = Math.abs(dx2 - dx1);
        final int oh = Math.abs(dy2 - dy1);

        // pw and ph go along as the image's own pixel size, separate from the output size ow and
        // oh.
        return drawImagePixels(pixels, ox, oy, pw, ph, ow, oh, 0);
    }

    /**
     * 出力サイズを指定して画像を描画
     * @param img
     * @param x
     * @param y
     * @param width
     * @param height
     * @return
     */
    public boolean drawImage(KImage img, double x, double y, double width, double height) {
        // A null image gives false without sending anything.
        if (img == null) {
            return false;
        }
        final KDimension size = img.getSize();
        final int w = size.width;
        final int h = size.height;
        
        // The whole image is used, with its pixel size as the image size and the caller's width
        // and height as the output size.
        return drawImage(img, x, y, w, h, width, height, 0);
    }


    /**
     * 画像ファイルを直接供給
     * イメージ名は画像ファイル名となる
     */
    public boolean drawImage(String file, double x, double y, double width, double height, double theta) {
        if (file == null) {
            return false;
        }
        // The image size fields are written as zero because only the file name is known here.
        return drawImageCommand(CMD_IMAGE, file, x, y, 0, 0, width, height, theta);
    }

    public boolean drawImageAsJpeg(String file, double x, double y, double width, double height,
            double theta) {
        if (file == null) {
            return false;
        }
        return drawImageCommand(CMD_JPEG, file, x, y, 0, 0, width, height, theta);
    }

    /**
     * 画素数にPT_TO_MMを掛けた大きさで画像を描画
     * @param img
     * @param x
     * @param y
     * @return
     */
    public boolean drawImage(KImage img, double x, double y) {
        if (img == null) {
            return false;
        }

        final KDimension size = img.getSize();
        final int w = size.width;
        final int h = size.height;

        // The output size follows the pixel count; the position is used unchanged.
        final double ow = w * PT_TO_MM;
        final double oh = h * PT_TO_MM;

        return drawImage(img, x, y, w, h, ow, oh, 0);
    }

    /**
     * w and h are cut to ints only for the pixel buffer and the read. The original double values
     * are still passed on as the image size.
     */
    private boolean drawImage(KImage img, double x, double y, double w, double h, double ow,
            double oh, double theta) {
        final int iw = (int) (w), ih = (int) (h);
        final int[] pixels = new int[iw * ih];
        if (!img.getPixels(0, 0, iw, ih, pixels, 0, iw)) {
            return false;
        }
        return drawImagePixels(pixels, x, y, w, h, ow, oh, theta);
    }

    /**
     * byte[]でイメージを直接投入可能
     * イメージ名はDocument内で一意となるidに変換
     * @param pixels
     * @param x
     * @param y
     * @param w
     * @param h
     * @param ow
     * @param oh
     * @return
     */
    public boolean drawImageAsJpeg(byte[] pixels, double x, double y, double w, double h,
            double ow, double oh, double theta) {
        // The JPEG bytes are registered first, because the command must name the data PdfCommand
        // returns.
        mLastImageName = mPdfCmd.draw(pixels);
        if (!drawImageCommand(CMD_JPEG, mLastImageName, x, y, w, h, ow, oh, theta)) {
            return false;
        }
        return true;
    }

    /**
     * int[]でイメージを直接投入可能
     * イメージ名はDocument内で一意となるidに変換
     * @param pixels
     * @param x
     * @param y
     * @param w
     * @param h
     * @param ow
     * @param oh
     * @return
     */
    private boolean drawImagePixels(int[] pixels, double x, double y, double w, double h,
            double ow, double oh, double theta) {
        // The pixels are registered before the command is built; the returned name is kept for
        // getLastImageName.
        mLastImageName = mPdfCmd.draw(pixels);
        if (!drawImageCommand(CMD_IMAGE, mLastImageName, x, y, w, h, ow, oh, theta)) {
            return false;
        }
        return true;
    }

    /**
     * Fields, in order: image name, image width and height, first corner, opposite corner,
     * rotation.
     */
    private boolean drawImageCommand(String command, String name, double x, double y, double w,
            double h, double ow, double oh, double theta) {
        final StringBuilder sb = new StringBuilder();

        //コマンド
        sb.append(command);
        sb.append(SEPARATOR_COMMAND);

        //イメージ名
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);

        //イメージサイズ
        sb.append(w);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(h);
        sb.append(SEPARATOR_GRAPHICS);

        //この辺りでＰＤＦ座標計算をする
        double y1 = y;
        double y2 = y;
        // The second corner lies oh away in the direction Y grows. For example, y=100 and oh=20
        // give 120 for TOP_TO_BOTTOM and 80 otherwise.
        if (mPdfCmd.getUserCoordinateDirectionY() == PdfCommand.TOP_TO_BOTTOM) {
            y2 += oh;
        } else {
            y2 -= oh;
        }
        //貼り付け位置
        appendPosition(sb, SEPARATOR_GRAPHICS, x, y1);
        sb.append(SEPARATOR_GRAPHICS);
        appendPosition(sb, SEPARATOR_GRAPHICS, x + ow, y2);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(theta);

        mPdfCmd.draw(sb.toString());
        return true;
    }

    /**
     * All three values are joined with spaces and written unchanged, with no coordinate
     * conversion.
     */
    public void drawItemImage(String file, String formatName, String itemName) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_ITEM_IMAGE);
        sb.append(SEPARATOR_COMMAND);
        sb.append(file);
        sb.append(SEPARATOR_COMMAND);
        sb.append(formatName);
        sb.append(SEPARATOR_COMMAND);
        sb.append(itemName);
        mPdfCmd.draw(sb.toString());
    }

    public void drawItemString(String str, String formatName, String itemName) {
        // A null or empty string sends nothing.
        if (str == null || str.length() == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_ITEM_TEXT);
        sb.append(SEPARATOR_COMMAND);

        sb.append(STRING_QUOTAION);
        sb.append(str);
        sb.append(STRING_QUOTAION);

        // The format name follows the closing '#' directly with no separator, and '*' divides it
        // from the item name.
        sb.append(formatName);
        sb.append(SEPARATOR_TEXT);
        sb.append(itemName);

        mPdfCmd.draw(sb.toString());
    }

    /**
     * The URL is written unchanged. The two corners are used as given, with no Y-direction
     * adjustment, and the border width is converted as a width.
     */
    public void drawLink(String url, double x1, double y1, double x2, double y2, double boderWidth) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_LINK);
        sb.append(SEPARATOR_COMMAND);
        sb.append(url);
        sb.append(SEPARATOR_GRAPHICS);
        appendPosition(sb, SEPARATOR_GRAPHICS, x1, y1);
        sb.append(SEPARATOR_GRAPHICS);
        appendPosition(sb, SEPARATOR_GRAPHICS, x2, y2);
        sb.append(SEPARATOR_GRAPHICS);
        appendWidth(sb, boderWidth);
        mPdfCmd.draw(sb.toString());
    }

    /**
     * Sends "line x1,y1,x2,y2,r,g,b,width,dash..."; a line has no fill flag.
     */
    public void drawLine(double x1, double y1, double x2, double y2) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_LINE);
        sb.append(SEPARATOR_COMMAND);
        appendPosition(sb, SEPARATOR_GRAPHICS, x1, y1);
        sb.append(SEPARATOR_GRAPHICS);
        appendPosition(sb, SEPARATOR_GRAPHICS, x2, y2);
        sb.append(SEPARATOR_GRAPHICS);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);

        mPdfCmd.draw(sb.toString());
    }

    /**
     * Widens both arrays before writing them. nPoints must be at least 1 and no larger than either
     * array.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_POLYLINE);
        sb.append(SEPARATOR_COMMAND);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        // The point count is written before the pairs, so the reader knows how many pairs follow.
        appendPoints(sb, SEPARATOR_GRAPHICS, toDoubleArray(xPoints), toDoubleArray(yPoints), nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);
        mPdfCmd.draw(sb.toString());
    }

    public void drawPolyline(double[] xPoints, double[] yPoints, int nPoints) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_POLYLINE);
        sb.append(SEPARATOR_COMMAND);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        appendPoints(sb, SEPARATOR_GRAPHICS, xPoints, yPoints, nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);
        mPdfCmd.draw(sb.toString());
    }

    /**
     * This int variant and fillPolygon differ only in the fill flag passed to the double version.
     */
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        drawPolygon(toDoubleArray(xPoints), toDoubleArray(yPoints), nPoints, false);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        drawPolygon(toDoubleArray(xPoints), toDoubleArray(yPoints), nPoints, true);
    }

    /**
     * Used so the int-based methods can share the double-based writers.
     */
    private double[] toDoubleArray(int[] array) {
        final double[] result = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }


    /**
     * The pattern name comes first, then a full "polygon" command after the comma; the embedded
     * polygon is always filled.
     */
    public void drawPatternedPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_PATTERN);
        sb.append(SEPARATOR_COMMAND);
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);
        drawPolygon(sb, xPoints, yPoints, nPoints, true);
        mPdfCmd.draw(sb.toString());
    }

    public void drawShadingPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_SHADING);
        sb.append(SEPARATOR_COMMAND);
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);
        drawPolygon(sb, xPoints, yPoints, nPoints, true);
        mPdfCmd.draw(sb.toString());
    }

    /**
     * Builds the polygon command into a new buffer and sends it as a single line.
     */
    public void drawPolygon(double[] xPoints, double[] yPoints, int nPoints, boolean fill) {
        final StringBuilder sb = new StringBuilder();
        drawPolygon(sb, xPoints, yPoints, nPoints, fill);
        mPdfCmd.draw(sb.toString());
    }

    /**
     * Fields: RGB, fill flag, point count, the pairs, line width, then the dash entries. The
     * caller writes any prefix before this.
     */
    private void drawPolygon(StringBuilder sb, double[] xPoints, double[] yPoints, int nPoints,
            boolean fill) {
        sb.append(CMD_POLYGON);
        sb.append(SEPARATOR_COMMAND);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(fill ? FILL : DRAW);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        appendPoints(sb, SEPARATOR_GRAPHICS, xPoints, yPoints, nPoints);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);
    }

    /**
     * Fields: two corners, RGB, fill flag, line width and dash entries.
     */
    public void drawRect(double x, double y, double width, double height, boolean fill) {
        final StringBuilder sb = new StringBuilder();        
        sb.append(CMD_RECT);
        sb.append(SEPARATOR_COMMAND);
        drawRect(x, y, width, height, sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(fill ? FILL : DRAW);
        sb.append(SEPARATOR_GRAPHICS);
        appendLineWidth(sb);
        sb.append(SEPARATOR_GRAPHICS);
        appendLinePattern(sb, SEPARATOR_GRAPHICS);

        mPdfCmd.draw(sb.toString());
    }

    /**
     * Writes only the two corners. For example, x=10, y=20, w=30, h=40 gives (10,20) and (40,60)
     * for TOP_TO_BOTTOM, or (10,20) and (40,-20) otherwise, before the origin shift and page
     * conversion.
     */
    private void drawRect(double x, double y, double width, double height, StringBuilder buffer,
            String separator) {
        appendPosition(buffer, separator, x, y);
        buffer.append(separator);
        double y2 = y;
        // TOP_TO_BOTTOM means Y grows with height; any other value means Y shrinks. This matches
        // drawImageCommand and drawRoundRect.
        if (mPdfCmd.getUserCoordinateDirectionY() == PdfCommand.TOP_TO_BOTTOM) {
            y2 += height;
        } else {
            y2 -= height;
        }
        appendPosition(buffer, separator, x + width, y2);
    }

    /**
     * For example, x=0, y=0, w=100, h=50 with arcs 20 by 10 in TOP_TO_BOTTOM gives x1=10, x2=90,
     * y1=5, y2=45 and ry=40. Each call sends six separate commands.
     */
    public void drawRoundRect(double x, double y, double width, double height, double arcWidth,
            double arcHeight, boolean isFill) {
        double x1 = x + arcWidth / 2;
        double x2 = x + width - arcWidth / 2;
        double y1;
        double y2;
        double ty, by, ry;
        if (mPdfCmd.getUserCoordinateDirectionY() == PdfCommand.TOP_TO_BOTTOM) {
            y1 = y + arcHeight / 2;
            y2 = y + height - arcHeight / 2;
            ty = y;
            by = y + height;
            ry = y + height - arcHeight;
        } else {
            y1 = y - arcHeight / 2;
            y2 = y - height + arcHeight / 2;
            ty = y;
            by = y - height;
            ry = y - height + arcHeight;
        }

        // Four corner arcs in arcWidth by arcHeight boxes; ry is the Y position of the two lower
        // boxes in either direction.
        drawArc(x, y, arcWidth, arcHeight, 90, 180, isFill);
        drawArc(x + width - arcWidth, y, arcWidth, arcHeight, 0, 90, isFill);
        drawArc(x, ry, arcWidth, arcHeight, 180, 270, isFill);
        drawArc(x + width - arcWidth, ry, arcWidth, arcHeight, 270, 360, isFill);
        // When filled, two overlapping rectangles make a cross that covers everything the corner
        // arcs leave open.
        if (isFill) {
            drawRect(x1, ty, width - arcWidth, height ,isFill);
            drawRect(x, y1, width, height - arcHeight, isFill);            
        } else {
            // When outlined, four lines join the arcs: the top and bottom edges run from x1 to x2,
            // and the left and right edges from y1 to y2.
            drawLine(x1, ty, x2, ty);
            drawLine(x1, by, x2, by);
            drawLine(x, y1, x, y2);
            drawLine(x + width, y1, x + width, y2);
        }
    }

    /**
     * @param str
     * @param x
     * @param y
     * @param rotate 
     * @param width 
     * @param type 
     */
    public void drawString(String str, double x, double y, boolean center, double rotate, double width, String type) {
        // A null or empty string sends nothing.
        if (str == null || str.length() == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(CMD_TEXT);
        sb.append(SEPARATOR_COMMAND);

        // 出力する追加項目の範囲を決定
        int whatdraw = 0;
        // Embedding adds 32 no matter which option below is chosen.
        if( isFontEmbedded() ) {
            whatdraw = whatdraw + 32;
        }
        // 個数の確定 (スタイルのビット1は斜体, ビット0は太字)
        if (width > 0 && (type != null && (type.equals(SPACE_FOR_CHAR) || type.equals(SPACE_FOR_PITCH)))) {
            whatdraw = whatdraw + 16;
        } else if (rotate != 0) {
            whatdraw = whatdraw + 8;
        } else if ((getFontStyle() & 2) != 0) {
            whatdraw = whatdraw + 4;
        } else if ((getFontStyle() & 1) != 0) {
            whatdraw = whatdraw + 2;
        } else if (center) {
            whatdraw = whatdraw + 1;
        }

        // 文字列の囲い始め
        sb.append(STRING_QUOTAION);
        sb.append(str);
        // 文字列の囲い終わり
        sb.append(STRING_QUOTAION);
        // The position follows the closing '#' with no separator. The line begins as "text
        // #AB#x*y*font*size*r*g*b".
        appendPosition(sb, SEPARATOR_TEXT, x, y);

        sb.append(SEPARATOR_TEXT);

        appendFontNameAndSize(sb, SEPARATOR_TEXT);
        sb.append(SEPARATOR_TEXT);
        appendColor(sb, SEPARATOR_TEXT);
        // Fields are positional, so reaching any level also writes every lower field with its
        // default value.
        if (whatdraw >= 1) {
            sb.append(SEPARATOR_TEXT);
            if (center) {
                sb.append(FILL);
            } else {
                sb.append(DRAW);
            }
        }
        if (whatdraw >= 2) {
            sb.append(SEPARATOR_TEXT);
            // Bold comes from bit 0. Style 3 is caught by the italic test above, so it writes
            // "0*2*20.0".
            if ((mFontStyle & 1) == 0) {
                sb.append(PLAIN);
            } else {
                sb.append(BOLD);
            }
        }
        if (whatdraw >= 4) {
            sb.append(SEPARATOR_TEXT);
            // In this conditional expression the int 0 is promoted to double, so the field is
            // "0.0" or "20.0".
            sb.append((mFontStyle & 2) == 0 ? 0 : FONT_SKEW);
        }
        // 回転
        if (whatdraw >= 8) {
            sb.append(SEPARATOR_TEXT);
            // The rotation is written as a plain double, not formatted or converted.
            sb.append(rotate);
        }
        // 自動文字位置間隔調整
        if (whatdraw >= 16) {
            // 横幅pt
            sb.append(SEPARATOR_TEXT);
            appendStringWidth(sb, width);

            // 自動調整タイプ
            sb.append(SEPARATOR_TEXT);
            // The type is one of the two accepted names whenever this level was reached by the
            // width test.
            sb.append(type);

        }
        // フォント埋め込み
        if (whatdraw >= 32) {
            sb.append(SEPARATOR_TEXT);
            sb.append(EMBED);
        }
        mPdfCmd.draw(sb.toString());
    }

    /**
     * The origin is added before the page conversion, so translate works in user units.
     */
    protected void appendPosition(StringBuilder sb, String separator, double x, double y) {
        sb.append(format(mPdfCmd.userXToPageX(mOriginX + x)));
        sb.append(separator);
        sb.append(format(mPdfCmd.userYToPageY(mOriginY + y)));
    }

    /**
     * The last pair is written outside the loop so no separator trails it; nPoints must be at
     * least 1.
     */
    private void appendPoints(final StringBuilder sb, String separator, double[] xPoints,
            double[] yPoints, int nPoints) {
        int i;
        for (i = 0; i < nPoints - 1; i++) {
            appendPosition(sb, separator, xPoints[i], yPoints[i]);
            sb.append(separator);
        }
        appendPosition(sb, separator, xPoints[i], yPoints[i]);
    }

    /**
     * The height goes through the page height conversion, not the width one, so X and Y radii can
     * scale differently.
     */
    private void appendSize(final StringBuilder sb, String separator,
            double width, double height) {
        appendWidth(sb, width);
        sb.append(separator);
        appendHeight(sb, height);
    }

    /**
     * Writes red, green and blue from getColor, in that order.
     */
    protected void appendColor(StringBuilder sb, String separator) {
        final KColor c = getColor();
        sb.append(c.getRed());
        sb.append(separator);
        sb.append(c.getGreen());
        sb.append(separator);
        sb.append(c.getBlue());
    }

    /**
     * The font size is converted as a width.
     */
    private void appendFontNameAndSize(StringBuilder sb, String separator) {
        sb.append(mFontName);
        sb.append(separator);
        appendWidth(sb, mFontSize);
    }

    private void appendStringWidth(StringBuilder sb, double width) {
        appendWidth(sb, width);
    }

    protected void appendLineWidth(StringBuilder sb) {
        appendWidth(sb, mLineWidth);
    }

    /**
     * The last entry is written outside the loop, so the pattern needs at least one entry;
     * SOLID_LINE writes two zero-valued widths.
     */
    protected void appendLinePattern(StringBuilder sb, String separator) {
        final int max = mLinePattern.length - 1;
        int i;

        for (i = 0; i < max; i++) {
            appendWidth(sb, mLinePattern[i]);
            sb.append(separator);
        }
        appendWidth(sb, mLinePattern[i]);
    }

    /**
     * Every length except a height goes through this width conversion before formatting.
     */
    private void appendWidth(StringBuilder sb, double width) {
        sb.append(format(mPdfCmd.userWidthToPageWidth(width)));
    }

    private void appendHeight(StringBuilder sb, double height) {
        sb.append(format(mPdfCmd.userHeightToPageHeight(height)));
    }

    /**
     * All coordinates, widths and angles pass through the shared format; image sizes, theta,
     * rotation and fov do not.
     */
    private String format(double number) {
        return mFormat.format(number);
    }

    /**
     * A null byte array gives false. Otherwise the data is registered and its returned name is
     * kept as mLastImageName.
     */
    public boolean draw3D(byte[] idtf, double x1, double y1, double x2,
            double y2, double fov) {
        if (idtf == null) {
            return false;
        }
        mLastImageName = mPdfCmd.draw(idtf);
        if (!draw3D(mLastImageName, x1, y1, x2, y2, fov)) {
            return false;
        }
        return true;
    }

    private boolean draw3D(String name, double x1, double y1, double x2,
            double y2, double fov) {
        final StringBuilder sb = new StringBuilder();

        //コマンド
        sb.append(CMD_3D);
        sb.append(SEPARATOR_COMMAND);

        //イメージ名
        sb.append(name);
        sb.append(SEPARATOR_GRAPHICS);

        // Corners get the same origin shift and page conversion as appendPosition, written with a
        // comma between each value.
        sb.append(format(mPdfCmd.userXToPageX(mOriginX + x1)));
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(format(mPdfCmd.userYToPageY(mOriginY + y1)));
        sb.append(SEPARATOR_GRAPHICS);

        sb.append(format(mPdfCmd.userXToPageX(mOriginX + x2)));
        sb.append(SEPARATOR_GRAPHICS);
        sb.append(format(mPdfCmd.userYToPageY(mOriginY + y2)));
        sb.append(SEPARATOR_GRAPHICS);

        // A fixed zero field comes between the second corner and the color.
        sb.append(0);
        sb.append(SEPARATOR_GRAPHICS);
        
        appendColor(sb, SEPARATOR_GRAPHICS);
        sb.append(SEPARATOR_GRAPHICS);
        // fov is written as a plain double, not formatted.
        sb.append(fov);

        mPdfCmd.draw(sb.toString());
        return true;

    }

    /**
     * Sends the caller's text unchanged, bypassing every field and coordinate rule above.
     */
    public void draw(String s) {
        mPdfCmd.draw(s);
    }
}
