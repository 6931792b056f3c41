/*
 * Drives a PdfCommand created for the given output file name. startPage applies the size and
 * direction, lets user Y values pass to the page without mirroring, and takes the command's
 * graphics, which starts the page.
 */
package jp.cynevex.lib.pdf;

/**
 * リッチグラフィックスの実装. PdfCommandを直接使えるようにするだけのアダプタ.
 * 
 */
public class PdfRichGraphics extends PdfRichGraphicsAdapter {
	/**
	 * コマンド/データを生成するオブジェクト
	 */
	public PdfCommand pdf;
	private boolean mFontEmbed;

	/**
	 * AbstFile使用
	 * 
	 * @param file
	 *            出力ファイル名
	 */
	public PdfRichGraphics(String file) {
		super(null);
		pdf = new PdfCommand(file, null);
	}

	/**
	 * 
	 * @param file
	 * @param code
	 */
	public PdfRichGraphics(String file, String code) {
		super(null);
		pdf = new PdfCommand(file, code);
	}

	@Override
	public void setFontEmbed(boolean flag){
		// Only stored here; the flag reaches the graphics at the next startPage.
		mFontEmbed = flag;
	}

	public void startPage(int size, int direction) {
		pdf.setPageInfo(size, direction);
		pdf.setUserCoordinateDirectionY(PdfCommand.BOTTOM_TO_TOP);
		mGraphics = pdf.getGraphics();
		mGraphics.setFontEmbed(mFontEmbed);
	}

	public void endPage() {
		mGraphics.dispose();
	}

}
