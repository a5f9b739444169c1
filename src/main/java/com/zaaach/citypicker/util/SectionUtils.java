/*
 * Derives an index letter: the uppercased first character of leading when it is an ASCII letter,
 * otherwise all of restName uppercased. It returns empty when either argument is empty. For
 * example, leading beijing gives B.
 */
package com.zaaach.citypicker.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SectionUtils {

    public static String getSectionLetter(String leading, String restName) {
        if (TextUtils.isEmpty(leading)) {
            return "";
        }
        if (TextUtils.isEmpty(restName)) {
            return "";
        }
        leading = leading.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(leading);
        if (matcher.matches()) {
            return leading.toUpperCase();
        } else {
            return restName.toUpperCase();
        }
    }

}
