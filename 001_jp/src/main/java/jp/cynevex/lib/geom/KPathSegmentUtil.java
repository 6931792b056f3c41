/*
 * Converts between a flat string array and a list of KPath2d segments. In the array each
 * single-letter tag is followed by its numbers: m and l take 2, q takes 4, c takes 6 and z takes
 * none. read and write share one tag table through the two getType overloads. The factory methods
 * build each segment kind from coordinates, and iterator exposes a segment list as a
 * KPathIterator.
 */
package jp.cynevex.lib.geom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KPathIterator;

/**
 * Path作成する
 */
public class KPathSegmentUtil implements Serializable {
	private static final String TAG_MOVE = "m";
	private static final String TAG_LINE = "l";
	private static final String TAG_QUAD = "q";
	private static final String TAG_CUBE = "c";
	private static final String TAG_CLOSE = "z";

	private KPathSegmentUtil() {
	}

	public static List<KPath2d> read(String[] allSegments) {
		List<KPath2d> shape = new ArrayList<>(allSegments.length / 3);
		double[] buff = new double[6];
		// buff is reused and never cleared, so a segment given fewer numbers than it needs takes
		// leftovers from the previous one. For example "m 1 2 l 5" yields a line to (5, 2). A
		// seventh number after one tag overflows buff.
		int pos = 0;
		int currType = 0;
		boolean found = false;

		for (String s : allSegments) {
			int type = getType(s);

			if (type == -1) {
				// 数値
				try {
					buff[pos] = Double.parseDouble(s);
				} catch (NumberFormatException e) {
					// An unparsable token leaves its slot holding the old value, but pos still
					// advances so later numbers keep their places.
					e.printStackTrace();
				}
				pos++;
			} else {
				// タイプの始まり
				if (found && (currType != IRichGraphics.DEF_SEG_CLOSE)) {
					// A segment is built only when the next tag arrives, because only then are all
					// its numbers read; numbers before the first tag are dropped when pos resets.
					shape.add(getPathSegment(currType, buff));
				}

				found = true;

				pos = 0;
				currType = type;
				// Close has no numbers, so it is added at once, and the checks above and at the
				// end skip it so it is not added twice. For example ["m","0","0","l","3","4","z"]
				// gives move(0,0), line(3,4), close.
				if (type == IRichGraphics.DEF_SEG_CLOSE) {
					shape.add(getPathSegment(type, buff));
				}
			}
		}

		// 末尾のセグメント
		if (found && (currType != IRichGraphics.DEF_SEG_CLOSE)) {
			shape.add(getPathSegment(currType, buff));
		}

		return shape;
	}

	public static String[] write(List<KPath2d> shape) {
		// Seven strings per segment are enough: one tag plus at most six numbers.
		ArrayList<String> out = new ArrayList<>(shape.size() * 7);
		double[] coords = new double[6]; // 最大6要素

		for (KPath2d s : shape) {
			out.add(getType(s.getType()));
			int n = 0;
			// A type not listed here writes a null tag and no numbers. Double.toString gives text
			// that parseDouble reads back to the same value, so read can restore what write
			// produced.
			switch (s.getType()) {
				case IRichGraphics.DEF_SEG_MOVE:
				case IRichGraphics.DEF_SEG_LINE:
					n = 2;
					break;
				case IRichGraphics.DEF_SEG_QUAD:
					n = 4;
					break;
				case IRichGraphics.DEF_SEG_CUBIC:
					n = 6;
					break;
				case IRichGraphics.DEF_SEG_CLOSE:
					n = 0;
					break;
			}
			s.getPoints(coords);
			for (int i = 0; i < n; i++) {
				out.add(Double.toString(coords[i]));
			}
		}
		return out.toArray(new String[out.size()]);
	}

	private static int getType(String tag) {
		// Tags are matched case-sensitively. Anything else, including null, returns -1, which read
		// treats as a number.
		if (tag == null) {
			return -1;
		}
		if (tag.equals(TAG_MOVE)) {
			return IRichGraphics.DEF_SEG_MOVE;
		}
		if (tag.equals(TAG_LINE)) {
			return IRichGraphics.DEF_SEG_LINE;
		}
		if (tag.equals(TAG_QUAD)) {
			return IRichGraphics.DEF_SEG_QUAD;
		}
		if (tag.equals(TAG_CUBE)) {
			return IRichGraphics.DEF_SEG_CUBIC;
		}
		if (tag.equals(TAG_CLOSE)) {
			return IRichGraphics.DEF_SEG_CLOSE;
		}
		return -1;
	}

	private static String getType(int type) {
		switch (type) {
			case IRichGraphics.DEF_SEG_MOVE:
				return TAG_MOVE;
			case IRichGraphics.DEF_SEG_LINE:
				return TAG_LINE;
			case IRichGraphics.DEF_SEG_QUAD:
				return TAG_QUAD;
			case IRichGraphics.DEF_SEG_CUBIC:
				return TAG_CUBE;
			case IRichGraphics.DEF_SEG_CLOSE:
				return TAG_CLOSE;
		}
		return null;
	}

	/**
	 * パスセグメント作成
	 */
	public static KPath2d getPathSegment(int type, double[] pts) {
		// pts must hold as many values as the type needs, up to six for a cubic. An unknown type
		// returns null, but read only passes types that getType recognised.
		switch (type) {
			case IRichGraphics.DEF_SEG_MOVE:
				return moveTo(pts[0], pts[1]);
			case IRichGraphics.DEF_SEG_LINE:
				return lineTo(pts[0], pts[1]);
			case IRichGraphics.DEF_SEG_QUAD:
				return quadTo(pts[0], pts[1], pts[2], pts[3]);
			case IRichGraphics.DEF_SEG_CUBIC:
				return cubicTo(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
			case IRichGraphics.DEF_SEG_CLOSE:
				return close();
		}
		return null;
	}

	public static KPath2d moveTo(double x, double y) {
		KPathMove2d path = new KPathMove2d();
		path.mX1 = x;
		path.mY1 = y;
		return path;
	}

	public static KPath2d lineTo(double x, double y) {
		KPathLine2d path = new KPathLine2d();
		path.mX1 = x;
		path.mY1 = y;
		return path;
	}

	public static KPath2d close() {
		return new KPathClose2d();
	}

	public static KPath2d quadTo(double cx1, double cy1, double x1, double y1) {
		KPathQuad2d quad = new KPathQuad2d();
		quad.mCX1 = cx1;
		quad.mCY1 = cy1;
		quad.mX1 = x1;
		quad.mY1 = y1;
		return quad;
	}

	public static KPath2d cubicTo(double cx1, double cy1, double cx2, double cy2, double x1, double y1) {
		KPathCubic2d cube = new KPathCubic2d();
		cube.mCX1 = cx1;
		cube.mCY1 = cy1;
		cube.mCX2 = cx2;
		cube.mCY2 = cy2;
		cube.mX1 = x1;
		cube.mY1 = y1;
		return cube;
	}

	public static KPathIterator iterator(final List<? extends KPath2d> shape, final int winding) {
		// pos is the only state and is shared by all four methods. getSegment reads the segment at
		// pos without advancing, so callers check isDone first and call next afterwards. The list
		// is read each time rather than copied, so later changes to it are seen. coords needs room
		// for six numbers when the list holds a cubic.
		return new KPathIterator() {
			int pos = 0; // 現在の位置

			@Override
			public boolean isDone() {
				return pos >= shape.size();
			}

			@Override
			public void next() {
				pos++;
			}

			@Override
			public int getSegment(double[] coords) {
				KPath2d path = shape.get(pos);
				path.getPoints(coords);
				return path.getType();
			}

			@Override
			public int getWindingRule() {
				return winding;
			}
		};
	}
}
