/*
 * Stream helpers that log I/O failures and report them as a result instead of throwing.
 */
package jp.cynevex.lib.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ストリームのユーティリティ
 */
public class FileIOUtil {
    private static final Log log = LogFactory.getLog(FileIOUtil.class);

    private FileIOUtil() {
    }

    /**
     * ストリームの終わりまで読み込む。失敗した場合はnull
     */
    public static byte[] readBytes(InputStream is) {
        // The stream stays open for the caller; an empty stream gives an empty array, so null
        // means only a read error.
        try {
            return is.readAllBytes();
        } catch (IOException e) {
            log.error("read error", e);
            return null;
        }
    }

    /**
     * 例外を出さずに閉じる。nullは無視する
     */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // Close failures are logged at debug level only.
            log.debug("close error", e);
        }
    }
}
