package com.renvitro.mobileticket.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
