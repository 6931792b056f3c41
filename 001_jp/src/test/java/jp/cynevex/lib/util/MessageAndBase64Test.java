/*
 * Checks two wire formats through round trips on in-memory streams. Base64Util turns text into a
 * compressed Base64 string and back, with an optional charset name. MessageUtil frames raw bytes
 * with an optional four-byte header and optional compression, and sends serializable objects
 * either plain or compressed. The reading side must be given the same settings the writer used,
 * and any mismatch comes back as null.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MessageAndBase64Test {

	@Test
	void base64RoundTrips() {
		String text = "全角テキスト abc ".repeat(20);
		String enc = Base64Util.encodeAndCompress(text);
		// Twenty copies of the same phrase compress well enough for the Base64 text to be shorter
		// than the raw UTF-8 bytes.
		assertTrue(enc.length() < text.getBytes(StandardCharsets.UTF_8).length);
		assertEquals(text, Base64Util.decodeAndDecompress(enc));
		assertEquals(text, Base64Util.decodeAndDecompress(Base64Util.encodeAndCompress(text, "UTF-8"), "UTF-8"));
		// Decoding with the one-argument form doesn't give the text back, so the charset has to
		// match on both sides.
		assertNotEquals(text, Base64Util.decodeAndDecompress(Base64Util.encodeAndCompress(text, "UTF-8")));
		// An unknown charset name gives null in both directions.
		assertNull(Base64Util.encodeAndCompress(text, "NO-SUCH-CODE"));
		assertNull(Base64Util.decodeAndDecompress(enc, "NO-SUCH-CODE"));
	}

	/**
	 * Sends one message with the chosen compression and header flags and returns the bytes
	 * written.
	 */
	static byte[] send(byte[] data, boolean compress, boolean magic) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MessageUtil.sendBytes(out, data, compress, magic);
		return out.toByteArray();
	}

	@Test
	void bytesTravelWithAndWithoutHeaderAndCompression() {
		byte[] data = "hello hello hello hello".getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MessageUtil.sendBytes(out, data);
		byte[] wire = out.toByteArray();
		// The default send starts the output with these four header bytes.
		assertArrayEquals(new byte[] { 'n', 'h', '4', '5' }, Arrays.copyOf(wire, 4));
		assertArrayEquals(data, MessageUtil.receiveBytes(new ByteArrayInputStream(wire)));

		byte[] plain = send(data, false, false);
		// With both flags off, nothing is added and the bytes go out unchanged.
		assertArrayEquals(data, plain);
		assertArrayEquals(data, MessageUtil.receiveBytes(new ByteArrayInputStream(plain), false, false));
		assertArrayEquals(data, MessageUtil.receiveBytes(new ByteArrayInputStream(send(data, true, false)), true, false));

		// The default read refuses data without the header, a header cut short after two bytes,
		// and a header followed by uncompressed data.
		assertNull(MessageUtil.receiveBytes(new ByteArrayInputStream(plain)));
		assertNull(MessageUtil.receiveBytes(new ByteArrayInputStream(new byte[] { 'n', 'h' })));
		assertNull(MessageUtil.receiveBytes(new ByteArrayInputStream(send(data, false, true))));
	}

	@Test
	void objectsTravelCompressedOrAsTheyAre() throws Exception {
		ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "いろは"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MessageUtil.sendDataUnsafe(out, list);
		// recvDataUnsafe has no flag, yet it reads back both the plain form and the compressed
		// form sent by the next call.
		assertEquals(list, MessageUtil.recvDataUnsafe(new ByteArrayInputStream(out.toByteArray())));

		out = new ByteArrayOutputStream();
		MessageUtil.sendDataUnsafe(out, list, true);
		assertEquals(list, MessageUtil.recvDataUnsafe(new ByteArrayInputStream(out.toByteArray())));

		// a byte[] sent as it is is taken for compressed data, and that fails
		out = new ByteArrayOutputStream();
		MessageUtil.sendDataUnsafe(out, new byte[] { 1, 2 }, true);
		assertNull(MessageUtil.recvDataUnsafe(new ByteArrayInputStream(out.toByteArray())));
		// Bytes that form no message give null rather than an exception.
		assertNull(MessageUtil.recvDataUnsafe(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
	}
}
