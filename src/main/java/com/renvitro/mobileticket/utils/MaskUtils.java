/*
 * Hides the middle of strings with asterisks while keeping a few characters at each end. The ID
 * and phone masks keep the input length, and null or empty input gives "". ellipsize instead cuts
 * long text and appends "...".
 */
package com.renvitro.mobileticket.utils;

import android.text.TextUtils;

public class MaskUtils {

    public static String maskRange(String str, int start, int end) {
        String first, last, middle;
        if (!TextUtils.isEmpty(str)) {
            // Keeps the first start characters and the last end characters (a count, not an
            // index), with end-start+1 stars between them. Example: "13812345678" with start 3 and
            // end 4 gives "138" + "**" + "5678" = "138**5678".
            int n = end - start + 1;
            first = str.substring(0, start);
            middle = "";
            for (int i = 0; i < n; i++) {
                middle += "*";
            }
            last = str.substring(str.length() - end, str.length());
        } else {
            first = "";
            middle = "";
            last = "";
        }
        return first + middle + last;
    }


    /**
     * @param idNumber 身份证号
     * @return 脱敏之后的数据
     */
    public static String maskIdNumber(String idNumber) {
        String first, last, middle;
        if (!StringUtils2.isEmptyObject(idNumber)) {
            // Every branch preserves the length. With 18 or more characters, it keeps 4 in front
            // and 3 at the end when IdCardUtils.isNewIdCard accepts the number, otherwise 3 and 4.
            // Under 10 characters it keeps 2 and 2, and from 10 to 17 it keeps 3 and 4. Example:
            // an accepted 18-character ID becomes 4 characters, 11 stars, then 3 characters.
            if (idNumber.length() >= 18) {
                if (IdCardUtils.isNewIdCard(idNumber)) {
                    int n = idNumber.length() - 7;
                    first = idNumber.substring(0, 4);
                    middle = "";
                    for (int i = 0; i < n; i++) {
                        middle += "*";
                    }
                    last = idNumber.substring(idNumber.length() - 3, idNumber.length());
                } else {
                    int n = idNumber.length() - 7;
                    first = idNumber.substring(0, 3);
                    middle = "";
                    for (int i = 0; i < n; i++) {
                        middle += "*";
                    }
                    last = idNumber.substring(idNumber.length() - 4, idNumber.length());
                }
            } else if (idNumber.length() < 10) {
                int n = idNumber.length() - 4;
                first = idNumber.substring(0, 2);
                middle = "";
                for (int i = 0; i < n; i++) {
                    middle += "*";
                }
                last = idNumber.substring(idNumber.length() - 2, idNumber.length());
            } else {
                int n = idNumber.length() - 7;
                first = idNumber.substring(0, 3);
                middle = "";
                for (int i = 0; i < n; i++) {
                    middle += "*";
                }
                last = idNumber.substring(idNumber.length() - 4, idNumber.length());
            }
        } else {
            first = "";
            middle = "";
            last = "";
        }
        return first + middle + last;
    }

    /**
     * 对手机号码进行脱敏
     *
     * @param phoneNumber 手机号码
     * @return 脱敏之后的数据
     */
    public static String maskPhoneNumber(String phoneNumber) {
        String first, last, middle;
        if (!StringUtils2.isEmptyObject(phoneNumber)) {
            // An 11-digit number keeps 3 in front and 4 at the end, so "13812345678" becomes
            // "138****5678". Shorter input keeps 2 at each end.
            if (phoneNumber.length() >= 11) {
                int n = phoneNumber.length() - 7;
                first = phoneNumber.substring(0, 3);
                middle = "";
                for (int i = 0; i < n; i++) {
                    middle += "*";
                }
                last = phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            } else {
                int n = phoneNumber.length() - 4;
                first = phoneNumber.substring(0, 2);
                middle = "";
                for (int i = 0; i < n; i++) {
                    middle += "*";
                }
                last = phoneNumber.substring(phoneNumber.length() - 2, phoneNumber.length());
            }
        } else {
            first = "";
            middle = "";
            last = "";
        }
        return first + middle + last;
    }

    /**
     * 超过指定长度时截断并添加省略号
     *
     * @param str   字符串
     * @param limit 最大长度
     * @return 截断之后的字符串
     */
    public static String ellipsize(String str, int limit) {
        // Null and strings of at most limit characters come back unchanged. Longer ones keep limit
        // characters plus "...", so the result is limit + 3 long.
        if (str != null && str.length() > limit) {
            return str.substring(0, limit) + "...";
        }
        return str;
    }
}
