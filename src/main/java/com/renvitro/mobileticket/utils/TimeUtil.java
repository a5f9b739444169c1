/*
 * Formats the present moment with the given pattern, through DateUtils.formatDate.
 */
package com.renvitro.mobileticket.utils;

import java.util.Date;

public class TimeUtil {

    public static String getCurrentTime(String format) {
        return DateUtils.formatDate(new Date(), format);
    }
}
