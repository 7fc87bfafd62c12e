/*
 * A popup window that, on API 24 and up with MATCH_PARENT height, resizes itself to span from the
 * anchor's bottom edge to the screen bottom before dropping down.
 */
package net.galbemex.syy.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 描述: 报表筛选下拉框。Android 7.0 起，高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown
 * 显示时会盖住整个屏幕（包括筛选栏），这里改为从锚点下沿铺到屏幕底部
 */
public class ReportPopupWindow extends PopupWindow {

    public ReportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: screen height 1920 with the anchor's visible bottom at 400 gives a height
            // of 1520. This value replaces MATCH_PARENT, so later shows skip this branch.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
