/*
 * Date arithmetic, period boundaries, parsing and formatting built on java.util.Calendar and
 * SimpleDateFormat. Every calculation starts from getCalendar, which copies the reference into a
 * fresh Calendar with Monday as first day of week (null meaning now). clearTime or setEndOfDay
 * then pins the time to 00:00:00.000 or 23:59:59.999 before day, week, month or year fields are
 * moved. Four static formatters are shared by all callers, so each use locks the formatter
 * instance, while formatters built from a caller's pattern are created per call. Null dates format
 * as an empty string and parse failures give null.
 */
package com.zy.framework.core.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 
 * 日期处理工具类，注意默认的一周的第一天是星期一，而不是星期天 提供常用的时间处理方式： 1、获取指定时间的星期的开始和结束时间 2、获取下一星期的开始和结束时间 3、各种格式的时间显示
 * 
 */
@SuppressWarnings("unused")
public class DateUtil2 {
	/**
	 * SimpleDateFormat keeps mutable state while parsing and formatting, so every use of these
	 * shared instances below is wrapped in synchronized on the instance itself.
	 */
	private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static DateFormat compactTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Moves to January 1 of the reference's year with time cleared, then subtracts a year; a June
	 * reference gives January 1 of the previous year at 00:00:00.000.
	 */
	public static Date getStartOfLastYear(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.add(Calendar.YEAR, -1);

		return cal.getTime();
	}

	public static Date getEndOfLastYear(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		// Moves to December 31 of the reference's own year, using that year's actual day count,
		// and then back one year, which keeps December 31 at 23:59:59.999.
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		cal.add(Calendar.YEAR, -1);

		return cal.getTime();
	}

	public static int getSecond(Date reference) {
		return getCalendar(reference).get(Calendar.SECOND);
	}

	public static long parseDurationMillis(String time) {
		if (time == null || time.length() < 1) {
			return -1;
		}
		long timeMillis = -1;
		// Only the text after the last space is used, so a date prefix is dropped; the first three
		// ':' fields are hours, minutes and seconds, e.g. "2020-01-01 01:02:03" gives 3600000 +
		// 120000 + 3000 = 3723000. Fewer than three fields, or empty input, gives -1.
		int end = time.lastIndexOf(' ');
		String part = end > -1 ? time.substring(end + 1, time.length()) : time;
		long[] parts = ArrayTool.toLongArray(part.split(":"));
		if (parts != null && parts.length >= 3) {
			timeMillis = parts[0] * 60 * 60 * 1000 + parts[1] * 60 * 1000 + parts[2] * 1000;
		}
		return timeMillis;
	}

	public static Date getStartOfWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		// With Monday as first day of week from getCalendar, this goes back to the Monday of the
		// same week; a Sunday reference gives the Monday six days earlier.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return cal.getTime();
	}

	public static Date getEndOfWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		// Sunday is the last day of a Monday-first week, so a Wednesday reference gives the
		// following Sunday.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

		return cal.getTime();
	}

	public static int getYear(Date reference) {
		return getCalendar(reference).get(Calendar.YEAR);
	}

	public static Date getStartOfYear(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		return cal.getTime();
	}

	public static Date getEndOfYear(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		return cal.getTime();
	}

	public static int getWeekOfYear(Date reference) {
		// Week numbering follows the Monday first day set in getCalendar and the default locale's
		// minimal days in the first week.
		return getCalendar(reference).get(Calendar.WEEK_OF_YEAR);
	}

	public static void demo(String[] args) {
		Date start = getStartOfMonth(new Date());
		Date end = new Date();
		System.out.println(diffDays(new Timestamp(1111), start));
		System.out.println(new Date().getTime());
	}

	public static Date parseDate(String date) {
		return parseDateWithPattern(date, null);
	}

	/**
	 * A non-empty pattern is used as given. Otherwise, text containing '-' or ':' is parsed as
	 * date-time when longer than 11 characters and as a date otherwise. Any other text is read as
	 * epoch milliseconds, or gives null when it is not a number. "yyyy-MM-dd HH:mm" (16 characters)
	 * and "12:30:00" both fail to parse and give null.
	 */
	public static Date parseDateWithPattern(String date, String pattern) {
		if (ValueConverter.isNotEmpty(date)) {
			DateFormat df = null;
			if (pattern != null && pattern.length() >= 1) {
				df = new SimpleDateFormat(pattern);
			} else {
				if (date.indexOf('-') >= 0 || date.lastIndexOf(':') >= 0) {
					df = ValueConverter.lengthOf(date) > 11 ? dateTimeFormat : dateFormat;
				} else {
					// Text with no '-' or ':' is read as epoch milliseconds through
					// ValueConverter.toLong, which yields null for non-numeric text.
					Long millis = ValueConverter.toLong(date, null);
					return millis == null ? null : new Date(millis);
				}
			}
			try {
				// For a pattern-built formatter the lock is on a local object and has no
				// contention; a ParseException falls through to return null.
				synchronized (df) {
					return df.parse(date.toString());
				}
			} catch (ParseException e) {
			}
		}
		return null;
	}

	public static Date parseCompactTimestamp(String time) {
		try {
			// The input is brought to the 17 characters of yyyyMMddHHmmssSSS by ValueConverter.pad
			// with '0'; a parse failure is printed and gives null.
			String text = ValueConverter.pad(time, 17, '0');
			synchronized (compactTimestampFormat) {
				return compactTimestampFormat.parse(text);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A negative argument leaves that field unchanged; month is Calendar's zero-based month (0 is
	 * January), and the default lenient Calendar rolls out-of-range values over, e.g. day 31 in a
	 * 30-day month lands on the next month's first day.
	 */
	public static Date setDatePart(Date reference, int year, int month, int day) {
		Calendar cal = getCalendar(reference);
		if (year > -1) {
			cal.set(Calendar.YEAR, year);
		}
		if (month > -1) {
			cal.set(Calendar.MONTH, month);
		}
		if (day > -1) {
			cal.set(Calendar.DAY_OF_MONTH, day);
		}
		return cal.getTime();
	}

	/**
	 * Negative arguments leave a field unchanged; hour is 0-23, and milliseconds are kept from the
	 * reference.
	 */
	public static Date setTimePart(Date reference, int hour, int minute, int second) {
		Calendar cal = getCalendar(reference);
		if (hour > -1) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
		}
		if (minute > -1) {
			cal.set(Calendar.MINUTE, minute);
		}
		if (second > -1) {
			cal.set(Calendar.SECOND, second);
		}

		return cal.getTime();
	}

	/**
	 * Mutates and returns the same calendar so calls can chain; date fields are untouched.
	 */
	public static Calendar clearTime(Calendar calendar) {
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar;
	}

	/**
	 * 获取指定时间的当天开始时间
	 */
	public static Date getStartOfDay(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		return cal.getTime();
	}

	/**
	 * Like clearTime, mutates and returns the passed calendar, touching only the time fields.
	 */
	public static Calendar setEndOfDay(Calendar calendar) {
		calendar.set(Calendar.MILLISECOND, 999);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		return calendar;
	}

	public static Date getEndOfDay(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		return cal.getTime();
	}

	public static long diffMillis(Date endTime, Date startTime) {
		// A null end or start counts as the epoch (0), so diffMillis(d, null) returns d's own
		// millisecond value.
		long end = endTime != null ? endTime.getTime() : 0;
		long start = startTime != null ? startTime.getTime() : 0;
		return end - start;
	}

	public static double diffDays(Date end, Date start) {
		// Fractional days: 36 hours apart gives 129600000 / 86400000 = 1.5.
		return (double) diffMillis(end, start) / (24 * 60 * 60 * 1000);
	}

	public static double diffHours(Date end, Date start) {
		// Fractional hours: 90 minutes apart gives 5400000 / 3600000 = 1.5.
		return (double) diffMillis(end, start) / (60 * 60 * 1000);
	}

	public static String formatDate(Date date) {
		if (date == null)
			return "";
		synchronized (dateFormat) {
			return dateFormat.format(date);
		}
	}

	public static String formatCompactDate(Date date) {
		if (date == null)
			return "";
		// The first 8 characters of yyyyMMddHHmmssSSS are yyyyMMdd.
		return formatCompactTimestamp(date).substring(0, 8);
	}

	public static String formatDateTime(Date date) {
		if (date == null)
			return "";
		synchronized (dateTimeFormat) {
			return dateTimeFormat.format(date);
		}
	}

	/**
	 * Years, then months, then days are added, and the order matters at month ends: in a leap
	 * year, January 30 plus one month and one day goes to February 29 and then March 1, whereas
	 * adding the day first would end on February 29.
	 */
	public static Date addDate(Date reference, int years, int months, int days) {
		Calendar cal = getCalendar(reference);
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	public static String formatDateIso(Date date) {
		return formatWithPattern(date, "yyyy-MM-dd'T'HH:mm:ss");
	}

	public static String formatWithPattern(Date date, String pattern) {
		if (date == null)
			return "";
		// A new formatter per call, so no lock is needed here.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	/**
	 * An int of milliseconds limits one call to about 24.8 days either way; a negative value moves
	 * backwards.
	 */
	public static Date addMillis(Date reference, int millis) {
		Calendar cal = getCalendar(reference);
		cal.add(Calendar.MILLISECOND, millis);
		return cal.getTime();
	}

	/**
	 * 格式化指定时间为紧凑样式，紧凑样式定义为yyyyMMddHHmmssSSS形式
	 */
	public static String formatCompactTimestamp(Date date) {
		if (date == null)
			return "";
		synchronized (compactTimestampFormat) {
			return compactTimestampFormat.format(date);
		}
	}

	/**
	 * Hours, minutes and seconds are added in that order and overflow carries into the date, e.g.
	 * 23:30 plus 45 minutes is 00:15 the next day.
	 */
	public static Date addTime(Date reference, int hours, int minutes, int seconds) {
		Calendar cal = getCalendar(reference);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		cal.add(Calendar.MINUTE, minutes);
		cal.add(Calendar.SECOND, seconds);
		return cal.getTime();
	}

	/**
	 * Any text parseDate accepts counts as valid, including all-digit text read as epoch
	 * milliseconds; exceptions are swallowed and give false.
	 */
	public static boolean isValidDate(String dateData) {
		try {
			if (ValueConverter.isNotEmpty(dateData)) {
				Date date = DateUtil2.parseDate(dateData);
				if (date != null) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Each call builds a new Calendar in the default time zone and locale, so callers may change
	 * it freely; the Monday first day drives every week method here.
	 */
	public static Calendar getCalendar(Date reference) {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		if (null != reference)
			cal.setTime(reference);
		return cal;
	}

	public static String formatTime(Date date) {
		if (date == null)
			return "";
		synchronized (timeFormat) {
			return timeFormat.format(date);
		}
	}

	public static long getStartOfDayMillis(Date reference) {
		return getStartOfDay(reference).getTime();
	}

	/**
	 * 格式化指定时间为紧凑的时间表示，即表示为HHmmss的形式
	 */
	public static String formatCompactTime(Date date) {
		if (date == null)
			return "";
		// Characters 8 to 13 of yyyyMMddHHmmssSSS are HHmmss.
		return formatCompactTimestamp(date).substring(8, 14);
	}

	public static int getDayOfMonth(Date reference) {
		return getCalendar(reference).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * field is a Calendar field constant such as Calendar.DAY_OF_WEEK.
	 */
	public static int getField(Date reference, int field) {
		return getCalendar(reference).get(field);
	}

	public static int getHour(Date reference) {
		return getCalendar(reference).get(Calendar.HOUR_OF_DAY);
	}

	public static int getMillisecond(Date reference) {
		return getCalendar(reference).get(Calendar.MILLISECOND);
	}

	public static int getMinute(Date reference) {
		return getCalendar(reference).get(Calendar.MINUTE);
	}

	public static int getMonth(Date reference) {
		// Zero-based as in Calendar: January is 0.
		return getCalendar(reference).get(Calendar.MONTH);
	}

	public static Date getStartOfMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * 获取指定时间的当月最后的时间点
	 */
	public static Date getEndOfMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		// The end-of-day time is set first and kept while the day moves to the month's actual last
		// day, e.g. 29 for February in a leap year.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static Date getNextDay(Date reference) {
		Calendar cal = getCalendar(reference);
		cal.add(Calendar.DATE, +1);
		return cal.getTime();
	}

	public static Date getStartOfNextMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, +1);
		return cal.getTime();
	}

	public static Date getEndOfNextMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		// Day 1 is set before the month is added and the last day is looked up afterwards, so from
		// January 31 in a leap year this gives February 29 23:59:59.999.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, +1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static Date getStartOfNextWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// After snapping to this week's Monday, one week is added, giving next week's Monday at
		// 00:00.
		cal.add(Calendar.WEEK_OF_YEAR, +1);
		return cal.getTime();
	}

	public static Date getEndOfNextWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.add(Calendar.WEEK_OF_YEAR, +1);
		return cal.getTime();
	}

	public static Date getStartOfNextYear(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.add(Calendar.YEAR, +1);
		return cal.getTime();
	}

	public static Date getEndOfNextYear(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		// Moves to December 31 of the reference's year and then adds a year, keeping December 31.
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		cal.add(Calendar.YEAR, +1);
		return cal.getTime();
	}

	public static Date getPreviousDay(Date reference) {
		Calendar cal = getCalendar(reference);
		cal.add(Calendar.DATE, -1);
		return cal.getTime();
	}

	public static Date getStartOfLastMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, -1);
		return cal.getTime();
	}

	public static Date getEndOfLastMonth(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, -1);
		// Same steps as getEndOfNextMonth with the month moved back, so a March reference ends on
		// the last day of February.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static Date getStartOfLastWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		clearTime(cal);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		return cal.getTime();
	}

	public static Date getEndOfLastWeek(Date reference) {
		Calendar cal = getCalendar(reference);
		setEndOfDay(cal);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		return cal.getTime();
	}

	/**
	 * 将指定毫秒数转换为大约月数，此方法默认转换为30天的大约月数
	 *
	 * @param millis 指定毫秒数
	 * @return 大约月数
	 */
	public static float toApproxMonths(long millis) {
		// Uses a fixed 30-day month of 2592000000 ms, so 45 days (3888000000 ms) gives 1.5; the
		// 30L keeps the product in long, since it exceeds the int range.
		return (float) millis / (float) (30L * 24 * 60 * 60 * 1000);
	}

	public static String getNullString(int s) {
		return null;
	}
}
