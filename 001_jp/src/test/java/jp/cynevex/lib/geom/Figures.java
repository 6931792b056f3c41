/*
 * Mutable test fixtures for the figure interfaces the path code accepts. They model a point, a
 * straight line, quadratic and cubic curves and a circular arc, with every curve built on Line's
 * two end points. Each figure reports its kind through getType and has plain getters and setters
 * with no checks, so tests can build exact shapes. Shift adds a translation-only local axis for
 * converting between local and global coordinates.
 */
package jp.cynevex.lib.geom;

/**
 * The caller's figure and axis objects that the drawing code takes in.
 */
public class Figures {

	public static class Pt implements K2DPathFigurePoint {
		double x, y;

		public Pt(double x, double y) {
			setXY(x, y);
		}

		public int getType() {
			return K2DFigureType.POINT;
		}

		public void setXY(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public void setX(double val) {
			x = val;
		}

		public void setY(double val) {
			y = val;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}
	}

	public static class Line implements K2DPathFigureLine {
		double x1, y1, x2, y2;

		public Line(double x1, double y1, double x2, double y2) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		public int getType() {
			return K2DFigureType.LINE;
		}

		public double getX1() {
			return x1;
		}

		public double getY1() {
			return y1;
		}

		public double getX2() {
			return x2;
		}

		public double getY2() {
			return y2;
		}

		public void setX1(double val) {
			x1 = val;
		}

		public void setY1(double val) {
			y1 = val;
		}

		public void setX2(double val) {
			x2 = val;
		}

		public void setY2(double val) {
			y2 = val;
		}
	}

	/**
	 * Adds one control point between Line's end points, so (x1, y1), control, (x2, y2) define the
	 * curve.
	 */
	public static class Quad extends Line implements K2DPathFigureQuad {
		double cx1, cy1;

		public Quad(double x1, double y1, double cx1, double cy1, double x2, double y2) {
			super(x1, y1, x2, y2);
			this.cx1 = cx1;
			this.cy1 = cy1;
		}

		public double getCX1() {
			return cx1;
		}

		public double getCY1() {
			return cy1;
		}

		public void setCX1(double val) {
			cx1 = val;
		}

		public void setCY1(double val) {
			cy1 = val;
		}
	}

	/** not a Quad: a curve must not be taken for one */
	public static class Curve extends Line implements K2DPathFigureCurve {
		/**
		 * Control points in drawing order: (cx1, cy1) follows (x1, y1) and (cx2, cy2) precedes
		 * (x2, y2), as the constructor's argument order shows.
		 */
		double cx1, cy1, cx2, cy2;

		public Curve(double x1, double y1, double cx1, double cy1, double cx2, double cy2, double x2, double y2) {
			super(x1, y1, x2, y2);
			this.cx1 = cx1;
			this.cy1 = cy1;
			this.cx2 = cx2;
			this.cy2 = cy2;
		}

		public double getCX1() {
			return cx1;
		}

		public double getCY1() {
			return cy1;
		}

		public double getCX2() {
			return cx2;
		}

		public double getCY2() {
			return cy2;
		}

		public void setCX1(double val) {
			cx1 = val;
		}

		public void setCY1(double val) {
			cy1 = val;
		}

		public void setCX2(double val) {
			cx2 = val;
		}

		public void setCY2(double val) {
			cy2 = val;
		}
	}

	public static class Arc extends Line implements K2DPathFigureArc {
		double r, cx, cy;
		boolean cw;

		/**
		 * Arguments run end points, centre, radius, then cw. The radius is stored as given, not
		 * derived from the centre and end points, so callers must pass matching values.
		 */
		public Arc(double x1, double y1, double x2, double y2, double cx, double cy, double r, boolean cw) {
			super(x1, y1, x2, y2);
			this.cx = cx;
			this.cy = cy;
			this.r = r;
			this.cw = cw;
		}

		public double getRadius() {
			return r;
		}

		public double getCX() {
			return cx;
		}

		public double getCY() {
			return cy;
		}

		public boolean isCw() {
			return cw;
		}

		public void setRadius(double val) {
			r = val;
		}

		public void setCX(double val) {
			cx = val;
		}

		public void setCY(double val) {
			cy = val;
		}

		public void setCw(boolean flag) {
			cw = flag;
		}
	}

	/** local coordinates shifted by (dx, dy) */
	public static class Shift implements KLocalAxis {
		/**
		 * Pure translation: local (x, y) maps to (x + dx, y + dy), so Shift(0, 10) takes local (1,
		 * 1) to global (1, 11).
		 */
		final double dx, dy;

		public Shift(double dx, double dy) {
			this.dx = dx;
			this.dy = dy;
		}

		public double getGlobalX(double localX, double localY) {
			return localX + dx;
		}

		public double getGlobalY(double localX, double localY) {
			return localY + dy;
		}

		/**
		 * A translation turns nothing, so angles pass through unchanged.
		 */
		public double getGlobalAngl(double localAngl) {
			return localAngl;
		}

		/**
		 * Inverse of the global mapping: subtracting the offset returns the local point.
		 */
		public double getLocalX(double globalX, double globalY) {
			return globalX - dx;
		}

		public double getLocalY(double globalX, double globalY) {
			return globalY - dy;
		}
	}
}
