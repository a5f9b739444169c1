/*
 * Formats prices with at most two decimals and no trailing zeros: 12.50 becomes "12.5", 3.0
 * becomes "3".
 */
package com.renvitro.mobileticket.utils;

import java.text.DecimalFormat;

/**
 * 价格格式
 */
public class PriceFormatter {

    /**
     * 格式化价格，最多保留两位小数
     */
    public static String formatPrice(double ticketPrice) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(ticketPrice);
    }
}
