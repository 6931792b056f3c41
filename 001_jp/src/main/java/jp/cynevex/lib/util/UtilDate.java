/*
 * Formats parts of an epoch-millisecond instant as zero-padded text in the system default zone.
 * Each getter converts the instant afresh.
 */
package jp.cynevex.lib.util;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * 時刻の各要素を文字列で返す (既定のタイムゾーン)
 */
public class UtilDate {

	private UtilDate() {
	}

	public static String getHour(long millis) {
		return String.format("%02d", toTime(millis).getHour());
	}

	public static String getMin(long millis) {
		return String.format("%02d", toTime(millis).getMinute());
	}

	public static String getSec(long millis) {
		return String.format("%02d", toTime(millis).getSecond());
	}

	public static String getMiliSec(long millis) {
		// Nanoseconds divided by one million give 0 to 999 milliseconds, padded to three digits: 5
		// ms gives "005".
		return String.format("%03d", toTime(millis).getNano() / 1000000);
	}

	private static LocalTime toTime(long millis) {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalTime();
	}
}
