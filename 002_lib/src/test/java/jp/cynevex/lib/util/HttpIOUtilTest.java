/*
 * Starts an embedded Jetty server on a loopback port, posts to it with HttpURLConnection, and
 * checks that the client-side MessageUtil and the servlet-side HttpIOUtil understand each other's
 * framing. Raw byte arrays and serialized objects are both covered. The server and its port are
 * static, created once in @BeforeAll and stopped in @AfterAll. The servlet picks its reply from
 * the path after /io.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpIOUtilTest {

	static Server server;
	/**
	 * Filled only after start, because port 0 asks the system for a free port.
	 */
	static int port;

	/** answers bytes with the bytes reversed, and a list with the list plus its size */
	public static class EchoServlet extends HttpServlet {
		/**
		 * "/bytes" returns the body reversed, so "abc" comes back as "cba". "/raw" echoes the body
		 * with both flags false. Any other path expects a serialized List<String> and answers with
		 * a copy plus its size, e.g. [x, y] becomes [x, y, 2].
		 */
		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
			if (req.getPathInfo().equals("/bytes")) {
				byte[] in = HttpIOUtil.receiveBytes(req);
				byte[] outBytes = new byte[in.length];
				for (int i = 0; i < in.length; i++) {
					outBytes[i] = in[in.length - 1 - i];
				}
				HttpIOUtil.sendBytes(resp, outBytes);
			} else if (req.getPathInfo().equals("/raw")) {
				// Both flags are false on the receive and the send side, matching the client's
				// sendBytes call and its plain readAllBytes of the reply.
				HttpIOUtil.sendBytes(resp, HttpIOUtil.receiveBytes(req, false, false), false, false);
			} else {
				@SuppressWarnings("unchecked")
				List<String> in = (List<String>) HttpIOUtil.recvDataUnsafe(req);
				// Adding to a copy leaves the received list untouched.
				ArrayList<String> answer = new ArrayList<>(in);
				answer.add(Integer.toString(in.size()));
				HttpIOUtil.sendDataUnsafe(resp, answer);
			}
		}
	}

	@BeforeAll
	static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the system choose, so parallel runs do not collide.
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new EchoServlet()), "/io/*");
		server.setHandler(context);
		server.start();
		// The real port is known only once start has bound the connector.
		port = connector.getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Output is enabled so the body can be written. getOutputStream must be used and closed before
	 * getInputStream, which sends the request and reads the reply.
	 */
	static HttpURLConnection post(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/io/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		return c;
	}

	@Test
	void bytesGoThroughTheServlet() throws Exception {
		HttpURLConnection c = post("bytes");
		try (OutputStream os = c.getOutputStream()) {
			MessageUtil.sendBytes(os, "abc".getBytes(StandardCharsets.US_ASCII));
		}
		// The default sendBytes marks the reply as an octet stream.
		assertEquals("application/octet-stream", c.getContentType());
		try (InputStream is = c.getInputStream()) {
			assertEquals("cba", new String(MessageUtil.receiveBytes(is), StandardCharsets.US_ASCII));
		}

		c = post("raw");
		try (OutputStream os = c.getOutputStream()) {
			MessageUtil.sendBytes(os, new byte[] { 9, 8 }, false, false);
		}
		try (InputStream is = c.getInputStream()) {
			// With both flags off the reply carries no framing, so its bytes are exactly {9, 8}.
			assertArrayEquals(new byte[] { 9, 8 }, is.readAllBytes());
		}
	}

	@Test
	void objectsGoThroughTheServlet() throws Exception {
		HttpURLConnection c = post("objects");
		try (OutputStream os = c.getOutputStream()) {
			MessageUtil.sendDataUnsafe(os, new ArrayList<>(Arrays.asList("x", "y")));
		}
		try (InputStream is = c.getInputStream()) {
			assertEquals(Arrays.asList("x", "y", "2"), MessageUtil.recvDataUnsafe(is));
		}
	}
}
