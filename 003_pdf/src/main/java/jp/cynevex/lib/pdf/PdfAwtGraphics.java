/*
 * Adapts a PdfGraphics to the java.awt.Graphics API, so AWT-style drawing code can render into a
 * PDF. Every supported call is forwarded to the one wrapped PdfGraphics. AWT colors and images are
 * first converted to KColor and KImage. Extra double-precision overloads and PDF-only calls (font
 * embedding, line patterns, patterned and shading polygons, links, JPEG data, 3D objects, command
 * strings) pass straight through. AWT methods that have no counterpart throw
 * UnsupportedOperationException. The wrapper keeps no drawing state of its own, so color, font,
 * clip and translation all live in the wrapped object.
 */
package jp.cynevex.lib.pdf;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KImage;
import jp.cynevex.lib.kwt.KRuntime;

/**
 * PdfGraphics の AWT Graphics 版。
 */
public class PdfAwtGraphics extends Graphics {
	/**
	 * The only field. It is assigned once in the constructor and never null-checked, so a null
	 * argument surfaces as a NullPointerException on the first delegated call.
	 */
	private PdfGraphics mGraphics;

	/** PdfGraphics を包んで使う */
	public PdfAwtGraphics(PdfGraphics g) {
		mGraphics = g;
	}

	protected void reset() {
		mGraphics.reset();
	}

	@Override
	public void dispose() {
		mGraphics.dispose();
	}

	@Override
	public void translate(int x, int y) {
		mGraphics.translate(x, y);
	}
	
	public void translate(double x, double y) {
		mGraphics.translate(x, y);
	}
	
	@Override
	public void setClip(int x, int y, int width, int height) {
		mGraphics.setClip(x, y, width, height);
	}
	
	public void setClip(double x, double y, double width, double height) {
		mGraphics.setClip(x, y, width, height);
	}

	public void releaseClip() {
		mGraphics.releaseClip();
	}

	@Override
	public Color getColor() {
		// Builds a new AWT Color on every call from the ARGB int, with hasalpha true. For example,
		// 0x80FF0000 becomes red 255 with alpha 128.
		return asAwtColor(mGraphics.getColor());
	}

	@Override
	public void setColor(Color c) {
		// Rejects null before anything reaches the wrapped object, matching the AWT contract.
		// Without this check, asKwtColor would fail anyway on c.getRGB().
		if (c == null)
			throw new NullPointerException();
		mGraphics.setColor(asKwtColor(c));
	}

	//
	// font variable
	//

	@Override
	public Font getFont() {
		// The cast assumes the font object held by the wrapped graphics is an AWT Font. If it is
		// not, this throws ClassCastException.
		return (Font) mGraphics.getFont().getFontObject();
	}

	public String getFontName() {
		return mGraphics.getFontName();
	}

	public int getFontStyle() {
		return mGraphics.getFontStyle();
	}

	public double getFontSize() {
		return mGraphics.getFontSize();
	}

	public boolean isFontEmbedded() {
		return mGraphics.isFontEmbedded();
	}

	//
	// font method
	//

	@Override
	public void setFont(Font font) {
		// Applies name, style and size through three separate setters. Font.getSize is the integer
		// point size, so a 10.5-point Font arrives here rounded to a whole number. Use
		// setFontSize(double) to keep fractional sizes. A null font throws NullPointerException.
		mGraphics.setFontName(font.getName());
		mGraphics.setFontStyle(font.getStyle());
		mGraphics.setFontSize(font.getSize());
	}

	public void setFont(String name, int style, double size) {
		mGraphics.setFont(name, style, size);
	}
	
	public void setFontName(String name) {
		mGraphics.setFontName(name);
	}

	public void setFontStyle(int style) {
		mGraphics.setFontStyle(style);
	}

	public void setFontSize(double size) {
		mGraphics.setFontSize(size);
	}

	public void setFontEmbed(boolean embed) {
		mGraphics.setFontEmbed(embed);
	}

	//
	// draw method
	//

	public void setLinePattern(float[] dash) {
		mGraphics.setLinePattern(dash);
	}

	public double[] getLinePattern() {
		return mGraphics.getLinePattern();
	}

	public void setLineWidth(double width) {
		mGraphics.setLineWidth(width);
	}

	public double getLineWidth() {
		return mGraphics.getLineWidth();
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		mGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
	}
	
	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		mGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
	}
	
	/**
	 * One double-precision overload covers both outline and filled arcs through the fill flag,
	 * unlike the separate int drawArc and fillArc.
	 */
	public void drawArc(double x, double y, double width, double height, double startAngle, double arcAngle, boolean fill) {
		mGraphics.drawArc(x, y, width, height, startAngle, arcAngle, fill);
	}

	public void drawPatternedGroupPolygon(String name, double[] xPoints, double[] yPoints, int[] nPoints) {
		mGraphics.drawPatternedGroupPolygon(name, xPoints, yPoints, nPoints);
	}

	public void drawShadingGroupPolygon(String name, double[] xPoints, double[] yPoints, int[] nPoints) {
		mGraphics.drawShadingGroupPolygon(name, xPoints, yPoints, nPoints);
	}

	public void drawGroupPolygon(double[] xPoints, double[] yPoints, int[] nPoints, boolean fill) {
		mGraphics.drawGroupPolygon(xPoints, yPoints, nPoints, fill);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		// The observer is ignored and the AWT image is wrapped through the runtime on each call.
		// These int overloads do not check for null, unlike the double overloads further down.
		KImage ki = KRuntime.runtime().wrapNativeImage(img);
		return mGraphics.drawImage(ki, x, y);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		KImage ki = KRuntime.runtime().wrapNativeImage(img);
		return mGraphics.drawImage(ki, x, y, width, height);
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		KImage ki = KRuntime.runtime().wrapNativeImage(img);
		// Coordinates follow the AWT order: the destination corners first, then the source
		// corners.
		return mGraphics.drawImage(ki, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2);
	}

	/** draws nothing without an image; the observer is not used */
	public boolean drawImage(Image img, double x, double y, double width, double height, ImageObserver observer) {
		// Returns false before wrapping, so no null reaches wrapNativeImage.
		if (img == null)
			return false;
		KImage ki = KRuntime.runtime().wrapNativeImage(img);
		return mGraphics.drawImage(ki, x, y, width, height);
	}
	
	public boolean drawImage(String file, double x, double y) {
		// Forwards zero for the width, the height and the final argument. What those zeros mean is
		// decided by PdfGraphics.
		return mGraphics.drawImage(file, x, y, 0.0, 0.0, 0.0);
	}

	public boolean drawImage(String file, double x, double y, double width, double height) {
		return mGraphics.drawImage(file, x, y, width, height, 0.0);
	}

	public boolean drawImageAsJpeg(String file, double x, double y, double width, double height) {
		return mGraphics.drawImageAsJpeg(file, x, y, width, height, 0.0);
	}

	/** draws nothing without an image; the observer is not used */
	public boolean drawImage(Image img, double x, double y, ImageObserver observer) {
		if (img == null)
			return false;
		KImage ki = KRuntime.runtime().wrapNativeImage(img);
		return mGraphics.drawImage(ki, x, y);
	}

	public boolean drawImageAsJpeg(byte[] pixels, double x, double y, double w, double h, double ow, double oh, double theta) {
		// All eight values pass through unchanged. The pixels array is handed over as is.
		return mGraphics.drawImageAsJpeg(pixels, x, y, w, h, ow, oh, theta);
	}
	
	public void drawItemImage(String file, String formatName, String itemName) {
		mGraphics.drawItemImage(file, formatName, itemName);
	}
	
	public void drawItemString(String str, String formatName, String itemName) {
		mGraphics.drawItemString(str, formatName, itemName);
	}
	
	public void drawLink(String url, double x1, double y1, double x2, double y2, double boderWidth) {
		// The parameter name boderWidth is used as it stands.
		mGraphics.drawLink(url, x1, y1, x2, y2, boderWidth);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		mGraphics.drawLine(x1, y1, x2, y2);
	}
	
	public void drawLine(double x1, double y1, double x2, double y2) {
		mGraphics.drawLine(x1, y1, x2, y2);
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		// Ovals have no dedicated call. Each one is a full arc from 0 to 360 degrees, with fill
		// false for an outline and true for a filled oval.
		mGraphics.drawArc(x, y, width, height, 0.0, 360.0, false);
	}
	
	public void drawOval(double x, double y, double width, double height) {
		mGraphics.drawArc(x, y, width, height, 0.0, 360.0, false);
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		mGraphics.drawArc(x, y, width, height, 0.0, 360.0, true);
	}

	public void fillOval(double x, double y, double width, double height) {
		mGraphics.drawArc(x, y, width, height, 0.0, 360.0, true);
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		mGraphics.drawPolyline(xPoints, yPoints, nPoints);
	}

	public void drawPolyline(double[] xPoints, double[] yPoints, int nPoints) {
		mGraphics.drawPolyline(xPoints, yPoints, nPoints);
	}

	@Override
	public void drawPolygon(Polygon p) {
		// Passes the Polygon's arrays together with npoints. AWT Polygon arrays may be longer than
		// npoints, so the count is what bounds the points used.
		mGraphics.drawPolygon(p.xpoints, p.ypoints, p.npoints);
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		mGraphics.drawPolygon(xPoints, yPoints, nPoints);
	}

	@Override
	public void fillPolygon(Polygon p) {
		mGraphics.fillPolygon(p.xpoints, p.ypoints, p.npoints);
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		mGraphics.fillPolygon(xPoints, yPoints, nPoints);
	}

	public void drawPatternedPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
		mGraphics.drawPatternedPolygon(name, xPoints, yPoints, nPoints);
	}

	public void drawShadingPolygon(String name, double[] xPoints, double[] yPoints, int nPoints) {
		mGraphics.drawShadingPolygon(name, xPoints, yPoints, nPoints);
	}

	public void drawPolygon(double[] xPoints, double[] yPoints, int nPoints, boolean fill) {
		mGraphics.drawPolygon(xPoints, yPoints, nPoints, fill);
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		// drawRect and fillRect share one call and differ only in the fill flag.
		mGraphics.drawRect(x, y, width, height, false);
	}
	
	@Override
	public void fillRect(int x, int y, int width, int height) {
		mGraphics.drawRect(x, y, width, height, true);
	}

	public void drawRect(double x, double y, double width, double height, boolean fill) {
		mGraphics.drawRect(x, y, width, height, fill);
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		// Rounded rectangles follow the same pattern: outline and fill share one call and differ
		// only in the last argument.
		mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, false);
	}
	
	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, true);
	}
	
	public void drawRoundRect(double x, double y, double width, double height, double arcWidth, double arcHeight, boolean isFill) {
		mGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight, isFill);
	}
	
	@Override
	public void drawString(String str, int x, int y) {
		// Widens the coordinates and goes through the double chain. That chain ends in a call with
		// no centering, no rotation, width 0.0 and a null type.
		drawString(str, (double) x, (double) y);
	}
	
	public void drawString(String str, double x, double y, boolean centering, double rotate) {
		// Calls the wrapped object directly rather than the seven-argument overload. The result is
		// the same call, with width 0.0 and a null type filled in.
		mGraphics.drawString(str, x, y, centering, rotate, 0.0,null);
	}

	public void drawString(String str, double x, double y, double rotate) {
		// For example, drawString("A", 10, 20, 90.0) becomes mGraphics.drawString("A", 10, 20,
		// false, 90.0, 0.0, null).
		drawString(str, x, y, false, rotate);
	}

	public void drawString(String str, double x, double y, boolean centering) {
		drawString(str, x, y, centering, 0.0);
	}

	public void drawString(String str, double x, double y) {
		drawString(str, x, y, false, 0.0, 0.0, null);
	}

	public void drawString(String str, double x, double y, double width, String type) {
		// Only the width and type are supplied. Centering stays false and rotation stays 0.0.
		drawString(str, x, y, false, 0.0, width, type);
	}

	public void drawString(String str, double x, double y, boolean center, double rotate, double width, String type) {
		mGraphics.drawString(str, x, y, center, rotate, width, type);
	}

	/** draw 3D object */
	public boolean draw3D(byte[] idtf, double x1, double y1, double x2, double y2, double fov) {
		return mGraphics.draw3D(idtf, x1, y1, x2, y2, fov);
	}

	//
	// Unsupported AWT Graphics method
	//

	private void throwMethodNotSupportedException() {
		// Throws on every call. The return statements that follow it in the overrides below are
		// never reached; they exist only because Java cannot see that this helper always throws.
		throw new UnsupportedOperationException("sorry! this method is not supported");
	}
	
	@Override
	public void clearRect(int x, int y, int width, int height) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public void clipRect(int x, int y, int width, int height) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public Graphics create() {
		// Copies are not supported, so nothing can draw with separate state. Any translate, clip,
		// color or font change made through this wrapper stays on the shared PdfGraphics.
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public Graphics create(int x, int y, int width, int height) {
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
		// Only the observer-taking image overloads are forwarded. Any overload with a background
		// color throws.
		throwMethodNotSupportedException();
		return false;
	}
	
	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		throwMethodNotSupportedException();
		return false;
	}
	
	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
		throwMethodNotSupportedException();
		return false;
	}
	
	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		throwMethodNotSupportedException();
	}
	
	@Override
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		throwMethodNotSupportedException();
	}

	@Override
	public Shape getClip() {
		// A clip can be set with the rectangle forms of setClip but cannot be read back.
		// releaseClip is the way to drop it.
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public Rectangle getClipBounds() {
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public Rectangle getClipBounds(Rectangle r) {
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public FontMetrics getFontMetrics() {
		// AWT font metrics are not available here, so code that measures text through this object
		// throws.
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public FontMetrics getFontMetrics(Font f) {
		throwMethodNotSupportedException();
		return null;
	}
	
	@Override
	public boolean hitClip(int x, int y, int width, int height) {
		throwMethodNotSupportedException();
		return false;
	}
	
	@Override
	public void setClip(Shape clip) {
		// Only rectangular clips, given as int or double values, are accepted. Shape clips throw.
		throwMethodNotSupportedException();
	}
	
	@Override
	public void setPaintMode() {
		// Paint and XOR modes are both rejected. Drawing always goes through the wrapped object's
		// normal path.
		throwMethodNotSupportedException();
	}
	
	@Override
	public void setXORMode(Color c1) {
		throwMethodNotSupportedException();
	}
	
	//
	// original method
	//
	
	/** draw command from String */
	public void draw(String s) {
		// The command string is interpreted entirely by PdfGraphics. This wrapper does no parsing.
		mGraphics.draw(s);
	}

	//
	// utility method for convert AWT <-> KWT
	//
	
	Color asAwtColor(KColor c) {
		// Package-private converter. Passing true keeps the alpha byte of the ARGB value instead
		// of forcing it to opaque.
		return new Color(c.getRGB(), true);
	}
	
	KColor asKwtColor(Color c) {
		// The reverse of asAwtColor. Color.getRGB returns ARGB in the default sRGB space, so a
		// round trip keeps all four channels, for example 0x80FF0000 in both directions.
		return new KColor(c.getRGB(), true);
	}
}
