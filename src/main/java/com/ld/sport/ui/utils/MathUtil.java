/*
 * Arithmetic helpers that parse decimal strings into BigDecimal, so sums, products, differences
 * and quotients avoid binary floating-point error. Each returns either the exact decimal text or a
 * value cut to a fixed scale. Two integer helpers count combinations and factorials.
 */
package com.ld.sport.ui.utils;

import java.math.BigDecimal;

/**
 * 数字操作类
 */

public class MathUtil {

    /** 相加 */
    public static String getSumValue(String value_1, String value_2) {
        // Text that is not a plain decimal number makes the constructor throw
        // NumberFormatException. The sum keeps the larger scale, so "1.5" + "2.25" gives "3.75".
        BigDecimal bi_value_1 = new BigDecimal(value_1);
        BigDecimal bi_value_2 = new BigDecimal(value_2);
        return bi_value_1.add(bi_value_2).toString();
    }


    /** 相乘后相减 */
    public static String getMultiplierValue(String value, String odds, String excess) {
        BigDecimal bi_value = new BigDecimal(value);
        BigDecimal bi_odds_ior = new BigDecimal(odds);
        BigDecimal bi_excess = new BigDecimal(excess);
        // Computes value × odds − excess exactly: "10", "1.85" and "10" give 18.50 − 10 = "8.50".
        return bi_value.multiply(bi_odds_ior).subtract(bi_excess).toString();
    }


    /** 相乘 */
    public static double getMultiplierValue(String value_1, String value_2) {
        BigDecimal bi_value_1 = new BigDecimal(value_1);
        BigDecimal bi_value_2 = new BigDecimal(value_2);

        // Digits past the third decimal are dropped, so 1.005 × 1.009 = 1.014045 gives 1.014.
        BigDecimal multi = bi_value_1.multiply(bi_value_2).setScale(3, BigDecimal.ROUND_DOWN);

        return multi.doubleValue();
    }


    /** 相减 */
    public static String getSubtractValue(float value_1, int value_2) {
        // String.valueOf gives the float's short decimal text, so 2.1f − 1 yields "1.1" rather
        // than the long binary expansion that new BigDecimal(float) would produce.
        BigDecimal bi_value_1 = new BigDecimal(String.valueOf(value_1));
        BigDecimal bi_value_2 = new BigDecimal(String.valueOf(value_2));
        return bi_value_1.subtract(bi_value_2).toString();
    }

    /** 相减 */
    public static String getSubtractValue2(String value_1, String value_2) {
        BigDecimal bi_value_1 = new BigDecimal(value_1);
        BigDecimal bi_value_2 = new BigDecimal(value_2);
        return bi_value_1.subtract(bi_value_2).toString();
    }

    /** 相除 */
    public static String getDivisionValue(String dividend, String divisor) {

        if (RegexUtils.isAllZero(divisor))
            throw new IllegalArgumentException("divisor cannot be zero!");

        // The quotient keeps two decimals, truncated toward zero: "10" / "3" gives "3.33" and
        // "-10" / "3" gives "-3.33".
        BigDecimal bi_dividend = new BigDecimal(String.valueOf(dividend));
        BigDecimal bi_divisor = new BigDecimal(String.valueOf(divisor));

        // 超出的位数直接舍去
        return String.valueOf(bi_dividend.divide(bi_divisor, 2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    /** 相除 */
    public static int getDivisionValue2(String dividend, String divisor) {

        if (RegexUtils.isAllZero(divisor))
            throw new IllegalArgumentException("divisor cannot be zero!");

        // Scale 0 truncates to a whole number, so "7" / "2" gives 3.
        BigDecimal bi_dividend = new BigDecimal(String.valueOf(dividend));
        BigDecimal bi_divisor = new BigDecimal(String.valueOf(divisor));

        // 超出的位数直接舍去
        return bi_dividend.divide(bi_divisor, 0, BigDecimal.ROUND_DOWN).intValue();
    }

    /** 相除 */
    public static double getDivisionValue_Up(String dividend, String divisor) {

        if (RegexUtils.isAllZero(divisor))
            throw new IllegalArgumentException("divisor cannot be zero!");

        BigDecimal bi_dividend = new BigDecimal(String.valueOf(dividend));
        BigDecimal bi_divisor = new BigDecimal(String.valueOf(divisor));

        // ROUND_UP moves away from zero at the second decimal, so "10" / "3" gives 3.34 where
        // getDivisionValue gives 3.33.
        BigDecimal res = bi_dividend.divide(bi_divisor, 2, BigDecimal.ROUND_UP);
        return res.doubleValue();
    }

    /**
     * 排列组合中，求组合数的值,即 cR m ( M >= m >= 0 )
     ** @param value_1 总个数
     ** @param value_2 需要选择的个数
     ** @return 结果
     */
    public static int getNumberOfCombinations(int value_1, int value_2) {

        if (value_1 < value_2 || value_1 < 0 || value_2 < 0)
            throw new IllegalArgumentException("parameter error!");

        // For example, C(5, 2) = (4 / 1) × 5 / 2 = 10.
        long result = 1;
        for (int i = 1; i <= value_2; i++) {
            // Each step stays an exact integer, because the product of i consecutive integers is
            // divisible by i!. The long holds intermediate products larger than an int can.
            result = result * (value_1 - value_2 + i) / i;
        }

        return (int) result;
    }

    /**
     * 排列组合中,求一个数的阶乘   即：number_M!
     ** @param number_M 需要求阶成数的值
     ** @return M!
     */
    public static int getNumberOfFactorial(int number_M) {

        int n = 1;
        // A zero or negative number_M skips the loop and returns 1.
        for (int i = 1; i <= number_M; i++) {
            n *= i;
        }
        return n;
    }
}
