/*
 * Decodes with the JDK MIME decoder; malformed input such as bad padding raises
 * IllegalArgumentException.
 */
package jp.cynevex.lib.io;

import java.util.Base64;

/**
 * Base64デコーダ。改行などBase64以外の文字は読み飛ばす
 */
public class Base64Decoder {

    private Base64Decoder() {
    }

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
