/*
 * Form checks. verify* methods read a view and, when it is empty, show a toast and return false.
 * isCellPhone, isDate and IDCardValidate only test strings. IDCardValidate reuses isDate for the
 * birth date, so both follow the same strict date rules.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 表单校验。verify* 未通过时提示（toast）并返回 false。
 */
public class ValidateUtil {

    /**
     * Weights for the first 17 digits of an 18-digit number. The weighted sum modulo 11 indexes
     * ID_CHECK_CODES, which gives the character the last position must hold.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 输入框不能为空；为空时提示其 hint（没有 hint 时为“请输入内容”），并把焦点移到该输入框
     */
    public static boolean verifyEditText(EditText et) {
        CharSequence hint = et.getHint();
        return verifyEditText(et, TextUtils.isEmpty(hint) ? "请输入内容" : hint.toString());
    }

    public static boolean verifyEditText(EditText et, String msg) {
        // Whitespace-only input counts as empty.
        if (!TextUtils.isEmpty(et.getText().toString().trim())) {
            return true;
        }
        ToastUtils.shortToast(et.getContext(), msg);
        // Focus moves to the empty field so the user lands on what is missing.
        et.requestFocus();
        return false;
    }

    /**
     * 只判断是否已填写，不提示
     */
    public static boolean verifyTextView(TextView tv) {
        return tv != null && !TextUtils.isEmpty(tv.getText().toString().trim());
    }

    public static boolean verifyTextView(TextView tv, Context context, String msg) {
        if (verifyTextView(tv)) {
            return true;
        }
        ToastUtils.shortToast(context, msg);
        return false;
    }

    /**
     * 11 位手机号，1 开头，第二位 3~9
     */
    public static boolean isCellPhone(String phone) {
        // Trimmed before matching, so surrounding spaces pass, while a country prefix, dashes or
        // inner spaces fail.
        return phone != null && phone.trim().matches("^1[3-9]\\d{9}$");
    }

    /**
     * 严格的 yyyy-MM-dd 日期，如 "1990-02-30" 不通过
     */
    public static boolean isDate(String date) {
        // The pattern first demands 4-2-2 digits, because parse alone accepts trailing text and
        // one-digit fields such as "1990-1-5".
        if (date == null || !date.matches("^\\d{4}-\\d{2}-\\d{2}$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Non-lenient parsing rejects impossible days instead of rolling them into the next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 身份证号：15 位全数字，或 18 位（末位可为 X）且校验位正确；出生日期须为有效且不晚于今天的日期
     */
    public static boolean IDCardValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.matches("^\\d{15}$")) {
            // A 15-digit number holds a six-digit birth date from index 6 with a two-digit year,
            // so "19" is prefixed; an 18-digit number holds eight digits there.
            birth = "19" + id.substring(6, 12);
        } else if (id.matches("^\\d{17}[0-9X]$")) {
            birth = id.substring(6, 14);
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // X is allowed only as the last character, so the first 17 are digits and charAt
                // minus '0' is each digit's value.
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
            // 'X'.
            if (ID_CHECK_CODES[sum % 11] != id.charAt(17)) {
                return false;
            }
        } else {
            return false;
        }
        // By now the first two characters are digits, so parseInt cannot throw here.
        int province = Integer.parseInt(id.substring(0, 2));
        if (province < 11 || province > 91) {
            return false;
        }
        String date = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
        if (!isDate(date)) {
            return false;
        }
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            // isDate has already checked the text; this parse only supplies a Date for the
            // comparison. Birth dates after today, or years before 1900, fail.
            return !d.after(new Date()) && Integer.parseInt(birth.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
