package jp.cynevex.lib.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文字の検査・判定とか。<br>
 * デフォルトコンストラクタは外部から呼べないです。
 */
public class CharChecker
{

	/**
	 * ASCII 制御（0x00-0x1f, 0x7f）
	 * @value 1 0x00 -0x1f
	 * @value 2 0x7f
	 */
	public static final int[][] ASCII_CONTROL =
	{
		{0x00, 0x1f},
		{0x7f, 0x7f}
	};

	/**
	 * ASCII 数字（0～9 0x30～0x39）
	 * @value 1 0x30～0x39
	 */
	public static final int[][] ASCII_NUMBER =
	{
		{0x30, 0x39}
	};

	/**
	 * ASCII 小数（0～9と.
	 * @value 1 0x30～0x39
	 * @value 2 0x2e
	 */
	public static final int[][] ASCII_DECIMAL =
	{
		{0x30, 0x39},
		{0x2e, 0x2e}
	};

	/**
	 * ASCII 英語大文字（A-Z 0x41～0x5a）
	 * @value 1 0x41～0x5a
	 */
	public static final int[][] ASCII_CAPITAL_ALPHABET =
	{
		{0x41, 0x5a}
	};

	/**
	 * ASCII 英語小文字（a-z 0x61～0x7a）
	 * @value 1 0x61～0x7a
	 */
	public static final int[][] ASCII_SMALL_ALPHABET =
	{
		{0x61, 0x7a}
	};

	/**
	 * ASCII 記号
	 * @value 1 0x20～0x2F
	 * @value 2 0x3A～0x40
	 * @value 3 0x5B～0x60
	 * @value 4 0x7B～0x7E
	 */
	public static final int[][] ASCII_SIGN =
	{
		{0x20, 0x2f},
		{0x3a, 0x40},
		{0x5b, 0x60},
		{0x7b, 0x7e}
	};

	/**
	 * ASCII Alphabet
	 * @value 1 ASCII_CAPITAL_ALPHABET
	 * @value 2 ASCII_SMALL_ALPHABET
	 * @see ASCII_CAPITAL_ALPHABET
	 * @see ASCII_SMALL_ALPHABET
	 */
	public static final int[][][] ASCII_ALPHABET =
	{
		ASCII_CAPITAL_ALPHABET,
		ASCII_SMALL_ALPHABET
	};

	/**
	 * ASCII Character
	 * @value 1 ASCII_NUMBER
	 * @value 2 ASCII_CAPITAL_ALPHABET
	 * @value 3 ASCII_SMALL_ALPHABET
	 * @value 4 ASCII_SIGN
	 * @see ASCII_NUMBER
	 * @see ASCII_CAPITAL_ALPHABET
	 * @see ASCII_SMALL_ALPHABET
	 * @see ASCII_SIGN
	 */
	public static final int[][][] ASCII =
	{
		ASCII_NUMBER,
		ASCII_CAPITAL_ALPHABET,
		ASCII_SMALL_ALPHABET,
		ASCII_SIGN
	};


	/**
	 * SJIS 半角カタカナ
	 * @value 1 0xa1～0xdf
	 */
	public static final int[][] SJIS_HAN_KATAKANA =
	{
		{0xa1, 0xdf}
	};


	/**
	 * SJIS Character (1Byte)
	 * @value 1 ASCII_CONTROL
	 * @value 2 ASCII_NUMBER
	 * @value 3 ASCII_CAPITAL_ALPHABET
	 * @value 4 ASCII_SMALL_ALPHABET
	 * @value 5 ASCII_SIGN
	 * @value 6 SJIS_HAN_KATAKANA
	 * @see ASCII_CONTROL
	 * @see ASCII_NUMBER
	 * @see ASCII_CAPITAL_ALPHABET
	 * @see ASCII_SMALL_ALPHABET
	 * @see ASCII_SIGN
	 * @see SJIS_HAN_KATAKANA
	 */
	public static final int[][][] SJIS_1BYTE =
	{
		ASCII_CONTROL,
		ASCII_NUMBER,
		ASCII_CAPITAL_ALPHABET,
		ASCII_SMALL_ALPHABET,
		ASCII_SIGN,
		SJIS_HAN_KATAKANA
	};

	/**
	 * SJIS 第1 バイト
	 * @value 1 0x81～0x9f
	 * @value 2 0xe0～0xef
	 */
	public static final int[][] SJIS_ZEN_UPPER =
	{
		{0x81, 0x9f},
		{0xe0, 0xef}
	};

	/**
	 * SJIS 第2 バイト
	 * @value 1 0x40～0x7e
	 * @value 2 0x80～0xfc
	 */
	public static final int[][] SJIS_ZEN_LOWER =
	{
		{0x40, 0x7e},
		{0x80, 0xfc}
	};

	/**
	 * SJIS 全角数字
	 * @value 1 0x824f～0x8258
	 */
	public static final int[][] SJIS_ZEN_NUMBER =
	{
		{0x824f, 0x8258}
	};

	/**
	 * SJIS 全角小数（0～9と．）
	 * @value 1 0x824f～0x8258
	 * @value 2 0x8144
	 */
	public static final int[][] SJIS_ZEN_DECIMAL =
	{
		{0x824f, 0x8258},
		{0x8144, 0x8144}
	};

	/**
	 * SJIS 全角英語大文字（A-Z）
	 * @value 1 0x8260～0x8279
	 */
	public static final int[][] SJIS_ZEN_CAPITAL_ALPHABET =
	{
		{0x8260, 0x8279}
	};

	/**
	 * SJIS 全角英語小文字（a-z）
	 * @value 1 0x8281～0x829a
	 */
	public static final int[][] SJIS_ZEN_SMALL_ALPHABET =
	{
		{0x8281, 0x829a}
	};

	/**
	 * SJIS 全角平仮名（あ-ん）
	 * @value 1 0x829f～0x82f1;
	 */
	public static final int[][] SJIS_ZEN_HIRAGANA =
	{
		{0x829f, 0x82f1}
	};

	/**
	 * SJIS 全角片仮名（ァ-ヶ）
	 * @value 1 0x8340～0x8396;
	 */
	public static final int[][] SJIS_ZEN_KATAKANA =
	{
		{0x8340, 0x8396}
	};

	/**
	 * SJIS 全角長音（ー）
	 * @value 1 0x815b
	 */
	public static final int[][] SJIS_ZEN_BOU =
	{
		{0x815b, 0x815b}
	};

	/**
	 * SJIS 全角記号
	 * @value 1 0x8140～0x81ac;
	 * @value 2 0x81b8～0x81bf;
	 * @value 3 0x81c8～0x81ce;
	 * @value 4 0x81da～0x81e8;
	 * @value 5 0x81f0～0x81f7;
	 * @value 6 0x81fc～0x81fc;
	 * @value 7 0x839f～0x83b6;
	 * @value 8 0x83bf～0x83d6;
	 * @value 9 0x8440～0x8460;
	 * @value 10 0x8470～0x8491;
	 * @value 11 0x849f～0x84be;
	 */
	public static final int[][] SJIS_ZEN_SIGN =
	{
		{0x8140, 0x81ac},
		{0x81b8, 0x81bf},
		{0x81c8, 0x81ce},
		{0x81da, 0x81e8},
		{0x81f0, 0x81f7},
		{0x81fc, 0x81fc},
		{0x839f, 0x83b6},
		{0x83bf, 0x83d6},
		{0x8440, 0x8460},
		{0x8470, 0x8491},
		{0x849f, 0x84be}
	};

	/**
	 * SJIS 全角第一水準漢字
	 * @value 1 0x889f～0x9872
	 */
	public static final int[][] SJIS_ZEN_KANJI1 =
	{
		{0x889f, 0x9872},
	};

	/**
	 * SJIS 全角第二水準漢字
	 * @value 1 0x989f～0x9ffc
	 * @value 2 0xe040～0xeaa4
	 */
	public static final int[][] SJIS_ZEN_KANJI2 =
	{
		{0x989f, 0x9ffc},
		{0xe040, 0xeaa4}
	};

	/**
	 * SJIS 全角漢字
	 * @value 1 SJIS_ZEN_KANJI1
	 * @value 2 SJIS_ZEN_KANJI2
	 * @see SJIS_ZEN_KANJI1
	 * @see SJIS_ZEN_KANJI2
	 */
	public static final int[][][] SJIS_ZEN_KANJI =
	{
		SJIS_ZEN_KANJI1,
		SJIS_ZEN_KANJI2
	};

	/**
	 * SJIS Character (2Byte)
	 * @value 1 SJIS_ZEN_NUMBER
	 * @value 2 SJIS_ZEN_CAPITAL_ALPHABET
	 * @value 3 SJIS_ZEN_SMALL_ALPHABET
	 * @value 4 SJIS_ZEN_HIRAGANA
	 * @value 5 SJIS_ZEN_KATAKANA
	 * @value 6 SJIS_ZEN_SIGN
	 * @value 7 SJIS_ZEN_KANJI1
	 * @value 8 SJIS_ZEN_KANJI2
	 * @see SJIS_ZEN_NUMBER
	 * @see SJIS_ZEN_CAPITAL_ALPHABET
	 * @see SJIS_ZEN_SMALL_ALPHABET
	 * @see SJIS_ZEN_HIRAGANA
	 * @see SJIS_ZEN_KATAKANA
	 * @see SJIS_ZEN_SIGN
	 * @see SJIS_ZEN_KANJI1
	 * @see SJIS_ZEN_KANJI2
	 */
	public static final int[][][] SJIS_2BYTE =
	{
		SJIS_ZEN_NUMBER,
		SJIS_ZEN_CAPITAL_ALPHABET,
		SJIS_ZEN_SMALL_ALPHABET,
		SJIS_ZEN_HIRAGANA,
		SJIS_ZEN_KATAKANA,
		SJIS_ZEN_SIGN,
		SJIS_ZEN_KANJI1,
		SJIS_ZEN_KANJI2
	};

	/**
	 * SJIS Character
	 * @value 1 ASCII_CONTROL
	 * @value 2 ASCII_NUMBER
	 * @value 3 ASCII_CAPITAL_ALPHABET
	 * @value 4 ASCII_SMALL_ALPHABET
	 * @value 5 ASCII_SIGN
	 * @value 6 SJIS_HAN_KATAKANA
	 * @value 7 SJIS_ZEN_NUMBER
	 * @value 8 SJIS_ZEN_CAPITAL_ALPHABET
	 * @value 9 SJIS_ZEN_SMALL_ALPHABET
	 * @value 10 SJIS_ZEN_HIRAGANA
	 * @value 11 SJIS_ZEN_KATAKANA
	 * @value 12 SJIS_ZEN_SIGN
	 * @value 13 SJIS_ZEN_KANJI1
	 * @value 14 SJIS_ZEN_KANJI2
	 * @see ASCII_CONTROL
	 * @see ASCII_CAPITAL_ALPHABET
	 * @see ASCII_SMALL_ALPHABET
	 * @see ASCII_SIGN
	 * @see SJIS_HAN_KATAKANA
	 * @see SJIS_ZEN_NUMBER
	 * @see SJIS_ZEN_CAPITAL_ALPHABET
	 * @see SJIS_ZEN_SMALL_ALPHABET
	 * @see SJIS_ZEN_HIRAGANA
	 * @see SJIS_ZEN_KATAKANA
	 * @see SJIS_ZEN_SIGN
	 * @see SJIS_ZEN_KANJI1
	 * @see SJIS_ZEN_KANJI2
	 */
	public static final int[][][] SJIS_ALL =
	{
		ASCII_CONTROL,
		ASCII_NUMBER,
		ASCII_CAPITAL_ALPHABET,
		ASCII_SMALL_ALPHABET,
		ASCII_SIGN,

		SJIS_HAN_KATAKANA,

		SJIS_ZEN_NUMBER,
		SJIS_ZEN_CAPITAL_ALPHABET,
		SJIS_ZEN_SMALL_ALPHABET,
		SJIS_ZEN_HIRAGANA,
		SJIS_ZEN_KATAKANA,
		SJIS_ZEN_SIGN,
		SJIS_ZEN_KANJI1,
		SJIS_ZEN_KANJI2
	};

	/**
	 * 電子メールアドレス使用可能文字リスト
	 * @value 1 ASCII_NUMBER
	 * @value 2 ASCII_CAPITAL_ALPHABET
	 * @value 3 ASCII_SMALL_ALPHABET
	 * @value 4
     ! @
     # @
     $ @
     % @
     & @
     ' @
     * @
     + @
     - @
     / @
     = @
     ? @
     ^ @
     _ @
     ` @
     { @
     | @
     } @
     ~
	 * @see ASCII_NUMBER
	 * @see ASCII_CAPITAL_ALPHABET
	 * @see ASCII_SMALL_ALPHABET
	 */
	public static final int[][][] MAIL_ADDRESS_SET =
	{
		ASCII_NUMBER,
		ASCII_CAPITAL_ALPHABET,
		ASCII_SMALL_ALPHABET,
		{
			{0x21, 0x21},
			{0x23, 0x23},
			{0x24, 0x24},
			{0x25, 0x25},
			{0x26, 0x26},
			{0x27, 0x27},
			{0x2a, 0x2a},
			{0x2b, 0x2b},
			{0x2d, 0x2d},
			{0x2f, 0x2f},
			{0x3d, 0x3d},
			{0x3f, 0x3f},
			{0x5e, 0x5e},
			{0x5f, 0x5f},
			{0x60, 0x60},
			{0x7b, 0x7b},
			{0x7c, 0x7c},
			{0x7d, 0x7d},
			{0x7e, 0x7e}
		}
	};

	/**
	 * Windows ファイル名使用不可文字
	 * @value 1 0x27
	 * @value 2 0x21
	 * @value 3 0x22
	 * @value 4 0x7c
	 * @value 5 0x2a
	 * @value 6 0x3c
	 * @value 7 0x3e
	 * @value 8 0x3f
	 * @value 9 0x5c
	 * @value 10 0x3b
	 * @value 11 0x3a
	 * @value 12 0x2c
	 * @value 13 0x2f
	 */
	public static final int[][] WIN_FILE_NAME_EXCLUDE =
	{
		{0x27, 0x27},
		{0x21, 0x21},
		{0x22, 0x22},
		{0x7c, 0x7c},
		{0x2a, 0x2a},
		{0x3c, 0x3c},
		{0x3e, 0x3e},
		{0x3f, 0x3f},
		{0x5c, 0x5c},
		{0x3b, 0x3b},
		{0x3a, 0x3a},
		{0x2c, 0x2c},
		{0x2f, 0x2f}
	};

    /** ログクラス */
    private static final Log log = LogFactory.getLog(CharChecker.class);

	/**
	 * プロテクテッドなデフォルトコンストラクタ
	 */
	protected CharChecker(){}

	/**
	 * 文字列中の文字がすべて文字パターンリストに一致するかを返す
	 *
	 * @param target 対象とする文字列
	 * @param patternSet 文字パターン
	 * @return 文字列中の文字がすべて文字パターンリストに一致すればtrue
	 */
	public static boolean hasCharacter(final String target, final int[][][] patternSet)
	{
		boolean result = true;

		// A null or empty string returns true, so "every character matches" holds trivially.
		if (target == null || target.compareTo("") == 0){ return true; }

		for (int i = 0; i < target.length(); i++)
		{
			if (!hasCharacter(target.charAt(i), patternSet))
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * 文字が文字パターンリストに一致するかを返す
	 *
	 * @param target 対象とする文字
	 * @param patternSet 文字パターン
	 * @return 文字が文字パターンリストのいずれかに一致すればtrue
	 */
	public static boolean hasCharacter(final char target, final int[][][] patternSet)
	{
		//
		//  文字パターンセットのループ
		//
		for (int[][] patterns : patternSet)
		{
			// The first list that contains the character decides the result, so the order of the
			// lists does not matter.
			if (hasCharacter(target, patterns))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 文字列中の文字がすべて文字パターンリストに一致するかを返す
	 *
	 * @param target 対象とする文字列
	 * @param patterns 文字パターン
	 * @return 文字列中の文字がすべて文字パターンリストに一致すればtrue
	 */
	public static boolean hasCharacter(final String target, final int[][] patterns)
	{
		// There is no null check here, so target must not be null. An empty string returns true.
		for (int i = 0; i < target.length(); i++)
		{
			if (!hasCharacter(target.charAt(i), patterns))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 文字が文字パターンリストに一致するかを返す
	 *
	 * @param target 対象とする文字
	 * @param patterns 文字パターン
	 * @return 文字が文字パターンリストに一致すればtrue
	 */
	public static boolean hasCharacter(final char target, final int[][] patterns)
	{
		//
		//  文字列をByte配列に変換する
		//
		String targetStr = Character.toString(target);

		byte[] targetBytes = null;
		try{
			// String.getBytes replaces a character that Shift_JIS cannot represent with '?'
			// (0x3f), so such a character arrives here as the single byte 0x3f and is checked as
			// an ASCII sign.
			targetBytes = targetStr.getBytes("SJIS");
		}catch(UnsupportedEncodingException e){
            log.info("", e);
			// If the encoding is unavailable, nothing matches, so the String overloads return
			// false for any non-empty input.
			return false;
		}

		//
		//  文字列判定中
		//
		int code = 0;

        //
        //  1byteののチェック
        //
        int b1 = targetBytes[0] & 0xff;
		if (isSJIS_1byte(b1))
		{
            code = b1;
		}
		else
		{
            //
            //  2byteのチェック
            //
			int b2 = targetBytes[1] & 0xff;
			if (isSJIS_2byte(b1, b2))
			{
		        code = b1;
		        // Packs the lead byte into the high 8 bits and the trail byte into the low 8 bits,
		        // matching the two-byte table values. For example, 0x82 and 0x4f give 0x824f, the
		        // first entry of SJIS_ZEN_NUMBER.
		        code = (code << 8) & 0xFF00 | b2;
			}
			else
			{
				// A byte pair that passes neither range check matches no pattern.
				return false;
			}
		}

        //
        //  文字パターンリストのループ
		//
		boolean match = false;

        for (int[] pattern : patterns)
		{
			// The loop does not stop at the first hit, but the result only depends on whether any
			// range contains the code. Ranges are inclusive at both ends.
			if (pattern[0] <= code && code <= pattern[1])
			{
				match = true;
			}
		}

		return match;
	}

	/**
	 * 文字列中の文字がすべて文字パターンリストに一致しないかを返す
	 *
	 * @param target 対象とする文字列
	 * @param patternSet 文字パターン
	 * @return 文字列中の文字がすべて文字パターンリストに一致しなければtrue
	 */
	public static boolean hasNotCharacter(final String target, final int[][][] patternSet)
	{
		boolean result = true;

		// A null or empty string returns true, so "no character matches" holds trivially.
		if (target == null || target.compareTo("") == 0){ return true; }

		for (int i = 0; i < target.length(); i++)
		{
			if (!hasNotCharacter(target.charAt(i), patternSet))
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * 文字が文字パターンリストに一致しないかを返す
	 *
	 * @param target 対象とする文字
	 * @param patternSet 文字パターン
	 * @return 文字がどの文字パターンリストにも一致しなければtrue
	 */
	public static boolean hasNotCharacter(final char target, final int[][][] patternSet)
	{
		//
		//  文字パターンセットのループ
		//
		for (int[][] patterns : patternSet)
		{
			// The character counts as "not matching" only if it falls outside every pattern list.
			// The first list that contains it makes the result false.
			if (!hasNotCharacter(target, patterns))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 文字列中の文字がすべて文字パターンリストに一致しないかを返す
	 *
	 * @param target 対象とする文字列
	 * @param patterns 文字パターン
	 * @return 文字列中の文字がすべて文字パターンリストに一致しなければtrue
	 */
	public static boolean hasNotCharacter(String target, final int[][] patterns)
	{
		// There is no null check here, so target must not be null. An empty string returns true.
		for (int i = 0; i < target.length(); i++)
		{
			if (!hasNotCharacter(target.charAt(i), patterns))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 文字が文字パターンリストに一致しないかを返す
	 *
	 * @param target 対象とする文字
	 * @param patterns 文字パターン
	 * @return 文字が文字パターンリストに一致しなければtrue
	 */
	public static boolean hasNotCharacter(final char target, final int[][] patterns)
	{
		//
		//  文字列をByte配列に変換する
		//
		String targetStr = Character.toString(target);

		byte[] targetBytes = null;
		try{
			targetBytes = targetStr.getBytes("SJIS");
		}catch(UnsupportedEncodingException e){
            log.info("", e);
			// This is the opposite default from hasCharacter: when the encoding is unavailable,
			// the character is treated as matching nothing and the result is true.
			return true;
		}

		//
		//  文字列判定中
		//
		int code = 0;

        //
        //  1byteののチェック
        //
        int b1 = targetBytes[0] & 0xff;
		if (isSJIS_1byte(b1))
		{
            code = b1;
		}
		else
		{
            //
            //  2byteのチェック
            //
			int b2 = targetBytes[1] & 0xff;
			if (isSJIS_2byte(b1, b2))
			{
		        code = b1;
		        code = (code << 8) & 0xFF00 | b2;
			}
			else
			{
				// Byte pairs outside the Shift_JIS ranges count as "not matching", so they never
				// make the result false.
				return true;
			}
		}

        //
        //  文字パターンリストのループ
		//
        for (int[] pattern : patterns)
		{
			// Both bounds are inclusive, so a single code is written as {c, c}.
			if (pattern[0] <= code && code <= pattern[1])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * JISコードがSJISの1バイトの範囲に入っているかを返す。
	 * @param b1 JISコード
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	private static boolean isSJIS_1byte(final int b1)
	{
		//
		//  文字パターンセットのループ
		//
		for (int[][] patterns : SJIS_1BYTE)
		{
			//
			//  文字パターンリストのループ
			//
            for (int[] pattern : patterns)
			{
				// Control codes and half-width katakana are included here, so each of these single
				// bytes is read as one character, not as a lead byte.
				if (pattern[0] <= b1 && b1 <= pattern[1])
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * JISコードがSJISの2バイトの範囲に入っているかを返す。
	 * @param b1 第1バイト
	 * @param b2 第2バイト
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	private static boolean isSJIS_2byte(final int b1, final int b2)
	{
		//
		//  b1（第1バイト）の判定
		//
		boolean result = false;
        // The lead byte is checked first, and the trail byte is examined only if the lead byte
        // lies in 0x81-0x9f or 0xe0-0xef.
        for (int[] pattern : SJIS_ZEN_UPPER)
		{
			if (pattern[0] <= b1 && b1 <= pattern[1])
			{
				result = true;
				break;
			}
		}
		// Returning here leaves the trail byte unchecked.
		if (!result)
		{
			return result;
		}

		//
		//  ｂ2（第2バイト）の判定
		//
        for (int[] pattern : SJIS_ZEN_LOWER)
		{
			// The trail byte ranges 0x40-0x7e and 0x80-0xfc skip 0x7f.
			if (pattern[0] <= b2 && b2 <= pattern[1])
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * JISコードがSJISの半角カタカナに入っているかを返す。
	 * @param target 文字列
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	public static boolean isHanKata(final String target)
	{
		return hasCharacter(target, SJIS_HAN_KATAKANA);
	}

	/**
	 * JISコードがSJISの半角カタカナに入っているかを返す。
	 * @param target JISコード
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	public static boolean isHanKata(char target)
	{
		return hasCharacter(target, SJIS_HAN_KATAKANA);
	}

	/**
	 * JISコードがSJISの全角カタカナに入っているかを返す。
	 * @param target 文字列
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	public static boolean isZenKata(final String target)
	{
		// The list includes the long vowel mark 0x815b, so a string such as カード passes.
		return hasCharacter(target, new int[][][] {SJIS_ZEN_KATAKANA, SJIS_ZEN_BOU});
	}

	/**
	 * JISコードがSJISの全角カタカナに入っているかを返す。
	 * @param target JISコード
	 * @return JISコードがSJISの範囲に入っていればtrue
	 */
	public static boolean isZenKata(char target)
	{
		return hasCharacter(target, new int[][][] {SJIS_ZEN_KATAKANA, SJIS_ZEN_BOU});
	}

	/**
	 * 半角数字か否か
	 * @param target 判断対象の文字列
	 * @return String に半角数字しか含まれていない場合は true、１文字でも数字以外が含まれていれば false を返す。
	 */
	public static boolean isHanNum(String target)
	{
		return hasCharacter(target, ASCII_NUMBER);
	}

	/**
	 * 半角数字か否か
	 * @param target 判断対象の文字
	 * @return char が半角数字の場合は true、数字以外であれば false を返す。
	 */
	public static boolean isHanNum(char target)
	{
		return hasCharacter(target, ASCII_NUMBER);
	}

	/**
	 * 全角数字か否か
	 * @param target 判断対象の文字列
	 * @return String に全角数字しか含まれていない場合は true、１文字でも数字以外が含まれていれば false を返す。
	 */
	public static boolean isZenNum(String target)
	{
		return hasCharacter(target, SJIS_ZEN_NUMBER);
	}

	/**
	 * 全角数字か否か
	 * @param target 判断対象の文字
	 * @return char が全角数字の場合は true、数字以外であれば false を返す。
	 */
	public static boolean isZenNum(char target)
	{
		return hasCharacter(target, SJIS_ZEN_NUMBER);
	}

	/**
	 * 1バイト文字か否か
	 * @param target 判断対象の文字列
	 * @return String に1バイト文字しか含まれていない場合は true、１文字でも1バイト文字以外が含まれていれば false を返す。
	 * @see isHanKata(String target)
	 * @see isZenKata(String target)
	 * @see isHanNum(String target)
	 * @see isZenNum(String target)
	 * @see isAscii(String target)
	 */
	public static boolean isHankaku(String target)
	{
		return hasCharacter(target, SJIS_1BYTE);
	}

	/**
	 * 1バイト文字か否か
	 * @param target 判断対象の文字
	 * @return char が1バイト文字の場合は true、そうでなければ false を返す。
	 * @see isHanKata(char target)
	 * @see isZenKata(char target)
	 * @see isHanNum(char target)
	 * @see isZenNum(char target)
	 * @see isAscii(char target)
	 */
	public static boolean isHankaku(char target)
	{
		return hasCharacter(target, SJIS_1BYTE);
	}

	/**
	 * 全角文字か否か
	 * @param target 判断対象の文字列
	 * @return String に1バイト文字以外が１文字でも含まれていれば true 、1バイト文字しか含まれていない場合は false を返す。
	 * @see isZenKata(String target)
	 * @see isZenNum(String target)
	 * @see isZenDec
	 */
	public static boolean isZenkaku(String target)
	{
		// A null or empty string makes isHankaku true, so this returns false. Otherwise it is true
		// as soon as any character is not a one-byte code.
		return ! isHankaku(target);
	}

	/**
	 * 全角文字か否か
	 * @param target 判断対象の文字
	 * @return char が全角文字の場合は true、全角以外であれば false を返す。
	 * @see isZenKata(char target)
	 * @see isZenNum(char target)
	 * @see isZenDec
	 */
	public static boolean isZenkaku(char target)
	{
		// Because unconvertible characters encode to '?', which is one byte, they make this return
		// false.
		return ! isHankaku(target);
	}

	/**
	 * ASCII文字（制御文字を除く）か否か
	 * @param target 判断対象の文字列
	 * @return String にASCII文字しか含まれていない場合は true、１文字でもそれ以外が含まれていれば false を返す。
	 */
	public static boolean isAscii(String target)
	{
		return hasCharacter(target, ASCII);
	}

	/**
	 * ASCII文字（制御文字を除く）か否か
	 * @param target 判断対象の文字
	 * @return char がASCII文字の場合は true、それ以外であれば false を返す。
	 */
	public static boolean isAscii(char target)
	{
		return hasCharacter(target, ASCII);
	}

	/**
	 * 文字列中に半角カタカナが一つも含まれないかを返す。
	 * @param target 文字列
	 * @return 一つでも半角カタカナを含むとfalse、でなければtrue
	 */
	public static boolean isNotHanKata(final String target)
	{
		return hasNotCharacter(target, SJIS_HAN_KATAKANA);
	}

	/**
	 * 文字が半角カタカナでないかを返す。
	 * @param target 文字
	 * @return 半角カタカナならfalse、でなければtrue
	 */
	public static boolean isNotHanKata(final char target)
	{
		return hasNotCharacter(target, SJIS_HAN_KATAKANA);
	}

	/**
	 * 文字列中に全角カタカナが一つも含まれないかを返す。
	 * @param target 文字列
	 * @return 一つでも全角カタカナを含むとfalse、でなければtrue
	 */
	public static boolean isNotZenKata(final String target)
	{
		// SJIS_ZEN_BOU is not in this list, so the long vowel mark ー counts as not katakana here.
		// This differs from isZenKata.
		return hasNotCharacter(target, SJIS_ZEN_KATAKANA);
	}

	/**
	 * 文字が全角カタカナでないかを返す。
	 * @param target 文字
	 * @return 全角カタカナならfalse、でなければtrue
	 */
	public static boolean isNotZenKata(final char target)
	{
		return hasNotCharacter(target, SJIS_ZEN_KATAKANA);
	}

	/**
	 * 文字列中に半角数字が一つも含まれないかを返す。
	 * @param target 文字列
	 * @return 一つでも半角数字を含むとfalse、でなければtrue
	 */
	public static boolean isNotHanNum(final String target)
	{
		return hasNotCharacter(target, ASCII_NUMBER);
	}

	/**
	 * 文字が半角数字か否かを返す。
	 * @param target 文字
	 * @return target が半角数字の場合は false、それ以外であれば true を返す。
	 */
	public static boolean isNotHanNum(final char target)
	{
		return hasNotCharacter(target, ASCII_NUMBER);
	}

	/**
	 * 文字列中に全角数字が一つも含まれないかを返す。
	 * @param target 文字列
	 * @return 一つでも全角数字を含むとfalse、でなければtrue
	 */
	public static boolean isNotZenNum(final String target)
	{
		return hasNotCharacter(target, SJIS_ZEN_NUMBER);
	}

	/**
	 * 文字が全角数字でないかを返す。
	 * @param target 文字
	 * @return 全角数字ならfalse、でなければtrue
	 */
	public static boolean isNotZenNum(final char target)
	{
		return hasNotCharacter(target, SJIS_ZEN_NUMBER);
	}

	/**
	 * 文字列中に1バイト文字が一つも含まれないかを返す。
	 * @param target 文字列
	 * @return 一つでも1バイト文字を含めば false、そうでなければ true を返す。
	 * @see isHanKata(String target)
	 * @see isZenKata(String target)
	 * @see isHanNum(String target)
	 * @see isZenNum(String target)
	 * @see isAscii(String target)
	 */
	public static boolean isNotHankaku(final String target)
	{
		return hasNotCharacter(target, SJIS_1BYTE);
	}

	/**
	 * 文字が1バイト文字でないかを返す。
	 * @param target 判断対象の文字
	 * @return 1バイト文字であれば false、そうでなければ true を返す。
	 * @see isHanKata(char target)
	 * @see isZenKata(char target)
	 * @see isHanNum(char target)
	 * @see isZenNum(char target)
	 * @see isAscii(char target)
	 */
	public static boolean isNotHankaku(final char target)
	{
		return hasNotCharacter(target, SJIS_1BYTE);
	}

    /**
     * 半角数字と半角ピリオドからなる小数か否かを判定する。桁数は制限しない。
     * @param target 対象文字列
     * @return 対象文字列が半角の小数表記ならtrue
     */
    public static boolean isHanDec(final String target)
    {
        // -1 turns off both digit-count limits.
        return isHanDec(target, -1, -1);
    }

	/**
	 * 半角数字と半角ピリオドのみからなる文字列か否かを返す。
	 * @param target 文字列
	 * @param maxInteger 整数部上限。制限しない場合は-1。
	 * @param maxDecimal 小数部上限。制限しない場合は-1。
	 * @return 半角数字と半角ピリオドのみからなる文字列ならtrue
	 */
	public static boolean isHanDec(final String target, final int maxInteger, final int maxDecimal)
	{
		//
		//  使用できる文字が含まれるか否かを判定
		//
		if (!hasCharacter(target, ASCII_DECIMAL)){ return false; }

		//
		//  ピリオドが2つ以上か否かを判定する
		//
		int i = 0;
		int pointCount = 0;
		// This is the search start index. It moves one past each period found so that indexOf does
		// not find the same period again.
		int searchStart = 0;
		//
		//  .
		//
		while ((i = target.indexOf(".", searchStart)) != -1)
		{
			//
			//  ピリオド繰り返しチェック用
			//
			searchStart = i + 1;

			//
			//  ピリオドの数を数える
			//
			pointCount++;
		}

		// Two or more periods are rejected. For example, "1.2.3" gives pointCount 2.
		if (pointCount >= 2){ return false; }

		//
		//  ピリオドが1つの場合、一番最後ならエラー
		//
		if (pointCount == 1 && target.indexOf(".") + 1 == target.length())
		{
			return false;
		}

		//
		//  ピリオドがない場合の判定
		//
		if (pointCount == 0)
		{
			// With no period, the whole length is the integer part. For example, maxInteger 3
			// rejects "1234".
			if (maxInteger != -1 && target.length() > maxInteger){ return false; }
		}
		else
		{

			//
			//  ピリオドがある場合の判定
			//
			int position = target.indexOf(".");
			// The integer part is everything before the single period. For example, "1234.5" with
			// maxInteger 3 is rejected.
			if (maxInteger != -1 && target.substring(0, position).length() > maxInteger)
			{
				return false;
			}
			// The decimal part is everything after the period. For example, "1.234" with
			// maxDecimal 2 is rejected.
			if (maxDecimal != -1 && target.substring(position + 1).length() > maxDecimal)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 全角数字と全角ピリオドのみからなる文字列か否かを返す。
	 * @param target 文字列
	 * @return 全角数字と全角ピリオドのみからなる文字列ならtrue
	 */
	public static boolean isZenDec(String target){
		// Digits and periods are accepted in any count and order. Unlike isHanDec, the number of
		// periods and their position are not checked.
		return hasCharacter(target, SJIS_ZEN_DECIMAL);
	}

	/**
	 * Windowsとの互換性がある文字列かを返す。
	 * <p>OSとの互換性を含みます。
	 * @param target 文字列
	 * @return Windowsとの互換性があるならtrue
	 */
	public static boolean isNotPlatformDependent(String target)
	{
		//
		//  OSとの互換性がない文字ならfalse
		//
		if (isUnsupportedCharacter(target)){ return false; }

		//
		//  OSとの互換性を含む、文字参考リストに存在する文字はtrue
		//
		return hasCharacter(target, SJIS_ALL);
	}

	/**
	 * Windowsとの互換性がある文字かを返す。
	 * <p>OSとの互換性を含みます。
	 * @param target 文字
	 * @return Windowsとの互換性があるならtrue
	 */
	public static boolean isNotPlatformDependent(char target)
	{
		//
		//  OSとの互換性がない文字ならfalse
		//
		if (isUnsupportedCharacter(target)){ return false; }

		//
		//  OSとの互換性を含む、文字参考リストに存在する文字はtrue
		//
		return ! hasNotCharacter(target, SJIS_ALL);
	}

	/**
	 * SJISに正しく変換できない文字を含むかどうかを返す。<br/>
	 * @param target 文字列
	 * @return SJISに変換できない文字を一つでも含む場合はtrue
	 */
	public static boolean isUnsupportedCharacter(String target)
	{
		// An empty string returns false. A null target is not accepted.
		for (int i = 0; i < target.length(); i++)
		{
			if (isUnsupportedCharacter(target.charAt(i)))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * SJISに正しく変換できない文字かどうかを返す。<br/>
	 * @param target 文字
	 * @return SJISに変換できない文字の場合はtrue
	 */
	public static boolean isUnsupportedCharacter(char target)
	{
		//
		//  文字列をByte配列に変換する
		//
		String targetStr = Character.toString(target);

		byte[] targetBytes = null;
		try{
			targetBytes = targetStr.getBytes("SJIS");
		}catch(UnsupportedEncodingException e){
            log.info("", e);
			// If the encoding cannot be used, every character is reported as unsupported.
			return true;
		}

		//
		//  文字列判定中
		//
		int code = 0;

        //
        //  1byteののチェック
        //
        int b1 = targetBytes[0] & 0xff;
		if (isSJIS_1byte(b1))
		{
            code = b1;
		}
		else
		{
            //
            //  2byteのチェック
            //
			int b2 = targetBytes[1] & 0xff;
			if (isSJIS_2byte(b1, b2))
			{
		        code = b1;
		        code = (code << 8) & 0xFF00 | b2;
			}
			else
			{
				// Bytes outside both the one-byte and two-byte Shift_JIS ranges also count as
				// unsupported.
				return true;
			}
		}

        //
        //  SJISに変換される ? は文字化けしたcharである場合のみtrue
		//
		if (target != '?')
		{
			// Any other character that encodes to 0x3f was replaced by the encoder, so it is
			// reported as unsupported.
			if (code == 0x3f)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * target に Windows ファイル名として使用できない特殊文字（', !, ", |, *, <, >, ?, \, ;, :, ,, /）が含まれないかを返す
     *
     * @param target 文字列
	 * @return 使用可能文字だけの場合はtrue
	 */
	public static boolean isWinFileName(String target)
	{
		// This uses the int[][] overload, so a null target is not accepted, while an empty string
		// returns true. Each excluded character is listed as a single-code range.
		return hasNotCharacter(target, WIN_FILE_NAME_EXCLUDE);
	}

}
