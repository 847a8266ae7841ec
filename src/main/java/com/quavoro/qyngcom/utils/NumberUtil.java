/*
 * Number helpers: half-up rounding to a chosen scale for strings, boxed numbers, doubles and
 * floats, two-decimal and trimmed display formatting, and prepending a string to an array.
 */
package com.quavoro.qyngcom.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {


    public static String keepPrecision(String target, int digit) {
        // Rounds the decimal text as written, e.g. "2.345" with digit 2 gives "2.35";
        // toPlainString avoids exponent notation. Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(target).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String keepPrecision(Number target, int digit) {
        // Goes through String.valueOf, so a null target becomes the text "null", which then fails
        // to parse.
        return keepPrecision(String.valueOf(target), digit);
    }

    public static double keepPrecision(double target, int digit) {
        // Unlike the string overload, this rounds the double's exact binary value rather than its
        // printed text.
        return new BigDecimal(target).setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float keepPrecision(float target, int digit) {
        return new BigDecimal(target).setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String format(double target) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(target);
    }

    public static String beautify(double target) {
        // Only a positive fractional part takes the two-decimal branch: 3.14159 gives "3.14",
        // while 5.0 gives "5" and -2.5 gives "-2.5" through the trimmed pattern below.
        if ((target - ((long) target)) > 0) {
            return format(target);
        }
        DecimalFormat format = new DecimalFormat("###################.###########");
        return format.format(target);
    }

    /**
     * 在strArr中插入一个字符串
     *
     * @param strArr
     * @param str
     * @return
     */
    public static String[] insert(String[] strArr, String str) {
        // Prepends: {"a","b"} with "x" gives {"x","a","b"}, and the input array is left unchanged.
        String[] newArr = new String[strArr.length + 1];
        newArr[0] = str;
        for (int i = 1; i < newArr.length; i++) {
            newArr[i] = strArr[i - 1];
        }
        return newArr;
    }
}
