/*
 * Checks PdfCommand, which collects drawing calls as lines of text in "DATA", encoded in the
 * chosen charset. getGraphics opens a page and returns the same PdfGraphics until dispose ends
 * that page, and the next getGraphics starts a new one. end closes the file, after which
 * getGraphics throws. The helpers split the stream into lines and return the last one, which is
 * the newest command.
 */
package jp.cynevex.lib.pdf;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KDimension;

class PdfCommandTest {

	/**
	 * \R splits on any line break, so CRLF and LF both work.
	 */
	static List<String> lines(PdfCommand pdf, Charset cs) {
		return Arrays.asList(new String((byte[]) pdf.getData().get("DATA"), cs).split("\\R"));
	}

	static List<String> lines(PdfCommand pdf) {
		return lines(pdf, StandardCharsets.UTF_8);
	}

	static String last(PdfCommand pdf) {
		List<String> l = lines(pdf);
		return l.get(l.size() - 1);
	}

	/** A4 portrait, user coordinates equal to the page */
	static PdfCommand a4() {
		// A null charset falls back to the default encoding; the expected lines are decoded as
		// UTF-8.
		PdfCommand pdf = new PdfCommand("t.pdf", null);
		pdf.setPageInfo(PdfCommand.A4, PdfCommand.PORTRAIT);
		return pdf;
	}

	@Test
	void streamHasFilePagesFormatsAndEnd() {
		// Shift_JIS must encode the Japanese file name and text, and the lines are decoded with
		// the same charset.
		PdfCommand pdf = new PdfCommand("帳票.pdf", "Shift_JIS");
		// Landscape swaps the A4 sides to 297 × 210, and the third argument appears as 150.0 in
		// each pagesize line.
		pdf.setPageInfo(PdfCommand.A4, PdfCommand.LANDSCAPE, 150);
		KDimension d = pdf.getPageDimension();
		assertEquals(297, d.width);
		assertEquals(210, d.height);
		// setFormat replaces, so "old" never appears. addFormat appends, and the empty name adds
		// nothing.
		pdf.setFormat("old");
		pdf.setFormat("fmtA");
		pdf.addFormat("fmtB");
		pdf.addFormat("");
		PdfGraphics g = pdf.getGraphics();
		assertSame(g, pdf.getGraphics());
		g.drawItemString("日本", "fmtA", "name");
		g.dispose();
		// Clearing the formats leaves the second page with no format lines.
		pdf.setFormat(null);
		pdf.getGraphics().drawItemImage("logo.png", "fmtB", "logo");
		pdf.end();
		// A second end writes nothing more.
		pdf.end();
		assertEquals(Arrays.asList("pdfstart", "filestart,帳票.pdf", "pagestart,0", "pagesize,A4,1,150.0",
				"format,fmtA", "format,fmtB", "itemtext #日本#fmtA*name", "pageend,0",
				"pagestart,1", "pagesize,A4,1,150.0", "itemimage logo.png fmtB logo", "pageend,1",
				"fileend,帳票.pdf", "pdfend"), lines(pdf, Charset.forName("Shift_JIS")));
		assertThrows(IllegalStateException.class, () -> pdf.getGraphics());
	}

	@Test
	void everyPageSizeHasItsOwnLabel() {
		// Each size constant writes its own label, with 0 for portrait.
		int[] sizes = { PdfCommand.A7, PdfCommand.A10, PdfCommand.B1, PdfCommand.B5, PdfCommand.B10 };
		String[] labels = { "A7", "A10", "B1", "B5", "B10" };
		PdfRichGraphics rg = new PdfRichGraphics("s.pdf");
		for (int i = 0; i < sizes.length; i++) {
			rg.startPage(sizes[i], PdfCommand.PORTRAIT);
			assertEquals("pagesize," + labels[i] + ",0", last(rg.pdf));
			rg.endPage();
		}
		rg.startPage(PdfCommand.B5, PdfCommand.PORTRAIT);
		assertEquals(182, rg.pdf.getPageDimension().width);
	}

	@Test
	void pageSettingsAndStylesRejectBadValues() {
		PdfCommand pdf = a4();
		// Out-of-range sizes, orientation 2 and resolution 0 are rejected, and the page stays A4,
		// as the width check shows.
		assertThrows(IllegalArgumentException.class, () -> pdf.setPageInfo(20, PdfCommand.PORTRAIT));
		assertThrows(IllegalArgumentException.class, () -> pdf.setPageInfo(-1, PdfCommand.PORTRAIT));
		assertThrows(IllegalArgumentException.class, () -> pdf.setPageInfo(PdfCommand.A4, 2));
		assertThrows(IllegalArgumentException.class, () -> pdf.setPageInfo(PdfCommand.A3, PdfCommand.PORTRAIT, 0));
		assertEquals(210, pdf.getPageDimension().width);
		assertThrows(IllegalArgumentException.class, () -> new PdfCommand(null, null));
		// An unknown charset name fails at construction.
		assertThrows(RuntimeException.class, () -> new PdfCommand("x", "NO-SUCH-CODE"));

		PdfGraphics g = pdf.getGraphics();
		assertThrows(IllegalArgumentException.class, () -> g.setLineWidth(0));
		assertThrows(IllegalArgumentException.class, () -> g.setLinePattern(new float[] { 1, -1 }));
		assertThrows(IllegalArgumentException.class, () -> g.setFontSize(-1));
		assertThrows(IllegalArgumentException.class, () -> g.setFontName(null));
		assertThrows(NullPointerException.class, () -> g.setColor(null));
		// Font size 0 is allowed; only negative sizes are rejected.
		g.setFontSize(0);
		g.setLinePattern(new float[] { 2, 1, 3 });
		g.setLineWidth(0.5);
		g.drawLine(0, 0, 1, 1);
		// The dash values follow the width: 0.5 then 2,1,3.
		assertEquals("line 0,297,1,296,0,0,0,0.5,2,1,3", last(pdf));

		g.dispose();
		assertThrows(IllegalStateException.class, () -> g.drawLine(0, 0, 1, 1));
		// dispose restores the default style
		pdf.getGraphics().drawLine(0, 0, 1, 1);
		// Dispose restores width 1 and no dash (0,0) for the next page.
		assertEquals("line 0,297,1,296,0,0,0,1,0,0", last(pdf));
	}

	@Test
	void userCoordinatesFollowTheYDirection() {
		// before any page setting the user coordinates are the A4 page
		PdfCommand first = new PdfCommand("t.pdf", null);
		first.getGraphics().drawLine(0, 0, 10, 10);
		assertEquals("line 0,297,10,287,0,0,0,1,0,0", last(first));
		PdfCommand pdf = a4();
		PdfGraphics g = pdf.getGraphics();
		// User x 0..100 maps to page 0..210, and user y 100..200 maps to 297..0. The line width
		// scales by 210/100, giving 2.1.
		pdf.setUserCoordinate(0, 100, 100, 200);
		g.drawLine(0, 100, 100, 200);
		assertEquals("line 0,297,210,0,0,0,0,2.1,0,0", last(pdf));
		pdf.setUserCoordinateDirectionY(PdfCommand.BOTTOM_TO_TOP);
		g.drawLine(0, 100, 100, 150);
		// Bottom to top, y 150 maps to (150 − 100)/100 × 297 = 148.5.
		assertEquals("line 0,0,210,148.5,0,0,0,2.1,0,0", last(pdf));

		// the second viewport is the upper right quarter of the page
		pdf.setUserCoordinate(0, 0, 10, 10);
		pdf.setViewport(0.5, 0.5, 1, 1);
		// The viewport covers page x 105..210 and y 148.5..297 for user 0..10, so the rect runs
		// 105,297 to 210,148.5, and the width scales to 105/10 = 10.5.
		g.drawRect(0, 10, 10, 10, true);
		assertEquals("rect 105,297,210,148.5,0,0,0,1,10.5,0,0", last(pdf));
		g.translate(2, 2);
		g.drawLine(0, 0, 8, 8);
		// After translate(2, 2) the start maps to 105 + 2 × 10.5 = 126 and 148.5 + 2 × 14.85 =
		// 178.2, and the end (10, 10) maps to 210,297.
		assertEquals("line 126,178.2,210,297,0,0,0,10.5,0,0", last(pdf));
		g.dispose();
		// a new page starts with the full page viewport and page sized user coordinates
		pdf.getGraphics().drawLine(0, 0, 210, 297);
		assertEquals("line 0,0,210,297,0,0,0,1,0,0", last(pdf));
	}

	@Test
	void textFieldsFollowTheOptionLevel() {
		PdfCommand pdf = a4();
		PdfGraphics g = pdf.getGraphics();
		g.setColor(new KColor(1, 2, 3));
		// The command text, x, y written as 297 − 20, the default font and size, then the colour.
		String head = "text #abc#10*277*MS GOTHIC*12*1*2*3";
		g.drawString("abc", 10, 20, false, 0, 0, null);
		assertEquals(head, last(pdf));
		// An empty string writes nothing, so the last line is unchanged.
		g.drawString("", 10, 20, false, 0, 0, null);
		assertEquals(head, last(pdf));
		g.drawString("abc", 10, 20, true, 0, 0, null);
		// Trailing fields are written only as far as needed: the true flag adds just *1.
		assertEquals(head + "*1", last(pdf));
		// Bold adds the *2 field, italic adds the 20.0 field, and style 3 gives both.
		g.setFontStyle(1);
		g.drawString("abc", 10, 20, false, 0, 0, null);
		assertEquals(head + "*0*2", last(pdf));
		g.setFontStyle(2);
		g.drawString("abc", 10, 20, false, 0, 0, null);
		assertEquals(head + "*0*0*20.0", last(pdf));
		g.setFontStyle(3);
		g.drawString("abc", 10, 20, true, 30, 0, null);
		assertEquals(head + "*1*2*20.0*30.0", last(pdf));
		g.setFontStyle(0);
		// SPACE_FOR_CHAR adds the spacing value and scaleX. An unknown mode such as "other" drops
		// every optional field.
		g.drawString("abc", 10, 20, false, 0, 50, PdfGraphics.SPACE_FOR_CHAR);
		assertEquals(head + "*0*0*0.0*0.0*50*scaleX", last(pdf));
		g.drawString("abc", 10, 20, false, 0, 50, "other");
		assertEquals(head, last(pdf));
		g.setFontEmbed(true);
		g.setFont("Mincho", 0, 10.5);
		// With embedding on, SPACE_FOR_PITCH writes spaceX and a trailing 1.
		g.drawString("abc", 10, 20, false, 0, 40, PdfGraphics.SPACE_FOR_PITCH);
		assertEquals("text #abc#10*277*Mincho*10.5*1*2*3*0*0*0.0*0.0*40*spaceX*1", last(pdf));
	}

	@Test
	void graphicsWritesEveryShape() {
		PdfCommand pdf = a4();
		pdf.setUserCoordinateDirectionY(PdfCommand.BOTTOM_TO_TOP);
		PdfGraphics g = pdf.getGraphics();
		g.setColor(new KColor(255, 0, 0));
		// Bottom to top, y is the top edge, so the centre is at 40 − 10/2 = 35. The true flag and
		// fillArc both write 1 in the field after the colour.
		g.drawArc(10, 40, 20, 10, 0, 90, true);
		g.drawArc(10, 40, 20, 10, 45, 180);
		g.fillArc(10, 40, 20, 10, 45, 180);
		g.drawPolygon(new int[] { 0, 10, 10 }, new int[] { 0, 0, 10 }, 3);
		g.fillPolygon(new int[] { 0, 10 }, new int[] { 0, 0 }, 2);
		g.drawPolyline(new int[] { 0, 10 }, new int[] { 0, 5 }, 2);
		g.drawPolyline(new double[] { 0, 1.5 }, new double[] { 0, 2.5 }, 2);
		// The counts {2, 3} split the five points into two rings.
		g.drawGroupPolygon(new double[] { 0, 1, 2, 3, 4 }, new double[] { 0, 1, 2, 3, 4 }, new int[] { 2, 3 }, false);
		// The constants produce generated names, while string names are written as given.
		g.drawPatternedGroupPolygon(PdfGraphics.PATTERN_STAR, new double[] { 0, 1 }, new double[] { 0, 1 }, new int[] { 2 });
		g.drawShadingGroupPolygon(PdfGraphics.SHADING_TYPE2, new double[] { 0, 1 }, new double[] { 0, 1 }, new int[] { 2 });
		g.drawPatternedPolygon("P", new double[] { 0, 1 }, new double[] { 0, 1 }, 2);
		g.drawShadingPolygon("S", new double[] { 0, 1 }, new double[] { 0, 1 }, 2);
		// The outline is four quarter arcs of radius 2 plus four edges, and the filled form is two
		// overlapping rects.
		g.drawRoundRect(0, 20, 20, 20, 4, 4, false);
		g.drawRoundRect(0, 20, 20, 20, 4, 4, true);
		g.drawLink("http://localhost/", 0, 0, 10, 5, 1);
		g.setClip(0, 10, 5, 5);
		g.releaseClip();
		g.draw("raw,cmd");
		List<String> l = lines(pdf);
		assertEquals(Arrays.asList(
				"arc 20,35,10,5,0,90,255,0,0,1,1,0,0",
				"arc 20,35,10,5,45,180,255,0,0,0,1,0,0",
				"arc 20,35,10,5,45,180,255,0,0,1,1,0,0",
				"polygon 255,0,0,0,3,0,0,10,0,10,10,1,0,0",
				"polygon 255,0,0,1,2,0,0,10,0,1,0,0",
				"polyline 255,0,0,2,0,0,10,5,1,0,0",
				"polyline 255,0,0,2,0,0,1.5,2.5,1,0,0",
				"grouppolygon 255,0,0,0,2,2,0,0,1,1,3,2,2,3,3,4,4,1,0,0",
				"pattern Pt101d,grouppolygon 255,0,0,1,1,2,0,0,1,1,1,0,0",
				"shading Sh201d,grouppolygon 255,0,0,1,1,2,0,0,1,1,1,0,0",
				"pattern P,polygon 255,0,0,1,2,0,0,1,1,1,0,0",
				"shading S,polygon 255,0,0,1,2,0,0,1,1,1,0,0",
				"arc 2,18,2,2,90,180,255,0,0,0,1,0,0",
				"arc 18,18,2,2,0,90,255,0,0,0,1,0,0",
				"arc 2,2,2,2,180,270,255,0,0,0,1,0,0",
				"arc 18,2,2,2,270,360,255,0,0,0,1,0,0",
				"line 2,20,18,20,255,0,0,1,0,0",
				"line 2,0,18,0,255,0,0,1,0,0",
				"line 0,18,0,2,255,0,0,1,0,0",
				"line 20,18,20,2,255,0,0,1,0,0"), l.subList(4, 24));
		assertEquals(Arrays.asList(
				"rect 2,20,18,0,255,0,0,1,1,0,0",
				"rect 0,18,20,2,255,0,0,1,1,0,0",
				"link http://localhost/,0,0,10,5,1",
				"clip 0,10,5,5",
				"unclip",
				"raw,cmd"), l.subList(l.size() - 6, l.size()));
	}

	@Test
	void imagesAreNamedInOrderAcrossKinds() {
		AwtRuntime.install();
		PdfCommand pdf = a4();
		PdfGraphics g = pdf.getGraphics();
		java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(2, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		bi.setRGB(0, 0, 0x80FF0000);
		bi.setRGB(1, 0, 0xFF00FF00);
		AwtRuntime.AwtImage img = new AwtRuntime.AwtImage(bi);
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8 };
		assertEquals("0", pdf.getNextImageName());
		// The JPEG bytes are stored as im0, and the name counter moves to the next image.
		assertTrue(g.drawImageAsJpeg(jpeg, 0, 0, 2, 1, 20, 10, 0));
		assertEquals("0", g.getLastImageName());
		assertTrue(g.drawImage(img, 10, 20, 4, 2));
		assertTrue(g.drawImage(img, 0, 0));
		assertTrue(g.draw3D(new byte[] { 7 }, 0, 0, 10, 10, 30));
		// A null 3D payload gives false and uses no name.
		assertFalse(g.draw3D(null, 0, 0, 10, 10, 30));
		assertTrue(g.drawImage(img, 5, 5, 9, 7, 1, 0, 2, 1));
		// A source rectangle reaching past the 2-pixel width gives false and uses no name.
		assertFalse(g.drawImage(img, 5, 5, 9, 7, 0, 0, 3, 1));
		assertFalse(g.drawImage((jp.cynevex.lib.kwt.KImage) null, 0, 0));
		// Images given by path are written with the path as their name and do not advance the
		// counter, so the next name stays 5.
		assertTrue(g.drawImage("photo.png", 1, 2, 3, 4, 90));
		assertTrue(g.drawImageAsJpeg("photo.jpg", 1, 2, 3, 4, 0));
		assertFalse(g.drawImage((String) null, 1, 2, 3, 4, 0));
		assertEquals("5", pdf.getNextImageName());
		assertEquals("4", g.getLastImageName());

		Hashtable<?, ?> data = pdf.getData();
		assertArrayEquals(jpeg, (byte[]) data.get("im0"));
		assertArrayEquals(new int[] { 0x80FF0000, 0xFF00FF00 }, (int[]) data.get("im1"));
		assertArrayEquals(new byte[] { 7 }, (byte[]) data.get("im3"));
		// The sub-image from x 1, width 1 stores only the second pixel.
		assertArrayEquals(new int[] { 0xFF00FF00 }, (int[]) data.get("im4"));
		assertEquals(Arrays.asList(
				"jpeg 0,2.0,1.0,0,297,20,287,0.0",
				"image 1,2.0,1.0,10,277,14,275,0.0",
				"image 2,2.0,1.0,0,297,0.7056,296.6472,0.0",
				"3d 3,0,297,10,287,0,0,0,0,30.0",
				"image 4,1.0,1.0,5,292,9,290,0.0",
				"image photo.png,0.0,0.0,1,295,4,291,90.0",
				"jpeg photo.jpg,0.0,0.0,1,295,4,291,0.0"), lines(pdf).subList(4, 11));
	}
}
