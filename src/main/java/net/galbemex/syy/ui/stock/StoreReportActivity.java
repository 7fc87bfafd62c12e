/*
 * Shows a stock summary table, one row per vehicle model with its total count and warning count,
 * fetched page by page. initView sets the title, reads the intent extras and wires the refresh
 * layout and adapter before the first reLoadData. reLoadData resets page to 1 and replaces the
 * rows, and loadMore appends the next page. Each response toggles an empty-state view and notifies
 * the adapter. Tapping either count opens StoreReportDetailActivity for that model.
 */
package net.galbemex.syy.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.StockListEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 库存列表
 */
public class StoreReportActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows are kept in this list, which the adapter receives once; responses clear or extend it in
     * place.
     */
    private List<StockListEntity.DataBean> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Next page to request. reLoadData resets it to 1, and it is incremented only after a response
     * with status 1.
     */
    private int page = 1;
    private String id, chassis_num, curr_chassis_num;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("库存明细");
        id = getIntent().getStringExtra("id");
        chassis_num = getIntent().getStringExtra("chassis_num");
        curr_chassis_num = getIntent().getStringExtra("curr_chassis_num");
        initRefreshLayout();
        initRecycleView();
        reLoadData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_r_store_list;
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header and footer close after a fixed 1000 ms rather than when the request
                // finishes.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        LogUtils.info("wlb", "加载CustomerFragment");
        adapter = new CommonAdapter<StockListEntity.DataBean>(mActivity, R.layout.item_r_store_list, list) {
            @Override
            protected void convert(ViewHolder holder, final StockListEntity.DataBean item, int position) {
                holder.setText(R.id.item_name, item.getCar_name());//车型名
                // The counts are numbers, so they are joined with an empty string to form the text
                // for setText.
                holder.setText(R.id.item_data1, item.getCon() + "");//总库存
                holder.setText(R.id.item_data2, item.getYj_con() + "");//预警
                // Backgrounds alternate by position: even positions (0, 2, 4) are gray and odd
                // ones white. Both branches set a colour, so a recycled row never keeps its
                // previous one.
                if (position % 2 != 1) {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.report_gray));
                } else {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
                // Only the count cells are clickable, not the whole row. The total count opens the
                // detail with type "1" and the warning count with type "2"; both pass the row's
                // car_id as a string, and the detail screen uses type to pick its query and
                // columns.
                holder.getView(R.id.item_data1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, StoreReportDetailActivity.class).putExtra("type", "1").putExtra("car_id", item.getCar_id() + ""));//总库存明细
                    }
                });
                holder.getView(R.id.item_data2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, StoreReportDetailActivity.class).putExtra("type", "2").putExtra("car_id", item.getCar_id() + ""));//预警车库存明细
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // Only a refresh shows the progress dialog; onCompleted and onError dismiss it on both
        // paths.
        if (isRefresh) {
            ProgressUtils.showProgress(mActivity, "");
        }
        Map map = new HashMap();
        map.put("page", page + "");
        // Each request asks for 20 rows. "page" carries the running page counter.
        map.put("pageSize", "20");
        // The request runs on an IO thread and results arrive on the main thread, so the list,
        // adapter and view visibility can be changed directly.
        RetrofitUtils.getInstance().getCarService().getKucunList(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<StockListEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a fixed failure text; the list, the page counter and
                // the empty-state view keep their previous state.
                ProgressUtils.disShowProgress();
                ToastUtils.shortToast(mActivity, "加载失败");
            }

            @Override
            public void onNext(StockListEntity bannerResult) {
                // On a refresh the old rows are dropped before the status check, so a status other
                // than 1 on a refresh leaves the list empty and shows the empty-state view.
                if (isRefresh) {
                    list.clear();
                }
                if (bannerResult.getStatus() == 1) {
                    List<StockListEntity.DataBean> list1 = bannerResult.getData();
                    list.addAll(list1);
                    page++;
                } else {
                    ToastUtils.shortToast(mActivity, bannerResult.getDetail());
                }
                // The empty state is judged on the accumulated list, so a load-more that brings
                // nothing after earlier pages keeps the table visible.
                if (list.size() == 0) {
                    findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


}
