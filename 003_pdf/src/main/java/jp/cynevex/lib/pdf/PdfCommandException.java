package jp.cynevex.lib.pdf;

/**
 * コマンド解析エラー
 */
public class PdfCommandException extends Exception {
	/**
	 * コンストラクタ
	 * @param msg エラーメッセージ
	 */
	public PdfCommandException(String msg) {
		// Carries a message describing the command that failed to parse.
		super(msg);
	}

	/**
	 * コンストラクタ
	 */
	public PdfCommandException() {
		super();
	}
}
