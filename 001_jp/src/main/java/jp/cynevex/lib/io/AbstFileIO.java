/*
 * Static helpers that load an AbstFile from a disk file, reporting failure as false plus a log
 * entry, and write a byte array to a file, letting IOException propagate.
 */
package jp.cynevex.lib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File input/output utilities for AbstFile.
 */
public class AbstFileIO {
    private static final Log log = LogFactory.getLog(AbstFileIO.class);

    /**
     * Reads the given file into the AbstFile; returns false on any error.
     */
    public static boolean read(AbstFile af, File f) {
        try (FileInputStream is = new FileInputStream(f)) {
            // The stream is closed by try-with-resources once af.read returns.
            return af.read(is, f.getAbsolutePath());
        } catch (Exception e) {
            log.error("\u30d5\u30a1\u30a4\u30eb\u8aad\u8fbc\u30a8\u30e9\u30fc", e);
            return false;
        }
    }

    /**
     * Creates f or truncates existing content.
     */
    public static void dbgSaveFile(File f, byte[] data) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(data);
        }
    }

}
