/*
 * Shared string constants for yes/no flags, digits, date units, modes, before/after and operation
 * markers; StringUtils2 returns EMPTY for blank input.
 */
package com.by.utils;

public class Constants {

	//   yes、no
	public static final String YES_UPPER = "YES";
	/**
	 * Upper and lower forms are separate constants because String.equals is case-sensitive.
	 */
	public static final String NO_UPPER = "NO";
	public static final String YES_LOWER = "yes";
	public static final String NO_LOWER = "no";


	//  定义常用的字符串常量
	public static final String EMPTY = "";
	/**
	 * Digits are held as strings, so they match text such as request values, not ints.
	 */
	public static final String ZERO_STR = "0";
	public static final String ONE_STR = "1";
	public static final String TWO_STR = "2";
	public static final String THREE_STR = "3";
	public static final String FOUR_STR = "4";
	public static final String FIVE_STR = "5";
	public static final String SIX_STR = "6";
	public static final String SEVEN_STR = "7";
	public static final String EIGHT_STR = "8";
	public static final String NINE_STR = "9";

	public static final String ALL = "all";
	public static final String YEAR = "year";
	public static final String MONTH = "month";
	public static final String DAY = "day";

	// 模式
	public static final String AUTO = "auto";
	public static final String MANUAL = "manual";

	// before、after
	public static final String BEFORE = "before";
	public static final String AFTER = "after";

	// 标识查询操作
	public static final String SELECT = "select";

	// 标识导入操作
	public static final String IMPORT = "import";






	/**
	 * main has an empty body and does nothing when run.
	 */
	public static void main(String[] args) {

	}
}
