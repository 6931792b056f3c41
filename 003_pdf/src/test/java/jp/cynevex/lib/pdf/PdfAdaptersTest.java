/*
 * Checks the adapters that turn drawing calls into PDF command lines: PdfCommandGraphics,
 * PdfAwtGraphics as a java.awt.Graphics, and PdfRichGraphics with line types and paths. Each test
 * reads back the "DATA" text. The first four entries are the document and page header, so
 * assertions start at index 4. The AWT runtime is installed first wherever fonts or images are
 * resolved.
 */
package jp.cynevex.lib.pdf;

import static jp.cynevex.lib.pdf.PdfCommandTest.last;
import static jp.cynevex.lib.pdf.PdfCommandTest.lines;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.geom.Figures.Pt;
import jp.cynevex.lib.geom.Figures.Shift;
import jp.cynevex.lib.geom.KPath2d;
import jp.cynevex.lib.geom.KPathSegmentUtil;
import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArcType;
import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KLineType;
import jp.cynevex.lib.util.RefList;

class PdfAdaptersTest {

	@Test
	void commandGraphicsWrapsWithItsOwnChecks() {
		// Required so that KFont.getFont can resolve a font.
		AwtRuntime.install();
		PdfCommand pdf = PdfCommandTest.a4();
		// On the A4 page the first two adapters map y to 297 − y.
		PdfCommandGraphics g = new PdfCommandGraphics(pdf.getGraphics());
		assertThrows(NullPointerException.class, () -> g.setColor(null));
		// A null image gives false instead of an exception.
		assertFalse(g.drawImage((jp.cynevex.lib.kwt.KImage) null, 1.0, 2.0, 3.0, 4.0));
		assertFalse(g.drawImage((jp.cynevex.lib.kwt.KImage) null, 1.0, 2.0));
		g.setColor(new KColor(0, 128, 0));
		g.setFont(jp.cynevex.lib.kwt.KFont.getFont("Serif", Font.BOLD, 14));
		assertEquals(14, g.getFont().getSize(), 0);
		assertEquals(Font.BOLD, g.getFontStyle());
		g.setLineWidth(2);
		// The oval becomes a full 0–360 arc around its centre. x 10 with width 20 gives centre 20
		// and radius 10; y 20 with height 10 gives centre 25, written as 297 − 25 = 272, and
		// radius 5.
		g.drawOval(10, 20, 20, 10);
		g.fillRect(0, 0, 5, 5);
		// The boolean and the rotation angle go into optional trailing fields after the colour,
		// and the bold font adds a field of its own.
		g.drawString("x", 1, 2, true);
		g.drawString("y", 1, 2, 90.0);
		g.drawRoundRect(0, 0, 10, 10, 2, 2);
		assertEquals(Arrays.asList("arc 20,272,10,5,0,360,0,128,0,0,2,0,0",
				"rect 0,297,5,292,0,128,0,1,2,0,0",
				"text #x#1*295*Serif*14*0*128*0*1*2",
				"text #y#1*295*Serif*14*0*128*0*0*2*0.0*90.0"), lines(pdf).subList(4, 8));
		// The round rect's arc sizes act as diameters. Radius 1 makes the right edge run from y 1
		// to 9, written as 296 to 288 with the line width of 2.
		assertEquals("line 10,296,10,288,0,128,0,2,0,0", last(pdf));
		g.dispose();
		assertThrows(IllegalStateException.class, () -> g.drawLine(0, 0, 1, 1));
	}

	@Test
	void awtGraphicsBecomesCommands() {
		AwtRuntime.install();
		PdfCommand pdf = PdfCommandTest.a4();
		PdfAwtGraphics g = new PdfAwtGraphics(pdf.getGraphics());
		// The alpha is kept for getColor, while the commands carry only the red, green and blue
		// values.
		Color half = new Color(0x80FF0000, true);
		g.setColor(half);
		assertEquals(half, g.getColor());
		assertEquals(0x80, g.getColor().getAlpha());
		g.setFont(new Font("SansSerif", Font.ITALIC, 9));
		Font f = g.getFont();
		assertEquals("SansSerif", f.getName());
		assertEquals(Font.ITALIC, f.getStyle());
		assertEquals(9, f.getSize());
		g.drawLine(0, 0, 10, 10);
		g.fillPolygon(new Polygon(new int[] { 0, 4, 4 }, new int[] { 0, 0, 4 }, 3));
		// The italic font adds the 20.0 field, as font style 2 does in PdfCommandTest.
		g.drawString("abc", 3, 4);
		BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		bi.setRGB(0, 0, 0xFF123456);
		// The 1x1 image is stretched to 2x2 at (5, 6), giving corners (5, 291) and (7, 289).
		assertTrue(g.drawImage(bi, 5, 6, 2, 2, null));
		// the observer plays no part in drawing
		assertTrue(g.drawImage(bi, 5.0, 6.0, null));
		assertTrue(g.drawImage(bi, 5.0, 6.0, 2.0, 2.0, null));
		// Each drawn image takes the next number, and its pixels are stored as ARGB ints under
		// "im" plus that number.
		assertArrayEquals(new int[] { 0xFF123456 }, (int[]) pdf.getData().get("im0"));
		assertEquals(Arrays.asList("line 0,297,10,287,255,0,0,1,0,0",
				"polygon 255,0,0,1,3,0,297,4,297,4,293,1,0,0",
				"text #abc#3*293*SansSerif*9*255*0*0*0*0*20.0",
				"image 0,1.0,1.0,5,291,7,289,0.0", "image 1,1.0,1.0,5,291,5.3528,290.6472,0.0",
				"image 2,1.0,1.0,5,291,7,289,0.0"), lines(pdf).subList(4, 10));
		// Graphics methods the adapter does not map throw rather than silently doing nothing.
		assertThrows(UnsupportedOperationException.class, () -> g.getClipBounds());
		assertThrows(UnsupportedOperationException.class, () -> g.create());
		assertThrows(UnsupportedOperationException.class, () -> g.setXORMode(Color.BLACK));
	}

	/**
	 * Turns on font embedding and starts an A4 portrait page; the rich graphics accept drawing
	 * only between startPage and endPage.
	 */
	static PdfRichGraphics page() {
		PdfRichGraphics rg = new PdfRichGraphics("r.pdf");
		rg.setFontEmbed(true);
		rg.startPage(PdfCommand.A4, PdfCommand.PORTRAIT);
		return rg;
	}

	@Test
	void richGraphicsDrawsShapesWithLineTypes() {
		AwtRuntime.install();
		PdfRichGraphics rg = page();
		rg.setColor(new KColor(0, 0, 255));
		// Rich graphics keep y as given. LINE_DASH_1 gives width 1 with dash 3,3, and null gives
		// width 0.1 with no dash.
		rg.drawLine(0, 0, 10, 10, IRichGraphics.LINE_DASH_1);
		rg.drawLine(0, 0, 10, 10, null);
		// This call is written as a full 0–360 filled arc of width 2.
		rg.drawFillCircle(50, 50, 10, 30, 30, KArcType.PIE, IRichGraphics.LINE_2);
		rg.drawEllipse(50, 50, 5, 10, 0, 90, KArcType.OPEN, IRichGraphics.LINE_1);
		// A zero width is accepted, and the corners are written with the smaller x first: 10 and 0
		// become 0 and 10.
		rg.drawFillRect(10, 30, 0, 20, new KLineType("w", null, 0.5f, (short) 1));
		rg.drawFillRoundRect(0, 0, 10, 10, 1, IRichGraphics.LINE_1);
		List<Pt> tri = Arrays.asList(new Pt(0, 0), new Pt(10, 0), new Pt(10, 10));
		rg.drawPolygon(tri, IRichGraphics.LINE_1);
		rg.drawPolyLine(tri, IRichGraphics.LINE_3);
		// The clip corners are reordered the same way, giving clip 0,20,10,0.
		rg.setClipArea(10, 20, 0, 0);
		rg.releaseClipArea();
		// The 30 degree angle is written as −30.0. Because embedding is on, the measured width and
		// spaceX are appended.
		rg.drawText("Ab", 5, 6, "Serif", Font.PLAIN, 10, 30);
		// Empty text writes no command; the next expected entry is the image.
		rg.drawText("", 5, 6, "Serif", Font.PLAIN, 10, 0);
		BufferedImage bi = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		rg.drawImage(new AwtRuntime.AwtImage(bi), 20, 20, 10, 10);
		RefList<double[]> ring = new RefList<>();
		ring.addElement(new double[] { 0, 0 });
		ring.addElement(new double[] { 5, 0 });
		ring.addElement(new double[] { 5, 5 });
		// The shading name is built from the two colours and written ahead of a one-ring
		// grouppolygon.
		rg.drawShadePolygon(Arrays.asList(ring), 0, 0, 5, 5, new KColor(255, 0, 0), new KColor(0, 0, 255));
		rg.endPage();
		// Once the page has ended, drawing throws.
		assertThrows(IllegalStateException.class, () -> rg.drawLine(0, 0, 1, 1, null));
		rg.pdf.end();

		// The expected width comes from the same font and context the runtime uses, formatted to
		// at most four decimals as the command does.
		double w = new Font("Serif", Font.PLAIN, 10).getStringBounds("Ab", AwtRuntime.FRC).getWidth();
		List<String> l = lines(rg.pdf);
		assertEquals(Arrays.asList("line 0,0,10,10,0,0,255,1,3,3",
				"line 0,0,10,10,0,0,255,0.1,0,0",
				"arc 50,50,10,10,0,360,0,0,255,1,2,0,0",
				"arc 50,50,10,5,0,90,0,0,255,0,1,0,0",
				"rect 0,30,10,20,0,0,255,1,0.5,0,0"), l.subList(4, 9));
		// The round rect before this emits several lines, so the polygon is located by search
		// instead of by a fixed index.
		int poly = l.indexOf("polygon 0,0,255,0,3,0,0,10,0,10,10,1,0,0");
		assertTrue(poly > 0, l.toString());
		// drawPolyLine writes one line per edge with the LINE_3 width of 3.
		assertEquals(Arrays.asList("line 0,0,10,0,0,0,255,3,0,0", "line 10,0,10,10,0,0,255,3,0,0",
				"clip 0,20,10,0", "unclip",
				"text #Ab#5*6*Serif*10*0*0*255*0*0*0.0*-30.0*" + new java.text.DecimalFormat("####0.####").format(w) + "*spaceX*1",
				"image 0,2.0,2.0,10,20,20,10,0.0",
				"shading TYPE2_255000000000000255,grouppolygon 0,0,255,1,1,3,0,0,5,0,5,5,3,0,0",
				"pageend,0"), l.subList(poly + 1, poly + 9));
	}

	@Test
	void richGraphicsWritesPaths() {
		PdfRichGraphics rg = page();
		rg.pathInit(IRichGraphics.WIND_EVEN_ODD);
		rg.pathMoveTo(0, 0, null);
		// A second moveto to the same point is written only once.
		rg.pathMoveTo(0, 0, null);
		// Shift(0, 3) adds 3 to y, so (30, 0) is written as 30,3.
		rg.pathLineTo(30, 0, new Shift(0, 3));
		// Quadratics become cubics with controls at p0 + 2/3(c − p0) and p1 + 2/3(c − p1). From
		// (30, 3), with control (30, 30) and end (0, 30), that gives (30, 21) and (20, 30).
		rg.pathQuadTo(30, 30, 0, 30, null);
		rg.pathQuadTo(0, 0, 0, 30, new Shift(-3, -30));
		// The shift adds 1 to every coordinate of the cubic.
		rg.pathCurveTo(1, 2, 3, 4, 5, 6, new Shift(1, 1));
		rg.pathClose();
		rg.fillPath(null);
		rg.pathClear();
		rg.pathInit(IRichGraphics.WIND_NON_ZERO);
		// The arc starts at angle 0, i.e. moveto 15,10 (centre 10,10 plus radius 5), and is
		// written as bezier pieces ending at 10,15.
		rg.pathArc(10, 10, 5, 0, 90, null);
		rg.drawPath(IRichGraphics.LINE_2);
		rg.pathClear();
		// An unknown winding value is still accepted, and the fill is written.
		rg.pathInit(12345);
		rg.fillPath(IRichGraphics.LINE_1);
		rg.pathClear();
		// Writes a shadestroke whose name combines the colours and the four numbers formatted to
		// two decimals.
		rg.shadePath(IRichGraphics.LINE_1, 1.5, 2, 10, 20, new KColor(255, 0, 0), new KColor(0, 0, 255), true);
		// NaN or infinite coordinates are rejected before anything is written.
		assertThrows(IllegalArgumentException.class, () -> rg.pathMoveTo(Double.NaN, 0, null));
		assertThrows(IllegalArgumentException.class, () -> rg.pathLineTo(0, Double.POSITIVE_INFINITY, null));
		List<String> l = lines(rg.pdf);
		assertEquals(Arrays.asList("[multiline]", "path,start", "moveto,0,0", "lineto,30,3",
				"bezier1,30,21,20,30,0,30", "bezier1,-2,-10,-3,-20,-3,0", "bezier1,2,3,4,5,6,7", "close",
				"fill,0,0,0,0", "path,end", "[multiline]", "[multiline]", "path,start", "moveto,15,10"),
				l.subList(4, 18));
		assertTrue(l.get(18).startsWith("bezier1,"));
		assertTrue(l.get(21).endsWith(",10,15"), l.get(21));
		assertEquals(Arrays.asList("stroke,0,0,0,2,0,0", "path,end", "[multiline]", "[multiline]", "path,start",
				"fill,1,0,0,0", "path,end", "[multiline]",
				"shadestroke,TYPE2_255000000000000255_01.50:02.00:10.00:20.00_1,1,0,0"), l.subList(22, 31));
	}

	@Test
	void pathReadFromTagsIsAppendedSegmentBySegment() {
		PdfRichGraphics rg = page();
		List<KPath2d> path = KPathSegmentUtil.read(new String[] { "m", "0", "0", "l", "10", "0",
				"q", "10", "10", "0", "10", "c", "0", "5", "5", "5", "5", "0", "z" });
		rg.pathInit(IRichGraphics.WIND_NON_ZERO);
		for (KPath2d segment : path) {
			// Every segment is offset by 100 in x. The q segment from (10, 0), with control (10,
			// 10) and end (0, 10), becomes controls (10, 6.6667) and (6.6667, 10).
			segment.appendPath(rg, new Shift(100, 0), null);
		}
		rg.drawPath(IRichGraphics.LINE_1);
		rg.pathClear();
		// pathAdd takes the same segments through an iterator with its own shift, here 100 in y.
		rg.pathAdd(KPathSegmentUtil.iterator(path, IRichGraphics.WIND_EVEN_ODD), new Shift(0, 100));
		rg.pathInit(IRichGraphics.WIND_NON_ZERO);
		// Several subpaths in one read: after each z, the next m starts a new moveto.
		for (KPath2d segment : KPathSegmentUtil.read(new String[] { "m", "0", "0", "l", "10", "0", "l", "10", "10", "z",
				"m", "10", "10", "l", "20", "10", "l", "20", "20", "z", "q", "30", "10", "40", "40" })) {
			segment.appendPath(rg, null, null);
		}
		rg.pathClear();
		rg.pathInit(IRichGraphics.WIND_NON_ZERO);
		// A lineto and a quadratic are written even without a preceding moveto.
		rg.pathLineTo(5, 5, null);
		rg.pathClose();
		rg.pathQuadTo(5, 5, 5, 5, null);
		List<String> l = lines(rg.pdf);
		assertEquals(Arrays.asList("moveto,100,0", "lineto,110,0", "bezier1,110,6.6667,106.6667,10,100,10",
				"bezier1,100,5,105,5,105,0", "close", "stroke,0,0,0,1,0,0"), l.subList(6, 12));
		assertEquals(Arrays.asList("path,start", "moveto,0,100", "lineto,10,100",
				"bezier1,10,106.6667,6.6667,110,0,110", "bezier1,0,105,5,105,5,100", "close"), l.subList(15, 21));
		assertEquals(Arrays.asList("close", "moveto,10,10", "lineto,20,10", "lineto,20,20", "close",
				"bezier1,23.3333,10,33.3333,20,40,40"), l.subList(26, 32));
		assertEquals(Arrays.asList("lineto,5,5", "close", "bezier1,5,5,5,5,5,5"), l.subList(36, 39));
	}
}
