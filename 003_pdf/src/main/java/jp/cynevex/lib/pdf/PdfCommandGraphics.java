package jp.cynevex.lib.pdf;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KImage;

/**
 * Thin wrapper that forwards each call to one PdfGraphics. Argument checks exist only where this
 * class adds them: setColor, the double-coordinate drawImage overloads, and the KFont setter.
 */
public class PdfCommandGraphics
{
    /** PDFグラフィックス */
    private PdfGraphics mGraphics;

    /** コンストラクタ */
    public PdfCommandGraphics(PdfGraphics g) {
        // Stored as given. Every method dereferences it, so a null here makes every later call
        // throw NullPointerException.
        mGraphics = g;
    }
    
    /** 状態をリセットする */
    protected void reset() {
        // Forwarded unchanged. What is reset is decided by PdfGraphics.
        mGraphics.reset();
    }
    
    /** 終了処理。一連のグラフィックス出力処理が終了したさい呼び出すことで、終了処理を行う */
    public void dispose() {
        // Call this once a series of drawing calls is finished. PdfRichGraphics.endPage relies on
        // it for page end.
        mGraphics.dispose();
    }
    
    /** 原点移動 */
    public void translate(int x, int y) {
        mGraphics.translate(x, y);
    }

    /** 原点移動 */
    public void translate(double x, double y) {
        mGraphics.translate(x,y);
    }

    //--------------------------------------------------------------
    // クリップ
    //--------------------------------------------------------------
    /** クリップ領域設定 */
    public void setClip(int x, int y, int width, int height) {
        mGraphics.setClip(x, y, width, height);
    }
    
    /** クリップ領域設定 */
    public void setClip(double x, double y, double width, double height) {
        mGraphics.setClip(x, y, width, height);
    }

    /** クリップ領域解除 */
    public void releaseClip() {
        mGraphics.releaseClip();
    }
    
    //--------------------------------------------------------------
    // 色
    //--------------------------------------------------------------
    /** 色の取得 */
    public KColor getColor() {
        return mGraphics.getColor();
    }
    
    /** 色の設定 */
    public void setColor(KColor c) {
        // Throws here, before delegation, so PdfGraphics.setColor never receives null.
        if (c == null)
            throw new NullPointerException();
        mGraphics.setColor(c);
    }

    //--------------------------------------------------------------
    // フォント
    //--------------------------------------------------------------
    /**
     * 現在のフォントを取得する
     * @return KFont
     */
    public KFont getFont() {
        return mGraphics.getFont();
    }

    /**
     * 現在のフォント名を取得する.
     * 現在のフォント名を文字列で返却する.<br>
     * @return 現在のフォント名
     */
    public String getFontName() {
        return mGraphics.getFontName();
    }
    
    /**
     * 現在のフォントスタイルを取得する.
     * 現在のフォントスタイルを数値で返却する.<br>
     * @return 現在のフォントスタイル
     */
    public int getFontStyle() {
        return mGraphics.getFontStyle();
    }
    
    /**
     * 現在のフォントサイズを取得する.
     * 現在のフォントサイズを数値で返却する.<br>
     * @return 現在のフォントサイズ
     */
    public double getFontSize() {
        return mGraphics.getFontSize();
    }

    /**
     * フォントエンベッドモードを取得する.<br>
     * @return エンベッドする場合はtrue
     */
    public boolean isFontEmbedded() {
        return mGraphics.isFontEmbedded();
    }

    /**
     * フォント設定
     * @param font フォント
     */
    public void setFont(KFont font) {
        // Copies the three fields one at a time through separate setters. A null font throws
        // NullPointerException before anything changes.
        mGraphics.setFontName(font.getName());
        mGraphics.setFontStyle(font.getStyle());
        mGraphics.setFontSize(font.getSize());
    }

    /**
     * フォント設定
     * @param name フォント名
     * @param style スタイル
     * @param size サイズ(ポイント)
     */
    public void setFont(String name, int style, double size) {
        // Unlike the KFont overload, this passes all three values in one call.
        mGraphics.setFont(name, style, size);
    }

    /**
     * フォント名設定
     * @param name フォント名
     */
    public void setFontName(String name) {
        mGraphics.setFontName(name);
    }
    
    /**
     * フォントスタイル設定
     * @param style スタイル
    */
    public void setFontStyle(int style) {
        mGraphics.setFontStyle(style);
    }

    /**
     * フォント設定
     * @param size サイズ(ポイント)
     */
    public void setFontSize(double size) {
        mGraphics.setFontSize(size);
    }

    /**
     * フォントエンベッド
     * @param embed エンベッドするならtrueを指定
     */
    public void setFontEmbed(boolean embed) {
        mGraphics.setFontEmbed(embed);
    }

    /** ライン描画での使用パターンを設定する. 
     * 実線描画で利用されるパターンをdash値を用いて設定する.<br>
     * dash値の配列である破線パターンを配列で指定する.<br>
     * 例：
     * <table border=0><tr><td>
     * {4,2}を指定した場合は、描画時に 4dot-2dot-4dot-2dot...というパターンとなる.<br>
     * {4,2,1,1}を指定した場合は、描画時に 4dot-2dot-1dot-1dot-4dot-2dot-1dot-1dot...というパターンとなる.<br>
     * {0}あるいはnullを指定した場合は、パターンなしとなる.(パターンなしの場合は、実線で描画さされる).<br>
     * </td></tr></table>
     * @param dash ライン描画時に使用するライン種類用のdash指定に対応する破線パターン配列
     * @see java.awt.BasicStroke
     */
    public void setLinePattern(float[] dash) {
        // Passed through as is. Per the description above, {0} or null means a solid line.
        mGraphics.setLinePattern(dash);
    }

    /** 現在のライン描画時の線種を返す.<br>
     * ライン描画時に使用するライン種類用のdash指定に対応する破線パターン配列を返す.<br>
     * パターンなしの場合は、{0}となる.<br>
     * @return 破線パターン配列
     */
    public double[] getLinePattern() {
        // The returned pattern is double[], while setLinePattern takes float[].
        return mGraphics.getLinePattern();
    }

    /** ライン幅を設定する.<br>
     * ライン描画で使用される線幅をセットする.<br>
     * @param width 線の幅
     * @see java.awt.BasicStroke
     */
    public void setLineWidth(double width) {
        mGraphics.setLineWidth(width);
    }

    /** 現在のライン幅を取得する.<br>
     * @return 線の幅
     * @see java.awt.BasicStroke
     */
    public double getLineWidth() {
        return mGraphics.getLineWidth();
    }

    //--------------------------------------------------------------
    /** 扇形描画 */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Integer variant. It has no fill flag and draws only the outline.
        mGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    /** 扇形塗りつぶし */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        mGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    /** 扇形描画 
     * @param x 左上のX座標
     * @param y 左上のY座標
     * @param width 幅
     * @param height 高さ
     * @param startAngle 開始角度(0-360、0で3時の位置)
     * @param arcAngle　角度(0-360、正の値で時計まわり)
     * @param fill 円弧内を塗りつぶす場合はtrueを指定する
     */
    public void drawArc(double x, double y, double width, double height, double startAngle, double arcAngle, boolean fill) {
        // Angles are in degrees, starting at 3 o'clock; a positive arcAngle runs clockwise. fill
        // chooses filled or outline.
        mGraphics.drawArc(x, y, width, height, startAngle, arcAngle, fill);
    }
    
    //--------------------------------------------------------------
    // グループポリゴン描画
    //--------------------------------------------------------------
    /** パターン名を指定してグループポリゴンを描画する */
    public void drawPatternedGroupPolygon(String name, double[] xPoints, double[] yPoints, int[] nPoints) {
        // nPoints holds the point count of each polygon in the group. The x and y arrays are
        // consumed in that order.
        mGraphics.drawPatternedGroupPolygon(name, xPoints, yPoints, nPoints);
    }

    /** シェード名を指定してグループポリゴンを描画する */
    public void drawShadingGroupPolygon(String name, double[] xPoints, double[] yPoints, int[] nPoints) {
        mGraphics.drawShadingGroupPolygon(name, xPoints, yPoints, nPoints);
    }

    /** グループポリゴンを描画する */
    public void drawGroupPolygon(double[] xPoints, double[] yPoints, int[] nPoints, boolean fill) {
        mGraphics.drawGroupPolygon(xPoints, yPoints, nPoints, fill);
    }

    //--------------------------------------------------------------
    // イメージ
    //--------------------------------------------------------------
    /** イメージを描画 */
    public boolean drawImage(KImage img, int x, int y) {
        // The int overloads pass a null image straight through, unlike the double overloads below.
        return mGraphics.drawImage(img, x, y);
    }

    /** イメージを描画 */
    public boolean drawImage(KImage img, int x, int y, int width, int height) {
        return mGraphics.drawImage(img, x, y, width, height);
    }

    /** イメージを描画 */
    public boolean drawImage(KImage img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        return mGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2);
    }

    /** イメージを描画 
     * @return イメージが準備完了していてtrue
     */
    public boolean drawImage(KImage img, double x, double y, double width, double height) {
        // A null image returns false here and never reaches PdfGraphics.
        if (img == null) return false;
        return mGraphics.drawImage(img, x, y, width, height);
    }

    /** イメージファイルを描画 */
    public boolean drawImage(String file, double x, double y) {
        // Passes 0.0 for width, height and the last argument.
        return mGraphics.drawImage(file, x, y, 0.0, 0.0, 0.0);
    }

    /** イメージファイルを描画 */
    public boolean drawImage(String file, double x, double y, double width, double height) {
        // Like the overload above, but with an explicit width and height; the last argument is
        // still 0.0.
        return mGraphics.drawImage(file, x, y, width, height, 0.0);
    }

    /** JPEGイメージ */
    public boolean drawImageAsJpeg(String file, double x, double y, double width, double height) {
        // Same call shape as drawImage(String, ...) with width and height; the last argument is
        // 0.0.
        return mGraphics.drawImageAsJpeg(file, x, y, width, height, 0.0);
    }
    
    /** イメージを描画
     * @param img 画像
     * @param x  描画開始位置の x 座標
     * @param y  描画開始位置の y 座標
     * @return イメージが準備完了していればtrue。画像がnullの場合はfalse
     */
    public boolean drawImage(KImage img, double x, double y) {
        // A null image returns false, as in the sized double variant.
        if (img == null) return false;
        return mGraphics.drawImage(img, x, y);
    }

    /**
     * 画像をJPEGとして描画.
     * @param pixels 画素情報.JPEGイメージを収容するバイト列を渡す.
     * @param x  描画開始位置の x 座標
     * @param y  描画開始位置の y 座標
     * @param w  画像の横幅
     * @param h  画像の縦幅
     * @param ow 元画像の横幅
     * @param oh 元画像の縦幅
     * @param theta 回転角度
     */
    public boolean drawImageAsJpeg(byte[] pixels,
            double x, double y, double w, double h, double ow, double oh, double theta) {
        // pixels must already hold JPEG bytes. ow and oh describe the source image and w and h the
        // drawn size.
        return mGraphics.drawImageAsJpeg(pixels, x, y, w, h, ow, oh, theta);
    }

    /** [アイテム欄画像描画] イメージ描画 <br>
     * @param usedvalue 画像ファイル<br>
     * @param formatname フォーマット名<br>
     * @param itemname アイテム名<br>
     */
    public void drawItemImage(String usedvalue, String formatname, String itemname) {
        // Places an image into a named item of a named format. The format must match one added
        // through PdfCommand's format list.
        mGraphics.drawItemImage(usedvalue, formatname, itemname);
    }
    
    /** [アイテム欄文字列描画] 指定アイテム内に文字列を描画します。<br>
     * @param usedvalue 文字列<br>
     * @param formatname フォーマット名<br>
     * @param itemname アイテム名<br>
     */
    public void drawItemString(String usedvalue, String formatname, String itemname) {
        // Text counterpart of drawItemImage, with the same format and item naming.
        mGraphics.drawItemString(usedvalue, formatname, itemname);
    }

    /** ハイパーリンクを描画 
     * @param url  URL
     * @param x1  領域のX1
     * @param y1  領域のY1
     * @param x2  領域のX2
     * @param y2  領域のY2
     * @param boderWidth 枠の線幅
     */
    public void drawLink(String url, double x1, double y1, double x2, double y2, double boderWidth) {
        // The rectangle is given by two corners, not by position plus size.
        mGraphics.drawLink(url, x1, y1, x2, y2, boderWidth);
    }
    
    //--------------------------------------------------------------
    // プリミティブ
    //--------------------------------------------------------------
    /** 指定座標間の線を出力編集リストに追加する */
    public void drawLine(double x1, double y1, double x2, double y2) {
        // Only the double variant exists; int coordinates widen automatically.
        mGraphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * 指定矩形の楕円を出力編集リストに追加する.
     * @param x 左上のX座標
     * @param y 左上のY座標
     * @param width 幅
     * @param height 高さ
     */
    public void drawOval(double x, double y, double width, double height) {
        // An oval is a full 0 to 360 degree arc, drawn as an outline.
        mGraphics.drawArc(x, y, width, height, 0.0, 360.0, false);
    }

    /**
     * 指定矩形の塗りつぶした楕円を出力編集リストに追加する.
     * @param x 左上のX座標
     * @param y 左上のY座標
     * @param width 幅
     * @param height 高さ
     */
    public void fillOval(double x, double y, double width, double height) {
        // Same full 0 to 360 degree arc, but filled.
        mGraphics.drawArc(x, y, width, height, 0.0, 360.0, true);
    }

    /** 指定座標を出力編集リストに追加する.<br>
     * 第１パラメータx配列が示す座標と第２パラメータy配列が示すy座標の線を描く.<br>
     * 第１パラメータ 配列xと第２パラメータ 配列yは第３パラメータ 配列の要素数分の配列サイズであること<br>
     * 例：x[] = {1, 2, 3},  y[] = {4, 5, 6} の場合<br>
     * <table border=0><tr><td>
     * <table border=1 cellpadding=2><tr><td>線描順序</td><td>nPoint数</td><td>x[]</td><td>y[]</td></tr>
     * <tr><td>(1,4) => (2,5)</td><td>2</td><td>1</td><td>4</td></tr>
     * <tr><td>(2,5) => (3,6)</td><td>2</td><td>2</td><td>5</td></tr>
     * </table></td></tr></table>
     * @param xPoints X座標値配列
     * @param yPoints Y座標値配列
     * @param nPoints 点を繋げる点の数 （＊＊nPoints個の座標でnPoints-1個の線を描く＊＊）
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // nPoints points give nPoints - 1 segments, so nPoints below 2 draws no segment.
        mGraphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    /** 指定座標を点で出力編集リストに追加する.<br>
     * 第１パラメータx配列が示す座標と第２パラメータy配列が示すy座標の線を描く.<br>
     * 第１パラメータ 配列xと第２パラメータ 配列yは第３パラメータ 配列の要素数分の配列サイズであること<br>
     * 例：x[] = {1, 2, 3},  y[] = {4, 5, 6} の場合<br>
     * <table border=0><tr><td>
     * <table border=1 cellpadding=2><tr><td>線描順序</td><td>nPoint数</td><td>x[]</td><td>y[]</td></tr>
     * <tr><td>(1,4) => (2,5)</td><td>2</td><td>1</td><td>4</td></tr>
     * <tr><td>(2,5) => (3,6)</td><td>2</td><td>2</td><td>5</td></tr>
     * </table></td></tr></table>
     * @param xPoints X座標値配列
     * @param yPoints Y座標値配列
     * @param nPoints 点を繋げる点の数 （＊＊nPoints個の座標でnPoints-1個の線を描く＊＊）
     */
    public void drawPolyline(double[] xPoints, double[] yPoints, int nPoints) {
        mGraphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    /** 指定座標からなる多角形を出力編集リストに追加する.
     * @param xPoints 多角形頂点座標x座標値有りの配列
     * @param yPoints 多角形頂点座標y座標値有りの配列
     * @param nPoints 多角形頂点座標の数
     */
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        // The polygon closes back to the first point, unlike drawPolyline.
        mGraphics.drawPolygon(xPoints, yPoints, nPoints);
    }

    /** 指定座標からなる多角形を塗りつぶす 
     * @param xPoints 多角形頂点座標x座標値有りの配列
     * @param yPoints 多角形頂点座標y座標値有りの配列
     * @param nPoints 多角形頂点座標の数 
     */
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        // Integer counterpart of drawPolygon with fill set to true.
        mGraphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    /** パターンを登録した指定座標からなる多角形を塗りつぶす 
     * @param name パターン名 
     * @param xPoints 多角形頂点座標x座標値有りの配列
     * @param yPoints 多角形頂点座標y座標値有りの配列
     * @param nPoints 多角形頂点座標の数
     */
    public void drawPatternedPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
        // name must refer to a pattern already registered with the graphics.
        mGraphics.drawPatternedPolygon(name, xPoints, yPoints, nPoints);
    }

    /** シェードを登録した指定座標からなる多角形を塗りつぶす 
     * @param name シェード名 
     * @param xPoints 多角形頂点座標x座標値有りの配列
     * @param yPoints 多角形頂点座標y座標値有りの配列
     * @param nPoints 多角形頂点座標の数
     */
    public void drawShadingPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
        // name must refer to a shading already registered with the graphics.
        mGraphics.drawShadingPolygon(name, xPoints, yPoints, nPoints);
    }

    /** 指定座標からなる多角形を出力編集リストに追加する.
     * @param xPoints 多角形頂点座標x座標値有りの配列
     * @param yPoints 多角形頂点座標y座標値有りの配列
     * @param nPoints 多角形頂点座標の数
     * @param fill    塗りつぶし  true=する false=しない
     */
    public void drawPolygon(double[] xPoints, double[] yPoints, int nPoints, boolean fill) {
        mGraphics.drawPolygon(xPoints, yPoints, nPoints, fill);
    }

    /** 指定矩形の四角形を出力編集リストに追加する */
    public void drawRect(double x, double y, double width, double height) {
        // Forwards fill = false; fillRect below forwards true to the same method.
        mGraphics.drawRect(x, y, width, height, false);
    }

    /** 矩形内を塗りつぶす */
    public void fillRect(double x, double y, double width, double height) {
        mGraphics.drawRect(x, y, width, height, true);
    }

    /**
     * 指定矩形の四角形を出力編集リストに追加する
     * @param x          左上のX座標
     * @param y          左上のY座標
     * @param width      幅
     * @param height     高さ
     * @param isFill     塗りつぶし(trueの場合)
     */
    public void drawRect(double x, double y, double width, double height, boolean isFill) {
        mGraphics.drawRect(x, y, width, height, isFill);
    }

    /**
     * 指定矩形の角丸四角形を出力編集リストに追加する.
     * @param x    左上のX座標
     * @param y    左上のY座標
     * @param width    幅
     * @param height   高さ
     * @param arcWidth 横軸方向の直径
     * @param arcHeight 縦軸方向の直径
     */
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        // Integer arguments widen to double and fill is false.
        mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, false);
    }

    /**
     * 指定矩形の塗りつぶした角丸四角形を出力編集リストに追加する.
     * @param x    左上のX座標
     * @param y    左上のY座標
     * @param width    幅
     * @param height   高さ
     * @param arcWidth 横軸方向の直径
     * @param arcHeight 縦軸方向の直径
     */
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        // Same call as drawRoundRect with fill set to true.
        mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, true);
    }

    /**
     * 指定矩形の角丸四角形を出力編集リストに追加する.
     * @param x    左上のX座標
     * @param y    左上のY座標
     * @param width    幅
     * @param height   高さ
     * @param arcWidth 横軸方向の直径
     * @param arcHeight 縦軸方向の直径
     * @param isFill    塗りつぶし(trueの場合)
     */
    public void drawRoundRect(double x, double y, double width, double height, double arcWidth, double arcHeight, boolean isFill) {
        mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, isFill);
    }

    /**
     * 指定座標を文字列で出力編集リストに追加する.<br>
     * @param str 文字列
     * @param x X座標位置
     * @param y Y座標位置
     */
    public void drawString(String str, double x, double y) {
        // Defaults: not centered, no rotation, maximum width 0.0, no attributes.
        drawString(str, x, y, false, 0.0, 0.0, null);
    }

    /**
     * 指定座標を文字列で出力編集リストに追加する.<br>
     * @param str 文字列
     * @param x X座標位置
     * @param y Y座標位置
     * @param centering 中心位置ならtrue
     */
    public void drawString(String str, double x, double y, boolean centering) {
        // The shorter overloads each fill in one default and chain down to the full seven-argument
        // form.
        drawString(str, x, y, centering, 0.0);
    }

    /**
     * 指定座標を文字列で出力編集リストに追加する.<br>
     * @param str 文字列
     * @param x X座標位置
     * @param y Y座標位置
     * @param rotate 回転角度
     */
    public void drawString(String str, double x, double y, double rotate) {
        drawString(str, x, y, false, rotate);
    }
    
    /**
     * 指定座標を文字列で出力編集リストに追加する.<br>
     * @param str 文字列
     * @param x X座標位置
     * @param y Y座標位置
     * @param centering 中心位置ならtrue
     * @param rotate 回転角度
     */
    public void drawString(String str, double x, double y, boolean centering, double rotate) {
        // 最大幅0.0、描画属性なしで描画する
        mGraphics.drawString(str, x, y, centering, rotate, 0.0, null);
    }

    /**
     * 指定座標を文字列で出力編集リストに追加する.<br>
     * @param str 文字列
     * @param x X座標位置
     * @param y Y座標位置
     * @param centering 中心位置ならtrue
     * @param rotate 回転角度
     * @param maxWidth 最大幅
     * @param attr 描画属性
     */
    public void drawString(String str, double x, double y, boolean centering, double rotate, double maxWidth, String attr) {
        // All drawString overloads end here. maxWidth 0.0 and a null attr are the defaults the
        // shorter forms pass.
        mGraphics.drawString(str, x, y, centering, rotate, maxWidth, attr);
    }

    /** 3Dデータを指定領域に描画する */
    public boolean draw3D(byte[] idtf, double x1, double y1, double x2, double y2, double fov) {
        // Returns whatever PdfGraphics reports for the 3D data in the given rectangle.
        return mGraphics.draw3D(idtf, x1, y1, x2, y2, fov);
    }

    public void draw(String s) {
        // Passes a raw command string through to PdfGraphics.
        mGraphics.draw(s);
    }

}
