/*
 * Converts loosely typed values such as strings, numbers, booleans, dates, arrays and collections
 * into numbers, booleans, dates and text. It also offers null-tolerant string helpers. Every
 * numeric converter goes through toNumber, which gives a BigDecimal or null. Each converter then
 * narrows that BigDecimal or returns its default on null, so text that can't be read never throws.
 * Dates from text are parsed by DateUtil2, and the URL helpers wrap the platform's UTF-8 encoder
 * and decoder. Many of the other methods call asString, toInt or substring with a default filled
 * in.
 */
package com.zy.framework.core.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * 数值与文本转换工具类. Conversions never throw: a value that can't be read gives the default.
 */
public class NumberUtils {

	/**
	 * Only null, zero-length text, empty collections, empty maps and zero-length arrays count as
	 * empty. Whitespace such as " " and the number 0 are not empty.
	 */
	public static boolean isEmpty(Object value) {
		if (value == null)
			return true;
		if (value instanceof CharSequence)
			return ((CharSequence) value).length() == 0;
		if (value instanceof Collection)
			return ((Collection<?>) value).isEmpty();
		if (value instanceof Map)
			return ((Map<?, ?>) value).isEmpty();
		if (value.getClass().isArray())
			return Array.getLength(value) == 0;
		return false;
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/**
	 * Unlike textEquals, two nulls are equal here.
	 */
	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Compares ignoring case and surrounding whitespace, so " Get" matches "GET". A null on either
	 * side gives false, even when both are null.
	 */
	public static boolean textEquals(String a, String b) {
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}

	public static boolean isMethod(String method, String expected) {
		return textEquals(method, expected);
	}

	public static <T> T valueOrDefault(T value, T defaultValue) {
		return value == null ? defaultValue : value;
	}

	public static <T> T firstValue(T[] values) {
		return values == null || values.length == 0 ? null : values[0];
	}

	public static String asString(Object value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	public static String toString(Object value, String defaultValue) {
		return asString(value, defaultValue);
	}

	public static String toStr(Object value, String defaultValue) {
		return asString(value, defaultValue);
	}

	public static String toStringOrDefault(Object value, String defaultValue) {
		return asString(value, defaultValue);
	}

	public static String toTextOrDefault(Object value, String defaultValue) {
		return asString(value, defaultValue);
	}

	public static String toText(Object value) {
		return asString(value, null);
	}

	public static String trimText(String text) {
		return text == null ? null : text.trim();
	}

	public static String trimToEmpty(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * Only CRLF pairs become LF; a lone CR is kept.
	 */
	public static String toTemplateText(String text) {
		return text == null ? "" : text.replace("\r\n", "\n");
	}

	/**
	 * Gives null for null, empty or whitespace-only values, so every caller treats blank input as
	 * absent.
	 */
	private static String numberText(Object value) {
		if (value == null)
			return null;
		String text = value.toString().trim();
		return text.length() == 0 ? null : text;
	}

	private static BigDecimal toNumber(Object value) {
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		// Other Number types go through their decimal string. A Double NaN or infinity prints as
		// text that BigDecimal rejects, so it gives null and the caller's default.
		if (value instanceof Number) {
			try {
				return new BigDecimal(value.toString());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		// Booleans read as 1 and 0, and dates as epoch milliseconds.
		if (value instanceof Boolean)
			return ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
		if (value instanceof Date)
			return BigDecimal.valueOf(((Date) value).getTime());
		String text = numberText(value);
		if (text == null)
			return null;
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static BigDecimal toBigDecimal(Object value, BigDecimal defaultValue) {
		BigDecimal n = toNumber(value);
		return n == null ? defaultValue : n;
	}

	public static BigInteger toBigInteger(Object value, BigInteger defaultValue) {
		BigDecimal n = toNumber(value);
		return n == null ? defaultValue : n.toBigInteger();
	}

	public static Long toLong(Object value, Long defaultValue) {
		BigDecimal n = toNumber(value);
		// longValue drops any fraction, so "12.7" gives 12 and "-3.9" gives -3.
		return n == null ? defaultValue : Long.valueOf(n.longValue());
	}

	public static long toLong(Object value) {
		return toLong(value, 0L);
	}

	public static Integer toInteger(Object value, Integer defaultValue) {
		BigDecimal n = toNumber(value);
		return n == null ? defaultValue : Integer.valueOf(n.intValue());
	}

	public static int toInt(Object value, int defaultValue) {
		// toInteger returns either the boxed default or a parsed value, never null, so unboxing
		// here cannot throw.
		return toInteger(value, defaultValue);
	}

	public static int toInt(Object value) {
		return toInt(value, 0);
	}

	public static int toIntOrDefault(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static Double toDoubleObject(Object value, Double defaultValue) {
		BigDecimal n = toNumber(value);
		return n == null ? defaultValue : Double.valueOf(n.doubleValue());
	}

	public static double toDouble(Object value, double defaultValue) {
		return toDoubleObject(value, defaultValue);
	}

	public static double toDouble(Object value) {
		return toDouble(value, 0d);
	}

	public static Float toFloatObject(Object value, Float defaultValue) {
		BigDecimal n = toNumber(value);
		return n == null ? defaultValue : Float.valueOf(n.floatValue());
	}

	public static float toFloat(Object value, float defaultValue) {
		return toFloatObject(value, defaultValue);
	}

	public static float toFloat(Object value) {
		return toFloat(value, 0f);
	}

	/**
	 * "true", "yes", "on", "y" and non-zero numbers are true; "false", "no", "off", "n" and zero are false.
	 */
	public static Boolean toBooleanObject(Object value, Boolean defaultValue) {
		if (value instanceof Boolean)
			return (Boolean) value;
		String text = numberText(value);
		if (text == null)
			return defaultValue;
		// Lower-casing first lets "YES" and "On" match the word lists below.
		text = text.toLowerCase();
		if (text.equals("true") || text.equals("yes") || text.equals("on") || text.equals("y"))
			return Boolean.TRUE;
		if (text.equals("false") || text.equals("no") || text.equals("off") || text.equals("n"))
			return Boolean.FALSE;
		// Other text is read as a number: "0.0" is false and "-2" is true. Text such as "maybe"
		// gives the default.
		BigDecimal n = toNumber(text);
		return n == null ? defaultValue : Boolean.valueOf(n.signum() != 0);
	}

	public static boolean toBoolean(Object value, boolean defaultValue) {
		return toBooleanObject(value, defaultValue);
	}

	public static boolean toBoolean(Object value) {
		return toBoolean(value, false);
	}

	public static Date toDate(Object value, Date defaultValue) {
		if (value instanceof Date)
			return (Date) value;
		// A number is taken as epoch milliseconds, so 0 gives the epoch itself.
		if (value instanceof Number)
			return new Date(((Number) value).longValue());
		String text = numberText(value);
		// Parsing is left to DateUtil2.parseDate; when it returns null, the default is used.
		Date date = text == null ? null : DateUtil2.parseDate(text);
		return date == null ? defaultValue : date;
	}

	public static Date toDate(Object value) {
		return toDate(value, null);
	}

	public static Timestamp toTimestamp(Object value, Timestamp defaultValue) {
		// The default goes through toDate too. A plain Date becomes a Timestamp with the same
		// milliseconds; a Timestamp or null is returned unchanged.
		Date date = toDate(value, defaultValue);
		return date == null || date instanceof Timestamp ? (Timestamp) date : new Timestamp(date.getTime());
	}

	public static String formatDate(Object value) {
		return DateUtil2.formatDateTime(toDate(value));
	}

	/**
	 * Each entry becomes key=value, with the value URL-encoded and the key written as it is. An
	 * array repeats the key once per element, an empty array adds nothing, and null gives an empty
	 * value. So {a: ["x y", "z"], b: null} gives a=x+y&a=z&b=. params must not be null.
	 */
	public static String toParamString(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			Object value = entry.getValue();
			int count = value != null && value.getClass().isArray() ? Array.getLength(value) : 1;
			for (int i = 0; i < count; i++) {
				Object v = value != null && value.getClass().isArray() ? Array.get(value, i) : value;
				if (sb.length() > 0)
					sb.append('&');
				sb.append(entry.getKey()).append('=').append(urlEncode(asString(v, "")));
			}
		}
		return sb.toString();
	}

	public static String urlEncode(String text) {
		try {
			// UTF-8 is a charset every Java platform must support, so the exception is only
			// wrapped. URLEncoder writes a space as +.
			return text == null ? null : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String urlDecode(String text) {
		try {
			return text == null ? null : URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Indexes are clamped to the text; a negative end counts from the end.
	 */
	public static String substring(String text, int start, int end) {
		if (text == null)
			return null;
		int len = text.length();
		// A negative end counts back from the length: "abcdef" with start 1 and end -2 gives end
		// 4, so "bcd".
		if (end < 0)
			end = len + end;
		// Clamping keeps substring from throwing. Start 10 on "abcdef" becomes 6, and end is
		// raised to at least start, giving "".
		start = Math.max(0, Math.min(start, len));
		end = Math.max(start, Math.min(end, len));
		return text.substring(start, end);
	}

	public static String substringOf(String text, int start, int end) {
		return substring(text, start, end);
	}

	public static String substringEllipsis(String text, int start, int end) {
		String s = substring(text, start, end);
		// "..." is added only when text after the start was cut off: "abcdef" with 0 and 3 gives
		// "abc...", while 0 and 6 gives "abcdef". A null text stops at the s != null test.
		return s != null && s.length() < text.length() - Math.max(0, start) ? s + "..." : s;
	}

	/**
	 * Texts longer than length are cut to length - amend characters and given the suffix.
	 */
	public static String substringWithSuffix(String text, int length, int amend, String suffix) {
		if (text == null || text.length() <= length)
			return text;
		// "abcdefgh" with length 5, amend 2 and suffix "..." gives "abc...". When amend exceeds
		// length, only the suffix is left.
		return text.substring(0, Math.max(0, length - amend)) + (suffix == null ? "" : suffix);
	}

	public static String substringBeforeLast(String text, String match) {
		if (text == null || match == null)
			return text;
		int pos = text.lastIndexOf(match);
		// "a.b.c" with "." gives "a.b"; without a match the whole text comes back.
		return pos < 0 ? text : text.substring(0, pos);
	}

	public static String removeSuffix(String text, String suffix) {
		// An empty suffix leaves the text unchanged.
		if (text != null && suffix != null && suffix.length() > 0 && text.endsWith(suffix))
			return text.substring(0, text.length() - suffix.length());
		return text;
	}

	public static boolean contains(String text, String key) {
		return text != null && key != null && text.contains(key);
	}

	private static boolean excluded(String text, String exclude) {
		// String.matches needs the whole text to match, so exclude "b" does not exclude "abc". A
		// null or empty exclude excludes nothing.
		return exclude != null && exclude.length() > 0 && text.matches(exclude);
	}

	/**
	 * Replaces text with text2 in src's string, unless that string matches excludeRegex.
	 */
	public static String replaceIn(Object src, String text, String text2, String excludeRegex) {
		// A null source gives "" here; replaceText checks null first, so it keeps null.
		if (src == null)
			return "";
		String s = src.toString();
		if (text == null || text.length() == 0 || excluded(s, excludeRegex))
			return s;
		// Replaces every literal occurrence; a null text2 deletes them.
		return s.replace(text, text2 == null ? "" : text2);
	}

	/**
	 * Removes key from text, unless text matches exclude.
	 */
	public static String replaceText(String text, String key, String exclude) {
		return text == null ? null : replaceIn(text, key, "", exclude);
	}

	public static String replaceAll(String source, String pattern, String replace, String exclude) {
		if (source == null || pattern == null || excluded(source, exclude))
			return source;
		// pattern is a regex, and $1 or a backslash in replace act as group references and
		// escapes, not literal text.
		return source.replaceAll(pattern, replace == null ? "" : replace);
	}

	/**
	 * Joins the items' strings, leaving out nulls and items equal to exclude.
	 */
	public static String join(Collection<?> collection, String separator, String exclude) {
		StringBuilder sb = new StringBuilder();
		if (collection != null) {
			for (Object o : collection) {
				// Exclusion compares string forms, so exclude "0" drops both the Integer 0 and the
				// text "0".
				if (o == null || o.toString().equals(exclude))
					continue;
				// The separator goes only between kept items; a null separator joins them with
				// nothing.
				if (sb.length() > 0 && separator != null)
					sb.append(separator);
				sb.append(o);
			}
		}
		return sb.toString();
	}
}
