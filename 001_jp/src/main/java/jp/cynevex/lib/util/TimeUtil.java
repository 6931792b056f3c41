package jp.cynevex.lib.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 時刻が0秒の状態での比較をおこなうクラス
 */
public class TimeUtil {
	private TimeUtil() {
	}
	/**1日の秒数*/
	public static final int SECOND_OF_DAY = 24*60*60;
	/**1日のミリ秒*/
	public static final long MILLISECOND_OF_DAY = SECOND_OF_DAY*1000L;

	/**
	 * 現在の時刻をミリ秒で返す
	 * @return
	 */
	public static long getTime() {
		return new Date().getTime();
	}
	/**
	 * 現在時刻で初期化された、TimeStampインスタンスを生成して返す
	 * @return
	 */
	public static Timestamp createTimestamp() {
		return createTimestamp( getTime() );
	}
	
	/** フォーマット:yyyyMMdd */
	public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
	/** フォーマット:yyyy/MM/dd */
	public static final String FORMAT_YYYY_MM_DD = "yyyy/MM/dd";
	/** フォーマット：yyyyMMddHHmmss */
	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	/** フォーマット：yyyy/MM/dd HH:mm:ss */
	public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss";
	
	
	/**
	 * 指定された時刻で初期化された、TimeStampインスタンスを生成して返す
	 * @param timeMilis
	 * @return
	 */
	public static Timestamp createTimestamp( long timeMilis ) {
		return new Timestamp(timeMilis);
	}
	
	/**
	 * 日時フォーマット解析
	 * @param format
	 * @param src
	 * @return
	 */
	public static Timestamp parseTimestamp( String format, String src ) {
		Timestamp result= null;
		
		try{
		// Null or empty input returns null before any parsing is attempted.
		if( src == null || src.equals("")) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
		// the next year.
		sdf.setLenient(false);
		result = new Timestamp(sdf.parse( src ).getTime());
		}catch (Exception e) {
			result = null;
		}
		
		return result;
	}
	public static void sleep(long mils){
		try {
			// An interrupt ends the sleep early and is swallowed, so the thread's interrupt status
			// is not kept.
			Thread.sleep(mils);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 指定された時刻の指定のフィールドに値を加算して返す
	 * @param src 操作対象（ミリ秒を含むエポック時間）
	 * @param field 加算するフィールド（Calendarに準じる）
	 * @param amount 加算する量
	 * @return
	 */
	public static long add( long src, int field, int amount) {
		// Uses the default time zone and locale, so day and month boundaries follow the local
		// calendar, not UTC.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(src);
		// Calendar.add carries into larger fields, e.g. adding one month to January 31 gives the
		// last day of February.
		cal.add( field,amount );
		return cal.getTimeInMillis();
	}
	public static Timestamp add( Timestamp timestamp, int field, int amount) {
		return createTimestamp(add(timestamp.getTime(),field,amount));
	}
	public static Timestamp addDay( Timestamp timestamp, int amount) {
		return add(timestamp,Calendar.DATE,amount);
	}
	public static Timestamp addMonth( Timestamp timestamp, int amount) {
		return add(timestamp,Calendar.MONTH,amount);
	}
	/**
	 * 指定された時刻を指定のフィールドの精度に丸めて返す
	 * @param src 操作対象（ミリ秒を含むエポック時間）
	 * @param field 丸めのフィールド
	 * @return
	 */
	public static long truncate( long src, int field) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(src);
		// Each step clears one more field, smallest first, so a field finer than the requested one
		// never survives. A field not listed here falls through and truncates to January 1 of the
		// year.
		if ( field == Calendar.MILLISECOND)
			return cal.getTimeInMillis();
		cal.set(Calendar.MILLISECOND,0);
		if ( field == Calendar.SECOND)
			return cal.getTimeInMillis();
		cal.set(Calendar.SECOND,0);
		if ( field == Calendar.MINUTE)
			return cal.getTimeInMillis();
		cal.set(Calendar.MINUTE,0);
		if ( field == Calendar.HOUR_OF_DAY)
			return cal.getTimeInMillis();
		// Clearing HOUR_OF_DAY zeroes the 24-hour clock; with the lower fields already cleared the
		// result is local midnight.
		cal.set(Calendar.HOUR_OF_DAY,0);
		if ( field == Calendar.DATE)
			return cal.getTimeInMillis();
		cal.set(Calendar.DATE,1);
		if ( field == Calendar.MONTH)
			return cal.getTimeInMillis();
		cal.set(Calendar.MONTH,0);
		return cal.getTimeInMillis();
	}
	/**
	 * 指定された時刻を指定のフィールドの精度に丸めて返す
	 * @param src 操作対象
	 * @param field 丸めのフィールド
	 * @return
	 */
	public static Timestamp truncate( Timestamp src, int field) {
		return createTimestamp(truncate(src.getTime(),field));
	}
	/**
	 * 時間を切り捨てて日付で比較するためのTimestampを返す
	 * 
	 * @param src
	 * @return
	 */
	public static Timestamp truncateTime( Timestamp src) {
		return createTimestamp(truncate(src.getTime(),Calendar.DATE));
	}
	
	/**
	 * t2 - t1 の精度での結果を -1,0,1 で返す
	 * 精度で丸められてから比較する
	 * @param t1 操作対象（ミリ秒を含むエポック時間）
	 * @param t2 操作対象（ミリ秒を含むエポック時間）
	 * @param field 操作対象のフィールド（Calendarに準じる）
	 * @return
	 * 精度にて丸められた上、次の結果を返す
	 *  t1 < t2 : 1
	 *  t1 = t2 : 0
	 *  t1 > t2 : -1
	 */
	public static int diff( long t1, long t2, int field ) {
		// Both values are truncated first, so 10:00 and 23:59 on the same day compare equal at
		// Calendar.DATE.
		long truncateTime1 = truncate( t1, field );
		long truncateTime2 = truncate( t2, field );
		int result = 0;
		if ( truncateTime1 != truncateTime2 ) {
			// The sign is reversed from a usual compareTo: 1 means t1 is earlier than t2.
			result = ( truncateTime1 < truncateTime2 ) ? 1 : -1 ;
		}
		return result;
	}

	/**
	 * t2 - t1 の精度での結果を -1,0,1 で返す
	 * 精度で丸められてから比較する
	 * @param t1 操作対象
	 * @param t2 操作対象
	 * @param field 操作対象のフィールド（Calendarに準じる）
	 * @return
	 * 精度にて丸められた上、次の結果を返す
	 *  t1 < t2 : 1
	 *  t1 = t2 : 0
	 *  t1 > t2 : -1
	 */
	public static int diff( Timestamp t1, Timestamp t2, int field ) {
		// A null timestamp counts as epoch 0, so it sorts before any later time instead of
		// throwing.
		long epochTime1 = (t1 == null) ? 0 :  t1.getTime();
		long epochTime2 = (t2 == null) ? 0 : t2.getTime();
		return diff( epochTime1, epochTime2, field );
	}
	
}
