/*
 * Keeps at most one ProgressDialog in a static field. showProgress first closes any current dialog
 * through disShowProgress, then creates and shows a new one. disShowProgress dismisses it and
 * clears the field, so the two methods must run on the UI thread that owns the dialog.
 */
package net.galbemex.syy.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 加载中的进度框，同一时间只显示一个
 */
public class ProgressUtils {
    /**
     * Shared by both methods; null after disShowProgress or after a failed show, non-null
     * otherwise.
     */
    private static ProgressDialog dialog;

    /**
     * 显示进度框，msg 为空时只显示转圈
     */
    public static void showProgress(Context context, String msg) {
        disShowProgress();
        // No dialog is created for a null context or a finishing activity, since adding a window
        // there would fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            // show can throw, for example when the activity's window is already gone; clearing the
            // field keeps disShowProgress from touching a dialog that never appeared.
            dialog = null;
        }
    }

    /**
     * 关闭进度框；没有显示时不做任何事
     */
    public static void disShowProgress() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("ProgressUtils", e.toString());
        }
        // Cleared even when dismiss threw, so a broken dialog is never reused by the next call.
        dialog = null;
    }
}
