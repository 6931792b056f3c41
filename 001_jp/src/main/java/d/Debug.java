/*
 * Static debugging helpers, all writing to standard output except the stack dump. The single-slot
 * object store and the stack dump act only while enabled is true. The print overloads, the console
 * echo loop, the timestamp printer and the heap report ignore the flag. No method shown here reads
 * verbose.
 */
package d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.cynevex.lib.util.UtilDate;

/**
 * デバッグ用クラス
 *
 */
public class Debug {
	/**
	 * trueのときのみデバッグ機能を有効にする
	 */
	public static boolean enabled = false;

	/**
	 * trueのとき詳細情報をprintする
	 */
	public static boolean verbose = false;

	/**
	 * Holds just one object, not a stack: each push replaces the previous value, and pop returns
	 * it without clearing, so repeated pops give the same object.
	 */
	private static Object mStack;

	/**
	 * スタック領域にオブジェクトを格納する
	 *
	 * @param obj
	 */
	public static void push(Object obj) {
		if (!enabled) {
			return;
		}

		mStack = obj;
	}

	/**
	 * スタック領域にデータをpopする。 デバッグに落とさなくてもあとで解析可能。
	 *
	 * @return
	 */
	public static Object pop() {
		// While disabled this returns null even if an object was stored earlier while the flag was
		// true.
		if (!enabled) {
			return null;
		}

		return mStack;
	}

	/**
	 * コールスタックを標準エラー出力に送る
	 *
	 */
	public static void callstack() {
		if (!enabled) {
			return;
		}

		Thread.dumpStack();
	}

	/**
	 * ストリームにstrとそのオブジェクトようの情報を出力する
	 */
	public static void p(String str) {
		System.out.println(str);
	}

	public static void p(int i) {
		System.out.println(i);
	}

	public static void p(short i) {
		System.out.println(i);
	}

	public static void p(float f) {
		System.out.println(f);
	}

	public static void p(long l) {
		System.out.println(l);
	}
	
	public static void p(boolean b) {
		System.out.println(b);		
	}	

	/**
	 * アプリ終了を待つメソッド。データを受け取り続ける。
	 * キーボードから"q"を入力すると終了。
	 *
	 * @param tab
	 */
	public static void wait(String tab) {
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String str = null;
		try {
			System.out.print(tab + ":");
			str = br.readLine();
			// Echoes each trimmed line until a line that trims to "q" (any case) or end of input,
			// when readLine gives null; a read error ends the loop silently.
			while (str != null && !str.trim().equalsIgnoreCase("q")) {
				System.out.println(str.trim());
				str = br.readLine();
			}
		}
		catch (IOException ex) {
			// 何もしなくてよい。
		}
	}

	/**
	 * 現在時刻を表示する
	 *
	 * @param txt
	 */
	public static void printTime(String txt) {
		long time = System.currentTimeMillis();
		String h = UtilDate.getHour(time);
		String m = UtilDate.getMin(time);
		String s = UtilDate.getSec(time);
		String ms = UtilDate.getMiliSec(time);
		System.out.println(h + ":" + m + ":" + s + "." + ms + "(" + txt + ")");
	}

	/**
	 * メモリのチェック
	 *
	 * @param comment
	 * 	コメント
	 */
	public static void checkMemory(String comment) {
		System.out.println(comment);
		// Byte counts are integer-divided by 1024, so for example 1,048,575 bytes prints as
		// 1023kb.
		System.out.println("MaxHeapSize:" + Runtime.getRuntime().maxMemory()/1024 + "kb");
		System.out.println("TotalHeapSize:" + Runtime.getRuntime().totalMemory()/1024 + "kb");
		System.out.println("FreeHeapSize:" + Runtime.getRuntime().freeMemory()/1024 + "kb");
	}

}
