/*
 * Converts byte arrays to and from GZIP. For objects it chains Java serialization with GZIP:
 * compressUnsafe serializes and then compresses, and decompressUnsafe undoes the two steps in
 * reverse order. Each I/O failure is logged and returned as null rather than thrown.
 */
package jp.cynevex.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * データの圧縮と伸張 (GZIP形式)
 */
public class CompressData {

	private static final Log log = LogFactory.getLog(CompressData.class);

	private CompressData() {
	}

	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// bos is read only after try-with-resources has closed the GZIP stream, because closing
		// writes the remaining deflated data and the trailer; reading it inside the block would
		// give incomplete output.
		try (GZIPOutputStream os = new GZIPOutputStream(bos)) {
			os.write(data);
		} catch (IOException e) {
			log.error("compress error", e);
			return null;
		}
		return bos.toByteArray();
	}

	/**
	 * 圧縮データでなければnull
	 */
	public static byte[] decompress(byte[] data) {
		// Input without a GZIP header fails with an IOException and so returns null; an empty
		// array fails the same way.
		try (GZIPInputStream is = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return is.readAllBytes();
		} catch (IOException e) {
			log.error("decompress error", e);
			return null;
		}
	}

	/**
	 * オブジェクトをシリアライズして圧縮する
	 */
	public static byte[] compressUnsafe(Object o) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// An object that is not serializable raises NotSerializableException, which is an
		// IOException, so the result is null.
		try (ObjectOutputStream os = new ObjectOutputStream(bos)) {
			os.writeObject(o);
		} catch (IOException e) {
			log.error("serialize error", e);
			return null;
		}
		return compress(bos.toByteArray());
	}

	/**
	 * compressUnsafeで作ったbyte[]をオブジェクトに戻す
	 */
	public static Object decompressUnsafe(Object data) {
		// data must be a byte array, or the cast throws ClassCastException.
		byte[] bytes = decompress((byte[]) data);
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return is.readObject();
		} catch (IOException | ClassNotFoundException e) {
			log.error("deserialize error", e);
			return null;
		}
	}
}
