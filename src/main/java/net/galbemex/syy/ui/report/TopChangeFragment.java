/*
 * Builds a list screen with three filter tabs whose panels open one at a time, a pull-to-refresh
 * layout, and a RecyclerView backed by TopListAdapter. initData fills the list with eight fixed
 * "111" entries and sets the adapter on recyclerView, so it relies on initView having run first.
 * Refresh and load-more only close their indicators after 2000 ms and do not change the list.
 */
package net.galbemex.syy.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;

public class TopChangeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TopListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Panel order matches the tabs: index 0, 1 and 2 belong to tv_filter_1, tv_filter_2 and
     * tv_filter_3, which setFilter relies on.
     */
    private ArrayList<View> view_filters = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initView() {

        ((TextView) view.findViewById(R.id.tv_filter_1)).setText("团队");
        ((TextView) view.findViewById(R.id.tv_filter_2)).setText("年度");
        ((TextView) view.findViewById(R.id.tv_filter_3)).setText("筛选");
        // Hides the fourth filter, leaving exactly three panels.
        view.findViewById(R.id.ll_filter_4).setVisibility(View.GONE);

        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_3).setOnClickListener(this);
        view_filters.add(view.findViewById(R.id.view_report_work_filter_1));
        view_filters.add(view.findViewById(R.id.view_report_work_filter_2));
        view_filters.add(view.findViewById(R.id.view_report_work_filter_3));

        initRefreshLayout();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Clearing first keeps a repeated initData from appending a second set of eight entries.
        list.clear();
        list.add("111");
        list.add("111");
        list.add("111");
        list.add("111");
        list.add("111");
        list.add("111");
        list.add("111");
        list.add("111");

        adapter = new TopListAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2000 ms without reloading anything.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the footer after 2000 ms; no entries are added.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_1:
                setFilter(0);
                break;
            case R.id.tv_filter_2:
                setFilter(1);
                break;
            case R.id.tv_filter_3:
                setFilter(2);
                break;
        }
    }

    /**
     * -1 means no panel is open; otherwise it holds the index of the open panel.
     */
    private int filter_isshowing = -1;

    private void setFilter(int filter_type) {
        //自身
        if (filter_isshowing != -1 && filter_isshowing == filter_type) {
            view_filters.get(filter_type).setVisibility(View.GONE);
            filter_isshowing = -1;
        } else {
            for (int i = 0; i < view_filters.size(); i++) {
                if (i == filter_type) {
                    view_filters.get(i).setVisibility(View.VISIBLE);
                } else {
                    view_filters.get(i).setVisibility(View.GONE);
                }
            }
            filter_isshowing = filter_type;
        }
    }
}
