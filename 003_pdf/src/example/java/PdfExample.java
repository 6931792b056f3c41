/*
 * Draws a blue line, a rectangle and an open circle, then a red closed path read from tag strings,
 * on one A4 portrait page using PdfRichGraphics, and prints the resulting command text. The calls
 * follow a fixed order: startPage before drawing; for the path, pathInit, append each segment,
 * drawPath, then pathClear; and endPage and pdf.end before the data is read.
 */
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.cynevex.lib.geom.KPath2d;
import jp.cynevex.lib.geom.KPathSegmentUtil;
import jp.cynevex.lib.kwt.IRichGraphics;
import jp.cynevex.lib.kwt.KArcType;
import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.pdf.PdfCommand;
import jp.cynevex.lib.pdf.PdfRichGraphics;

/**
 * A4の1ページに図形とパスを描き、PDFコマンドのテキストを出力する例
 */
public class PdfExample {
	public static void main(String[] args) {
		PdfRichGraphics g = new PdfRichGraphics("example.pdf");
		g.startPage(PdfCommand.A4, PdfCommand.PORTRAIT);

		g.setColor(new KColor(0, 0, 255));
		g.drawLine(10, 10, 200, 10, IRichGraphics.LINE_1);
		g.drawRect(20, 20, 100, 60, IRichGraphics.LINE_2);
		g.drawCircle(150, 150, 30, 0, 0, KArcType.OPEN, IRichGraphics.LINE_DASH_1);

		// m, l, q and z become a move, a line, a quadratic curve and a close, each tag followed by
		// its coordinates.
		List<KPath2d> path = KPathSegmentUtil.read(new String[] {
				"m", "20", "200", "l", "80", "200", "q", "110", "260", "80", "280", "z" });
		g.setColor(new KColor(255, 0, 0));
		g.pathInit(IRichGraphics.WIND_NON_ZERO);
		for (KPath2d segment : path) {
			segment.appendPath(g, null, null);
		}
		g.drawPath(IRichGraphics.LINE_3);
		g.pathClear();

		g.endPage();
		g.pdf.end();
		// The "DATA" entry holds the finished command text as UTF-8 bytes.
		System.out.print(new String((byte[]) g.pdf.getData().get("DATA"), StandardCharsets.UTF_8));
	}
}
