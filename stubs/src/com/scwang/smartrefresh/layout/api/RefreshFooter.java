/* Stand-in for SmartRefreshLayout 1.0.x (not served here): only the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 加载底部：跟随上拉显示在内容下方。
 */
public interface RefreshFooter {

    View getView();

    /** 上拉中；releaseToLoad 表示已拉过加载线，松手即加载。 */
    void onPulling(boolean releaseToLoad);

    void onLoading();

    void onFinish();
}
