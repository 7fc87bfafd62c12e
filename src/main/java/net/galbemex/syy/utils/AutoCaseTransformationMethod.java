/*
 * Shows lowercase ASCII letters typed into a text field as uppercase by character replacement at
 * display time.
 */
package net.galbemex.syy.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框里的小写字母显示为大写（车牌号）；只改显示，getText() 仍是输入的原文
 */
public class AutoCaseTransformationMethod extends ReplacementTransformationMethod {
    /**
     * ReplacementTransformationMethod maps each char of the original array to the char at the same
     * index of the replacement array, so both arrays must stay the same length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
