/*
 * Formats the current date in several patterns, pads one-digit numbers, compares yyyy-MM-dd dates,
 * rounds amounts to two places and fills count badges. Each date method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package net.galbemex.syy.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、金额、数字的文字处理
 */
public class StringUtils {

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        // The date is formatted in the device's default time zone; Locale.CHINA fixes the digits
        // and any month or day names the pattern prints.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String getCurrentDateYM() {
        return getCurrentDate("yyyy-MM");
    }

    /**
     * 当前年份 yyyy
     */
    public static String getCurrentDateY() {
        return getCurrentDate("yyyy");
    }

    /**
     * 一位数补 0：3 为 "03"，12 不变
     */
    public static String getZero(String num) {
        if (num == null) {
            return "";
        }
        // Trimmed before measuring, so " 3" becomes "03". An empty string stays empty, and longer
        // text such as "123" is returned unchanged.
        num = num.trim();
        return num.length() == 1 ? "0" + num : num;
    }

    public static String getZero(int num) {
        // A negative one-digit value already has length 2, so -3 stays "-3".
        return getZero(String.valueOf(num));
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：date1 晚于 date2 为 1，早于为 -1，相同为 0。
     * 任一无法解析时为 0。
     */
    public static int compareDate(String date1, String date2) {
        // The format is lenient, so an out-of-range month such as 13 rolls into the next year
        // instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            // signum reduces Date.compareTo's result to exactly -1, 0 or 1.
            return Integer.signum(d1.compareTo(d2));
        } catch (ParseException | NullPointerException e) {
            LogUtils.error("StringUtils", "compareDate " + date1 + " / " + date2);
            return 0;
        }
    }

    /**
     * 金额保留两位小数（四舍五入）：8606.6389 为 "8606.64"
     */
    public static String big(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        // Building from Double.toString uses the double's shortest decimal text, so 2.675 rounds
        // to 2.68, where the exact binary value would give 2.67. HALF_UP moves halves away from
        // zero, so -1.005 gives "-1.01". toPlainString keeps large amounts free of an exponent.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 角标数字：大于 0 时显示该数，否则（含空或非数字）隐藏
     */
    public static void setNum(TextView tv, String num) {
        if (tv == null) {
            return;
        }
        int n = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                // Decimals such as "2.5" or values beyond the int range throw here and count as 0,
                // which hides the badge.
                n = Integer.parseInt(num.trim());
            } catch (NumberFormatException e) {
                n = 0;
            }
        }
        if (n > 0) {
            tv.setText(String.valueOf(n));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
