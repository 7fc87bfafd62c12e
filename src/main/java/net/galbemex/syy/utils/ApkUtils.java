/*
 * Checks whether another app is installed by looking up its package info.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装的其它应用
 */
public class ApkUtils {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that case becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
