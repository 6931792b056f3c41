/*
 * Tests TimeUtil's Timestamp parsing and arithmetic, DebugUtil's text dumps, and the static Debug
 * switch and console helpers. The captured helper swaps System.out and System.in for in-memory
 * streams and restores them, so output can be compared with line separators made uniform.
 * Debug.enabled is static and shared, so the test that sets it leaves it false at the end.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import d.Debug;

class TimeAndDebugTest {

	/**
	 * Parses the full millisecond pattern used by the expected values below.
	 */
	static Timestamp ts(String s) {
		return TimeUtil.parseTimestamp("yyyy/MM/dd HH:mm:ss.SSS", s);
	}

	@Test
	void timestampsParseAddTruncateAndCompare() {
		assertEquals(Timestamp.valueOf("2024-02-29 00:00:00"), TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYY_MM_DD, "2024/02/29"));
		// Parsing is strict: 2023 has no February 29, separators must match the format, and empty
		// text gives null.
		assertNull(TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYY_MM_DD, "2023/02/29"));
		assertNull(TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYYMMDD, "2024-01-01"));
		assertNull(TimeUtil.parseTimestamp(TimeUtil.FORMAT_YYYYMMDD, ""));

		Timestamp t = ts("2024/01/31 13:45:30.123");
		// Adding a month to January 31 clamps to the last day of February, the 29th in the leap
		// year 2024.
		assertEquals(ts("2024/02/29 13:45:30.123"), TimeUtil.addMonth(t, 1));
		assertEquals(ts("2024/02/01 13:45:30.123"), TimeUtil.addDay(t, 1));
		assertEquals(ts("2024/01/31 12:45:30.123"), TimeUtil.add(t, Calendar.HOUR_OF_DAY, -1));

		String[] expected = { "2024/01/31 13:45:30.123", "2024/01/31 13:45:30.000", "2024/01/31 13:45:00.000",
				"2024/01/31 13:00:00.000", "2024/01/31 00:00:00.000", "2024/01/01 00:00:00.000",
				"2024/01/01 00:00:00.000" };
		int[] fields = { Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DATE,
				Calendar.MONTH, Calendar.YEAR };
		for (int i = 0; i < fields.length; i++) {
			// Each field is cleared along with every smaller one: SECOND keeps the seconds and
			// zeroes the milliseconds, and MONTH and YEAR both land on January 1 because the month
			// is January.
			assertEquals(ts(expected[i]), TimeUtil.truncate(t, fields[i]), expected[i]);
		}
		// Truncating to MONTH keeps the month and moves to its first day, May 17 becoming May 1.
		assertEquals(ts("2024/05/01 00:00:00.000"), TimeUtil.truncate(ts("2024/05/17 01:02:03.004"), Calendar.MONTH));
		assertEquals(ts("2024/01/31 00:00:00.000"), TimeUtil.truncateTime(t));

		Timestamp later = ts("2024/01/31 23:59:59.999");
		// diff compares at the precision of the given field rather than counting units: the same
		// day gives 0, and 13:xx against 23:xx gives 1, not 10.
		assertEquals(0, TimeUtil.diff(t, later, Calendar.DATE));
		assertEquals(1, TimeUtil.diff(t, later, Calendar.HOUR_OF_DAY));
		assertEquals(-1, TimeUtil.diff(later, t, Calendar.HOUR_OF_DAY));
		// A null second time gives -1.
		assertEquals(-1, TimeUtil.diff(t, null, Calendar.DATE));
	}

	@Test
	void debugTexts() {
		String trace = DebugUtil.getStackTrace(new IllegalStateException("boom"));
		assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"), trace);
		assertTrue(trace.contains("at " + getClass().getName() + ".debugTexts"), trace);

		Map<String, Object> inner = new LinkedHashMap<>();
		inner.put("k", "v");
		inner.put("skip", null);
		java.util.List<Object> list = Arrays.asList("a", null, Arrays.asList("b", "c"), inner);
		// The Collection form skips null elements and prints nested collections and maps with
		// their own toString, one per line.
		assertEquals("a\n[b, c]\n{k=v, skip=null}\n", DebugUtil.toString((java.util.Collection<?>) list));
		// With true, nested collections are flattened and map entries become key:value lines,
		// dropping entries whose value is null.
		assertEquals("a\nb\nc\nk:v\n", DebugUtil.toString((java.util.Collection<?>) list, true));
		// Without the cast another overload is chosen, and it prints the null element.
		assertEquals("a\nnull\n[b, c]\n{k=v, skip=null}\n", DebugUtil.toString(list));
		Map<String, Object> outer = new LinkedHashMap<>();
		outer.put("n", 1);
		outer.put("in", inner);
		assertEquals("n:1\nin:{k=v, skip=null}\n", DebugUtil.toString(outer));
		assertEquals("n:1\nk:v\n", DebugUtil.toString(outer, true));
		assertNull(DebugUtil.toString((Map<?, ?>) null));
	}

	/**
	 * Swaps System.out and System.in, runs the action, then restores both in finally so a failing
	 * action still leaves the console as it was.
	 */
	static String captured(Runnable r, String input) {
		PrintStream oldOut = System.out;
		InputStream oldIn = System.in;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		try {
			r.run();
		} finally {
			System.setOut(oldOut);
			System.setIn(oldIn);
		}
		// Line separators are made uniform so the expected strings can use \n on any platform.
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	void debugSwitchTimeWaitAndMemory() {
		Debug.enabled = false;
		// While disabled, push stores nothing and pop gives null.
		Debug.push("hidden");
		assertNull(Debug.pop());
		Debug.enabled = true;
		try {
			Debug.push("kept");
			assertEquals("kept", Debug.pop());
		} finally {
			// Reset in finally, because the switch is static and other tests rely on it being off.
			Debug.enabled = false;
		}
		assertNull(Debug.pop());

		// Cut to milliseconds because the printed time has only that precision, and a finer start
		// time could make an exact print look earlier.
		LocalTime before = LocalTime.now().truncatedTo(ChronoUnit.MILLIS);
		String time = captured(() -> Debug.printTime("mark"), "");
		LocalTime after = LocalTime.now();
		assertTrue(time.matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\(mark\\)\n"), time);
		LocalTime printed = LocalTime.parse(time.substring(0, 12));
		assertFalse(printed.isBefore(before) || printed.isAfter(after), time);

		// wait prints the label and colon, echoes each line trimmed, and stops at the line "q", so
		// "not read" is never echoed.
		assertEquals("tab:a\nb\n", captured(() -> Debug.wait("tab"), "a\n b \n q \nnot read\n"));
		// At the end of input wait returns after echoing what there was.
		assertEquals("t:x\n", captured(() -> Debug.wait("t"), "x\n"));

		String mem = captured(() -> Debug.checkMemory("now"), "");
		// Three heap figures in kilobytes follow the label, each on its own line.
		assertTrue(mem.matches("now\nMaxHeapSize:\\d+kb\nTotalHeapSize:\\d+kb\nFreeHeapSize:\\d+kb\n"), mem);
	}
}
