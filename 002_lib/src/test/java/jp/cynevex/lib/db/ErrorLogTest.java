/*
 * Checks that ErrorLog.writeErr appends one CRLF-terminated line per call to the file named by the
 * static mLogFile. Each line holds a timestamp, a category label, the error code, the app name,
 * the exception, and the caller or a given location. With no log file nothing is written. A log
 * path inside a folder that does not exist neither hangs nor creates that folder.
 */
package jp.cynevex.lib.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("deprecation")
class ErrorLogTest {

	/** sets the log file, as a caller's subclass does */
	static class AppLog extends ErrorLog {
		/**
		 * Writes the protected statics directly. They outlive the test, which is why each call is
		 * paired with use(null) in a finally block.
		 */
		static void use(String file) {
			mAppName = "app";
			mLogFile = file;
		}
	}

	@Test
	void errorsAreAppendedOneLineEach(@TempDir Path dir) throws Exception {
		File log = dir.resolve("err.log").toFile();
		AppLog.use(log.getPath());
		try {
			ErrorLog.writeErr(new SQLException("db down"));
			ErrorLog.writeErr(new IOException("disk"), "jp.cynevex.Foo#bar", "IO_ERROR");
		} finally {
			AppLog.use(null);
		}
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).matches("\\d{4}年\\d\\d月\\d\\d日\\d\\d時\\d\\d分\\d\\d秒【接続障害】 / .*"), lines.get(0));
		// When no code is given, an SQLException gets DB_ACCESS_ERROR and the connection-failure
		// label checked just above.
		assertTrue(lines.get(0).contains(" DB_ACCESS_ERROR (app) / java.sql.SQLException: db down / "));
		// With no location argument, the calling frame is appended, so moving the writeErr call
		// inside this method changes the expected suffix.
		assertTrue(lines.get(0).endsWith(" / " + getClass().getName() + ".errorsAreAppendedOneLineEach(ErrorLogTest.java:32)"), lines.get(0));
		// A given location and code replace the defaults, and a non-SQL exception gets the
		// other-failure label.
		assertTrue(lines.get(1).contains("【その他障害】 /  IO_ERROR (app) / java.io.IOException: disk / jp.cynevex.Foo#bar"));
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").endsWith("bar\r\n"));
		// The .lock file next to the log exists only during a write and must be gone afterwards.
		assertFalse(new File(log.getPath() + ".lock").exists());

		// mLogFile is null again here, so this call must add nothing.
		ErrorLog.writeErr(new SQLException("not logged"));
		assertEquals(2, Files.readAllLines(log.toPath()).size());

		// a folder that does not exist takes no lock and no line, and does not hang
		File missing = dir.resolve("none").resolve("err.log").toFile();
		AppLog.use(missing.getPath());
		try {
			// The preemptive timeout turns a hang into a failure instead of a blocked build.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> ErrorLog.writeErr(new SQLException("lost")));
		} finally {
			AppLog.use(null);
		}
		assertFalse(missing.getParentFile().exists());
	}
}
