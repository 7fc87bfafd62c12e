/*
 * Builds full-screen bottom popups for form fields and writes the user's choice back into the
 * field view. showPopupWindow creates and shows the window. The list helpers put a PupWndList
 * inside it and copy the picked entry into the view. The date helpers show a ChangeDatePopwindow
 * and write a zero-padded date. The T/C and plain/T variants differ only in the clearable flag,
 * which decides whether the view is cast to TextView or ClearTextView. The caller must therefore
 * pass a view of the matching type, or the cast fails when the choice is made. No state is kept
 * between calls.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

/**
 * 表单里的弹出选择：铺满屏幕、从底部弹出，点击外部或返回键关闭
 */
public class PopupWindowUtils {

    /**
     * 以 popView 为内容弹出窗口，anchor 只用来找到所在的窗口
     */
    public static PopupWindow showPopupWindow(View anchor, View popView) {
        PopupWindow popWnd = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 非空背景才能让外部点击和返回键关闭窗口
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Focusable lets the window receive the back key, and outside-touchable lets it see
        // touches beyond its content; both need the background set above to actually close it.
        popWnd.setFocusable(true);
        // getRootView gives the top view of the anchor's window, so the popup is placed against
        // the whole window rather than next to the anchor, with zero offsets at the bottom edge.
        popWnd.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
        return popWnd;
    }

    /**
     * 单选列表，选中后把名称写入 v（TextView），值写入其 tag。
     * 条目为 "名称|值"；没有 "|" 时 tag 为序号+1（Integer），如第三项为 3。
     */
    public static void showPWLIstT(Context context, final View v, final List<String> list) {
        showPWLIst(context, v, list, false);
    }

    /**
     * 同 showPWLIstT，v 为 ClearTextView，名称以可清除的方式填入
     */
    public static void showPWLIstC(Context context, final View v, final List<String> list) {
        showPWLIst(context, v, list, true);
    }

    private static void showPWLIst(Context context, final View v, final List<String> list, final boolean clearable) {
        PupWndList pupWndList = new PupWndList(context, list);
        // The window is shown before the listener is attached; the listener captures popWnd so
        // Cancel dismisses this very window.
        final PopupWindow popWnd = showPopupWindow(v, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // split takes a regex, so the bar is escaped. "Sales|7" gives name "Sales" and tag
                // String "7", while a plain entry gives an Integer tag, so readers of the tag must
                // handle both types. "Sales|" drops the trailing empty part, leaving one element
                // and falling back to position + 1.
                String[] s = list.get(position).split("\\|");
                if (clearable) {
                    ((ClearTextView) v).setTextClearable(s[0]);
                } else {
                    ((TextView) v).setText(s[0]);
                }
                // The tag is set after the text, and it is set on both branches, so a previous
                // choice's tag is always replaced.
                v.setTag(s.length > 1 ? s[1] : position + 1);
            }
        });
    }

    /**
     * 选择日期，以 yyyy-MM-dd 可清除地填入 v（ClearTextView）
     */
    public static void showData(Context context, final View v) {
        showDate(context, v, true);
    }

    /**
     * 选择日期，以 yyyy-MM-dd 填入 v（TextView）
     */
    public static void showDataT(Context context, final View v) {
        showDate(context, v, false);
    }

    private static void showDate(Context context, final View v, final boolean clearable) {
        ChangeDatePopwindow popwindow = new ChangeDatePopwindow(context);
        // The popup is shown first and the listener is attached afterwards; nothing is written to
        // v until onClick fires.
        popwindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // getZero pads one-digit month and day, so month "3" and day "9" give "-03-09"
                // after the year; a null part becomes an empty string rather than "null".
                String date = year + "-" + StringUtils.getZero(month) + "-" + StringUtils.getZero(day);
                if (clearable) {
                    ((ClearTextView) v).setTextClearable(date);
                } else {
                    ((TextView) v).setText(date);
                }
            }
        });
    }
}
