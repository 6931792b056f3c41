/*
 * In-memory file whose content is one byte buffer: read fills it from a stream, openOutputStream
 * starts a fresh empty buffer to write into, and getData and the reader methods expose what is
 * buffered. Each call to openOutputStream replaces the buffer, so a stream handed out earlier no
 * longer changes the content.
 */
package jp.cynevex.lib.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * メモリ上のファイル。内容のバイト列を持つ(名前は呼び出し側の記録用で、ここでは読まない)。
 */
public class AbstFile {
    private ByteArrayOutputStream mData = new ByteArrayOutputStream();

    public AbstFile() {
    }

    /**
     * ストリームの終わりまでを内容とする。読込エラーのときはfalse
     */
    public boolean read(InputStream in, String name) {
        // The buffer is replaced only after a successful read, so a failed read keeps the previous
        // content.
        byte[] data = FileIOUtil.readBytes(in);
        if (data == null) {
            return false;
        }
        openOutputStream(name);
        mData.writeBytes(data);
        return true;
    }

    /**
     * 名前を付けて新しい内容を書き始める
     */
    public OutputStream openOutputStream(String name) {
        mData = new ByteArrayOutputStream();
        return mData;
    }

    /**
     * これまでに書かれた内容
     */
    public byte[] getData() {
        // toByteArray returns a copy, so changing the array does not change the file.
        return mData.toByteArray();
    }

    public BufferedReader openBufferedReader() {
        // Decodes with the platform default charset.
        return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(getData())));
    }

    public BufferedReader openBufferedReader(String encoding) throws UnsupportedEncodingException {
        return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(getData()), encoding));
    }
}
