/*
 * Turns a string into compressed Base64 text and back. Encoding converts the characters to bytes
 * in the given charset, compresses them with CompressData and Base64-encodes the result; decoding
 * runs the same steps in reverse. The one-argument forms use MS932, so text must be decoded with
 * the same charset it was encoded with.
 */
package jp.cynevex.lib.util;

import java.io.UnsupportedEncodingException;

import jp.cynevex.lib.io.Base64Decoder;
import jp.cynevex.lib.io.Base64Encoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base64ユーティリティ.
 * Base64にエンコードしたり圧縮を掛けたりするユーティリティ.
 */
public class Base64Util {

    private static final Log log = LogFactory.getLog(Base64Util.class);

    private static final String DEFAULT_ENCODING = "MS932";

    /** コンストラクタ */
    protected Base64Util() {
    }

    /**
     *  文字列を圧縮しBase64にエンコードした結果の文字列を返却.エンコードは「MS932」が内部で自動的に選択される.
     * @param org 変換対象文字列
     * @return 変換結果文字列
     */
    public static String encodeAndCompress(String org) {
        return encodeAndCompress(org, DEFAULT_ENCODING);
    }

    /**
     *  文字列を圧縮しBase64にエンコードした結果の文字列を返却.<br>
     * @param org 変換対象文字列
     * @param encoding 文字列エンコード種別
     * @return 変換結果文字列
     */
    public static String encodeAndCompress(String org, String encoding) {
        byte[] strBytes = null;
        try {
            // An unsupported charset name is logged and yields null instead of an exception, while
            // a null org fails here with a NullPointerException.
            strBytes = org.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            log.error("未サポート", e);
            return null;
        }
        byte[] comp = CompressData.compress(strBytes);
        return Base64Encoder.encode(comp);
    }

    /**
     *  Base64の文字列をデコードし解凍した結果の文字列を返却.デコードは「MS932」が内部で自動的に選択される.<br>
     * @param b64 変換対象文字列
     * @return 変換結果文字列
     */
    public static String decodeAndDecompress(String b64) {
        return decodeAndDecompress(b64, DEFAULT_ENCODING);
    }

    /**
     *  Base64の文字列をデコードし解凍した結果の文字列を返却.<br>
     * @param b64 変換対象文字列
     * @param encoding 文字列エンコード種別
     * @return 変換結果文字列
     */
    public static String decodeAndDecompress(String b64, String encoding) {
        // The input is decoded and decompressed before the charset is used, so an unsupported
        // charset is only reported at the end, and null is returned.
        byte[] comp = Base64Decoder.decode(b64);
        byte[] decompressed = CompressData.decompress(comp);
        String str = null;
        try {
            str = new String(decompressed, encoding);
        } catch (UnsupportedEncodingException e) {
            log.error("未サポート", e);
        }
        return str;
    }
}
