package jp.cynevex.lib.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import jp.cynevex.lib.io.FileIOUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * メッセージをInputStream/OutputStreamからコピーするためのユーティリティ
 */
public class MessageUtil {

	/** ログ出力クラス */
	private static final Log log = LogFactory.getLog(MessageUtil.class);

	/**
	 * マジックナンバー nh45
	 */
	public static final int MAGIC = (('n' << 24) | ('h' << 16) | ('4' << 8) | ('5'));
	public static final int MAGIC_0 = 'n';
	public static final int MAGIC_1 = 'h';
	public static final int MAGIC_2 = '4';
	public static final int MAGIC_3 = '5';

	/**
	 * マジックナンバーありで圧縮ありのデータを受信する
	 * @param is InputStream
	 * @return byteのデータ
	 */
	public static byte[] receiveBytes(InputStream is) {
		return receiveBytes(is, true, true);
	}

	/**
	 * データを受信する
	 * @param is InputStream
	 * @param decompress trueならば伸張してから返す。falseならば無圧縮データを返す
	 * @param checkMagic マジックナンバーをチェックする
	 * @return byteのデータ
	 */
	public static byte[] receiveBytes(InputStream is, boolean decompress, boolean checkMagic) {
		if (checkMagic) {
			byte[] h = new byte[4];
			try {
				int r = is.read(h);
				if (r != 4) {
					log.error("read header error " + r);
					return null;
				}
			} catch (IOException e) {
				log.error("read header error", e);
				return null;
			}

			if (h[0] != MAGIC_0 || h[1] != MAGIC_1 || h[2] != MAGIC_2 || h[3] != MAGIC_3) {
				log.error("bad header:" + Integer.toString(0xFF & h[0]) + "/" + Integer.toString(0xFF & h[1]) + "/" + Integer.toString(0xFF & h[2]) + "/" + Integer.toString(0xFF & h[3]));
				return null;
			}
		}
		byte[] res = FileIOUtil.readBytes(is);
		if (decompress) {
			res = CompressData.decompress(res);
		}
		return res;
	}

	/**
	 * マジックナンバーありで圧縮してデータを送信する (暗号化なし)
	 * @param out OutputStream
	 * @param o データ
	 */
	public static void sendBytes(OutputStream out, byte[] o) {
		sendBytes(out, o, true, true);
	}

	/**
	 * データを送信する (暗号化なし)
	 * @param out OutputStream
	 * @param o データ
	 * @param compress trueならば圧縮してから送る、falseならば無圧縮
	 * @param addmagic マジックナンバーを付与する
	 */
	public static void sendBytes(OutputStream out, byte[] o, boolean compress, boolean addmagic) {
		BufferedOutputStream os = null;
		try {
			os = new BufferedOutputStream(out);
			if (addmagic) {
				// write header 4byte
				os.write(MAGIC_0);
				os.write(MAGIC_1);
				os.write(MAGIC_2);
				os.write(MAGIC_3);
			}
			if (compress) {
				os.write(CompressData.compress(o));
			} else {
				os.write(o);
			}
			os.flush();
			os.close();
		} catch (IOException e) {
			log.error("", e);
			return;
		} finally {
			FileIOUtil.close(os);
		}
	}

	/**
	 * getObject from InputStream. some risk.
	 * @param in InputStream
	 * @return 受信したオブジェクト、失敗した場合はnull
	 */
	public static Object recvDataUnsafe(InputStream in) {

		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new BufferedInputStream(in));
			Object res = ois.readObject();

			ois.close();
			if (res != null && (res instanceof byte[])) {
				return CompressData.decompressUnsafe(res);
			} else {
				return res;
			}
		} catch (IOException e) {
			log.error("", e);
		} catch (ClassNotFoundException e) {
			log.error("", e);
		}
		return null;
	}

	/**
	 * send Object to OutputStream
	 * @param out OutputStream to send object
	 * @param o Object
	 */
	public static void sendDataUnsafe(OutputStream out, Object o) throws IOException {
		sendDataUnsafe(out, o, false);
	}

	/**
	 * sendDataUnsafe
	 * @param out OutputStream to send object
	 * @param o Object
	 * @param compressedData trueならば圧縮を無視してそのまま送る
	 */
	public static void sendDataUnsafe(OutputStream out, Object o, boolean compressedData) {
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new BufferedOutputStream(out));
			if (compressedData) {
				os.writeObject(o);
			} else {
				os.writeObject(CompressData.compressUnsafe(o));
			}
			os.flush();
			os.close();
		} catch (IOException e) {
			log.error("", e);
			return;
		} finally {
			FileIOUtil.close(os);
		}
	}

}
