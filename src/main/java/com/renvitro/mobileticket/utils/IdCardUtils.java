package com.renvitro.mobileticket.utils;

/**
 * Resident identity card numbers: the 18-character form with its check character, and the older
 * 15-digit form.
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** True for an 18-character number whose check character matches its first 17 digits. */
    public static boolean isNewIdCard(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idNumber.charAt(17)) == CHECK_CHARS[sum % 11];
    }

    public static boolean isValidIdNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        return isNewIdCard(idNumber) || idNumber.matches("\\d{15}");
    }
}
