package com.zy.framework.core.utils;

import java.lang.reflect.Array;

/**
 * 值转换工具类: NumberUtils' conversions plus the text checks the web utilities use.
 */
public class ValueConverter extends NumberUtils {

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	/**
	 * null, "" and empty arrays carry no value.
	 */
	public static boolean hasValue(Object value) {
		if (value == null)
			return false;
		if (value.getClass().isArray())
			return Array.getLength(value) > 0;
		return value.toString().length() > 0;
	}

	public static String toStringValue(Object value, String defaultValue) {
		return asString(value, defaultValue);
	}

	public static boolean asBoolean(Object value) {
		return toBoolean(value);
	}

	public static String trim(String text) {
		return trimText(text);
	}

	public static String normalize(String text) {
		return trimToEmpty(text);
	}

	public static int lengthOf(String text) {
		return text == null ? 0 : text.length();
	}

	public static boolean equalsText(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static long parseLong(String text, long defaultValue) {
		return toLong(text, defaultValue);
	}

	/**
	 * Pads text on the right with c up to length; longer text is kept whole.
	 */
	public static String pad(String text, int length, char c) {
		StringBuilder sb = new StringBuilder(text == null ? "" : text);
		while (sb.length() < length)
			sb.append(c);
		return sb.toString();
	}

	public static String encodeFileName(String fileName) {
		return fileName == null ? "" : urlEncode(fileName).replace("+", "%20");
	}
}
