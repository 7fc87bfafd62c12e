/*
 * Formats a double as text with at most two decimals.
 */
package net.galbemex.syy.utils;

import java.math.BigDecimal;

/**
 * 数值显示
 */
public class Arith {

    /**
     * 最多保留两位小数，去掉末尾的 0：3.0 为 "3"，2.456 为 "2.46"
     */
    public static String doubleToString(double d) {
        // Going through Double.toString keeps 2.675 as written so it rounds to "2.68";
        // toPlainString after stripping turns 30.00 (3E+1) into "30".
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
