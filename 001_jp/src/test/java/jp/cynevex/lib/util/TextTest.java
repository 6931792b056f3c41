/*
 * Checks CharChecker's character-class tests for Japanese text and StringUtil's trim, width,
 * padding, split and number helpers. Width counts one for a half-width character and two for a
 * full-width one, so padding and length limits use that count rather than the character count.
 * Each assertion fixes one boundary of one helper, and no state is shared between tests.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class TextTest {

	@Test
	void shiftJisCharacterClasses() {
		// Half-width katakana passes, voiced mark included; one full-width katakana in the string
		// makes it fail.
		assertTrue(CharChecker.isHanKata("ｱｲｳﾞ"));
		assertFalse(CharChecker.isHanKata("ｱア"));
		assertTrue(CharChecker.isZenKata("カード"));
		assertFalse(CharChecker.isZenKata("かな"));
		assertTrue(CharChecker.isHanNum("0129"));
		assertFalse(CharChecker.isHanNum("1a"));
		assertTrue(CharChecker.isZenNum("０９"));
		assertFalse(CharChecker.isZenNum('9'));
		// Half-width covers ASCII letters, digits, space, tilde, tab and half-width katakana.
		assertTrue(CharChecker.isHankaku("aZ9 ~ｱ\t"));
		assertFalse(CharChecker.isHankaku("a漢"));
		// isZenkaku passes when the text holds a full-width character anywhere, and empty text
		// gives false.
		assertTrue(CharChecker.isZenkaku("a漢"));
		assertFalse(CharChecker.isZenkaku(""));
		assertTrue(CharChecker.isAscii("Hello, World!"));
		assertFalse(CharChecker.isAscii('ｱ'));

		// The isNot forms pass only when no character of the class is present: one half-width
		// katakana in "aｱ" is enough to fail.
		assertTrue(CharChecker.isNotHanKata("アabc"));
		assertFalse(CharChecker.isNotHanKata("aｱ"));
		assertTrue(CharChecker.isNotZenKata("ー"));
		assertFalse(CharChecker.isNotZenKata('ア'));
		assertTrue(CharChecker.isNotHanNum("ab０"));
		assertFalse(CharChecker.isNotHanNum('5'));
		assertTrue(CharChecker.isNotZenNum("12"));
		assertFalse(CharChecker.isNotZenNum("a１"));
		assertTrue(CharChecker.isNotHankaku("漢字"));
		assertFalse(CharChecker.isNotHankaku("漢a"));
	}

	@Test
	void decimalsAndSupportedCharacters() {
		assertTrue(CharChecker.isHanDec("123.45"));
		// The two numbers cap the integer digits and the fraction digits: "123456" has six integer
		// digits against a cap of 5, "1234.5" four against 3, and "1.234" three fraction digits
		// against 2.
		assertTrue(CharChecker.isHanDec("12345", 5, 0));
		assertFalse(CharChecker.isHanDec("123456", 5, 0));
		assertFalse(CharChecker.isHanDec("1234.5", 3, 2));
		assertFalse(CharChecker.isHanDec("1.234", 3, 2));
		assertTrue(CharChecker.isHanDec("123.45", 3, 2));
		assertFalse(CharChecker.isHanDec("1.2.3"));
		// A second point or a trailing point fails.
		assertFalse(CharChecker.isHanDec("12."));
		assertFalse(CharChecker.isHanDec("1a"));
		assertTrue(CharChecker.isZenDec("１．５．"));
		assertFalse(CharChecker.isZenDec("1.5"));

		assertTrue(CharChecker.isNotPlatformDependent("漢字かなカナabc?"));
		// A circled digit is platform dependent, and it also makes isUnsupportedCharacter pass;
		// empty text gives false.
		assertFalse(CharChecker.isNotPlatformDependent("①"));
		assertFalse(CharChecker.isNotPlatformDependent('①'));
		assertTrue(CharChecker.isUnsupportedCharacter("a①"));
		assertFalse(CharChecker.isUnsupportedCharacter('?'));
		assertFalse(CharChecker.isUnsupportedCharacter(""));

		assertTrue(CharChecker.isWinFileName("report_2024.txt"));
		// Each of the nine characters on its own makes the name fail.
		for (String bad : new String[] { "a/b", "a\\b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a>b", "a|b" }) {
			assertFalse(CharChecker.isWinFileName(bad), bad);
		}
	}

	@Test
	void emptinessTrimAndWidth() {
		assertTrue(StringUtil.isEmpty(null));
		// A full-width space and a tab count as blank, as they do for trim below.
		assertTrue(StringUtil.isTrimEmpty(" 　\t"));
		assertFalse(StringUtil.isTrimEmpty(" x "));
		assertEquals("d", StringUtil.emptyToDefault("", "d"));
		assertNull(StringUtil.emptyToNull(""));
		assertEquals("", StringUtil.emptyToZeroString(null));
		assertEquals("a b", StringUtil.trim("　 a b\t "));
		// leftTrim strips the character only from the left and rightTrim only from the right; the
		// char-array form strips any of the listed characters.
		assertEquals("a--", StringUtil.leftTrim("--a--", '-'));
		assertEquals("--a", StringUtil.rightTrim("--a--", '-'));
		assertEquals("a", StringUtil.trim("xyaxy", new char[] { 'x', 'y' }));
		assertEquals("", StringUtil.trim("---", '-'));
		assertNull(StringUtil.trim(null));

		// Two full-width characters at 2 each plus "a" at 1 give 5.
		assertEquals(5, StringUtil.getByteLength("漢字a"));
		assertEquals("00042", StringUtil.leftPad(42, 5, '0'));
		// "漢" has width 2, so two '*' bring it to 4; the full-width space used on the right has
		// width 2, so one is enough.
		assertEquals("**漢", StringUtil.leftPad("漢", 4, '*'));
		assertEquals("漢　", StringUtil.rightPad("漢", 4, '　'));
		// Text already wider than the target is returned unchanged.
		assertEquals("abc", StringUtil.rightPad("abc", 2, ' '));
		assertEquals("7  ", StringUtil.rightPad(7, 3, ' '));
		// 漢 (2) plus a (1) makes 3; adding い would make 5, over the limit of 4, so the text stops
		// before it.
		assertEquals("漢a", StringUtil.getLimitString("漢aい", 4));
		assertEquals("漢", StringUtil.getLimitString("漢字", 3));
		assertEquals(2, StringUtil.countCharacter("a,b,c", ','));
	}

	@Test
	void joinQuoteSplitAndNumbers() {
		// A null element is written as "null", while a null collection gives null.
		assertEquals("a,null,c", StringUtil.concat(Arrays.asList("a", null, "c"), ","));
		assertEquals("abc", StringUtil.concat(new String[] { "a", "b", "c" }));
		assertNull(StringUtil.concat((java.util.Collection<?>) null, ","));
		// Quotes are removed only when both ends carry the same quote character; mismatched quotes
		// and a lone quote stay.
		assertEquals("abc", StringUtil.unquate("\"abc\""));
		assertEquals("abc", StringUtil.unquate("'abc'"));
		assertEquals("'abc\"", StringUtil.unquate("'abc\""));
		assertEquals("\"", StringUtil.unquate("\""));

		assertArrayEquals(new String[] { "a", "b c", "d" }, StringUtil.split("a,\"b c\",d", ",", "\""));
		// Fields are trimmed, the delimiter inside quotes is kept, and '' gives an empty field.
		assertArrayEquals(new String[] { "x", "y,z", "" }, StringUtil.split(" x ,'y,z',''", ",", "'"));
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.split("a,b", ",", "\""));
		// Text after a closing quote, or a quote that never closes, throws NoSuchElementException.
		assertThrows(NoSuchElementException.class, () -> StringUtil.split("a,\"b\"c", ",", "\""));
		assertThrows(NoSuchElementException.class, () -> StringUtil.split("\"a\",\"b", ",", "\""));

		// A field that is not a number becomes 0.
		assertArrayEquals(new float[] { 1.5f, 0f, -2f }, StringUtil.parseFloat("1.5,x,-2"));
		// This input yields two values, not three, the second 0.
		assertArrayEquals(new double[] { 3.25, 0 }, StringUtil.parseDouble("3.25,,?"));
		// Full-width digits and the full-width point become ASCII; other characters are kept.
		assertEquals("12.5円", StringUtil.toAsciiNumber("１２．５円"));
		assertEquals("1,2,3", StringUtil.toString(new int[] { 1, 2, 3 }));
		assertEquals("a,null", StringUtil.toString(new String[] { "a", null }));
	}
}
