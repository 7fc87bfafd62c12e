/* Stand-in for SmartRefreshLayout 1.0.x (not served here): only the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新头部：跟随下拉显示在内容上方。
 */
public interface RefreshHeader {

    View getView();

    /** 下拉中；releaseToRefresh 表示已拉过刷新线，松手即刷新。 */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    void onFinish();
}
