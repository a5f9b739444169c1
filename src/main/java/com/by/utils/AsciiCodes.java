/*
 * Holds int constants with the ASCII code of each letter, the digits 1 to 9 and three special
 * characters, for comparison with char values; main just prints CHAR_DIGIT_1, which is 49.
 */
package com.by.utils;

/**
 * ASCII编码值对照表
 */
public class AsciiCodes {


    public static void main(String[] args) {
        System.out.println(CHAR_DIGIT_1);
    }


    // A-Z的ASCII码值
    public static final int CHAR_O = 79;
    /**
     * Uppercase O to Z are named without the UPPER part, unlike A to N below, so both name forms
     * must be searched when looking for an uppercase letter.
     */
    public static final int CHAR_P = 80;
    public static final int CHAR_Q = 81;
    public static final int CHAR_R = 82;
    public static final int CHAR_S = 83;
    public static final int CHAR_T = 84;
    public static final int CHAR_U = 85 ;
    public static final int CHAR_V = 86;
    public static final int CHAR_W = 87;
    public static final int CHAR_X = 88;
    public static final int CHAR_Y = 89;
    public static final int CHAR_Z = 90;
    /**
     * Uppercase codes run from 65 to 90 in alphabet order, so a letter's code is 65 plus its
     * zero-based position; for example, H is 65 + 7 = 72.
     */
    public static final int CHAR_UPPER_A = 65;
    public static final int CHAR_UPPER_B = 66;
    public static final int CHAR_UPPER_C = 67;
    public static final int CHAR_UPPER_D = 68;
    public static final int CHAR_UPPER_E = 69;
    public static final int CHAR_UPPER_F = 70;
    public static final int CHAR_UPPER_G = 71;
    public static final int CHAR_UPPER_H = 72;
    public static final int CHAR_UPPER_I = 73;
    public static final int CHAR_UPPER_J = 74;
    public static final int CHAR_UPPER_K = 75;
    public static final int CHAR_UPPER_L = 76;
    public static final int CHAR_UPPER_M = 77;
    public static final int CHAR_UPPER_N = 78;

    // 特殊字符
    public static final int CHAR_DEL = 127;
    /**
     * 32 is also the gap between a letter's two cases: 'a' 97 minus 32 gives 'A' 65.
     */
    public static final int CHAR_SPACE = 32;
    /**
     * ESC 27 and DEL 127 are control codes that print nothing, unlike SPACE.
     */
    public static final int CHAR_ESC = 27;

    // 数字的ASCII码
    public static final int CHAR_DIGIT_1 = 49;
    /**
     * A digit's value is its code minus 48, the code of '0'; for example, CHAR_DIGIT_5 gives 53 -
     * 48 = 5.
     */
    public static final int CHAR_DIGIT_2 = 50;
    public static final int CHAR_DIGIT_3 = 51;
    public static final int CHAR_DIGIT_4 = 52;
    public static final int CHAR_DIGIT_5 = 53;
    public static final int CHAR_DIGIT_6 = 54;
    public static final int CHAR_DIGIT_7 = 55;
    public static final int CHAR_DIGIT_8 = 56;
    public static final int CHAR_DIGIT_9 = 57;


    // 小写字母a-z的ASCII码值
    public static final int CHAR_LOWER_a = 97;
    /**
     * Lowercase codes run from 97 to 122, each 32 above its uppercase letter; for example, z is
     * 122 = Z 90 + 32.
     */
    public static final int CHAR_LOWER_b = 98;
    public static final int CHAR_LOWER_c = 99;
    public static final int CHAR_LOWER_d = 100;
    public static final int CHAR_LOWER_e = 101;
    public static final int CHAR_LOWER_f = 102;
    public static final int CHAR_LOWER_g = 103;
    public static final int CHAR_LOWER_h = 104;
    public static final int CHAR_LOWER_i = 105;
    public static final int CHAR_LOWER_j = 106;
    public static final int CHAR_LOWER_k = 107;
    public static final int CHAR_LOWER_l = 108;
    public static final int CHAR_LOWER_m = 109;
    public static final int CHAR_LOWER_n = 110;
    public static final int CHAR_LOWER_o = 111;
    public static final int CHAR_LOWER_p = 112;
    public static final int CHAR_LOWER_q = 113;
    public static final int CHAR_LOWER_r = 114;
    public static final int CHAR_LOWER_s = 115;
    public static final int CHAR_LOWER_t = 116;
    public static final int CHAR_LOWER_u = 117;
    public static final int CHAR_LOWER_v = 118;
    public static final int CHAR_LOWER_w = 119;
    public static final int CHAR_LOWER_x = 120;
    public static final int CHAR_LOWER_y = 121;
    public static final int CHAR_LOWER_z = 122;


}
