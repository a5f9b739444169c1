/*
 * Static helpers that turn numbers into display strings: thousands-grouped integers, byte sizes
 * with a unit picked by magnitude, money with a yuan sign, and zero-padded decimal or hex text.
 * The byte path runs formatBytes → formatBytesWithScale → formatData → roundTo, and the money path
 * runs formatMoney or formatMoneyWithSymbol → roundMoney → roundTo. All rounding goes through
 * BigDecimal built from the double or float argument. The class keeps no mutable state, so the
 * methods can be called in any order.
 */
package com.renvitro.mobileticket.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DataUtil {

    private final static long MILLIS_PER_DAY = 24 * 3600 * 1000L;
    public static final String UNIT_B = "B";
    public static final String UNIT_KB = "KB";
    public static final String UNIT_MB = "MB";
    public static final String UNIT_GB = "GB";
    public static final String UNIT_TB = "TB";
    public static final String CURRENCY_YUAN = "￥";
    public static final String SQUARE_METERS = "m²";

    public enum UNITS {
        B, KB, MB, GB, TB
    }

    /**
     * The order matches the UNITS constants, so formatData can use the same index for the unit and
     * its label.
     */
    private static final String[] UNIT_LABELS = new String[]{UNIT_B, UNIT_KB, UNIT_MB, UNIT_GB, UNIT_TB};

    /**
     * 转换为千位分割的数据展示
     */
    public static String formatWithSeparator(int data, String separator) {
        // The pattern groups digits in threes, so with "," 1234567 becomes "1,234,567", and a
        // value under 1000 gets no separator.
        return new DecimalFormat("###" + separator + "###").format(data);
    }

    /**
     * 转换为千位分割的数据展示
     */
    public static String formatWithComma(int data) {
        return formatWithSeparator(data, ",");
    }

    /**
     * 转换成byte单位的数据流量
     */
    public static long toBytes(long data, UNITS units) {
        // The unit is mapped to a power of 1024 and then multiplied that many times, e.g. 3 MB
        // gives 3 × 1024 × 1024 = 3145728; this is plain long arithmetic, so a result past
        // Long.MAX_VALUE wraps.
        int unitIndex = units == UNITS.B ? 0 : units == UNITS.KB ? 1 : units == UNITS.MB ? 2 : units == UNITS.GB ? 3 : 4;
        while (unitIndex > 0) {
            data *= 1024;
            unitIndex--;
        }
        return data;
    }

    /**
     * 根据数据大小择机显示单位，保留2位小数
     */
    public static String formatBytes(long data) {
        return formatBytesWithScale(data, 2);
    }

    /**
     * 根据数据大小择机显示单位
     *
     * @param data:    原始byte单位的数据
     * @param maxScale 保留的小数位数
     */
    public static String formatBytesWithScale(long data, int maxScale) {
        return formatData(data, UNITS.B, maxScale);
    }

    /**
     * 根据数据大小择机显示单位
     */
    public static String formatData(long data, UNITS initUnit, int maxScale) {
        int unitIndex = initUnit == UNITS.B ? 0 : initUnit == UNITS.KB ? 1 : initUnit == UNITS.MB ? 2 : initUnit == UNITS.GB ? 3 : 4;
        double dataSized = data;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB, e.g. 1536 B gives
        // 1.5 and index 1 (KB).
        while (dataSized >= 1024 && unitIndex < UNIT_LABELS.length - 1) {
            dataSized = (dataSized / 1024);
            unitIndex++;
        }
        // Only scaled values are rounded; bytes are left as the double itself, so 512 prints as
        // "512.0B", while 1536 with scale 2 prints as "1.5KB".
        if (unitIndex > 0) {
            dataSized = roundTo(dataSized, maxScale);
        }
        return dataSized + UNIT_LABELS[unitIndex];
    }

    /**
     * 格式元转换，四舍五入保留2位小数
     */
    public static String formatMoney(double money) {
        return roundMoney(money) + "";
    }

    public static String zeroPadPattern(int scale) {
        // Builds a String.format pattern, e.g. scale 4 gives "%04d", so 7 formats as "0007".
        return "%0" + scale + "d";
    }

    /**
     * 格式元转换,带人民币符号，四舍五入保留2位小数
     */
    public static String formatMoneyWithSymbol(double money) {
        return CURRENCY_YUAN + roundMoney(money);
    }

    /**
     * 判断时间是否在一天内
     */
    public static boolean isWithinLastDay(long millis) {
        // A timestamp in the future makes the difference negative, so it also counts as within the
        // day.
        return System.currentTimeMillis() - millis < MILLIS_PER_DAY;
    }

    public static String padNumber(int src, int desLength) {
        return padLeft("" + src, desLength);
    }

    /**
     * 左侧补位 例:使用补位符为'0'，将"11111"由五位补全成八位，结果为"00011111"
     */
    public static String padLeft(String src, int desLength) {
        // Pads with '0' on the left up to the length, then keeps only the rightmost desLength
        // characters, so "123456" with 4 gives "3456".
        while (src.length() < desLength) {
            src = "0" + src;
        }
        if (src.length() > desLength) {
            return src.substring(src.length() - desLength);
        }
        return src;
    }

    /**
     * 通用的四舍五入方法
     *
     * @param value    value
     * @param newScale 保留的小数位数
     */
    public static double roundTo(double value, int newScale) {
        // new BigDecimal(double) takes the exact binary value, so half-up applies to that value,
        // e.g. 2.675 is stored just below 2.675 and rounds to 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal result = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    /**
     * 保留1位小数，向正无穷方向舍入
     */
    public static double roundToOneDecimal(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        // Ceiling rounds toward positive infinity, e.g. 1.21 gives 1.3 and -1.29 gives -1.2.
        BigDecimal result = bigDecimal.setScale(1, BigDecimal.ROUND_CEILING);
        return result.doubleValue();
    }

    /**
     * 通用的四舍五入方法
     *
     * @param value    value
     * @param newScale 保留的小数位数
     */
    public static float roundFloat(float value, int newScale) {
        BigDecimal value1 = new BigDecimal(value);
        BigDecimal result = value1.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return result.floatValue();
    }

    /**
     * 专用的货币四舍五入方法
     */
    public static double roundMoney(double money) {
        return roundTo(money, 2);
    }

    public static String toHexPadded(int src, int padsize) {
        // Upper-case hex padded or cut on the left, e.g. 255 with padsize 4 gives "00FF"; a
        // negative int yields eight hex digits before cutting.
        return padLeft(Integer.toHexString(src).toUpperCase(), padsize);
    }
}
