/*
 * Routes every toast through show. show drops empty text and uses the application context, so a
 * toast holds no reference to an activity. With a null context it falls back to App's instance.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import net.galbemex.syy.App;

/**
 * 提示信息
 */
public class ToastUtils {

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 请求失败（连不上服务器）时的提示
     */
    public static void showE404(Context context) {
        show(context, "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives any screen, so a toast raised while an activity is
        // finishing still appears.
        Context ctx = context != null ? context.getApplicationContext() : App.getInstance();
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx, msg, duration).show();
    }
}
