/*
 * Builds AlertDialogs with a title, a message or custom view, and one to three buttons. Every
 * public method ends in show, which applies the back-key and outside-touch settings and shows the
 * dialog unless the context is a finishing Activity. A null button listener is swapped for the
 * shared DISMISS listener, so every button closes the dialog at least.
 */
package net.galbemex.syy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 提示对话框。按钮的监听为 null 时，点击只关闭对话框。
 */
public class AlertUtils {

    /**
     * Holds no state and dismisses whichever dialog it is given, so one instance serves every
     * button.
     */
    private static final DialogInterface.OnClickListener DISMISS = (dialog, which) -> dialog.dismiss();

    /**
     * 标题“温馨提示”，按钮“确定”“取消”
     */
    public static AlertDialog alert(Context context, String msg,
                                    DialogInterface.OnClickListener positive,
                                    DialogInterface.OnClickListener negative) {
        // Back key cancels (true); a touch outside does not (false).
        return alert(context, "温馨提示", msg, "确定", "取消", positive, negative);
    }

    public static AlertDialog alert(Context context, String title, String msg, String positiveText, String negativeText,
                                    DialogInterface.OnClickListener positive,
                                    DialogInterface.OnClickListener negative) {
        // Uses the same flags as the short form: cancelable true, touchOutside false.
        return alertMsg(context, title, msg, positiveText, negativeText, positive, negative, true, false);
    }

    /**
     * 只有“确定”一个按钮
     */
    public static AlertDialog alertConfirm(Context context, String msg, DialogInterface.OnClickListener positive) {
        // Built here rather than through alertMsg, because alertMsg always adds a negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", orDismiss(positive));
        return show(context, builder, true, false);
    }

    /**
     * cancelable：返回键可关闭；touchOutside：点击对话框外可关闭
     */
    public static AlertDialog alertMsg(Context context, String title, String msg, String positiveText, String negativeText,
                                       DialogInterface.OnClickListener positive,
                                       DialogInterface.OnClickListener negative,
                                       boolean cancelable, boolean touchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, orDismiss(positive))
                .setNegativeButton(negativeText, orDismiss(negative));
        return show(context, builder, cancelable, touchOutside);
    }

    /**
     * 三个按钮，从左到右依次为 text1、text2、text3
     */
    public static AlertDialog alertMsg3(Context context, String title, String msg,
                                        String text1, String text2, String text3,
                                        DialogInterface.OnClickListener listener1,
                                        DialogInterface.OnClickListener listener2,
                                        DialogInterface.OnClickListener listener3,
                                        boolean cancelable, boolean touchOutside) {
        // Placement follows each button's role, not the order of these calls. The listener for
        // text1 gets BUTTON_NEUTRAL as which, and the listener for text3 gets BUTTON_POSITIVE.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNeutralButton(text1, orDismiss(listener1))
                .setNegativeButton(text2, orDismiss(listener2))
                .setPositiveButton(text3, orDismiss(listener3));
        return show(context, builder, cancelable, touchOutside);
    }

    /**
     * 内容为自定义视图的对话框
     */
    public static AlertDialog alertView(Context context, String title, View view, String positiveText, String negativeText,
                                        DialogInterface.OnClickListener positive,
                                        DialogInterface.OnClickListener negative,
                                        boolean cancelable, boolean touchOutside) {
        // setView takes the place of setMessage, so this dialog shows no message text. The view
        // must not already have a parent.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positiveText, orDismiss(positive))
                .setNegativeButton(negativeText, orDismiss(negative));
        return show(context, builder, cancelable, touchOutside);
    }

    /**
     * Returns the given listener unchanged when non-null, or DISMISS for null.
     */
    private static DialogInterface.OnClickListener orDismiss(DialogInterface.OnClickListener listener) {
        return listener != null ? listener : DISMISS;
    }

    private static AlertDialog show(Context context, AlertDialog.Builder builder, boolean cancelable, boolean touchOutside) {
        // Cancelable is set on the builder before create, because create copies it into the
        // dialog. Outside-touch is a dialog setting, so it is set after create.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // With cancelable false and touchOutside true, the dialog still ends up cancelable,
        // because setCanceledOnTouchOutside(true) turns cancelable back on.
        dialog.setCanceledOnTouchOutside(touchOutside);
        // Showing a dialog over a finishing Activity fails with a window token error. In that case
        // the dialog is returned unshown, so callers still get a non-null dialog. Any other
        // context is shown directly.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        return dialog;
    }
}
