package com.by.utils;

public class StringUtils2 {

	/*
	 * 获取trim字符串，如果为null或””则返回""
	 * 
	 * @param orig 原字符串
	 * @return 获取trim之后的字符串
	 */
	public static String trimOrEmpty(String orig) {

		// Whitespace-only input returns EMPTY, the same result trim() would give.
		if (EmptyCheck.isBlank(orig))
			return Constants.EMPTY;

		return orig.trim();
	}

	/**
	 * 获取trim字符串，如果为null或“”，则返回指定的默认的字符串
	 * 
	 * @param orig
	 *            原字符串
	 * @param defVal
	 *            默认值
	 * @return 获取trim之后的字符串
	 */
	public static String trimOrDefault(String orig, String defVal) {

		// "  " returns defVal, " a " returns "a"; a null defVal is returned as it is.
		if (EmptyCheck.isBlank(orig))
			return defVal;

		return orig.trim();
	}

}
