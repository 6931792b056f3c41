/*
 * Writes a line-based command stream that describes a PDF document, and maps user drawing
 * coordinates onto page coordinates. The constructor opens the stream ("pdfstart"), opens the
 * named file ("filestart") and sets an A4 portrait page at 72 dpi. The first getGraphics call
 * writes the page header and format lines. After that, draw calls append command lines or keep
 * image arrays in a shared Hashtable under numbered keys. end writes the closing page, file and
 * pdf lines and closes the stream, and getData returns the table with the stream's data added
 * under "DATA". Coordinates pass from user space, through the current viewport (fractions of the
 * page), to page units.
 */
package jp.cynevex.lib.pdf;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import jp.cynevex.lib.io.AbstFile;
import jp.cynevex.lib.kwt.KDimension;

/**
 * PDF生成処理
 * 
 */
public class PdfCommand {
	/**
	 * 用紙サイズ。A1～A10はA列、B1～B10はB列に対応する。
	 */
	public static final int A1 = 0;
	public static final int A2 = 1;
	public static final int A3 = 2;
	public static final int A4 = 3;
	public static final int A5 = 4;
	public static final int A6 = 5;
	public static final int A7 = 6;
	public static final int A8 = 7;

	public static final int A9 = 8;
	public static final int A10 = 9;
	public static final int B1 = 10;
	public static final int B2 = 11;
	public static final int B3 = 12;
	public static final int B4 = 13;
	public static final int B5 = 14;
	public static final int B6 = 15;
	public static final int B7 = 16;
	public static final int B8 = 17;
	public static final int B9 = 18;
	public static final int B10 = 19;
	/**
	 * Labels written on each "pagesize" line, in the order of the page size constants.
	 */
	private static final String[] MEDIA_SIZE_INDEXES = { "A1", "A2", "A3", "A4",
			"A5", "A6", "A7", "A8", "A9", "A10", "B1", "B2", "B3", "B4", "B5", "B6",
			"B7", "B8", "B9", "B10", };
	/**
	 * Width and height for each size, indexed by the same constants, shorter side first; the
	 * values match ISO A and JIS B paper sizes in millimetres and become the page units used by
	 * every coordinate conversion.
	 */
	private static final double[][] MEDIA_SIZE = { { 594.0, 841.0 },
			{ 420.0, 594.0 }, { 297.0, 420.0 }, { 210.0, 297.0 },
			{ 148.0, 210.0 }, { 105.0, 148.0 }, { 74.0, 105.0 },
			{ 52.0, 74.0 }, { 37.0, 52.0 }, { 26.0, 37.0 }, { 728.0, 1030.0 },
			{ 515.0, 728.0 }, { 364.0, 515.0 }, { 257.0, 364.0 },
			{ 182.0, 257.0 }, { 128.0, 182.0 }, { 91.0, 128.0 },
			{ 64.0, 91.0 }, { 45.0, 64.0 }, { 32.0, 45.0 }, };

	/** 縦 */
	public static final int PORTRAIT = 0;
	/** 横 */
	public static final int LANDSCAPE = 1;

	/**
	 * The resolution is written on the pagesize line only when the set dpi differs from this
	 * value.
	 */
	private static final int DEFAULT_DPI = 72;

	private static final int DEFAULT_VIEWPORT_MAX = 8;

	/** Y座標値が小さい場合は上、大きい場合は下(デフォルト) */
	public static final int TOP_TO_BOTTOM = 0;
	/** Y座標値が小さい場合は下、大きい場合は上 */
	public static final int BOTTOM_TO_TOP = 1;

	private final PdfGraphics mPdfGraphics;

	/**
	 * Shared with getData: holds each stored image under "im" plus its number, and the stream's
	 * data under "DATA".
	 */
	private Hashtable mTable;
	private AbstFile mOutFile;
	private PrintStream mOutStream;

	private String mFileName;
	/**
	 * startPage prints this value and endPage prints it and then increments it, so pages within
	 * the file are numbered from 0.
	 */
	private int mPageCount;
	/**
	 * Lifecycle flags: the stream, the file and the page open in that order, and canWrite requires
	 * all three.
	 */
	private boolean mIsPDFOpened;
	private boolean mIsFileOpened;
	private boolean mIsPageStarted;
	private int mPageSize;
	private int mDirection;
	// 解像度(デフォルトは72)
	private double mDpi;
	/**
	 * Names the next image key; only openPdf resets it, so numbers keep rising across pages.
	 */
	private int mImageCount;

	/**
	 * User coordinate rectangle; the conversions divide by its width and height, so equal min and
	 * max values give infinite or NaN results.
	 */
	private double mUserMinX;
	private double mUserMinY;
	private double mUserMaxX;
	private double mUserMaxY;

	/**
	 * Viewport rectangles in page fractions; mCurrentViewport selects the one the conversions use,
	 * and mViewportCount is the next free slot.
	 */
	private double mViewMinX[];
	private double mViewMinY[];
	private double mViewMaxX[];
	private double mViewMaxY[];
	private int mViewportMax;
	private int mViewportCount;
	private int mCurrentViewport;

	// ページサイズ
	private double mPageWidth;
	private double mPageHeight;

	// フォーマット
	private Vector<String> mFormats;

	// ユーザー座標のY座標の向き
	private int mUserCoordDirY = TOP_TO_BOTTOM;
	/**
	 * Counts the lines written by draw(String).
	 */
	int count = 0;

	// 文字コード
	private String mCode;

	/**
	 * コンストラクタ
	 * 
	 * @param fileName
	 * @param code
	 */
	public PdfCommand(String fileName, String code) {
		mPdfGraphics = new PdfGraphics(this);
		// The encoding must be stored before openPdf, which builds the print stream with it.
		mCode = code;
		openPdf();
		// openFile requires the PDF state that openPdf has just set.
		openFile(fileName);
		// User coordinates start as the page itself, as after setPageInfo.
		setPageInfomation(PdfCommand.A4, PORTRAIT, DEFAULT_DPI);
		setUserCoordinate(0, 0, mPageWidth, mPageHeight);
		createViewport(DEFAULT_VIEWPORT_MAX);
		count = 0;
	}

	/**
	 * PDFを開く
	 */
	private void openPdf() {
		if (mIsPDFOpened) {
			throw new IllegalStateException("PDF is alread opened");
		}
		mOutFile = new AbstFile();
		try {
			// A null encoding falls back to UTF-8; an unknown encoding name ends construction with
			// an unchecked exception that wraps UnsupportedEncodingException.
			if (mCode == null)
				mOutStream = new PrintStream(mOutFile.openOutputStream(""),
						true, "UTF-8");
			else
				mOutStream = new PrintStream(mOutFile.openOutputStream(""),
						true, mCode);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		mOutStream.println("pdfstart");
		mTable = new Hashtable();
		mPageCount = 0;
		mImageCount = 0;
		mFileName = null;
		mIsFileOpened = false;
		mIsPageStarted = false;
		mIsPDFOpened = true;
		mFormats = new Vector<String>();
	}

	/**
	 * PDFを閉じる
	 */
	private void closePdf() {
		// Returns quietly when already closed, so a second end call writes nothing more.
		if (mIsPDFOpened == false) {
			return;
		}
		mOutStream.println("pdfend");
		mOutStream.close();
		mIsPDFOpened = false;
	}

	/**
	 * ページのサイズと向きを設定する
	 * 
	 * @param pageSize
	 *            ページのサイズ。PdfCommand.A4など
	 * @param direction
	 *            ページの向き。PdfCommand.LANDSCAPEなど
	 */
	public void setPageInfo(int pageSize, int direction) {
		setPageInfo(pageSize, direction, DEFAULT_DPI);
	}

	/**
	 * ページのサイズと向きを設定する
	 * 
	 * @param pageSize
	 *            ページのサイズ。PdfCommand.A4など
	 * @param direction
	 *            ページの向き。PdfCommand.LANDSCAPEなど
	 * @param dpi
	 *            ドット
	 */
	public void setPageInfo(int pageSize, int direction, double dpi) {
		setPageInfomation(pageSize, direction, dpi);
		// Changing the page resets the user coordinates to the new page size, e.g. A4 landscape
		// gives 0..297 by 0..210.
		setUserCoordinate(0, 0, mPageWidth, mPageHeight);
	}

	/**
	 * 出力ページ設定
	 * 
	 * @param pageSize
	 *            ページサイズ
	 * @param direction
	 *            ページの方向
	 * @param dpi
	 *            ドット
	 */
	protected void setPageInfomation(int pageSize, int direction, double dpi) {
		// Every argument is checked before any field is assigned, so a rejected call leaves the
		// previous page settings unchanged.
		if (0 <= pageSize && pageSize < MEDIA_SIZE_INDEXES.length) {
			;
		} else {
			throw new IllegalArgumentException("illegal page size");
		}
		if (direction == PORTRAIT || direction == LANDSCAPE) {
			;
		} else {
			throw new IllegalArgumentException("illegal page direciton");
		}
		if (dpi <= 0.0) {
			throw new IllegalArgumentException("illegal dpi");
		}
		mPageSize = pageSize;
		mDirection = direction;
		mDpi = dpi;
		double[] wh = MEDIA_SIZE[mPageSize];
		// Landscape swaps the pair: A4 becomes 297 wide and 210 high.
		if (mDirection == PORTRAIT) {
			setPageDimension(wh[0], wh[1]);
		} else {
			setPageDimension(wh[1], wh[0]);
		}
	}

	/**
	 * PDF生成終了
	 */
	public void end() {
		// Each step does nothing when its part is not open, so end also works when no page was
		// ever started.
		endPage();
		closeFile();
		closePdf();
	}

	/**
	 * ファイル処理開始
	 * 
	 * @param fileName
	 *            出力ファイル名
	 */
	private void openFile(String fileName) {
		if (fileName == null) {
			throw new IllegalArgumentException("file name is null");
		}
		if (mIsPDFOpened == false) {
			throw new IllegalStateException("PDF is not opend");
		}
		if (mIsFileOpened == true) {
			throw new IllegalStateException("file is already opend");
		}
		mFileName = fileName;
		mOutStream.println("filestart," + mFileName);
		mPageCount = 0;
		mIsFileOpened = true;
	}

	/**
	 * ファイル処理終了
	 */
	private void closeFile() {
		if (mIsFileOpened == false) {
			return;
		}
		mOutStream.println("fileend," + mFileName);
		mIsFileOpened = false;
	}

	/**
	 * ページ処理開始
	 * 
	 * @param pageSize
	 * @param direction
	 */
	private void startPage(String pageSize, int direction) {
		if (mIsFileOpened == false) {
			throw new IllegalStateException("file is not opend");
		}
		if (mIsPageStarted == true) {
			throw new IllegalStateException("page is already opend");
		}
		// Writes e.g. "pagestart,0", then "pagesize,A4,0" for A4 portrait at 72 dpi, or
		// "pagesize,A4,0,300.0" at 300 dpi.
		StringBuffer sb = new StringBuffer();
		sb.append("pagestart,");
		sb.append(mPageCount);
		mOutStream.println(sb.toString());
		sb = new StringBuffer();
		sb.append("pagesize,");
		sb.append(pageSize);
		sb.append(",");
		sb.append(direction);
		if (mDpi != DEFAULT_DPI) {
			sb.append(",");
			sb.append(mDpi);
		}
		mOutStream.println(sb.toString());
		// Formats are written for every page and kept across pages until setFormat replaces them.
		setFormat();
		mIsPageStarted = true;
	}

	/**
	 * ページ処理終了
	 */
	protected void endPage() {
		if (mIsPageStarted == false) {
			return;
		}
		// Prints the current number, then advances it for the next page.
		mOutStream.println("pageend," + mPageCount++);
		mIsPageStarted = false;
		// Viewports and user coordinates return to full-page defaults, so per-page settings do not
		// carry over; the Y direction setting is kept.
		resetViewport();
		setUserCoordinate(0, 0, mPageWidth, mPageHeight);
	}

	/**
	 * フォーマットを設定する。設定済みのフォーマットは破棄される
	 * 
	 * @param format
	 */
	public void setFormat(String format) {
		// Clears the list first, so a null or empty format leaves no formats at all.
		if (mFormats.size() > 0)
			mFormats.removeAllElements();
		addFormat(format);
	}

	/**
	 * フォーマットを追加する。nullや空文字列は無視する
	 * 
	 * @param format
	 */
	public void addFormat(String format) {
		if (format == null || format.length() <= 0)
			return;
		mFormats.addElement(format);
	}

	/**
	 * フォーマットを出力する
	 */
	private void setFormat() {
		for (int i = 0; i < mFormats.size(); i++) {
			String format = mFormats.elementAt(i);
			mOutStream.println("format," + format);
		}
	}

	/**
	 * グラフィックス
	 * 
	 * @return PdfGraphics
	 */
	public PdfGraphics getGraphics() {
		if (mIsPageStarted == false) {
			// Starts the page lazily with the current size label and direction, so page settings
			// made before this call take effect and later ones apply only from the next page.
			startPage(MEDIA_SIZE_INDEXES[mPageSize], mDirection);
		}
		return mPdfGraphics;
	}

	/**
	 * 書き込み用Hashtable取得
	 * 
	 * @return Hashtable
	 */
	public Hashtable getData() {
		// Each call replaces the "DATA" entry with the stream's data at that moment.
		mTable.put("DATA", mOutFile.getData());
		return mTable;
	}

	/**
	 * 次に格納する画像の番号を取得 画像の格納は drawにより行われる
	 * 
	 * @return 次に格納する画像の番号
	 */
	public String getNextImageName() {
		// Matches the token that the next draw(int[]) or draw(byte[]) returns, e.g. "0" for the
		// first image.
		return String.valueOf(mImageCount);
	}

	/**
	 * ページサイズを取得
	 * 
	 * @return KDimension
	 */
	public KDimension getPageDimension() {
		// The sizes are truncated to int.
		return (new KDimension((int) mPageWidth, (int) mPageHeight));
	}

	/**
	 * ビューポートを作成する
	 */
	public void createViewport(int max) {
		mViewportMax = max;
		mViewMinX = new double[mViewportMax];
		mViewMinY = new double[mViewportMax];
		mViewMaxX = new double[mViewportMax];
		mViewMaxY = new double[mViewportMax];
		resetViewport();
	}

	/**
	 * ビューポートをデフォルトにする
	 */
	public void resetViewport() {
		// Slot 0 is the unit square, which maps view coordinates 0..1 onto the whole page.
		mCurrentViewport = 0;
		mViewMinX[0] = 0.0;
		mViewMinY[0] = 0.0;
		mViewMaxX[0] = 1.0;
		mViewMaxY[0] = 1.0;
		mViewportCount = 1;
	}

	/**
	 * ビューポートを設定する
	 */
	public void setViewport(double x1, double y1, double x2, double y2) {
		// Each call fills the next slot and makes it current; because slot 0 is reserved, at most
		// max - 1 calls fit between resets.
		mViewMinX[mViewportCount] = x1;
		mViewMinY[mViewportCount] = y1;
		mViewMaxX[mViewportCount] = x2;
		mViewMaxY[mViewportCount] = y2;
		mCurrentViewport = mViewportCount;
		mViewportCount++;
	}

	/**
	 * ユーザー座標を設定する
	 */
	public void setUserCoordinate(double x1, double y1, double x2, double y2) {
		mUserMinX = x1;
		mUserMinY = y1;
		mUserMaxX = x2;
		mUserMaxY = y2;
	}

	/**
	 * Y座標値の方向を設定する
	 */
	public void setUserCoordinateDirectionY(int dir) {
		mUserCoordDirY = dir;
	}

	/**
	 * ユーザー座標のY軸の向きを取得する
	 */
	public int getUserCoordinateDirectionY() {
		return mUserCoordDirY;
	}

	/**
	 * 現在の出力ページサイズを設定する
	 * 
	 * @param width
	 *            出力ページの幅
	 * @param height
	 *            出力ページの縦幅
	 */
	protected void setPageDimension(double width, double height) {
		mPageWidth = width;
		mPageHeight = height;
	}

	/**
	 * ユーザーの幅座標系からページ内の幅座標系への変換
	 * 
	 * @param w
	 * @return double
	 */
	protected double userWidthToPageWidth(double w) {
		double vw = mViewMaxX[mCurrentViewport] - mViewMinX[mCurrentViewport];
		// Scales a length by the viewport width over the user width, e.g. viewport 0..0.5 on A4
		// portrait with user width 210 maps 10 to 0.5 * 210 * 10 / 210 = 5; the absolute value
		// keeps the result positive when the user range is reversed.
		return Math.abs(vw * mPageWidth * w / (mUserMaxX - mUserMinX));
	}

	/**
	 * ユーザーの高さ座標系からページ内の高さ座標系への変換
	 * 
	 * @param h
	 * @return double
	 */
	protected double userHeightToPageHeight(double h) {
		double vh = mViewMaxY[mCurrentViewport] - mViewMinY[mCurrentViewport];
		return Math.abs(vh * mPageHeight * h / (mUserMaxY - mUserMinY));
	}

	/**
	 * ユーザーのX座標からPDF座標のX座標への変換
	 * 
	 * @param x
	 *            ユーザー座標のx座標
	 * @return double
	 */
	protected double userXToPageX(double x) {
		return viewXToPageX(userXToViewX(x));
	}

	/**
	 * ユーザーのY座標からPDF座標のY座標への変換
	 * 
	 * @param y
	 *            ユーザー座標のy座標
	 * @return double
	 */
	protected double userYToPageY(double y) {
		return viewYToPageY(userYToViewY(y));
	}

	/**
	 * ユーザーの座標から仮想処理のX座標への変換
	 * 
	 * @param x
	 *            ユーザーの座標のx座標
	 * @return double
	 */
	protected double userXToViewX(double x) {
		// Fraction along the user range, e.g. x = 105 in 0..210 gives 0.5, which is then placed
		// inside the current viewport.
		double s = (x - mUserMinX) / (mUserMaxX - mUserMinX);
		return mViewMinX[mCurrentViewport] + s
				* (mViewMaxX[mCurrentViewport] - mViewMinX[mCurrentViewport]);
	}

	/**
	 * ユーザーの座標から仮想処理のY座標への変換
	 * 
	 * @param y
	 *            ユーザーの座標のy座標
	 * @return double
	 */
	protected double userYToViewY(double y) {
		if (getUserCoordinateDirectionY() == TOP_TO_BOTTOM)
			y = mUserMinY + mUserMaxY - y;
		double s = (y - mUserMinY) / (mUserMaxY - mUserMinY);
		return mViewMinY[mCurrentViewport] + s
				* (mViewMaxY[mCurrentViewport] - mViewMinY[mCurrentViewport]);
	}

	/**
	 * 仮想処理のX座標からPDF座標のX座標への変換
	 * 
	 * @param x
	 *            仮想処理のx座標
	 * @return double
	 */
	protected double viewXToPageX(double x) {
		// View values are page fractions, so 0.5 on A4 portrait gives 105.
		return mPageWidth * x;
	}

	/**
	 * 仮想処理のY座標からPDF座標のY座標への変換
	 * 
	 * @param y
	 *            仮想処理のy座標
	 * @return double
	 */
	protected double viewYToPageY(double y) {
		return mPageHeight * y;
	}

	/**
	 * 指定された文字列を出力編集リストに追加する.
	 * @param data 編集結果
	 */
	@SuppressWarnings("unchecked")
	protected void draw(String data) {
		// Drawing is allowed only while a page is started, that is after getGraphics and before
		// endPage or end.
		if (canWrite() == false)
			throw new IllegalStateException("graphics is not ready");
		mOutStream.println(data);
		count++;

	}

	/**
	 * 指定された画像情報を出力編集リストに追加する.
	 * @param data 編集結果
	 * @return 画像識別子
	 */
	@SuppressWarnings("unchecked")
	protected String draw(int[] data) {
		if (canWrite() == false)
			throw new IllegalStateException("graphics is not ready");
		String token = String.valueOf(mImageCount);
		// Images are not written to the stream; they stay in the table under "im" plus the
		// returned number and reach the caller through getData.
		mTable.put("im" + token, data);
		mImageCount++;
		return token;
	}

    /**
     * 指定された画像情報を出力編集リストに追加する.
     * @param data 編集結果
     * @return 画像識別子
     */
    @SuppressWarnings("unchecked")
	protected String draw(byte[] data) {
        if (canWrite() == false)
            throw new IllegalStateException("graphics is not ready");
        String token = String.valueOf(mImageCount);
        // Stored the same way as int arrays, with the same counter.
        mTable.put("im" + token, data);
        mImageCount++;
        return token;
    }

	/**
	 * 編集可能か否かを返す.ファイルもページ処理も開始されているときはtrueを返す.
	 * @return ファイルもページ処理も開始されている場合はtrue
	 */
	protected boolean canWrite() {
		if (mIsPDFOpened == false || mIsFileOpened == false)
			return false;
		if (mIsPageStarted == false)
			return false;
		return true;
	}

}
