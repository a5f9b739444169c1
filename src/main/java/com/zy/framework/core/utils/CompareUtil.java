/*
 * Static helpers that compare objects, ints and strings, with no shared state between methods.
 * Null handling differs per method: nullSafeEquals treats two nulls as equal, bothNonNullEquals
 * never matches a null, and the string pickers turn a null result into an empty string.
 */
package com.zy.framework.core.utils;

/**
 * 比较器
 * 
 */
public class CompareUtil {

	public static boolean nullSafeEquals(Object o1, Object o2) {
		if (o1 == null && o2 == null)
			return true;
		else if (o1 == null || o2 == null)
			return false;
		else
			return o1.equals(o2);
	}

	public static boolean bothNonNullEquals(Object o1, Object o2) {
		if (o1 == null || o2 == null)
			return false;
		return o1.equals(o2);
	}

	/**
	 * A null or empty array gives -1, the same value an array whose largest element is -1 gives.
	 */
	public static int maxOfAll(int... numbers) {
		if (numbers == null || numbers.length <= 0)
			return -1;
		int max = numbers[0];
		for (int i = 1; i < numbers.length; i++) {
			if (numbers[i] > max) {
				max = numbers[i];
			}
		}
		return max;
	}

	public static int max(int i1, int i2) {
		return i1 > i2 ? i1 : i2;
	}

	public static String longerString(String s1, String s2) {
		// With exactly one null argument the other string is returned whatever its length; with
		// both null the result is empty.
		if (s1 == null || s2 == null) {
			if (s1 == null && s2 == null)
				return "";
			else
				return s2 != null ? s2 : s1;

		}
		// Equal lengths return s2.
		return s1.length() > s2.length() ? s1 : s2;
	}

	public static String longestString(String... strings) {
		int length = 0;
		String result = null;
		// A null element counts as length 0 and never wins; ties keep the first string found,
		// since only a strictly longer one replaces it.
		for (String s : strings) {
			int len = s == null ? 0 : s.length();
			if (len > length) {
				result = s;
				length = len;
			}
		}
		return result == null ? "" : result;
	}

	public static String shorterString(String s1, String s2) {
		// Unlike longerString, a single null argument yields an empty string here rather than the
		// other argument; equal lengths return s2.
		if (s1 == null || s2 == null)
			return "";
		return s1.length() < s2.length() ? s1 : s2;
	}

	public static String shortestString(String... strings) {
		int length = Integer.MAX_VALUE;
		String result = null;
		for (String s : strings) {
			// A null element counts as length 0, so it beats any non-empty string and the method
			// then returns an empty string; e.g. ("ab", null, "c") gives "". With no arguments
			// result stays null and "" is returned.
			int len = s == null ? 0 : s.length();
			if (len < length) {
				result = s;
				length = len;
			}
		}
		return result == null ? "" : result;
	}

	public static int minOfAll(int... numbers) {
		if (numbers == null || numbers.length <= 0)
			return -1;
		int min = numbers[0];
		for (int i = 1; i < numbers.length; i++) {
			if (numbers[i] < min) {
				min = numbers[i];
			}
		}
		return min;
	}

	public static int min(int i1, int i2) {
		return i1 < i2 ? i1 : i2;
	}

}
