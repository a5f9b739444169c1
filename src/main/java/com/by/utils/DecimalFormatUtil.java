/*
 * Provides static helpers for range-checked arithmetic, string-to-number parsing, rounding and
 * money formatting, including uppercase Chinese amounts. Each arithmetic helper converts its
 * operands to BigDecimal and computes the result exactly. It then compares the result with the
 * target type's bounds and throws BaseDefineException when the result falls outside them;
 * otherwise it narrows the result, and the floating-point helpers round it HALF_UP to the given
 * precision. Floating operands enter through their decimal text, so they keep the digits they
 * print with. The formatting helpers build on divideDouble and two nested enums: one maps a scale
 * to a grouped pattern, the other supplies the 万 and 亿 divisors. Apart from constants, no state is
 * shared.
 */
package com.by.utils;

import com.by.exceptions.BaseDefineException;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalFormatUtil {
    // 保留小数点后面1位
    public final static String ONE = "#.0";

    // 保留小数点后面2位
    public final static String TWO = "#.00";

    // 保留小数点后面3位
    public final static String THREE = "#.000";

    // 用在乘法中解决精度问题
    public static long multiplyLong(long value1, int value2) {
        // The long-by-int product is formed exactly, without wrapping. compareTo returns -1, 0 or
        // 1, so the ">= 1" and "<= -1" tests mean strictly above or below the long range, and a
        // product equal to a bound is accepted. Example: Long.MAX_VALUE times 2 exceeds the upper
        // bound and throws instead of wrapping to -2.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 乘法运算
        BigDecimal bigValue3 = bigValue1.multiply(bigValue2);

        // 判断是否Long类型最大值
        if (bigValue3.compareTo(new BigDecimal(Long.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MAX_VALUE + "]");
        }

        // 判断是否Long类型最小值
        if (bigValue3.compareTo(new BigDecimal(Long.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MIN_VALUE + "]");
        }

        // longValue loses nothing here because the checks above confined the product to the long
        // range; every integer helper in this class ends with the same narrowing.
        return bigValue3.longValue();
    }

    // 用在乘法中解决精度问题
    public static short multiplyShort(short value1, short value2) {
        // Shorts widen to exact values, so 200 times 200 yields 40000, which is above 32767 and
        // throws instead of being truncated to a negative short.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 乘法运算
        BigDecimal bigValue3 = bigValue1.multiply(bigValue2);

        // 判断是否Short类型最大值
        if (bigValue3.compareTo(new BigDecimal(Short.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        // 判断是否Short类型最小值
        if (bigValue3.compareTo(new BigDecimal(Short.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        return bigValue3.shortValue();
    }

    // 用在减法中解决精度问题【浮点减法】
    public static double subtractDouble(double value1, double value2, int precision) {
        // Concatenating with "" goes through Double.toString, the shortest decimal text that maps
        // back to the double, so 0.3 enters as exactly 0.3. Then 0.3 minus 0.1 gives 0.2, not
        // 0.19999999999999998. NaN or infinite inputs produce text that the BigDecimal constructor
        // rejects with NumberFormatException.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");
        // 浮点数减法运算
        BigDecimal bigValue3 = bigValue1.subtract(bigValue2);

        // 判断是否Double类型最大值
        if (bigValue3.compareTo(new BigDecimal(Double.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // 判断是否Double类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Double.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // Rounding happens only after the range check. HALF_UP breaks ties away from zero, so a
        // difference of 1.005 at precision 2 becomes 1.01, and -2.5 at precision 0 becomes -3. A
        // negative precision rounds to tens, hundreds and so on, as setScale allows.
        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 用在减法中解决精度问题【浮点减法】
    public static float subtractFloat(float value1, float value2, int precision) {
        // Float.toString supplies the text, so 0.1f enters as 0.1 rather than as the longer value
        // it takes after widening to double.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");
        // 浮点数减法运算
        BigDecimal bigValue3 = bigValue1.subtract(bigValue2);

        // 判断是否Float类型最大值
        if (bigValue3.compareTo(new BigDecimal(Float.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // 判断是否Float类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Float.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // floatValue narrows the rounded result to the nearest float, so digits beyond float
        // precision can come back as representation error.
        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // 用在减法中解决精度问题【整数减法】
    public static int subtractInt(int value1, int value2) {
        // Integer.MIN_VALUE minus 1 is computed exactly as -2147483649, which is below the lower
        // bound, so the call throws rather than wrapping to Integer.MAX_VALUE.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 减法运算
        BigDecimal bigValue3 = bigValue1.subtract(bigValue2);

        // 判断是否Integer类型最大值
        if (bigValue3.compareTo(new BigDecimal(Integer.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MAX_VALUE + "]");
        }

        // 判断是否Integer类型最小值
        if (bigValue3.compareTo(new BigDecimal(Integer.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MIN_VALUE + "]");
        }

        return bigValue3.intValue();
    }

    // 用在减法中解决精度问题【整数减法】
    public static long subtractLong(long value1, int value2) {
        // The subtrahend is an int and is widened exactly; only the long range of the result is
        // checked.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 减法运算
        BigDecimal bigValue3 = bigValue1.subtract(bigValue2);

        // 判断是否Long类型最大值
        if (bigValue3.compareTo(new BigDecimal(Long.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MAX_VALUE + "]");
        }

        // 判断是否Long类型最小值
        if (bigValue3.compareTo(new BigDecimal(Long.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MIN_VALUE + "]");
        }

        return bigValue3.longValue();
    }

    // 用在减法中解决精度问题【整数减法】
    public static short subtractShort(short value1, short value2) {
        // Example: -30000 minus 10000 gives -40000, which is below -32768, so the call throws.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 减法运算
        BigDecimal bigValue3 = bigValue1.subtract(bigValue2);

        // 判断是否Short类型最大值
        if (bigValue3.compareTo(new BigDecimal(Short.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        // 判断是否Short类型最小值
        if (bigValue3.compareTo(new BigDecimal(Short.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        return bigValue3.shortValue();
    }

    // 字符串转换成Double类型
    public static Double parseDouble(String value) {
        // Blank input short-circuits to zero, so whatever EmptyCheck.isBlank treats as blank never
        // reaches the BigDecimal constructor.
        if (EmptyCheck.isBlank(value)) {
            return new Double(0);
        }

        // The constructor accepts plain or exponent text such as "1.5E3". It rejects grouping
        // commas and surrounding spaces by throwing NumberFormatException, not
        // BaseDefineException.
        BigDecimal bigValue = new BigDecimal(value);

        // 判断是否Double类型最大值
        if (bigValue.compareTo(new BigDecimal(Double.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // 判断是否Double类型最小值
        if (bigValue.compareTo(new BigDecimal(-1 * Double.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Double最小值[" + (-1 * Double.MAX_VALUE) + "]");
        }

        // doubleValue rounds to the nearest double, so long digit strings lose precision and very
        // small magnitudes can become 0.0 without any exception.
        return new Double(bigValue.doubleValue());
    }

    // 字符串转换成Float类型
    public static Float parseFloat(String value) {
        if (EmptyCheck.isBlank(value)) {
            return new Float(0);
        }

        BigDecimal bigValue = new BigDecimal(value);

        // 判断是否Float类型最大值
        if (bigValue.compareTo(new BigDecimal(Float.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // 判断是否Float类型最小值
        if (bigValue.compareTo(new BigDecimal(-1 * Float.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Float最小值[" + (-1 * Float.MAX_VALUE) + "]");
        }

        return new Float(bigValue.floatValue());
    }

    // 字符串转换成Integer类型
    public static Integer parseInteger(String value) {
        if (EmptyCheck.isBlank(value)) {
            return new Integer(0);
        }

        BigDecimal bigValue = new BigDecimal(value);

        // 判断是否Integer类型最大值
        if (bigValue.compareTo(new BigDecimal(Integer.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Integer最大值[" + Integer.MAX_VALUE + "]");
        }

        // 判断是否Integer类型最小值
        if (bigValue.compareTo(new BigDecimal(Integer.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Integer最小值[" + Integer.MIN_VALUE + "]");
        }

        // intValue drops any fraction toward zero after the range check: "12.9" gives 12 and
        // "-12.9" gives -12. "2147483647.5" already fails the upper-bound test and throws.
        return new Integer(bigValue.intValue());
    }

    // 字符串转换成Long类型
    public static Long parseLong(String value) {
        if (EmptyCheck.isBlank(value)) {
            return new Long(0);
        }

        BigDecimal bigValue = new BigDecimal(value);

        // 判断是否Long类型最大值
        if (bigValue.compareTo(new BigDecimal(Long.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Long最大值[" + Long.MAX_VALUE + "]");
        }

        // 判断是否Long类型最小值
        if (bigValue.compareTo(new BigDecimal(Long.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Long最小值[" + Long.MIN_VALUE + "]");
        }

        // As in parseInteger, a fraction is dropped toward zero, so "1.99" gives 1.
        return new Long(bigValue.longValue());
    }

    // 字符串转换成Short类型
    public static Short parseShort(String value) {
        if (EmptyCheck.isBlank(value)) {
            // Zero is built from the text "0" because an int literal cannot be passed to a short
            // parameter without a cast.
            return new Short("0");
        }

        BigDecimal bigValue = new BigDecimal(value);

        // 判断是否Short类型最大值
        if (bigValue.compareTo(new BigDecimal(Short.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        // 判断是否Short类型最小值
        if (bigValue.compareTo(new BigDecimal(Short.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("转换失败:字符[" + value + "]超出了Short最小值[" + Short.MIN_VALUE + "]");
        }

        // shortValue drops any fraction toward zero, so "-7.8" gives -7.
        return new Short(bigValue.shortValue());
    }

    // 用在加法中解决精度问题【浮点加法】
    public static double addDouble(double value1, double value2, int precision) {
        // Example: 0.1 plus 0.2 enters as the exact decimals 0.1 and 0.2 and sums to 0.3 instead
        // of 0.30000000000000004. The precision then fixes the scale with HALF_UP.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");
        // 浮点数加法运算
        BigDecimal bigValue3 = bigValue1.add(bigValue2);

        // 判断是否Double类型最大值
        if (bigValue3.compareTo(new BigDecimal(Double.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // 判断是否Double类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Double.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 用在加法中解决精度问题【浮点加法】
    public static float addFloat(float value1, float value2, int precision) {
        // Uses the same text-based conversion as addDouble; the sum is narrowed to float only
        // after rounding.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");
        // 浮点数加法运算
        BigDecimal bigValue3 = bigValue1.add(bigValue2);

        // 判断是否Float类型最大值
        if (bigValue3.compareTo(new BigDecimal(Float.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // 判断是否Float类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Float.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // 用在加法中解决精度问题【整形加法】
    public static int addInt(int value1, int value2) {
        // Integer.MAX_VALUE plus 1 is held as 2147483648, which exceeds the bound and throws
        // instead of wrapping.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 加法运算
        BigDecimal bigValue3 = bigValue1.add(bigValue2);

        // 判断是否Integer类型最大值
        if (bigValue3.compareTo(new BigDecimal(Integer.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MAX_VALUE + "]");
        }

        // 判断是否Integer类型最小值
        if (bigValue3.compareTo(new BigDecimal(Integer.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MIN_VALUE + "]");
        }

        return bigValue3.intValue();
    }

    // 用在加法中解决精度问题【整形加法】
    public static long addLong(long value1, int value2) {
        // Only the long range of the result is checked; the int addend is widened exactly.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 加法运算
        BigDecimal bigValue3 = bigValue1.add(bigValue2);

        // 判断是否Long类型最大值
        if (bigValue3.compareTo(new BigDecimal(Long.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MAX_VALUE + "]");
        }

        // 判断是否Long类型最小值
        if (bigValue3.compareTo(new BigDecimal(Long.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Long最大值[" + Long.MIN_VALUE + "]");
        }

        return bigValue3.longValue();
    }

    // 用在加法中解决精度问题【整形加法】
    public static short addShort(short value1, short value2) {
        // 30000 plus 30000 gives 60000, which is above 32767, so the call throws.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 加法运算
        BigDecimal bigValue3 = bigValue1.add(bigValue2);

        // 判断是否Short类型最大值
        if (bigValue3.compareTo(new BigDecimal(Short.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        // 判断是否Short类型最小值
        if (bigValue3.compareTo(new BigDecimal(Short.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Short最大值[" + Short.MAX_VALUE + "]");
        }

        return bigValue3.shortValue();
    }

    // 输入一个值转换为大写的中文金额
    public static String toChineseNumberFromDouble(Double value) {
        // "#.#" keeps at most one fraction digit and no grouping, and toChineseNumber then ignores
        // everything after the point. So 1234.56 is rendered from 1234 alone. Rounding can carry
        // into the integer part: 9.96 formats as "10" and renders as 壹拾元整.
        return toChineseNumber(new DecimalFormat("#.#").format(value));
    }

    /**
     * Splits the integer digits into 4-digit sections from the left, with the first section
     * holding any remainder digits. len counts the remaining integer digits and is decremented
     * before each digit, so CN_UNIT[len] gives 拾, 佰 or 仟 within a section; the empty entries at 0,
     * 4 and 8 mark where the section suffix goes. Trace of "10203": section "1" gives 壹 and 万,
     * then a bridging 零; section "0203" gives 贰佰, 零 and 叁. The result is 壹万零贰佰零叁元整.
     */
    public static String toChineseNumber(String dbString) {
        // 中文大写金额数字
        String[] CN_NUMBER = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        // 中文大写金额数字单位
        String[] CN_UNIT = {"", "拾", "佰", "仟", "", "拾", "佰", "仟", "", "拾", "佰", "仟"};

        StringBuffer chineseNumerial = new StringBuffer();
        // 面值有小数点的情况下,截取到点之前
        try {
            dbString = dbString.trim();
            // Grouping commas are stripped so that "1,234" reads as 1234. Any other non-digit,
            // including a minus sign, makes Integer.valueOf throw, and the catch turns that into
            // an empty string.
            dbString = dbString.replaceAll(",", "");
            int len = 0;

            if (dbString.indexOf(".") == -1) {
                // 面值没有小数点的情况下,默认整数
                len = dbString.length();
            } else {
                len = dbString.indexOf(".");
            }

            // pos becomes the number of sections and mod the size of a short first section, or 0
            // when all sections are full. Example: 9 digits give pos 3 and mod 1; 8 digits give
            // pos 2 and mod 0.
            int pos = 0;
            int mod = 0;
            if (len % 4 == 0) {
                pos = len / 4;
            } else {
                pos = len / 4 + 1;
                mod = len % 4;
            }
            // Only the integer digits are rendered; fraction text after the point is never read.
            String strData = dbString.substring(0, len);
            for (int i = 0; i < pos; i++) {
                String secData = "";
                int pt = 0;
                // With a short first section, section i (for i of at least 1) spans (i-1)*4+mod to
                // i*4+mod; otherwise it spans i*4 to (i+1)*4. pt is the end index, which is where
                // the next section starts.
                if (i == 0 && mod != 0) {
                    // 第一段数据不够的情况下
                    secData = strData.substring(0, mod);
                    pt = mod;
                } else {
                    if (mod != 0) {
                        secData = strData.substring((i - 1) * 4 + mod, i * 4 + mod);
                        pt = i * 4 + mod;
                    } else {
                        secData = strData.substring(i * 4, (i + 1) * 4);
                        pt = (i + 1) * 4;
                    }
                }

                int secDataLen = secData.length();
                for (int j = 0; j < secDataLen; j++) {
                    String valueStr = String.valueOf(secData.charAt(j));
                    int value = Integer.valueOf(valueStr);

                    // A zero prints nothing by itself. One 零 is added only when the next digit in
                    // the same section is nonzero and the buffer does not already end in 零, so
                    // "0203" yields one 零 before 贰 and one before 叁.
                    if (value == 0) {
                        --len;
                        // 下一位不为0时补零
                        if (j + 1 < secDataLen) {
                            valueStr = String.valueOf(secData.charAt(j + 1)).trim();
                            int nextValue = Integer.valueOf(valueStr);
                            if (nextValue != 0 && !chineseNumerial.toString().endsWith(CN_NUMBER[0])) {
                                chineseNumerial.append(CN_NUMBER[0]);
                            }
                        }
                    } else {
                        --len;

                        String cnNumber = "";
                        // A 1 in any tens place drops its digit, because indexes 1, 5 and 9 all
                        // hold 拾. So "15" becomes 拾伍 and "115" becomes 壹佰拾伍.
                        if (Integer.valueOf(valueStr) == 1 && CN_UNIT[len].equals(CN_UNIT[1])) {
                            cnNumber = "";
                        } else {
                            cnNumber = CN_NUMBER[Integer.valueOf(valueStr)];
                        }
                        chineseNumerial.append(cnNumber);
                        // CN_UNIT has 12 entries, so a 13th integer digit would index past the
                        // end; the resulting exception is caught and the method returns "".
                        chineseNumerial.append(CN_UNIT[len]);
                    }
                }

                // pos - i counts the sections left, including this one. A value of 3 appends 亿; 2
                // appends 万 unless the section's digits are all zero; 1 is the units section and
                // gets no suffix. Twelve digits never produce more than three sections.
                switch (pos - i) {
                    case 1:
                        chineseNumerial.append("");
                        break;
                    case 2:
                        // Example: "100000000" has the sections "1", "0000" and "0000". The middle
                        // section is zero, so no 万 follows 亿, giving 壹亿元整.
                        if (Integer.valueOf(secData) != 0) {
                            chineseNumerial.append("万");
                        }
                        break;
                    case 3:
                        chineseNumerial.append("亿");
                        break;
                    default:
                        break;
                }

                // When the next section starts with 0 and some later digit is nonzero, one 零
                // bridges the sections, as in 壹万零贰佰. Long.parseLong reads the remaining digits,
                // which number at most 11.
                if (pt < strData.length()) {
                    int next = Integer.valueOf(String.valueOf(dbString.charAt(pt)));
                    // 下一段首位为0且后面仍有非零数字时补零
                    if (next == 0 && Long.parseLong(strData.substring(pt)) != 0
                            && !chineseNumerial.toString().endsWith(CN_NUMBER[0])) {
                        chineseNumerial.append(CN_NUMBER[0]);
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }

        // An input of "0", an empty integer part or all zeros appends nothing, so 零 is supplied
        // here to give 零元整.
        if (chineseNumerial.length() == 0) {
            chineseNumerial.append(CN_NUMBER[0]);
        }
        chineseNumerial.append("元整");
        return chineseNumerial.toString();
    }

    /**
     * Emits one uppercase digit and one unit per character, without collapsing zeros. The unit
     * comes from a 15-character table indexed by j = len - i + 2: the last integer digit maps to 元
     * (index 3), the first fraction digit to 角 (index 1) and the second to 分 (index 0). Example:
     * "100.5" gives 壹佰零拾零元伍角.
     */
    public static String toChineseMoney(String money) {
        String mon;
        int j;
        int len;
        String outPut = "";

        mon = money.trim();
        int sign = 0;
        if (mon.indexOf(".") == -1) {
            len = mon.length();
        } else {
            len = mon.indexOf(".");
        }
        sign = len;
        // The loop stops two characters past the point, so at most two fraction digits are read:
        // "1.234" yields 壹元贰角叁分. The point itself (i == len) is skipped, so table index 2 is never
        // used here.
        for (int i = 0; i < mon.length() && i <= sign + 2; i++) {

            if (i != len) {
                // Non-digit characters, including a minus sign or a comma, throw
                // NumberFormatException here without being caught. More than 12 integer digits
                // push j past the table and make substring throw.
                int digit = Integer.parseInt(String.valueOf(mon.charAt(i)));
                j = len - i + 2;
                outPut = outPut.concat("零壹贰叁肆伍陆柒捌玖".substring(digit, digit + 1)).concat(
                        "分角整元拾佰仟万拾佰仟亿拾佰仟".substring(j, j + 1));

            }
        }
        // 整 is appended only when there is no fraction text: either no point at all, or a trailing
        // point as in "12.", which gives 壹拾贰元整.
        if (sign == mon.length() || sign == mon.length() - 1)
            outPut = outPut.concat("整");
        return outPut;
    }

    // 金融数字处理
    // 金额最多带两位小数，千位加逗号,格式：9,999,999.00
    public static String formatAmount(Double v_value) {
        // The pattern groups thousands, keeps at least one integer digit and exactly two decimals,
        // so 0.5 gives 0.50 and 1234567.8 gives 1,234,567.80. The grouping and decimal symbols
        // come from the default locale.
        return (v_value != null) ?
                new DecimalFormat("###,##0.00").format(v_value) :
                "";
    }

    public static String formatWithScale(Double v_value, int scale) {
        // A scale from 1 to 10 picks a grouped pattern with that many decimals; any other scale,
        // including 0, falls back to two decimals.
        return new DecimalFormat(Enum_DecimalFormat.get(scale)).format(v_value);
    }

    // 金融数字处理
    // 金额最多带两位小数，千位加逗号,格式：9,999,999.00
    // 值为空或为0时返回指定的默认值
    public static String formatAmountOrDefault(Double v_value, String def_value) {
        // Both null and zero select def_value. v_value is unboxed only after the null test, and
        // -0.0 also counts as zero.
        return ((v_value != null) && (v_value != 0)) ?
                new DecimalFormat("###,##0.00").format(v_value) :
                def_value;
    }

    // 金融数字处理
    // 金额近似值，会显示中文单位
    public static String formatApproxAmount(Double v_value) {
        // Returns "" for null and for magnitudes up to and including 10000; only larger magnitudes
        // get a 万 or 亿 approximation.
        String tmpStr = "";
        if (v_value == null) {
            return "";
        }
        Double dd = Math.abs(v_value);
        if (dd > 10000d) {
            // The magnitude is first divided by 10000 at 6 decimals, and a quotient of at least
            // 10000 switches to 亿 at 10 decimals. Example: 123456789 gives 12345.6789, so it shows
            // as 约  1.23456789 (亿元); 56789 shows as 约  5.6789 (万元).
            if (divideDouble(dd, 10000d, 6) >= 10000d) {
                // The quotient is concatenated through Double.toString, so a quotient of 10000000
                // or more appears in exponent form such as 1.0E7.
                return "约  " +
                        (v_value < 0d ? "-" : "") +
                        divideDouble(dd, 100000000d, 10)
                        + " (亿元)";
            } else {
                return "约  " +
                        (v_value < 0d ? "-" : "") +
                        divideDouble(dd, 10000d, 6)
                        + " (万元)";
            }
        }

        return tmpStr;
    }

    // 金融数字处理
    // 按中文单位将数值缩小后面会加上中文注解 如 1234465678 按 万 显示为:
    //      --> 123446.5678 (万)
    public static String formatWithUnit(Double v_value, SimpleDescUnit v_unit,
                                        boolean... v_isShowUnitDesc) {
        // Null and zero both yield an empty string, so a zero amount shows no unit.
        if ((v_value == null) || (v_value == 0d)) {
            return "";
        }
        // The sign is removed before dividing and added back as text. Example: -250000000 with YI
        // gives -2.5 (亿).
        double result = divideDouble(Math.abs(v_value), v_unit.get(), 6);
        // The unit note is added unless the first flag is passed as false; later flags are
        // ignored. Whether an empty or null array counts as no flag is decided by
        // EmptyCheck.isEmpty.
        return ((v_value < 0) ?
                "-" :
                "") +
                result +
                ((EmptyCheck.isEmpty(v_isShowUnitDesc) || v_isShowUnitDesc[0]) ?
                        " (" + v_unit.getUnitDesc() + ")" :
                        "");
    }

    // 金融数字处理
    // 按中文单位将数值缩小后面会加上中文注解 根据数值的大小，自动选择简单单位
    //      如 1234465678 --> 12.34465678亿
    public static String formatWithAutoUnit(Double v_value, boolean showInt) {
        if ((v_value == null) || (v_value == 0d)) {
            return "";
        }

        Double dd = Math.abs(v_value);

        // Units are tried in declaration order, WAN then YI, and a unit is skipped while the
        // quotient is still at least the unit itself. So 万 covers magnitudes below 1e8, 亿 covers
        // those below 1e16, and anything larger returns null. Values below 10000 still use 万: 5000
        // gives 0.5万.
        for (SimpleDescUnit simpleDescUnit : SimpleDescUnit.getArr()) {
            // This is plain double division, unlike divideDouble, so the quotient keeps binary
            // representation error; 1234465678 gives about 12.34465678亿.
            Double divided = dd / simpleDescUnit.get();
            if (divided >= simpleDescUnit.get()) {
                continue;
            }

            // With showInt the quotient is truncated toward zero by intValue, so 5000 shows as 0万
            // and 123456789 as 1亿. No space separates the number from the unit.
            return ((v_value < 0) ?
                    "-" :
                    "") +
                    (showInt ?
                            String.valueOf(divided.intValue()) :
                            divided.toString()) +
                    simpleDescUnit.getUnitDesc();
        }

        return null;
    }

    // 金融数字处理
    // 按指定简单单位将数值缩小
    public static String formatDivided(Double v_value, Integer v_fortuneDivided) {
        // A null value yields an empty string; the divisor is unboxed with intValue.
        if (v_value == null) {
            return "";
        }

        Double dd = Math.abs(v_value);
        // The magnitude goes through plain double division: -1500 with 1000 gives -1.5. A zero
        // divisor gives Infinity, because the division is floating point.
        return ((v_value < 0d) ?
                "-" :
                "") + (dd / v_fortuneDivided.intValue());
    }

    // 用在除法中解决精度问题
    public static double divideDouble(double value1, double value2, int precision) {
        // Inputs enter through their decimal text, as in the other floating helpers. Passing a
        // scale and HALF_UP to divide lets non-terminating quotients through: 1 by 3 at precision
        // 6 gives 0.333333, and 2 by 3 at precision 2 gives 0.67. A zero divisor makes divide
        // throw ArithmeticException.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");

        // 浮点数除法运算
        BigDecimal bigValue3 = bigValue1.divide(bigValue2, precision, BigDecimal.ROUND_HALF_UP);

        // 判断是否Double类型最大值
        if (bigValue3.compareTo(new BigDecimal(Double.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // 判断是否Double类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Double.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        return bigValue3.doubleValue();
    }

    // 用在除法中解决精度问题
    public static float divideFloat(float value1, float value2, int precision) {
        // Behaves like divideDouble but narrows the rounded quotient to float.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");

        // 浮点数除法运算
        BigDecimal bigValue3 = bigValue1.divide(bigValue2, precision, BigDecimal.ROUND_HALF_UP);

        // 判断是否Float类型最大值
        if (bigValue3.compareTo(new BigDecimal(Float.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // 判断是否Float类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Float.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        return bigValue3.floatValue();
    }

    public static float roundFloat(float value1, int precision) {
        // new BigDecimal(float) widens to double and keeps the exact binary value, not the decimal
        // text used elsewhere. A tie rounds up only when the binary value is exactly halfway:
        // 0.125f at precision 2 gives 0.13.
        BigDecimal bigValue1 = new BigDecimal(value1);
        return bigValue1.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Double roundDouble(Double value1, int precision) {
        if (value1 == null) {
            return null;
        }

        // 2.675 is stored as slightly less than 2.675, so at precision 2 this returns 2.67.
        // addDouble(2.675, 0, 2) gives 2.68 through the text form. Null maps to null.
        BigDecimal bigValue1 = new BigDecimal(value1.doubleValue());
        return bigValue1.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 按指定格式输出实数字符串，值为0时返回0.00，小数部分为0时只输出整数部分
     */
    public static String formatTrimmed(double tn, String s) {

        double d = Math.abs(tn);
        // Zero of either sign returns "0.00" before the pattern is applied.
        if (d == 0) {
            return "0.00";
        }

        DecimalFormat df = new DecimalFormat(s);
        String tmps = df.format(tn);
        // The digits after the first '.' are parsed as an int, so the formatted text must have
        // plain fraction digits that fit in an int. With no point, indexOf gives -1 and the whole
        // text is parsed, so "12" is returned unchanged.
        int i = Integer.parseInt(tmps.substring(tmps.indexOf('.') + 1));

        // With "#.00", 3.001 formats as "3.00"; its fraction is 0, so formatLong(3) returns "3".
        // 2.5 returns "2.50", and 0.5 formats as ".50" and receives a leading zero to give "0.50".
        if (i == 0) {
            return formatLong(Math.round(tn));
        } else if (tmps.startsWith(".")) {
            // 小于1时在小数点前补零
            return "0" + tmps;
        } else {
            return tmps;
        }
    }


    /**
     * 将长整型数转换为格式化字符串
     */
    public static String formatLong(long d) {
        // The "#" pattern produces no grouping and no fraction, e.g. 1234567 gives "1234567".
        DecimalFormat df = new DecimalFormat("#");
        return df.format(d);
    }

    public static String formatLongOrEmpty(Long lValue) {
        // Null yields "". Otherwise the value is formatted with the same "#" pattern as
        // formatLong.
        if (lValue == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#");
        return df.format(lValue.longValue());
    }

    // 用在乘法中解决精度问题
    public static double multiplyDouble(double value1, double value2, int precision) {
        // 1.1 times 1.1 is exactly 1.21 here, while double multiplication gives
        // 1.2100000000000002. Rounding to the precision comes after the range check, so precision
        // 1 gives 1.2.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");

        // 浮点数乘法运算
        BigDecimal bigValue3 = bigValue1.multiply(bigValue2);

        // 判断是否Double类型最大值
        if (bigValue3.compareTo(new BigDecimal(Double.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        // 判断是否Double类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Double.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Double最大值[" + Double.MAX_VALUE + "]");
        }

        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 用在乘法中解决精度问题
    public static float multiplyFloat(float value1, float value2, int precision) {
        // Uses the same text-based conversion as multiplyDouble; the product is narrowed to float
        // only after rounding.
        BigDecimal bigValue1 = new BigDecimal(value1 + "");
        BigDecimal bigValue2 = new BigDecimal(value2 + "");

        // 浮点数乘法运算
        BigDecimal bigValue3 = bigValue1.multiply(bigValue2);

        // 判断是否Float类型最大值
        if (bigValue3.compareTo(new BigDecimal(Float.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        // 判断是否Float类型最小值
        if (bigValue3.compareTo(new BigDecimal(-1 * Float.MAX_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Float最大值[" + Float.MAX_VALUE + "]");
        }

        return bigValue3.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // 用在乘法中解决精度问题
    public static int multiplyInt(int value1, int value2) {
        // 65536 times 65536 is held as 4294967296, which exceeds the bound and throws instead of
        // wrapping to 0.
        BigDecimal bigValue1 = new BigDecimal(value1);
        BigDecimal bigValue2 = new BigDecimal(value2);
        // 乘法运算
        BigDecimal bigValue3 = bigValue1.multiply(bigValue2);

        // 判断是否Int类型最大值
        if (bigValue3.compareTo(new BigDecimal(Integer.MAX_VALUE)) >= 1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MAX_VALUE + "]");
        }

        // 判断是否Int类型最小值
        if (bigValue3.compareTo(new BigDecimal(Integer.MIN_VALUE)) <= -1) {
            throw new BaseDefineException("计算后结果超出了Integer最大值[" + Integer.MIN_VALUE + "]");
        }

        return bigValue3.intValue();
    }

    /**
     * Each constant pairs a decimal-place count num with a grouped pattern that has that many
     * zeros after the point.
     */
    public enum Enum_DecimalFormat {
        ONE(1, "###,##0.0"),
        TWO(2, "###,##0.00"),
        THREE(3, "###,##0.000"),
        FOUR(4, "###,##0.0000"),
        FIVE(5, "###,##0.00000"),
        SIX(6, "###,##0.000000"),
        SEVEN(7, "###,##0.0000000"),
        EIGHT(8, "###,##0.00000000"),
        NIGHT(9, "###,##0.000000000"),
        TEN(10, "###,##0.0000000000");

        private String str;
        private int num;

        Enum_DecimalFormat(int v_num, String v_str) {
            this.num = v_num;
            this.str = v_str;
        }

        public String get() {
            return this.str;
        }

        /**
         * values() allocates a new array on each call; caching it once lets get(int) scan without
         * that copy.
         */
        private static final Enum_DecimalFormat[] VALUES = Enum_DecimalFormat.values();


        /**
         * Scans linearly by num; an unmatched count returns the two-decimal pattern rather than
         * null.
         */
        public static String get(int v_num) {
            for (Enum_DecimalFormat item : VALUES) {
                if (item.num == v_num) {
                    return item.str;
                }
            }
            return TWO.str;
        }
    }

    /**
     * Both divisors fit in an int, and the declaration order is the order in which
     * formatWithAutoUnit tries them.
     */
    public enum SimpleDescUnit {
        WAN(10000, "万"),
        YI(100000000, "亿");

        private int unit;

        private String unit_desc;

        SimpleDescUnit(int v_unit, String v_unit_desc) {
            this.unit = v_unit;
            this.unit_desc = v_unit_desc;
        }

        private static final SimpleDescUnit[] VALUES = SimpleDescUnit.values();

        public static SimpleDescUnit[] getArr() {
            // Returns a copy, so callers cannot reorder or overwrite the shared array.
            return VALUES.clone();
        }

        public int get() {
            return this.unit;
        }

        public String getUnitDesc() {
            return unit_desc;
        }
    }


    public static void main(String[] args) {

    }
}
