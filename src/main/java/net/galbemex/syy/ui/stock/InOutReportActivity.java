/*
 * Shows per-car inbound and outbound counts for one day, month or year, loaded page by page from
 * the car service's getChuruList call. The granularity (type) and the date string go together into
 * every request and into each detail screen opened from a row. The two header filters open popups
 * that change type or date, and any change resets paging and reloads. Pull-to-refresh also
 * reloads, while pulling up requests the next page and appends it. The adapter reads the list
 * field directly, so every change to it is followed by notifyDataSetChanged.
 */
package net.galbemex.syy.ui.stock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ChuruEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InOutReportActivity extends BaseActivity {

    private List<ChuruEntity.DataBean> list = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String id, chassis_num;
    /**
     * Each entry must have the form label|number, for example "label|2": SelectSingle shows the
     * part before the bar and parses the part after it as the new type, so an entry without a bar,
     * or with a non-integer after it, throws.
     */
    @BindArray(R.array.report_filter_date_dmy2) String[] chance_filter1;
    /**
     * Index 0 holds the period label and index 1 the date; setFilter, SelectSingle and the binding
     * all rely on this order.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2}) List<TextView> filterTitle;
    /**
     * Indicator lines paired by index with filterTitle; only the line under the highlighted header
     * is visible.
     */
    @BindViews({R.id.line_1, R.id.line_2}) List<View> viewList;
    /**
     * Anchor view below which both filter popups drop down.
     */
    private View view_fgx;

    /**
     * The next page to request. It resets to 1 on reload and only
     * advances after a successful page, so a failed load-more retries the same page.
     */
    private int page = 1;
    private int type = 1;     //1日，2月，3年，默认是日
    /**
     * Its format follows type: year-month-day for type 1, year-month for 2 and the year alone for
     * 3. It is sent unchanged as the date request parameter.
     */
    private String date = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_inout_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("出入库报表");
        id = getIntent().getStringExtra("id");
        view_fgx = findViewById(R.id.report_work_fgx);
        ((TextView) findViewById(R.id.tv_filter_1)).setText("日报");
        // Starts on the daily view with the current date, so the first request from reLoadData
        // matches both headers.
        date = StringUtils.getCurrentDate();
        ((TextView) findViewById(R.id.tv_filter_2)).setText(date);
        initRefreshLayout();
        initRecycleView();
        // Runs last because onNext and onError call recyclerView.getAdapter(), which must already
        // be set.
        reLoadData();
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter footer = new BallPulseFooter(mActivity);
        footer.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed one-second delay, whenever the request itself
                // finishes.
                refreshLayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Same fixed delay for the footer; loadMore keeps the current page, so the next
                // page is requested.
                refreshLayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter keeps the field list itself, so loadData must change that instance rather
        // than assign a new one.
        recyclerView.setAdapter(new CommonAdapter<ChuruEntity.DataBean>(mActivity, R.layout.item_r_store_list, list) {
            @Override
            protected void convert(ViewHolder holder, final ChuruEntity.DataBean item, int position) {
                holder.setText(R.id.item_name, item.getCar_name());
                holder.setText(R.id.item_data1, item.getRuku_con() + "");
                holder.setText(R.id.item_data2, item.getChuku_con() + "");
                // Positions 0, 2, 4 and so on get the gray background and 1, 3, 5 white, giving
                // alternating stripes.
                if (position % 2 != 1) {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.report_gray));
                } else //偶数
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // type and date are read when the cell is tapped, so the detail screen gets the
                // filter in force at that moment, not at bind time; the first count column
                // (getRuku_con) opens detail type "3".
                holder.getView(R.id.item_data1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, StoreReportDetailActivity.class).putExtra("type","3").putExtra("car_id",item.getCar_id()+"").putExtra("d_type",type+"").putExtra("date",date));
                    }
                });
                // The second count column (getChuku_con) opens detail type "4" with the same car
                // id, d_type and date.
                holder.getView(R.id.item_data2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, StoreReportDetailActivity.class).putExtra("type","4").putExtra("car_id",item.getCar_id()+"").putExtra("d_type",type+"").putExtra("date",date));
                    }
                });
            }
        });
    }


    private void loadMore() {
        loadData(false);
    }

    /**
     * A reload always starts from page 1; loadData then clears the old rows when the reply
     * arrives.
     */
    private void reLoadData() {
        page = 1;
        loadData(true);
    }

    /**
     * @param isreLoada 是否是刷新
     */
    private void loadData(final boolean isreLoada) {
        // Only a reload shows the progress dialog; load-more relies on the footer animation,
        // though disShowProgress still runs in every terminal callback.
        if (isreLoada) ProgressUtils.showProgress(mActivity, "");
        // All parameters are strings: page, d_type (1 day, 2 month, 3 year) and date.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("d_type", type + "");
        map.put("date", date + "");
        RetrofitUtils.getInstance().getCarService()
                .getChuruList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ChuruEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, "加载失败");
                        // A failed load-more keeps the rows already shown; only a failed reload
                        // empties the list and switches to the no-data view.
                        if (isreLoada) {
                            list.clear();
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(ChuruEntity bean) {
                        // On a reload the old rows are dropped before the status check, so a reply
                        // with a status other than 1 leaves an empty list, the no-data view and
                        // the server's detail message.
                        if (isreLoada)
                            list.clear();
                        if (bean.getStatus() == 1) {
                            List<ChuruEntity.DataBean> l = bean.getData();
                            list.addAll(l);
                            page++;
                        } else {
                            ToastUtils.shortToast(mActivity, bean.getDetail());
                        }

                        // Visibility follows the list size after merging: an empty first page
                        // shows the no-data view, while an empty extra page leaves the earlier
                        // rows visible.
                        if (list.size() == 0) {
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Otherwise holds the index (0 or 1) of the highlighted filter header.
     */
    private int filter_isshowing = -1;//-1表示全都隐藏

    @OnClick({R.id.ll_tf_1, R.id.ll_tf_2})
    public void onClickSelect(View view) {
        switch (view.getId()) {
            case R.id.ll_tf_1:
                // ll_tf_1 opens the granularity list; ll_tf_2 opens a date picker with type
                // shifted from 1..3 to the 0..2 that showDate's branches compare against.
                setFilter(0);
                showType(view_fgx, view);
                break;
            case R.id.ll_tf_2:
                setFilter(1);
                showDate(view_fgx, type-1);
                break;
        }
    }

    private void setFilter(int i) {
        // Toggle, starting from -1: tap 0 highlights 0, tap 0 again clears to -1, tap 1 highlights
        // 1, tap 0 moves to 0. The popup opens in onClickSelect whatever this decides.
        if (filter_isshowing == -1 || filter_isshowing != i) {//第一次点击或和之前点击不同view
            setFilterVisibility(i, true);
            filter_isshowing = i;
        } else {//和之前点击的相同
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        }
    }


    /**
     * The lint suppression covers setCompoundDrawablesRelativeWithIntrinsicBounds. With isshow
     * false no index matches, so every line is hidden and every header gets the plain triangle
     * icon.
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int i, boolean isshow) {
        if (!isshow)
            filter_isshowing = -1;
        for (int j = 0; j < viewList.size(); j++) {
            if (isshow && j == i)
                viewList.get(j).setVisibility(View.VISIBLE);
            else
                viewList.get(j).setVisibility(View.INVISIBLE);
        }
        for (int j = 0; j < filterTitle.size(); j++) {
            if (isshow && j == i)
                filterTitle.get(j).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            else
                filterTitle.get(j).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
        }
    }

    private void showType(View view_fgx, View view) {
        // This local list shadows the field list that holds the report rows.
        List<String> list = Arrays.asList(chance_filter1);
        PupWndListTop listTop = new PupWndListTop(mActivity, list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(listTop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen, focusable popup with an empty background drawable, dropped below view_fgx.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view_fgx);
        final List<String> finalList = list;
        listTop.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] xx = finalList.get(position).split("\\|");
                filterTitle.get(0).setText(xx[0]);
                // Changing granularity resets date to the current day, month or year, so its
                // format matches the new type; a type outside 1 to 3 leaves date empty.
                type = Integer.parseInt(xx[1]);
                date = "";
                if (type == 1)
                    date = StringUtils.getCurrentDate();
                else if (type == 2)
                    date = StringUtils.getCurrentDateYM();
                else if (type == 3)
                    date = StringUtils.getCurrentDateY();
                // Both headers are updated before the reload, so they match the request it sends.
                filterTitle.get(1).setText(date);
                reLoadData();
            }
        });
    }

    /**
     * 弹出选择时间内容
     */
    private void showDate(View view_fgx, int type) {
        // Here type is the 0-based index (0 day, 1 month, 2 year) and shadows the field; it is
        // passed to ChangeDateView as a string.
        final ChangeDateView mChangeDateView = new ChangeDateView(mActivity, type + "");
        mChangeDateView.showAsDropDown(view_fgx);
        // Final copy so the anonymous listener can read the granularity.
        final int typeStr = type;
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // The picked parts are joined with hyphens to match the format type expects: all
                // three parts for daily, year and month for monthly, the year alone for yearly.
                // StringUtils.getZero is applied to month and day. Only date changes here, never
                // the type field.
                if (0 == typeStr) {
                    date = year + "-" + StringUtils.getZero(month) + "-" + StringUtils.getZero(day);
                } else if (1 == typeStr) {
                    date = year + "-" + StringUtils.getZero(month);
                } else if (2 == typeStr) {
                    date = year;
                }
                ((TextView) findViewById(R.id.tv_filter_2)).setText(date);
                // Reloads from page 1 with the new date and the unchanged type.
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                mChangeDateView.dismiss();
            }
        });
    }
}
