/*
 * Static helpers for page rendering that turn loosely typed values into display text. Most
 * delegate straight to NumberUtils, DateUtil2 or WebServletUtil. The date helpers and concatValues
 * add their own handling of null input and of the word now. The date helpers and
 * substringWithSuffix return an empty string for null instead of throwing, so pages can pass
 * missing values straight through.
 */
package app.web.tag;

import com.zy.framework.core.utils.DateUtil2;
import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.WebServletUtil;

import java.util.Collection;
import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Web显示模块用的字符串操作工具类.
 */
public class WebTextUtils {

	public static String replaceIn(Object src, String text, String text2, String excludeRegex) {
		return NumberUtils.replaceIn(src, text, text2, excludeRegex);
	}

	/**
	 * Unlike the three fixed-format helpers below, this converts non-Date input through
	 * NumberUtils.toDate and returns empty when conversion fails. An empty string returns empty
	 * before conversion is tried.
	 */
	public static String formatDateWithPattern(Object obj, String pattern) {
		if (obj == null)
			return "";
		if (obj instanceof String) {
			String text = (String) obj;
			if (text.equals(""))
				return "";
			// The text now stands for the current moment. Matching follows NumberUtils.textEquals.
			if (NumberUtils.textEquals(text, "now")) {
				obj = new Date();
			}
		}
		Date date = NumberUtils.toDate(obj);
		if (date == null)
			return "";
		return DateUtil2.formatWithPattern(date, pattern);
	}

	public static String formatDateTime(Object obj) {
		if (obj == null)
			return "";
		if (obj instanceof String) {
			String text = (String) obj;
			if (NumberUtils.textEquals(text, "now")) {
				obj = new Date();
			}
		}
		// Only Date objects are formatted. Any other type, including a string other than now,
		// returns a message naming its class instead of throwing. For example, a Long gives object
		// can't cast to date:class java.lang.Long.
		if (obj instanceof Date) {
			Date date = (Date) obj;
			return DateUtil2.formatDateTime(date);
		} else {
			return "object can't cast to date:" + obj.getClass();
		}
	}

	/**
	 * Same flow as formatDateTime, formatting the date part through DateUtil2.formatDate.
	 */
	public static String formatDate(Object obj) {
		if (obj == null)
			return "";
		if (obj instanceof String) {
			String text = (String) obj;
			if (NumberUtils.textEquals(text, "now")) {
				obj = new Date();
			}
		}
		if (obj instanceof Date) {
			Date date = (Date) obj;
			return DateUtil2.formatDate(date);
		} else {
			return "object can't cast to date:" + obj.getClass();
		}
	}

	/**
	 * Same flow again, with ISO output from DateUtil2.formatDateIso.
	 */
	public static String formatDateIso(Object obj) {
		if (obj == null)
			return "";
		if (obj instanceof String) {
			String text = (String) obj;
			if (NumberUtils.textEquals(text, "now")) {
				obj = new Date();
			}
		}
		if (obj instanceof Date) {
			Date date = (Date) obj;
			return DateUtil2.formatDateIso(date);
		} else {
			return "object can't cast to date:" + obj.getClass();
		}
	}

	/**
	 * Null gives empty text. Otherwise the toString text is passed to NumberUtils, which does the
	 * cutting and adds the suffix.
	 */
	public static String substringWithSuffix(Object obj, int length, int amend, String suffix) {
		if (obj == null)
			return "";
		String text = obj.toString();
		return NumberUtils.substringWithSuffix(text, length, amend, suffix);
	}

	public static String substringOf(Object obj, int start, int end) {
		return NumberUtils.substringOf(NumberUtils.toText(obj), start, end);
	}

	/**
	 * The trimmed variants map null to empty and trim first, so start and end positions count on
	 * the trimmed text.
	 */
	public static String substringOfTrimmed(Object obj, int start, int end) {
		return NumberUtils.substringOf(NumberUtils.trimText(NumberUtils.toTextOrDefault(obj, "")), start, end);
	}

	public static String substringEllipsis(Object obj, int start, int end) {
		return NumberUtils.substringEllipsis(NumberUtils.toText(obj), start, end);
	}

	public static String substringEllipsisTrimmed(Object obj, int start, int end) {
		return NumberUtils.substringEllipsis(NumberUtils.trimText(NumberUtils.toTextOrDefault(obj, "")), start, end);
	}

	public static String substringBeforeLast(String text, String match) {
		return NumberUtils.substringBeforeLast(text, match);
	}

	/**
	 * A null operand counts as empty text. For example, (null, "b") gives "b", ("a", null) gives
	 * "a", and two nulls give "".
	 */
	public static String concatValues(Object ovalue1, Object ovalue2) {
		String value1 = "";
		String value2 = "";
		if (ovalue1 == null) {
			if (ovalue2 != null) {
				value2 = ovalue2.toString();
			}
			return value2;
		}

		value1 = ovalue1.toString();
		if (ovalue2 != null) {
			value2 = ovalue2.toString();
		}
		return value1.concat(value2);
	}

	public static boolean isEmpty(Object ovalue1) {
		return NumberUtils.isEmpty(ovalue1);
	}

	public static String removeSuffix(String text, String suffix) {
		return NumberUtils.removeSuffix(text, suffix);
	}

	public static String replaceText(String text, String key, String exclude) {
		return NumberUtils.replaceText(text, key, exclude);
	}

	public static boolean containsText(String text, String key) {
		return NumberUtils.contains(text, key);
	}

	public static String replaceAllText(String source, String pattern, String replace, String exclude) {
		return NumberUtils.replaceAll(source, pattern, replace, exclude);
	}

	public static String joinValues(Collection<?> collection, String separator, String exclude) {
		return NumberUtils.join(collection, separator, exclude);
	}

	public static String getRequestUrl(ServletRequest request) {
		// The cast requires an HTTP request; any other request type throws ClassCastException.
		return WebServletUtil.getRequestUrl((HttpServletRequest) request);
	}

	/**
	 * 从request中取出参数列表
	 */
	public static String getRequestParams(ServletRequest request) {
		// Converts the request's parameter map into one string through NumberUtils.
		return NumberUtils.toParamString(WebServletUtil.getParameterMap(request));
	}

	public static String getRequestParam(ServletRequest request, String name) {
		// Returns the raw parameter value, or null when the parameter is absent.
		return request.getParameter(name);
	}

	public static String getClientIp(ServletRequest request) {
		return WebServletUtil.getClientIp(request);
	}
}
