/*
 * TextWatcher that, after each edit, rewrites the field to its digits only, strips a leading 86
 * from 13-digit input, cuts anything longer to 11 digits and toasts when it had to cut.
 */
package net.galbemex.syy.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import net.galbemex.syy.utils.ToastUtils;

/**
 * 手机号输入：只保留数字（粘贴或导入的空格、横线、"+" 被去掉），去掉国家码 86，最多 11 位
 */
public class PhoneTextWatcher implements TextWatcher {

    private static final int MAX_LENGTH = 11;
    private Context mContext;

    public PhoneTextWatcher(Context context) {
        this.mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // 通讯录导入的 "+86 138..." 去掉符号后是 13 位
        if (digits.length() == MAX_LENGTH + 2 && digits.indexOf("86") == 0) {
            // For example, 86 followed by 13912345678 becomes 13912345678.
            digits.delete(0, 2);
        }
        // Checked after the 86 strip, so a 13-digit input starting with 86 is shortened without a
        // toast, while 12 digits, or 13 digits not starting with 86, are cut to the first 11 and
        // toasted.
        boolean tooLong = digits.length() > MAX_LENGTH;
        if (tooLong) {
            digits.setLength(MAX_LENGTH);
        }
        // 一次替换；替换会再次进入本方法，那时内容已合规，不再改动
        if (!digits.toString().equals(s.toString())) {
            s.replace(0, s.length(), digits);
        }
        // The toast comes after the replace; the re-entered call finds 11 digits and does not
        // toast again.
        if (tooLong) {
            ToastUtils.shortToast(mContext, "手机号码最多11位");
        }
    }
}
