/*
 * Formats a double with exactly one or two decimal places using DecimalFormat patterns, e.g. 2.5
 * becomes "2.50" in the two-place form.
 */
package com.renvitro.mobileticket.utils;

import java.text.DecimalFormat;

public class DecimalUtils {

	/**
	 * 保留一位小数
	 * 
	 * @param d
	 * @return
	 */
	public static String formatOneDecimal(double d) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(d);
	}

	/**
	 * 保留两位小数
	 * 
	 * @param d
	 * @return
	 */
	public static String formatTwoDecimal(double d) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(d);
	}


}
