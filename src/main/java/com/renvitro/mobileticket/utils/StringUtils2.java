/*
 * Helpers for parsing loose values, measuring text with a Paint, locating delimiter pairs and
 * normalising full-width characters. isEmptyObject is the shared null-or-"" test behind the
 * parsing helpers.
 */
package com.renvitro.mobileticket.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils2 {
	public static int parseIntOrDefault(Object value,int defValue){
		// Null or "" gives defValue. Anything else must be a String holding an integer, otherwise
		// the cast or Integer.parseInt throws.
		return isEmptyObject(value)?  defValue :   Integer.parseInt((String) value) ;
	}

	public static String objectToString(Object value){
		return isEmptyObject(value) ? null : (String)value;
	}

	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height, rounded up to whole
		// pixels.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	public static float getTextWidth(Paint paint, String str) {
		float width = 0;
		int len = str.length();
		float[] widths = new float[len];
		paint.getTextWidths(str, widths);
		for (int j = 0; j < len; j++) {
			width += widths[j];
		}
		return width;
	}

	/**
	 * Each entry starts at the next occurrence of signs[0], and every sign is searched from that
	 * same start, not from the previous sign. Example: "a[b]c[d]" with ["[", "]"] gives [1,3] and
	 * [5,7]. A missing last sign still adds its entry holding -1, then ends the scan.
	 */
	public static List<int[]> findSignPositions(String str,String[] signs){
		List<int[]> signPositions = new ArrayList<>();
		int from = 0;
		while(true){
			int startIndex = str.indexOf(signs[0],from);
			if(startIndex == -1){
				break;
			}
			int[] bounds = new int[signs.length];
			for(int i=0;i<signs.length;i++){
				bounds[i] = str.indexOf(signs[i],startIndex);
			}
			signPositions.add(bounds);
			if(bounds[signs.length-1] == -1){
				break;
			}
			from = bounds[signs.length-1]+signs[signs.length-1].length();
			if(from >= str.length()){
				break;
			}
		}
		return signPositions;
	}

	public static boolean isEmptyObject(Object value){
		return value == null || "".equals(value);
	}

	public static boolean isNoneText(String text) {
		return "暂无".equals(text);
	}

	public static String toHalfWidth(String QJstr) {
		if (QJstr == null) {
			return null;
		}
		char[] c = QJstr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 33 to 126, so subtracting
			// maps '！' to '!'. The ideographic space becomes a plain space.
			if (c[i] == '\u3000') {
				// 如果是全角空格,转换为半角空格
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				// 如果是全角字符,转换为半角字符
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 字符串如果为空,设置为缺省值
	 *
	 * @param str
	 * @return
	 */
	public static String defaultIfEmptyNone(String str) {
		// Returns the same placeholder that isNoneText checks for.
		return TextUtils.isEmpty(str) ? "暂无" : str;
	}

}
