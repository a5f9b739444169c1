/*
 * Converts between dates, strings and second counts. Every formatter is pinned to GMT+8, so
 * results do not depend on the device time zone. toTimeData and formatDuration turn a number of
 * seconds into hours and minutes, and leftover seconds push the minute count up.
 */
package com.renvitro.mobileticket.utils;

import com.renvitro.mobileticket.entity.TimeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	public static final String DATE_FORMAT_CN = "yyyy年MM月dd日";
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATETIME_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	public static String DATETIME_CN_FORMAT = "yyyy年MM月dd日 HH时mm分";
	public static final String DATETIME_CN_MINUTE_FORMAT = "yyyy年MM月dd日 HH:mm";

	public static long toMillis(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}
	public static String formatDate(Date date, String dateType){
		// A new SimpleDateFormat is made on each call because instances are not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat(dateType);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.format(date);
	}

	public static Date parseDate(String date,String dateType) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(dateType);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.parse(date);
	}

	public static String formatTimestamp(long timestamp,String formate) {
		Date date = new Date(timestamp);
		SimpleDateFormat formatter = new SimpleDateFormat(formate);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.format(date);
	}

	/**
	 * 将时间长整形转换为时分数据结构
	 * @param timeDuration
	 * @return
	 */
	public static TimeData toTimeData(long timeDuration) {
		if (timeDuration < 0) {
			return null;
		}
		TimeData timeData = new TimeData();
		// Example: 3725 s gives hour 1. The remainder 125 gives minute 2, and the 5 leftover
		// seconds round the minute up to 3.
		timeData.setHour((int)(timeDuration / 3600));
		long tmpDuration = timeDuration % 3600;
		timeData.setMinute((int) (tmpDuration / 60));
		//除不尽的秒数，进位
		if (tmpDuration % 60 > 0) {
			timeData.setMinute(timeData.getMinute()+1);
		}
		return timeData;
	}

	/**
	 * 返回时长，分钟数加一
	 * @param timeDuration 单位秒
	 * @return
	 */
	public static String formatDuration(int timeDuration) {
		if (timeDuration < 0) {
			return null;
		}
		StringBuilder durationStr = new StringBuilder();
		// Always adds one minute, even on an exact minute. Example: 3725 s gives "1小时3分" and 120 s
		// gives "3分钟". Negative input returns null.
		int hourPart = timeDuration / 3600;
		if (hourPart > 0) {
			durationStr.append(hourPart);
			durationStr.append("小时");
			durationStr.append((timeDuration - hourPart * 3600) / 60 + 1);
			durationStr.append("分");
		} else {
			durationStr.append((timeDuration / 60) + 1);
			durationStr.append("分钟");
		}
		return durationStr.toString();
	}


	public static long parseToUnixSeconds(String timeStr,String format){
		Calendar calendar = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// The calendar is created before parsing. If parsing fails it still holds the current
			// time, so the result is the present moment in whole seconds.
			calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(timeStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar.getTimeInMillis() / 1000;
	}

}
