/*
 * Tests the path step classes through KPathSegmentUtil: reading a space-separated list of tags and
 * numbers into steps and writing it back, walking the steps with an iterator, points along t,
 * bounds, distance, and drawing commands sent to a PDF graphics. Expected values are worked out
 * from the Bézier formulas, so each check pins down one piece of segment arithmetic.
 */
package jp.cynevex.lib.geom;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArea;
import jp.cynevex.lib.kwt.KPathIterator;
import jp.cynevex.lib.pdf.PdfCommand;
import jp.cynevex.lib.pdf.PdfRichGraphics;

class PathSegmentTest {

	/**
	 * Splits on single spaces only, so every token in a test string must be separated by exactly
	 * one space.
	 */
	static List<KPath2d> read(String s) {
		return KPathSegmentUtil.read(s.split(" "));
	}

	static int[] types(List<KPath2d> path) {
		return path.stream().mapToInt(KPath2d::getType).toArray();
	}

	static double[] points(KPath2d seg) {
		// Sizes the array from getNumberSize, so a q step yields 4 numbers and a c step yields 6.
		double[] c = new double[seg.getNumberSize()];
		seg.getPoints(c);
		return c;
	}

	@Test
	void tagsAndNumbersBecomeSegmentsAndBack() {
		List<KPath2d> path = read("m 1 2 l 3 4 q 5 6 7 8 c 9 10 11 12 13 14 z");
		// Tags m, l, q, c and z map to type codes 0 to 4 in that order.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, types(path));
		assertArrayEquals(new double[] { 5, 6, 7, 8 }, points(path.get(2)));
		assertArrayEquals(new double[] { 9, 10, 11, 12, 13, 14 }, points(path.get(3)));
		String[] written = KPathSegmentUtil.write(path);
		assertEquals(Arrays.asList("m", "1.0", "2.0", "l", "3.0", "4.0", "q", "5.0", "6.0", "7.0", "8.0"),
				Arrays.asList(written).subList(0, 11));
		assertEquals("z", written[written.length - 1]);
		// Reading the written tokens and writing them again must give the same list.
		assertEquals(Arrays.asList(written), Arrays.asList(KPathSegmentUtil.write(KPathSegmentUtil.read(written))));

		KPathIterator it = KPathSegmentUtil.iterator(path, IRichGraphics.WIND_EVEN_ODD);
		double[] c = new double[6];
		List<Integer> seen = new ArrayList<>();
		for (; !it.isDone(); it.next()) {
			seen.add(it.getSegment(c));
		}
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), seen);
		// c still holds the cubic's six numbers after the close step has been visited.
		assertArrayEquals(new double[] { 9, 10, 11, 12, 13, 14 }, c);
		assertEquals(IRichGraphics.WIND_EVEN_ODD, it.getWindingRule());

		// An unknown type code such as 7 yields null.
		assertTrue(KPathSegmentUtil.getPathSegment(3, new double[] { 0, 0, 0, 0, 1, 2 }) instanceof KPathCubic2d);
		assertNull(KPathSegmentUtil.getPathSegment(7, c));
	}

	@Test
	void readSkipsNumbersAfterCloseAndEndsWithTheLastSegment() {
		List<KPath2d> path = read("m 1 1 z 5 5 l 2 2 z l 6 7");
		// The 5 5 after the first z belongs to no tag and is dropped; the trailing l 6 7 still
		// becomes a step.
		assertArrayEquals(new int[] { 0, 4, 1, 4, 1 }, types(path));
		assertArrayEquals(new double[] { 2, 2 }, points(path.get(2)));
		assertArrayEquals(new double[] { 6, 7 }, points(path.get(4)));
		// numbers left out keep the values read before
		assertArrayEquals(new double[] { 9, 1 }, points(read("m 1 1 l 9").get(1)));
		// A non-numeric token in place of x still gives a line to (0, 0), the point the move left.
		assertArrayEquals(new double[] { 0, 0 }, points(read("m 0 0 l x 0").get(1)));
		assertTrue(read("1 2 3").isEmpty());
	}

	@Test
	void segmentsGiveTheirPointsAlongT() {
		KPath2d line = KPathSegmentUtil.lineTo(10, 20);
		// Linear from the start: at t = 0.25 from (0, 0) to (10, 20) this is (2.5, 5).
		assertEquals(2.5, line.getX(0, 0.25), 1e-12);
		assertEquals(5, line.getY(0, 0.25), 1e-12);
		KPath2d quad = KPathSegmentUtil.quadTo(5, 10, 10, 0);
		// With both ends at y 0, y(0.5) = 2·0.5·0.5·10 = 5.
		assertEquals(5, quad.getY(0, 0.5), 1e-12);
		// Outside 0 to 1 the expected value is the start coordinate, neither the curve's extension
		// (x at t = 1.5 would be 15) nor its end.
		assertEquals(0, quad.getX(0, 1.5), 0);
		assertEquals(-3, quad.getY(-3, -0.1), 0);
		KPath2d cubic = KPathSegmentUtil.cubicTo(0, 10, 10, 10, 10, 0);
		// At t = 0.5 the weights are 1/8, 3/8, 3/8, 1/8: x = 3/8·10 + 1/8·10 = 5, y = 3/8·10 +
		// 3/8·10 = 7.5.
		assertEquals(5, cubic.getX(0, 0.5), 1e-12);
		assertEquals(7.5, cubic.getY(0, 0.5), 1e-12);
		assertEquals(10, cubic.getX(0, 1), 1e-12);
		KPath2d move = KPathSegmentUtil.moveTo(3, 4);
		assertEquals(3, move.getX(0, 0.5), 0);
		assertEquals(4, move.getY(0, 0.5), 0);
	}

	@Test
	void boundsIncludeCurveExtrema() {
		KArea a = new KArea();
		KPathSegmentUtil.quadTo(5, 10, 10, 0).updateMinMax(a, 0, 0);
		// The quad peaks at y = 5 at t = 0.5, so the box stops there and not at the control's 10.
		assertEquals(new KArea(0, 0, 10, 5), a);
		a = new KArea();
		KPathSegmentUtil.quadTo(5, 0, 10, 0).updateMinMax(a, 0, 0);
		assertEquals(new KArea(0, 0, 10, 0), a);
		a = new KArea();
		KPathSegmentUtil.cubicTo(0, 10, 10, 10, 10, 0).updateMinMax(a, 0, 0);
		assertEquals(0, a.minY, 0);
		assertEquals(7.5, a.maxY, 1e-12);
		assertEquals(10, a.maxX, 1e-12);
		// x is quadratic here (a = 0): its extremum is still found
		a = new KArea();
		// x(t) = 12t(1−t) is greatest at t = 0.5, giving 3, while both ends sit at 0.
		KPathSegmentUtil.cubicTo(4, 0, 4, 0, 0, 0).updateMinMax(a, 0, 0);
		assertEquals(new KArea(0, 0, 3, 0), a);
		a = new KArea();
		KPathSegmentUtil.moveTo(5, 5).updateMinMax(a, -100, -100);
		KPathSegmentUtil.close().updateMinMax(a, 50, 50);
		// The move adds only (5, 5) and the close adds nothing, whatever start points they are
		// given.
		assertEquals(new KArea(5, 5, 5, 5), a);
		KPathSegmentUtil.lineTo(6, 8).updateMinMax(a, 1, 2);
		assertEquals(new KArea(1, 2, 6, 8), a);
	}

	@Test
	void distanceToSegments() {
		KPath2d line = KPathSegmentUtil.lineTo(10, 0);
		// With round 0 the line is still exact: 3 to the foot (5, 0), 5 past either end to the
		// nearer end point, and 5 to a zero-length line's single point.
		assertEquals(3, line.distanceTo(0, 0, 5, 3, 0), 1e-12);
		assertEquals(5, line.distanceTo(0, 0, 13, 4, 0), 1e-12);
		assertEquals(5, line.distanceTo(0, 0, -3, -4, 0), 1e-12);
		assertEquals(5, KPathSegmentUtil.lineTo(0, 0).distanceTo(0, 0, 3, 4, 0), 1e-12);
		KPath2d quad = KPathSegmentUtil.quadTo(5, 10, 10, 0);
		// The quad's top is (5, 5), so (5, 10) is 5 away; the loose tolerance allows for the
		// chords. (12, 0) is 2 from the end (10, 0).
		assertEquals(5, quad.distanceTo(0, 0, 5, 10, 100), 1e-3);
		assertEquals(2, quad.distanceTo(0, 0, 12, 0, 100), 1e-9);
		KPath2d cubic = KPathSegmentUtil.cubicTo(0, 10, 10, 10, 10, 0);
		// The cubic's top is (5, 7.5), which is 2.5 below (5, 10).
		assertEquals(2.5, cubic.distanceTo(0, 0, 5, 10, 64), 1e-3);
		assertEquals(Double.POSITIVE_INFINITY, KPathSegmentUtil.close().distanceTo(0, 0, 0, 0, 10), 0);
		assertEquals(Double.POSITIVE_INFINITY, KPathSegmentUtil.moveTo(0, 0).distanceTo(0, 0, 0, 0, 10), 0);
	}

	@Test
	void segmentsAppendThemselvesToAGraphics() {
		PdfRichGraphics g = new PdfRichGraphics("p.pdf");
		g.startPage(PdfCommand.A4, PdfCommand.PORTRAIT);
		g.pathInit(IRichGraphics.WIND_EVEN_ODD);
		KLocalAxis up = new Figures.Shift(0, 10);
		for (KPath2d seg : read("m 1 1 l 2 2 q 3 3 4 1 c 1 1 2 2 3 3 z")) {
			// axis is null, so the numbers stay local and only axisS moves them up by 10.
			seg.appendPath(g, null, up);
		}
		// Both axis and axisS shift by 10 here, so (1, 1) comes out as (1, 21).
		KPathSegmentUtil.lineTo(1, 1).appendPath(g, up, up);
		g.pdf.end();
		String text = new String((byte[]) g.pdf.getData().get("DATA"), StandardCharsets.UTF_8);
		// The quad from (2, 2) via (3, 3) to (4, 1) is written as a cubic whose controls lie two
		// thirds of the way from each end to the control: 2 + 2/3 = 2.6667 and 1 + 4/3 = 2.3333,
		// before the shift of 10.
		assertTrue(text.contains("moveto,1,11\nlineto,2,12\nbezier1,2.6667,12.6667,3.3333,12.3333,4,11\n"
				+ "bezier1,1,11,2,12,3,13\nclose\nlineto,1,21\n"), text);
	}
}
