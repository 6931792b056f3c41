/*
 * Tests the drawing logic of MinRichGraphics through a PDF graphics whose output is a
 * newline-separated command list. It covers polygon and polyline outlines, refusal of unknown
 * segment types, a full circle split into Bézier pieces, and a ring or chain of figure objects
 * joined into one path whatever the stored direction of each figure. Expected lines are compared
 * as text or parsed into numbers.
 */
package jp.cynevex.lib.kwt;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.geom.Figures.Arc;
import jp.cynevex.lib.geom.Figures.Curve;
import jp.cynevex.lib.geom.Figures.Line;
import jp.cynevex.lib.geom.Figures.Pt;
import jp.cynevex.lib.geom.Figures.Quad;
import jp.cynevex.lib.geom.K2DPathFigureLine;
import jp.cynevex.lib.pdf.PdfCommand;
import jp.cynevex.lib.pdf.PdfRichGraphics;
import jp.cynevex.lib.pdf.PdfRichGraphicsAdapter;
import jp.cynevex.lib.util.RefList;

class MinRichGraphicsTest {

	static PdfRichGraphics page() {
		PdfRichGraphics g = new PdfRichGraphics("m.pdf");
		g.startPage(PdfCommand.A4, PdfCommand.PORTRAIT);
		return g;
	}

	static List<String> commands(PdfRichGraphics g) {
		List<String> l = Arrays.asList(new String((byte[]) g.pdf.getData().get("DATA"), StandardCharsets.UTF_8).split("\n"));
		// Drops the first four output lines so that index 0 is the first line the assertions look
		// at.
		return l.subList(4, l.size());
	}

	/** runs MinRichGraphics' own version of a shape call that PdfRichGraphicsAdapter overrides */
	static void minShape(String name, PdfRichGraphics g, List<Pt> pts) throws Throwable {
		// findSpecial with PdfRichGraphicsAdapter as the caller binds MinRichGraphics' method
		// non-virtually, like a super call, so the adapter's override is skipped. The shape method
		// must take (List, KLineType) and return void.
		MethodHandle mh = MethodHandles.privateLookupIn(PdfRichGraphicsAdapter.class, MethodHandles.lookup())
				.findSpecial(MinRichGraphics.class, name,
						MethodType.methodType(void.class, List.class, KLineType.class), PdfRichGraphicsAdapter.class);
		mh.invoke(g, pts, IRichGraphics.LINE_2);
	}

	@Test
	void polygonsAreBuiltAsPaths() throws Throwable {
		PdfRichGraphics g = page();
		List<Pt> tri = Arrays.asList(new Pt(0, 0), new Pt(10, 0), new Pt(10, 10));
		minShape("drawPolygon", g, tri);
		minShape("drawFillPolygon", g, tri);
		minShape("drawPolyLine", g, tri);
		// A null or empty point list adds no path: after the third shape only its stroke, its end
		// and one marker follow.
		minShape("drawPolygon", g, null);
		minShape("drawPolyLine", g, Collections.emptyList());
		List<String> body = Arrays.asList("[multiline]", "path,start", "moveto,0,0", "lineto,10,0", "lineto,10,10");
		List<String> l = commands(g);
		assertEquals(body, l.subList(0, 5));
		// drawPolygon closes and strokes, drawFillPolygon closes and fills, and drawPolyLine
		// strokes without closing.
		assertEquals(Arrays.asList("close", "stroke,0,0,0,2,0,0", "path,end", "[multiline]"), l.subList(5, 9));
		assertEquals(body, l.subList(9, 14));
		assertEquals(Arrays.asList("close", "fill,0,0,0,0", "path,end", "[multiline]"), l.subList(14, 18));
		assertEquals(body, l.subList(18, 23));
		assertEquals(Arrays.asList("stroke,0,0,0,2,0,0", "path,end", "[multiline]"), l.subList(23, l.size()));
	}

	@Test
	void pathAddRefusesUnknownSegments() {
		PdfRichGraphics g = page();
		KPathIterator bad = new KPathIterator() {
			public boolean isDone() {
				return false;
			}

			public void next() {
			}

			public int getSegment(double[] coords) {
				return 9;
			}

			public int getWindingRule() {
				return IRichGraphics.WIND_NON_ZERO;
			}
		};
		// isDone never becomes true, so only the exception stops the loop; the output holds just
		// the path start.
		assertThrows(IllegalArgumentException.class, () -> g.pathAdd(bad, null));
		assertEquals(Arrays.asList("[multiline]", "path,start"), commands(g));
	}

	static double[] numbers(String command) {
		// Parses every number that follows the command name.
		return Arrays.stream(command.substring(command.indexOf(',') + 1).split(",")).mapToDouble(Double::parseDouble).toArray();
	}

	@Test
	void arcIsFourBezierPiecesOnTheCircle() {
		PdfRichGraphics g = page();
		// Centre (50, 60), radius 10, from 30 degrees through a full 360: one start plus four
		// quarter pieces. The start is (50 + 10·cos 30°, 60 + 10·sin 30°) = (58.66, 65), and piece
		// i ends at 30 + 90·i degrees on the circle.
		g.pathArc(50, 60, 10, 30, 360, null);
		List<String> l = commands(g);
		assertEquals(5, l.size());
		double[] start = numbers(l.get(0));
		assertEquals(50 + 10 * Math.cos(Math.PI / 6), start[0], 1e-4);
		assertEquals(60 + 5, start[1], 1e-4);
		for (int i = 1; i <= 4; i++) {
			double[] b = numbers(l.get(i));
			assertEquals(10, Math.hypot(b[4] - 50, b[5] - 60), 1e-3);
			double a = Math.atan2(b[5] - 60, b[4] - 50);
			assertEquals(Math.cos(Math.PI / 6 + i * Math.PI / 2), Math.cos(a), 1e-4);
		}
	}

	@Test
	@SuppressWarnings("deprecation")
	void figureRingIsWalkedFromItsFreeEnd() {
		PdfRichGraphics g = page();
		RefList<K2DPathFigureLine> ring = new RefList<>();
		ring.addElement(new Line(10, 0, 0, 0));
		ring.addElement(new Arc(10, 0, 10, 10, 10, 5, 5, false));
		ring.addElement(new Quad(10, 10, 5, 15, 0, 10));
		ring.addElement(new Curve(0, 10, -3, 7, -3, 3, 0, 0));
		g.pathInit(IRichGraphics.WIND_NON_ZERO);
		// The line is stored from (10, 0) to (0, 0), yet it is drawn from (0, 0), where the curve
		// also ends, on to (10, 0).
		g.pathAdd(ring, null);
		List<String> l = commands(g);
		assertEquals(Arrays.asList("moveto,0,0", "lineto,10,0"), l.subList(2, 4));
		// the half circle from (10,0) round the right to (10,10)
		for (int i = 4; i < 8; i++) {
			double[] b = numbers(l.get(i));
			assertEquals(5, Math.hypot(b[4] - 10, b[5] - 5), 1e-3);
			assertTrue(b[4] >= 10 - 1e-9, l.get(i));
		}
		assertArrayEquals(new double[] { 10, 10 }, Arrays.copyOfRange(numbers(l.get(7)), 4, 6), 1e-4);
		// The quad from (10, 10) via (5, 15) to (0, 10) becomes a cubic with controls at x 10 +
		// 2/3·(5 − 10) = 6.6667 and 0 + 2/3·5 = 3.3333, both at y 13.3333. The curve's own
		// controls pass through unchanged.
		assertEquals(Arrays.asList("bezier1,6.6667,13.3333,3.3333,13.3333,0,10", "bezier1,-3,7,-3,3,0,0"),
				l.subList(8, 10));

		g.pathClear();
		RefList<K2DPathFigureLine> cw = new RefList<>();
		cw.addElement(new Arc(15, 5, 5, 5, 10, 5, 5, true));
		cw.addElement(new Line(5, 5, 10, 20));
		cw.addElement(new Line(10, 20, 15, 5));
		g.pathInit(IRichGraphics.WIND_NON_ZERO);
		g.pathAdd(cw, null);
		l = commands(g);
		// Keeps only the lines after the latest path start, leaving out the earlier path.
		l = l.subList(l.lastIndexOf("path,start") + 1, l.size());
		assertEquals("moveto,15,5", l.get(0));
		// clockwise from angle 0 to 180 passes below the centre
		assertTrue(numbers(l.get(2))[5] < 5, l.get(2));
		// The chain ends back on its first point, (15, 5).
		assertEquals("lineto,15,5", l.get(l.size() - 1));

		// an open chain in a plain list: the last line goes on from the one before it
		g.pathClear();
		g.pathInit(IRichGraphics.WIND_NON_ZERO);
		g.pathAdd(Arrays.asList(new Line(0, 0, 10, 0), new Line(10, 10, 10, 0)), null);
		l = commands(g);
		// The second line is stored from (10, 10) to (10, 0), so it is reversed to continue from
		// (10, 0).
		assertEquals(Arrays.asList("moveto,0,0", "lineto,10,0", "lineto,10,10"), l.subList(l.lastIndexOf("path,start") + 1, l.size()));
	}
}
