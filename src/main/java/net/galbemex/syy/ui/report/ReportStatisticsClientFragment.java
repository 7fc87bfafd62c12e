/*
 * Shows a customer statistics report: a ring split between non-public and public-pool customers,
 * and a scrollable table with one row per list entry in the response. initView sets up the single
 * visible filter and builds the panel adapter. The first load, pull-to-refresh and a department
 * picked in the popup tree all go through reLoadData, which fetches on an IO thread and fills the
 * ring and table on the main thread through setData. filter_isshowing holds the filter's open or
 * closed state and is toggled by setFilter, and dept_id carries the chosen department into the
 * next request.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindViews;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTree;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.RoundProgressBar;
import net.galbemex.syy.widget.scrollablepanel.library.ScrollablePanel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportStatisticsClientFragment extends BaseFragment implements View.OnClickListener {
    private RoundProgressBar roundProgressBar;
    private RefreshLayout refreshLayout;
    private ScrollablePanel scrollablePanel;
    private List<String> stringTopList;
    private View view_fgx;
    private ReportAnalysiscusEntity baseEntity;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private int page = 1, pagesize = 100;
    /**
     * Table rows from the last successful response; it is cleared before refilling so rows never
     * pile up across refreshes.
     */
    private List<ReportAnalysiscusEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    @BindViews({R.id.tv_filter_1})
    List<TextView> filterTitle;
    @BindViews({R.id.line_1})
    List<View> viewList;
    /**
     * Index of the filter currently drawn as open, or -1 when none is open.
     */
    private int filter_isshowing = -1;
    /**
     * Department sent as dept_id; while it is null or empty the request carries no filter.
     */
    private String dept_id;

    @Override
    protected int getLayout() {
        return R.layout.fragment_report2;
    }

    @Override
    protected void initView() {
        view_fgx = view.findViewById(R.id.report_work_fgx);
        // The filter label follows the stored user scope: "3" gives company, "2" department,
        // anything else personal. Only this first filter is used, so the other three filters and
        // their underlines are hidden.
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("公司");
        } else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("部门");
        } else {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("个人");
        }
        view.findViewById(R.id.ll_filter_2).setVisibility(View.GONE);
        view.findViewById(R.id.ll_filter_3).setVisibility(View.GONE);
        view.findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.line_2).setVisibility(View.GONE);
        view.findViewById(R.id.line_3).setVisibility(View.GONE);
        view.findViewById(R.id.line_4).setVisibility(View.GONE);
        roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
        initRefreshLayout();
        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_statistics_client_top));
        scrollablePanel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        // The adapter's column count is taken from the header string array, so header and per-row
        // cells stay the same length; the adapter is attached to the panel only in setData, once
        // data has arrived.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext, stringTopList.size(), false);
    }

    @Override
    protected void initData() {
        super.initData();
        reLoadData();
    }

    private void reLoadData() {
        Map<String, String> map = new HashMap<>();
        // With no department chosen the map stays empty and the unfiltered report is requested.
        if (!TextUtils.isEmpty(dept_id)) {
            map.put("dept_id", dept_id);
        }
        ProgressUtils.showProgress(mContext, "加载中...");
        // The request runs on the IO scheduler and results arrive on the main thread, so onNext
        // may touch views; the progress dialog shown above is dismissed in onCompleted or onError.
        RetrofitUtils.getInstance().getMineService().getReportAnalysiscus(map)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                LogUtils.error("TAG", e.toString());
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String string = responseBody.string().trim();

                    JSONObject jsonObject = new JSONObject(string);
                    // Status "0" is treated as an error and shows detail; data equal to "[]" means
                    // no rows, so the table is emptied; anything else is parsed in full with Gson.
                    if (jsonObject.get("status").toString().equals("0")) {
                        ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());

                    } else if ("[]".equals(jsonObject.get("data").toString())) {
                        ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                        if (page == 1) {
                            mList1.clear();
                            setData();

                        }

                    } else {
                        baseEntity = GsonUtil.GsonToObject(string, ReportAnalysiscusEntity.class);


                        if (baseEntity.getStatus() == 1) {
                            textView(R.id.tv_pub_count).setText("公海总客户：" + baseEntity.getData().getPub_total());
                            textView(R.id.tv_npub_count).setText("非公海总客户：" + baseEntity.getData().getNpub_total());
                            // Guards the division against a zero total. Example: 30 non-public and
                            // 90 public gives 30*360/120 = 90, truncated by integer division. With
                            // a zero total the ring keeps its previous value.
                            if ((baseEntity.getData().getNpub_total() + baseEntity.getData().getPub_total()) != 0) {
                                // share of non-public customers, in degrees of the ring
                                int v = baseEntity.getData().getNpub_total() * 360 / (baseEntity.getData().getNpub_total() + baseEntity.getData().getPub_total
                                        ());
                                roundProgressBar.setProgress(v);
                            }

                            mList1.clear();
                            mList1.addAll(baseEntity.getData().getList());
                            setData();


                        }
                    }
                } catch (IOException e) {
                    // A read or parse failure is only printed, and the table and ring keep
                    // whatever they showed before.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {
        // The adapter contents are rebuilt from mList1 and then set on the panel again so it
        // redraws.
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);

    }

    /**
     * Fills the left column with row names, the header with stringTopList, and a rows-by-columns
     * grid of cells. For 2 rows and 3 header strings, this gives 2 lists of 3 cells each.
     */
    private void generateTestData(ReportWorkPanelAdapter adapter) {
        List<String> cityInfoList = new ArrayList<>();

        for (int j = 0; j < mList1.size(); j++) {

            cityInfoList.add(mList1.get(j).getName());
        }

        adapter.setRoomLeftInfoListStr(cityInfoList);


        adapter.setDateInfoList(stringTopList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();

        for (int j = 0; j < mList1.size(); j++) {
            List<OrderInfo> orders = new ArrayList<>();
            for (int i = 0; i < stringTopList.size(); i++) {
                OrderInfo orderInfo = new OrderInfo();
                // Column 0 is blank and column 1 holds the id and total customer count; any
                // further columns keep the OrderInfo defaults.
                if (i == 0) {
                    orderInfo.setGuestName("");
                } else if (i == 1) {
                    // The id must be a numeric string, since Long.parseLong throws on anything
                    // else.
                    orderInfo.setId(Long.parseLong(mList1.get(j).getId()));
                    orderInfo.setGuestName(mList1.get(j).getTotal_cus());
                }
                orderInfo.setBegin(true);
                orders.add(orderInfo);
            }
            ordersList.add(orders);
        }
        adapter.setOrdersList(ordersList);
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header is closed after a fixed 2000 ms delay, independent of when
                // the request finishes.
                refreshlayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_filter_1:
                // Scope "1" has no tree to choose from, so the tap is ignored. Otherwise filter 0
                // is marked open and the tree opens below the divider.
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    setFilter(0);
                    showTree(view_fgx);
                }
                break;


        }

    }

    private void setFilter(int index) {
        // Tapping the filter that is already open closes it; any other index opens. Example: with
        // filter_isshowing 0, setFilter(0) closes it and sets -1.
        if (filter_isshowing != -1 && filter_isshowing == index) {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(index, true);
            filter_isshowing = index;
        }
    }

    @SuppressLint("NewApi")
    private void setFilterVisibility(int index, boolean visibility) {
        if (!visibility) {
            filter_isshowing = -1;
        }

        // Only the underline and arrow at index get the open style; index -1 matches none, so
        // every filter is reset.
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(visibility && i == index ? View.VISIBLE : View.GONE);
        }

        for (int i = 0; i < filterTitle.size(); i++) {

            if (visibility && i == index) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }


        }
    }

    private void showTree(View view) {
        final PupWndListTree pupWndListTree = new PupWndListTree(mContext);
        final ReportPopupWindow popWnd = new ReportPopupWindow(pupWndListTree, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background, outside touch and focus settings let a tap outside or the back key
        // dismiss the window.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        // On dismiss, setFilter(0) runs again; because the title tap left filter 0 open, this
        // toggles it closed.
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });
        pupWndListTree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String id, String sname) {
                // A pick relabels the filter with the chosen name, stores its id and reloads the
                // report with that department.
                textView(R.id.tv_filter_1).setText(sname);
                dept_id = id;
                reLoadData();
            }
        });
    }


}
