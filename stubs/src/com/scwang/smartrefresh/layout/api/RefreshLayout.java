/* Stand-in for SmartRefreshLayout 1.0.x (not served here): only the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载的布局。
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** delayed 毫秒后收起头部。 */
    RefreshLayout finishRefresh(int delayed);

    /** delayed 毫秒后收起底部。 */
    RefreshLayout finishLoadmore(int delayed);
}
