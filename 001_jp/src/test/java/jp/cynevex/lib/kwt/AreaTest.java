/*
 * Tests the axis-aligned box KArea and the rotated box KRotatedArea: growing and merging bounds,
 * containment, distance from points in each zone around a box, saving to and reading from an
 * ObjectFolder, and copying. It also checks the point-equality and angle helpers of
 * RichGraphicsUtil.
 */
package jp.cynevex.lib.kwt;

import static org.junit.jupiter.api.Assertions.*;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.util.tree.ObjectFolder;

class AreaTest {

	@Test
	void areaGrowsAndMeasures() {
		KArea a = new KArea();
		// A fresh area contains no point, not even the origin.
		assertFalse(a.isInner(0, 0));
		a.updateMinMax(2, 3);
		assertEquals(new KArea(2, 3, 2, 3), a);
		// A NaN coordinate is skipped while the other one still counts, so only y grows to 10.
		a.updateMinMax(Double.NaN, 10);
		a.updateMinMaxX(-1);
		assertEquals(new KArea(-1, 3, 2, 10), a);
		// The constructor orders each corner pair, so (5, 0, 1, 3) spans x from 1 to 5;
		// containment includes the edge.
		KArea b = new KArea(5, 0, 1, 3);
		assertEquals(1, b.minX, 0);
		assertEquals(5, b.maxX, 0);
		assertEquals(4, b.width(), 0);
		assertTrue(b.isInner(1, 3));
		assertFalse(b.isInner(0.9, 1));
		b.updateMinMax(a);
		assertEquals(new KArea(-1, 0, 5, 10), b);
		assertEquals(new KArea(-1, 0, 5, 10).hashCode(), b.hashCode());
		assertNotEquals(new KArea(-1, 0, 5, 11), b);
	}

	@Test
	void areaDistanceInAllNineZones() {
		KArea a = new KArea(0, 0, 2, 2);
		// Rows are {x, y, expected}. Beside an edge the distance runs straight across, so (-3, 1)
		// gives 3; in a corner zone it runs to the corner, so (-3, -4) gives 5.
		double[][] cases = { { -3, -4, 5 }, { -3, 1, 3 }, { -3, 6, 5 }, { 1, -2, 2 }, { 1, 1, 0 }, { 1, 5, 3 },
				{ 5, -4, 5 }, { 4, 1, 2 }, { 5, 6, 5 } };
		for (double[] c : cases) {
			assertEquals(c[2], a.distanceTo(c[0], c[1]), 1e-12, c[0] + "," + c[1]);
		}
	}

	@Test
	void areasSaveAndReadBack() {
		KArea a = new KArea(1, 2, 3, 4);
		ObjectFolder f = new ObjectFolder("x");
		a.save(f);
		assertEquals(KArea.GEOMNAME, f.getName());
		KArea back = new KArea();
		KArea.readData(f, back);
		assertEquals(a, back);

		KRotatedArea r = rotated();
		ObjectFolder g = new ObjectFolder("y");
		r.save(g);
		KRotatedArea rback = new KRotatedArea();
		KRotatedArea.readData(g, rback);
		assertEquals(r, rback);
		assertEquals(r.hashCode(), rback.hashCode());
		KArea partial = new KArea();
		ObjectFolder only = new ObjectFolder("z");
		only.addNode("maxX", 7.0);
		KArea.readData(only, partial);
		assertEquals(7, partial.maxX, 0);
		// Only maxX was stored, so minX keeps the empty area's positive infinity.
		assertEquals(Double.POSITIVE_INFINITY, partial.minX, 0);
	}

	/** 4 wide, 2 high, centred on (10, 10), turned a quarter left */
	static KRotatedArea rotated() {
		KRotatedArea r = new KRotatedArea();
		r.setCenter(new Point2d(10, 10));
		r.setSize(new Vector2d(4, 2));
		r.setRotation(Math.PI / 2);
		return r;
	}

	@Test
	void rotatedAreaCornersBoundsAndCopy() {
		KRotatedArea r = rotated();
		KArea box = new KArea();
		// Turned a quarter, the width of 4 runs along y from 8 to 12, and the height of 2 runs
		// along x from 9 to 11.
		r.updateMinMax(box);
		assertEquals(9, box.minX, 1e-12);
		assertEquals(11, box.maxX, 1e-12);
		assertEquals(8, box.minY, 1e-12);
		assertEquals(12, box.maxY, 1e-12);
		Point2d[] p = r.getPoints();
		assertEquals(4, p.length);
		assertEquals(9, p[0].x, 1e-12);
		assertEquals(12, p[0].y, 1e-12);
		assertEquals(2, p[0].distance(p[1]), 1e-12);
		assertEquals(4, p[1].distance(p[2]), 1e-12);

		KRotatedArea copy = new KRotatedArea();
		copy.set(r);
		assertEquals(r, copy);
		// Changing r after set leaves copy unchanged, so set copies the values.
		r.setRotation(0);
		assertNotEquals(r, copy);
		assertEquals(Math.PI / 2, copy.getRotation(), 0);
	}

	@Test
	void rotatedAreaDistanceInEachZone() {
		KRotatedArea r = rotated();
		// along the turned width axis (global y) the half extent is 2, across it (global -x) 1
		assertEquals(0, r.distanceTo(10, 10), 0);
		assertEquals(0, r.distanceTo(10.5, 8.5), 1e-12);
		assertEquals(1, r.distanceTo(10, 13), 1e-12);
		assertEquals(3, r.distanceTo(10, 5), 1e-12);
		assertEquals(2, r.distanceTo(7, 10), 1e-12);
		assertEquals(4, r.distanceTo(15, 11), 1e-12);
		// In a corner zone both overshoots count: (14, 16) is 3 beyond in x and 4 beyond in y,
		// giving 5.
		assertEquals(5, r.distanceTo(14, 16), 1e-12);
		assertEquals(5, r.distanceTo(5, 5), 1e-12);
		assertEquals(5, r.distanceTo(14, 4), 1e-12);
		assertEquals(5, r.distanceTo(6, 16), 1e-12);
	}

	@Test
	void sameAndAngle() {
		// An offset of 0.0009 per axis counts as the same point, while 0.002 does not.
		assertTrue(RichGraphicsUtil.isSame2D(1, 1, 1.0009, 0.9991));
		assertFalse(RichGraphicsUtil.isSame2D(1, 1, 1.002, 1));
		assertEquals(45, RichGraphicsUtil.getAngle2D(0, 0, 1, 1), 1e-9);
		assertEquals(120, RichGraphicsUtil.getAngle2D(0, 0, -1, Math.sqrt(3)), 1e-9);
		assertEquals(210, RichGraphicsUtil.getAngle2D(0, 0, -Math.sqrt(3), -1), 1e-9);
		// Angles are degrees counter-clockwise from +x, in 0 to 360: from (1, 1) a step of (1,
		// −√3) is −60, reported as 300.
		assertEquals(300, RichGraphicsUtil.getAngle2D(1, 1, 2, 1 - Math.sqrt(3)), 1e-9);
		assertEquals(0, RichGraphicsUtil.getAngle2D(0, 0, 2, 0), 1e-9);
		assertEquals(90, RichGraphicsUtil.getAngle2D(0, 0, 0, 2), 1e-9);
	}
}
