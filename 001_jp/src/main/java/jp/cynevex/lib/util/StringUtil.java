/*
 * String helpers for emptiness tests, trimming against a character set, padding and truncating by
 * a display width in which characters CharChecker.isAscii rejects count as two, joining,
 * unquoting, quote-aware splitting, comma-list parsing and full-width digit conversion. Most
 * methods return null for null input rather than throwing. The width-based methods all measure
 * through getByteLength.
 */
package jp.cynevex.lib.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class StringUtil {

    protected StringUtil() {
    }


    /**
     * Default set for trim, leftTrim and rightTrim: ASCII space, ideographic space and tab; line
     * breaks are not included.
     */
    public static char[] WHITE_SPACES = new char[]{ ' ', '　', '\t' };
    
    /**
     * Null or empty input becomes the empty string; anything else is returned unchanged.
     */
    public static String emptyToZeroString(String src) {
        return emptyToDefault(src, "");
    }
    
    public static String emptyToDefault(String src, String defaultString) {
        return isEmpty(src) ? defaultString : src;
    }
    
    public static String emptyToNull(String src) {
        return emptyToDefault(src, null);
    }
    
    public static boolean isEmpty(String src) {
        return src == null || src.equals("");
    }
    
    /**
     * True for null, empty, or text made only of WHITE_SPACES characters.
     */
    public static boolean isTrimEmpty(String src) {
        return isEmpty(trim(src));
    }
    
    public static String trim(String src) {
        return trim(src, WHITE_SPACES);
    }
    
    public static String trim(String src, char ch) {
        if (src == null) return null;
        return rightTrim(leftTrim(src, ch), ch);
    }
    
    /**
     * Unlike leftTrim and rightTrim, a null character set makes this return null rather than src.
     */
    public static String trim(String src, char[] chars) {
        if (src == null) return null;
        if (chars == null) return null;
        return rightTrim(leftTrim(src, chars), chars);
    }
    
    public static String leftTrim(String src) {
        return leftTrim(src, WHITE_SPACES);
    }
    
    public static String leftTrim(String src, char ch) {
        return leftTrim(src, new char[]{ch});
    }
    
    /**
     * i stops at the first character outside the set; if every character matches, i reaches the
     * length and the result is empty.
     */
    public static String leftTrim(String src, char[] chars) {
        if (src == null) return null;
        if (chars == null) return src;
        
        int i = 0;
        for (i=0; i<src.length(); i++) {
            boolean hit = false;
            for (char ch : chars)
                if (src.charAt(i) == ch) {hit = true; break;}
            if (!hit)
                break;
        }
        
        return src.substring(i);
    }
    
    public static String rightTrim(String src) {
        return rightTrim(src, WHITE_SPACES);
    }
    
    /**
     * i ends on the last non-matching index, or -1 when all match, giving the empty string.
     */
    public static String rightTrim(String src, char ch) {
        if (src == null) return null;
        int i = 0;
        for (i=src.length()-1; i>=0;i--) {
            if (src.charAt(i) != ch)
                break;
        }
        return src.substring(0, i+1);
    }
    
    public static String rightTrim(String src, char[] chars) {
        if (src == null) return null;
        if (chars == null) return src;
        
        int i = 0;
        for (i=src.length()-1; i>=0;i--) {
            boolean hit = false;
            for (char ch : chars)
                if (src.charAt(i) == ch) {hit = true; break;}
            if (!hit)
                break;
        }
        
        return src.substring(0, i+1);
    }

    public static String leftPad(long src, int len, char ch) {
        return leftPad(Long.toString(src), len, ch);
    }
    
    /**
     * Width comes from getByteLength, and the fill advances by the width of ch. "12" to width 5
     * with '0': width 2, 3 to add, so "00012". A two-wide fill with 3 remaining is appended at i =
     * 0 and 2, so the result can end one wider than len. Input already at or past len is returned
     * unchanged.
     */
    public static String leftPad(String src, int len, char ch) {
        if (src == null) return null;
        
        int nowLen = getByteLength(src);
        if (nowLen >= len) return src;
        len -= nowLen;
        
        int chLen = getByteLength(Character.valueOf(ch).toString());
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i = i + chLen) {
            buf.append(ch);
        }
        buf.append(src);
        return buf.toString();
    }

    public static String rightPad(long src, int len, char ch) {
        return rightPad(Long.toString(src), len, ch);
    }

    /**
     * Same width rules as leftPad, with the fill appended after src.
     */
    public static String rightPad(String src, int len, char ch) {
        if (src == null) return null;

        int nowLen = getByteLength(src);
        if (nowLen >= len) return src;
        len -= nowLen;

        int chLen = getByteLength(Character.valueOf(ch).toString());
        StringBuffer buf = new StringBuffer(src);
        for (int i = 0; i < len; i = i + chLen) {
            buf.append(ch);
        }
        return buf.toString();
    }


    public static int countCharacter(String src, char target) {
        int count = 0;
        for(int i = 0; i < src.length(); i++) {
            if (src.charAt(i) == target) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds 1 per character CharChecker.isAscii accepts and 2 otherwise, one char at a time.
     */
    public static int getByteLength(String src){
        int byte_len = 0;
        for(int i = 0, imax = src.length(); i < imax; i++){
            if(CharChecker.isAscii(src.substring(i, i+1))) {
                byte_len += 1;
            }else{
                byte_len += 2;
            }
        }
        return byte_len;
    }
    
    /**
     * Returns the longest prefix whose width stays within limit. With limit 3 and "ab" plus a
     * two-wide character, running widths are 1, 2, then 4, which breaks at i=2 and gives "ab". A
     * limit below 1 gives the empty string.
     */
    public static String getLimitString(String src, int limit){
        if(src == null) return null;
        
        int len = 0;
        
        int i = 0;
        for(i = 0;i< src.length();i++){
            char c = src.charAt(i);
            int b = getByteLength(String.valueOf(c));
            len += b;
            if(len > limit){
                break;
            }
            
        }
        return src.substring(0, i);
    }
    
    public static String concat(String[] strs) {
        return concat(strs, null);
    }
    
    public static String concat(Collection<?> strs) {
        return concat(strs, null);
    }
    
    public static String concat(String[] strs, String delimita) {
        return concat(Arrays.asList(strs), delimita);
    }
    
    /**
     * The delimiter goes between elements only, found by comparing the position with size()-1.
     * Null elements append as the text "null" through StringBuffer.append; an empty collection
     * gives the empty string.
     */
    public static String concat(Collection<?> strs, String delimita) {
        if (strs == null)
            return null;
        StringBuffer buf = new StringBuffer();
        
        int i = 0;
        for (Object obj : strs) {
            String str = obj == null ? null : obj.toString();
            buf.append(str);
            if (i == strs.size() - 1) {
                break;
            } else if (delimita != null) {
                buf.append(delimita);
            }
            i++;
        }
        return buf.toString();
    }
    
    /**
     * Tries double quotes first, then single; only one outer pair is removed, so 'x' wrapped in
     * double quotes keeps its single quotes.
     */
    public static String unquate(String src) {
        String dst = null;
        dst = unquate(src, '"');
        if (!src.equals(dst))
            return dst;
        dst = unquate(src, '\''); 
        return dst;
    }

    /**
     * Both ends must hold the quote and the length must be at least 2, so a lone quote character
     * is returned as is.
     */
    public static String unquate(String src, char quate) {
        if (src.length() >= 2 && (src.charAt(0) == quate) && (src.charAt(src.length() - 1) == quate))
            return src.substring(1, src.length() - 1);
        else
            return src;
    }

    /**
     * With fewer than two quote characters, plain String.split is used, where delim is a regular
     * expression. Otherwise a state machine runs with onQuoted 0 outside quotes, 1 inside and 2
     * just after a closing quote. Unquoted fields are trimmed; quoted text is kept verbatim,
     * delimiters included. For a, "b,c" ,d with a comma delimiter: "a" ends at the first comma,
     * the quote opens, "b,c" runs to the closing quote, the next comma is consumed without an
     * empty token, and "d" ends the scan: [a, b,c, d].
     */
    public static String[] split(String str, String delim, String quote) throws NoSuchElementException {
        int st = str.indexOf(quote);
        int ed = str.lastIndexOf(quote);
        if (st < 0 || st >= ed)
          return str.split(delim);

        ArrayList<String> list = new ArrayList<String>();

        int current = 0;
        int onQuoted = 0;
        int len = str.length();        
        while (current < len) {
          int d = str.indexOf(delim, current);
          int q = str.indexOf(quote, current);
          // Inside quotes the token runs to the next quote; an unmatched opening quote throws.
          if (onQuoted == 1) {
              if (q < 0)
                  throw new NoSuchElementException("illegal quotation [" + str + "]");
              list.add(str.substring(current, q));
              current = q + 1;
              onQuoted = 2;
          }
          else if (d < 0 && q < 0) {
              // A blank remainder adds nothing, so a trailing delimiter yields no empty field;
              // non-blank text right after a closing quote throws.
              String sub = str.substring(current, len).trim();
              if (sub.length() > 0) {
                  if (onQuoted == 2)
                      throw new NoSuchElementException("illegal quotation [" + str + "]");
                  if (current < len)
                      list.add(sub);
              }
              break;
          }
          else if (d >= 0 && (q < 0 || d < q)) {
              if (onQuoted == 2)
                  onQuoted = 0;
              else
                  list.add(str.substring(current, d).trim());
              current = d + 1;
          }
          else if (q >= 0) {
              current = q + 1;          
              onQuoted = 1;
          }
        }

        String[] tokens = new String[list.size()];
        for (int i = 0; i < tokens.length; i++)
          tokens[i] = list.get(i);
        return tokens;
      }
        
	/**
	 * Indexed by a full-width digit's offset from '０'.
	 */
	private final static char[] HANKAKU_TABLE = {'0','1','2','3','4','5','6','7', '8','9'};
	private final static char ZENKAKU_DOT = '．';
	private final static char HANKAKU_DOT = '.';

    
    /**
     * java.lang.reflect.Array lets primitive arrays work too: int[]{1,2} gives "1,2". A non-array
     * argument makes Array.getLength throw IllegalArgumentException.
     */
    public static String toString(Object array) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<Array.getLength(array); i++) {
			if (i != 0)
				sb.append(",");
			Object o = Array.get(array, i);
			sb.append(o);
		}
		return sb.toString();
	}

	
    /**
     * StringTokenizer skips empty fields, so "1,,2" yields two values, not three; a token that
     * fails to parse becomes 0.
     */
    public static float[] parseFloat(String s) {
		StringTokenizer st = new StringTokenizer(s, ",");
		float[] res = new float[st.countTokens()];
		int pos = 0;
		while (st.hasMoreElements()) {
			try {
				res[pos] = Float.parseFloat(st.nextToken());
			} catch (NumberFormatException e) {
				res[pos] = 0.0f;
			}
			pos++;
		}
		return res;
	}

	/**
	 * Same tokenizing and zero fallback as parseFloat, in double precision.
	 */
	public static double[] parseDouble(String s) {
		StringTokenizer st = new StringTokenizer(s, ",");
		double[] res = new double[st.countTokens()];
		int pos = 0;
		while (st.hasMoreElements()) {
			try {
				res[pos] = Double.parseDouble(st.nextToken());
			} catch (NumberFormatException e) {
				res[pos] = 0.0;
			}
			pos++;
		}
		return res;
	}

    /**
     * Maps full-width digits to ASCII by offset and the full-width full stop to '.', leaving all
     * else alone: "１２．５" becomes "12.5". Output length always equals input length.
     */
    public static String toAsciiNumber(String s) {
		if (s == null) {return null;}
		
		char[] c = new char[s.length()];
		for (int i=0;i<s.length();i++) {
			char cc = s.charAt(i);
			if (cc >= '０' && cc <='９') {
				c[i] = HANKAKU_TABLE[cc - '０'];
			} else if (cc == ZENKAKU_DOT) {
				c[i] = HANKAKU_DOT;
			} else {
				c[i] = cc;
			}
		}
		
		return new String(c);
	}
}
