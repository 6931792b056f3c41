/*
 * Uses the JDK basic encoder: padded output with no line breaks.
 */
package jp.cynevex.lib.io;

import java.util.Base64;

/**
 * Base64エンコーダ
 */
public class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
