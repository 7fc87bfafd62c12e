/*
 * Stores guide progress and home-screen shortcut values in a separate private SharedPreferences
 * file, through the application instance.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.galbemex.syy.App;

/**
 * 引导页进度与首页快捷入口的保存，与其它设置分开存放
 */
public class GuideUtil {
    private static final String NAME = "syy_guide";

    /**
     * Opened on every call through App.getInstance(), so it can only be used once the application
     * object exists.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(String key, int value) {
        // apply writes in the background, so a read right after still sees the new value through
        // the same in-memory preferences.
        sp().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key) {
        // Missing keys read as the empty string.
        return sp().getString(key, "");
    }

    public static String getStringValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
