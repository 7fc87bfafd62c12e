/*
 * Shows a report table in a ScrollablePanel, with one row per entry and one column per label in
 * the report_month_top array, loaded from the getReportMarket service. Three filter tabs each open
 * a popup. Their choices write the dept_id, type and date fields, and every choice calls
 * reLoadData, which sends those fields as request parameters; pull-to-refresh reloads with the
 * current values. A successful response refills mList1, putting an optional header row first, and
 * setData rebuilds the adapter's row titles, column labels and cell grid from that list.
 * filter_isshowing records which tab is highlighted, so a second tap on it or a popup's dismissal
 * clears its underline and arrow.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.PupWndListTree;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.scrollablepanel.library.ScrollablePanel;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPermeabilityPerFragment extends BaseFragment {
    /**
     * Set only by the department tree popup. While it is empty, reLoadData leaves dept_id out of
     * the request.
     */
    private String dept_id;
    private RefreshLayout refreshLayout;
    private ScrollablePanel scrollablePanel;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private List<String> stringTopList;
    /**
     * reLoadData replaces the table only when this is 1.
     */
    private int page =1;
    private int pagesize =100;
    /**
     * Sent unchanged as the classid parameter on every request.
     */
    private String classid ="1";
    /**
     * Holds the value part of the entry last chosen in the type popup.
     */
    private String type ="1";
    /**
     * Stays empty until a year is picked, so the first request sends no date even though the third
     * tab shows the current year.
     */
    private String date ="";
    @BindArray(R.array.report_permeability_filter1)
    String[] chance_filter1;
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;
    private View view_fgx;
    /**
     * Rows of the panel. When the response carries a header row, index 0 holds it and the list
     * items follow.
     */
    private List<ReportMarketEntity.DataBean.ListBean> mList1 = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView() {
        view_fgx = view.findViewById(R.id.report_work_fgx);
        // The first tab's label depends on the user scope: "3" and "2" get their own labels and
        // any other value gets the third. Scope "1" also stops the tab from opening in
        // onClickSelect.
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            filterTitle.get(0).setText("公司");
        }else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            filterTitle.get(0).setText("部门");
        }else {
            filterTitle.get(0).setText("个人");
        }
        filterTitle.get(1).setText("金融");
        filterTitle.get(2).setText(StringUtils.getCurrentDateY());
        // Hides the fourth filter and its underline, because this screen uses only three filters.
        view.findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        view.findViewById(R.id.line_4).setVisibility(View.GONE);
        initRefreshLayout();
        scrollablePanel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        // The adapter is created empty and is attached to the panel only in setData, after the
        // first response.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext);
    }
    @Override
    protected void initData() {
        super.initData();
        reLoadData();
    }
    /**
     * Optional parameters go into the map only when non-empty. The progress dialog shown here is
     * closed in onCompleted or onError.
     */
    private void reLoadData(){
        Map<String, String> map = new HashMap<>();
        map.put("classid", classid);
        if (!TextUtils.isEmpty(dept_id))
            map.put("dept_id", dept_id);
        map.put("type",type);
        if (!TextUtils.isEmpty(date))
            map.put("date", date);
        ProgressUtils.showProgress(mContext, "加载中...");
        // The request runs on the io scheduler, and its callbacks run on the main thread so they
        // can touch views.
        RetrofitUtils.getInstance().getMineService().getReportMarket(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, e.getMessage());
                        LogUtils.error("TAG",e.toString());
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so the same string serves both the
                            // JSONObject check and the Gson parse.
                            String result = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(result);
                            // A status of "0" only shows the detail message and leaves the current
                            // rows unchanged.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                            } else {
                                // When data serializes to exactly "[]", the table is emptied on
                                // page 1 and the method returns before the Gson parse.
                                if ("[]".equals(jsonObject.get("data").toString())){
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }
                                    return;
                                }
                                ReportMarketEntity reportMarketEntity = GsonUtil.GsonToObject(result,ReportMarketEntity.class);
                                // Rows are replaced only when the parsed status is 1. Any other
                                // non-zero status leaves the table as it was.
                                if (reportMarketEntity.getStatus() == 1) {
                                    if (page == 1) {
                                        mList1.clear();
                                        // A header row is built from headarr only when headarr and
                                        // its m1 are both non-null. For example, a present headarr
                                        // plus 3 list items gives 4 rows.
                                        if (reportMarketEntity.getData().getHeadarr() != null && reportMarketEntity.getData().getHeadarr().getM1() != null) {
                                            ReportMarketEntity.DataBean.ListBean listBean = new ReportMarketEntity.DataBean.ListBean(reportMarketEntity.getData().getHeadarr());
                                            mList1.add(listBean);
                                        }
                                        mList1.addAll(reportMarketEntity.getData().getList());
                                        setData();
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {
                            // A read or parse failure empties the table on page 1, so rows from an
                            // earlier filter do not stay on screen.
                            e.printStackTrace();
                            ToastUtils.shortToast(mContext, e.getMessage());
                            if (page == 1) {
                                mList1.clear();
                                setData();
                            }
                        }
                    }
                });
    }
    /**
     * The adapter's lists are rebuilt first and the adapter is then assigned to the panel again.
     */
    private void setData(){
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }
    /**
     * Row titles come from mList1 titles, column labels come from report_month_top, and cell (i,
     * k) comes from row i's m(k+1) value. The grid therefore has mList1.size() rows by label-count
     * columns.
     */
    private void generateTestData(ReportWorkPanelAdapter mAdapter) {
        /*
         * left room info
         */
        List<String> tempRoomLeftInfoListStr = new ArrayList<>();
        for (int i = 0;i<mList1.size();i++){
            tempRoomLeftInfoListStr.add(mList1.get(i).getTitle());
        }
        mAdapter.setRoomLeftInfoListStr(tempRoomLeftInfoListStr);

        /*
         * top date info
         */
        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_month_top));
        // stringTopList is a field because generateTestDataMore also reads it, so that method
        // needs this one to have run first.
        mAdapter.setDateInfoList(stringTopList);

        /*
         * order info
         */
        List<List<OrderInfo>> twoDimensionOrdersList = new ArrayList<>();
        for (int i = 0;i<mList1.size();i++){
            List<OrderInfo> tempOrderList = new ArrayList<>();
            for (int k = 0; k < stringTopList.size(); k++) {
                OrderInfo orderInfo = new OrderInfo();
                // Column k shows getM(k+1), e.g. k = 0 shows m1 and k = 11 shows m12. A cell in a
                // column past index 11 gets no name. A null value shows an empty cell.
                if (k == 0)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM1(), ""));
                else if (k == 1)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM2(), ""));
                else if (k == 2)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM3(), ""));
                else if (k == 3)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM4(), ""));
                else if (k == 4)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM5(), ""));
                else if (k == 5)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM6(), ""));
                else if (k == 6)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM7(), ""));
                else if (k == 7)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM8(), ""));
                else if (k == 8)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM9(), ""));
                else if (k == 9)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM10(), ""));
                else if (k == 10)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM11(), ""));
                else if (k == 11)
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM12(), ""));
                orderInfo.setBegin(true);
                tempOrderList.add(orderInfo);
            }
            twoDimensionOrdersList.add(tempOrderList);
        }
        mAdapter.setOrdersList(twoDimensionOrdersList);

    }

    /**
     * Builds six rows titled "more0" to "more5" and cells named "more." + i + k; for example, row
     * 1, column 2 becomes "more.12". The column count comes from stringTopList, which must already
     * be set.
     */
    private void generateTestDataMore(ReportWorkPanelAdapter mAdapter) {
        /*
         * left room info
         */
        List<String> tempRoomLeftInfoListStr = new ArrayList<>();
        for (int j = 0; j < 6; j++) {
            tempRoomLeftInfoListStr.add("more" + j);
        }
        mAdapter.setRoomLeftInfoListMore(tempRoomLeftInfoListStr);

        /*
         * order info
         */
        List<List<OrderInfo>> twoDimensionOrdersList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            List<OrderInfo> tempOrderList = new ArrayList<>();
            for (int k = 0; k < stringTopList.size(); k++) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setGuestName("more." + i + k);
                orderInfo.setBegin(true);

                tempOrderList.add(orderInfo);
            }
            twoDimensionOrdersList.add(tempOrderList);
        }

    }
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // onRefresh closes the refresh animation after 2000 ms whether or not the request has
        // finished, then reloads with the current filters.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                reLoadData();
            }
        });

    }
    /**
     * -1 means no tab is highlighted. Values 0 to 2 index filterTitle and viewList.
     */
    private int filter_isshowing = -1;
    @OnClick({R.id.tv_filter_1, R.id.tv_filter_2,R.id.tv_filter_3})
    public void onClickSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_1:
                // Users with scope "1" cannot open the department tree.
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())){
                    setFilter(0);
                    showTree(view_fgx);
                }
                break;
            case R.id.tv_filter_2:
                setFilter(1);
                showType(view_fgx,view);
                break;
            case R.id.tv_filter_3:
                setFilter(2);
                showDate(view_fgx,2);
                break;
        }
    }
    /**
     * Toggles the highlight. From -1, setFilter(1) highlights tab 1; the popup's dismissal then
     * calls setFilter(1) again and clears it back to -1. If tab 1 is highlighted, setFilter(2)
     * moves the highlight to tab 2.
     */
    private void setFilter(int isshow){
        if (filter_isshowing ==-1){
            setFilterVisibility(isshow,true);
            filter_isshowing = isshow;
        }else {
            if (filter_isshowing == isshow){
                setFilterVisibility(-1,false);
                filter_isshowing = -1;
            }else {
                setFilterVisibility(isshow,true);
                filter_isshowing = isshow;
            }
        }
    }
    @SuppressLint("NewApi")
    private void setFilterVisibility(int index,boolean vis){
        if (!vis){
            filter_isshowing = -1;
        }
        for (int i = 0;i< viewList.size();i++){
            viewList.get(i).setVisibility(i==index&&vis?View.VISIBLE:View.INVISIBLE);
        }
        for (int i=0;i<filterTitle.size();i++){
            if (i==index&&vis){
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.triangle_s),null);
            }else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.triangle),null);
            }
        }
    }
    /**
     * Opens the department tree under the divider view. Dismissing the popup calls setFilter(0),
     * which clears the first tab's highlight.
     */
    private void showTree(View view) {
        final PupWndListTree popLayout = new PupWndListTree(mContext);
        final ReportPopupWindow popWnd = new ReportPopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older Android versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });
        popLayout.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String dept_id, String name) {
                // Selecting a department sets the tab label and dept_id and reloads. The popup
                // stays open until it is cancelled or dismissed.
                textView(R.id.tv_filter_1).setText(name);
                ReportPermeabilityPerFragment.this.dept_id = dept_id;
                reLoadData();
            }
        });
    }
    private void showType(View view, View v_text){
        final List<String> StringList = Arrays.asList(chance_filter1);
        final PupWndListTop pupWndListTop = new PupWndListTop(mContext, StringList);
        final ReportPopupWindow popWnd = new ReportPopupWindow(pupWndListTop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not close this popup; it closes through Cancel, while focus still
        // lets the back key close it.
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });
        pupWndListTop.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Entries in report_permeability_filter1 are "label|value". For example, "A|2"
                // shows A on the tab and sends type 2. An entry without "|" has no index 1, so
                // this would throw.
                String[] split = StringList.get( position).split("\\|");
                ((TextView) v_text).setText(split[0]);
                type = split[1];
                reLoadData();
            }
        });
    }
    /*
    type为0，表示年月日，为1，表示年月，为2，表示年
     */
    private void showDate(View view,final int filterType) {
        // The filter type is passed to the picker as a string. onClickSelect always passes 2, so
        // only the year branch below is reached from this screen.
        final ChangeDateView mChangeDateView = new ChangeDateView(mContext,""+filterType);
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Type 0 gives year-month-day, type 1 gives year-month, and type 2 gives the year
                // alone. Any other type leaves date unchanged but still reloads.
                if (filterType == 0) {
                    date = year + "-" + month + "-" + day;
                } else if (1 == filterType) {
                    date = year + "-" + month;
                } else if (2 == filterType) {
                    date = year;
                }
                ((TextView) ReportPermeabilityPerFragment.this.view.findViewById(R.id.tv_filter_3)).setText(date);
                ReportPermeabilityPerFragment.this.reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // The picker's dismissal clears the third tab's highlight, in the same way as the
                // other popups.
                setFilter(2);
            }
        });
    }

}
