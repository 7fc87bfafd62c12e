/*
 * Shows a per-user work report in a scrollable table and reloads it from the server whenever a
 * filter changes. Three header filters pick the scope (a department tree), the period type and the
 * concrete date or week or range. Each opens a popup that writes into the shared fields type,
 * date, date_s, date_e and dept_id, or into the third header's tag, and then calls reLoadData.
 * reLoadData builds the query with getMap and parses the reply into mList1, and setData turns that
 * list into row labels, column headers and cells for the panel adapter. setFilter and
 * setFilterVisibility track which header is open, so its underline and arrow icon follow its
 * popup's open and dismissed state.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.GuideUtil;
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
import net.galbemex.syy.widget.wheelview.ChangeDateView2;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportWorkActivity extends BaseActivity {

    /**
     * Order matters: indices 0, 1 and 2 are the scope, period-type and date headers, and they
     * match the indices passed to setFilter.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    java.util.List<TextView> filterTitle;

    /**
     * Underlines parallel to filterTitle; setFilterVisibility makes only the one at the active
     * index visible.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    java.util.List<View> viewList;

    /**
     * Anchor below which the filter popups drop down.
     */
    private View view_fgx;
    // Filter
    @BindArray(R.array.report_filter_date_dmy)
    String[] chance_filter1;

    //Refresh
    private RefreshLayout refreshLayout;

    private ScrollablePanel scrollablePanel;
    private ReportWorkPanelAdapter scrollablePanelAdapter;

    /**
     * page is sent with each request but is never changed in this class, so every reply replaces
     * the whole list; pagesize caps one reply at 500 rows.
     */
    private int page = 1;
    private int pagesize = 500;
    /**
     * Period type taken from the number after "|" in a report_filter_date_dmy entry: 4 is a custom
     * range, 5 a week choice, and 1, 2 and 3 a single day, month or year string.
     */
    private int type = 1;

    /**
     * Single date string used for types 1 to 3; it starts empty, so the first request sends an
     * empty date while the header shows the current day.
     */
    private String date = "";
    /**
     * Range bounds in year-month-day form, set only by the range picker and sent only when type is
     * 4.
     */
    private String date_s;
    private String date_e;
    /**
     * Department chosen in the tree popup; it is left out of the query while empty.
     */
    private String dept_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load runs with the defaults, type 1 and an empty date.
        reLoadData();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 初始化Title
        initTitle("工作报表");

        view_fgx = findViewById(R.id.report_work_fgx);

        // The stored scope picks the first header's label: "3" company, "2" department, anything
        // else personal; onClickSelect reads the same value to keep scope "1" out of the tree.
        if("3".equals(SharePreferenceUtils.getUserInfoScope())){
            filterTitle.get(0).setText("公司");
        }else if("2".equals(SharePreferenceUtils.getUserInfoScope())){
            filterTitle.get(0).setText("部门");
        }else {
            filterTitle.get(0).setText("个人");
        }
        filterTitle.get(1).setText("日报");
        filterTitle.get(2).setText(StringUtils.getCurrentDate());
        // Only three filters are used here, so the fourth slot and its underline are hidden.
        findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        findViewById(R.id.line_4).setVisibility(View.GONE);

        initRefreshLayout();
        scrollablePanel = findViewById(R.id.scrollable_panel);
        // One adapter is created and reused; setData refills it and attaches it to the panel again
        // on every load.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(this);

        initGuide();
    }

    /**
     * Builds the request parameters from the current filter state; the same map is later handed to
     * the adapter. Example: after the week list picks its second option, type 5 and tag "2" give
     * type=5 and date=2.
     */
    private Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");

        if(type == 4){
            map.put("type", "" + type);
            map.put("start_date", date_s == null ? "" : date_s);
            map.put("end_date", date_e == null ? "" : date_e);
        }else if(type == 5){
            map.put("type", "" + type);
            // For weeks the date comes from the third header's tag, which showType sets to "1" and
            // showZhou sets to "1" or "2".
            map.put("date", "" + textView(R.id.tv_filter_3).getTag());
        }else {
            map.put("type", "" + type);
            map.put("date", date == null ? "" : date);
        }

        if(!TextUtils.isEmpty(dept_id)){
            map.put("dept_id", dept_id);
        }
        return map;
    }

    /**
     * The progress dialog is shown before the request and hidden on completion or error; the
     * request runs on the io scheduler and callbacks come on the main thread, so onNext can update
     * mList1 and the panel directly.
     */
    private void reLoadData() {
        Map<String, String> map = getMap();

        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance()
                .getMineService()
                .getReportWorkInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error only the dialog is hidden; the table keeps its
                        // previous rows.
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(result);
                            // A status of "0" means the server refused; its detail message is
                            // shown and the table is left as it was.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // An empty data array shows the message and, on the first page,
                                // clears the table so old rows do not remain.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if(page == 1){
                                        mList1.clear();
                                        setData();
                                    }
                                    return;
                                }
                                ReportWorkInfoEntity info = GsonUtil.GsonToObject(result, ReportWorkInfoEntity.class);
                                if(page == 1){
                                    mList1.clear();
                                    if(info.getData() != null){
                                        // A summary row built from the reply's total goes first,
                                        // with user id "0" so it leads the table and still parses
                                        // as a number in generateTestData.
                                        ReportWorkInfoEntity.DataBean.ListBean listBean = new ReportWorkInfoEntity.DataBean.ListBean("0","合计",info.getData().getTotal());
                                        mList1.add(listBean);
                                        mList1.addAll(info.getData().getList());
                                    }

                                    setData();
                                }

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            mList1.clear();
                            setData();
                            ToastUtils.shortToast(mActivity, "加载失败");
                        }
                    }
                });
    }

    /**
     * Rebuilds the adapter's content from mList1, then sets it on the panel again so the panel
     * redraws.
     */
    private void setData() {
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    /**
     * Table rows in display order, summary row first; filled only by reLoadData.
     */
    private java.util.List<ReportWorkInfoEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    private java.util.List<String> stringTopList;

    /**
     * Builds three parallel structures for the adapter: one name per row for the left column, the
     * headers from report_work_top, and a grid with one OrderInfo per row and header. Example: 3
     * rows and 6 headers give 3 lists of 6 cells, and cell (row 2, column 1) holds that row's
     * dingche_con.
     */
    private void generateTestData(ReportWorkPanelAdapter adapter) {
        List<String> roomLeftInfoListStr = new ArrayList<>();

        for (int i = 0; i < mList1.size(); i++) {
            roomLeftInfoListStr.add(mList1.get(i).getRealname());
        }
        adapter.setRoomLeftInfoListStr(roomLeftInfoListStr);

        // Top Info
        String[] strings = getResources().getStringArray(R.array.report_work_top);
        stringTopList = Arrays.asList(strings);
        adapter.setDateInfoList(stringTopList);

        // Order
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            List<OrderInfo> orders = new ArrayList<>();

            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                // Every row's user_id must parse as a long; the summary row uses "0".
                orderInfo.setId(Long.parseLong(mList1.get(i).getUser_id()));
                orderInfo.setStrStatus("点击");
                // The column index chooses the field, so this order must follow report_work_top; a
                // column past index 5 gets no guest name.
                if(j == 0){//接客
                    orderInfo.setGuestName(mList1.get(i).getJike_con());
                }else if(j == 1){//订车
                    // Concatenating with "" turns the numeric counts into text.
                    orderInfo.setGuestName("" + mList1.get(i).getDingche_con());
                }else if(j == 2){//交车
                    orderInfo.setGuestName("" + mList1.get(i).getJiaoche_con());
                }else if(j == 3){//战败
                    orderInfo.setGuestName("" + mList1.get(i).getFail_con());
                }else if(j == 4){//跟进
                    orderInfo.setGuestName(mList1.get(i).getFollow_con());
                }else if(j == 5){
                    orderInfo.setGuestName(mList1.get(i).getFollow_con_gq());
                }
                orderInfo.setBegin(true);
                orders.add(orderInfo);

            }
            ordersList.add(orders);
        }
        adapter.setOrdersList(ordersList);

        // Other
        adapter.setMap(getMap());
    }

    // Refresh
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 2000 ms whatever the request is doing; the reload runs
                // on its own with its own progress dialog.
                refreshLayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }

    @OnClick({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    public void onClickSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_1:
                // Scope "1" cannot open the department tree, so the header does nothing for it.
                if(!"1".equals(SharePreferenceUtils.getUserInfoScope())){
                    setFilter(0);

                    showTree(view_fgx);
                }

                break;
            case R.id.tv_filter_2:
                setFilter(1);

                showType(view_fgx, view);
                break;
            case R.id.tv_filter_3:
                setFilter(2);

                // The picker follows the period type: a range for 4, the week list for 5,
                // otherwise showDate with type - 1, so types 1, 2 and 3 become 0 (day), 1 (month)
                // and 2 (year).
                if(type == 4){
                    showDate2(view_fgx);
                }else if(type == 5){
                    showZhou(view_fgx);
                }else {
                    showDate(view_fgx, type -1);
                }

                break;
        }
    }

    /**
     * Index of the header whose popup is open, or -1 when none is open.
     */
    private int filter_isshowing = -1;

    /**
     * Toggles the indicator: the open index closes it, and any other index opens that one. Each
     * popup's dismiss handler calls this with its own index, so a tap opens it and the dismiss
     * closes it. Example: tapping header 1 sets 1, and dismissing calls setFilter(1), which
     * matches and resets to -1.
     */
    private void setFilter(int index) {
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
        if (!visibility) filter_isshowing = -1;

        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility((visibility && i == index) ? View.VISIBLE : View.INVISIBLE);
        }

        for (int i = 0; i < filterTitle.size(); i++) {
            if (visibility && i == index) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }

    }

    //部门
    private void showTree(View anchor) {
        PupWndListTree mPopView = new PupWndListTree(mActivity);

        final ReportPopupWindow mPopWnd = new ReportPopupWindow(mPopView, -1, -1);

        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        // Only the tree popup closes on an outside touch; the type and week lists set this to
        // false.
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(true);
        mPopWnd.showAsDropDown(anchor);


        mPopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });

        mPopView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                mPopWnd.dismiss();
            }

            @Override
            public void CheckSingle(String deptId, String deptName) {
                textView(R.id.tv_filter_1).setText(deptName);
                dept_id = deptId;
                reLoadData();
            }
        });
    }

    //类型
    private void showType(View anchor, View v_text) {
        // Each entry must be "label|number": the label goes on the header and the number becomes
        // type.
        final java.util.List<String> filterList = Arrays.asList(chance_filter1);

        PupWndListTop mPopView = new PupWndListTop(mActivity, filterList);

        final ReportPopupWindow mPopWnd = new ReportPopupWindow(mPopView, -1, -1);

        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        mPopWnd.setOutsideTouchable(false);
        mPopWnd.setFocusable(true);
        mPopWnd.showAsDropDown(anchor);

        mPopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });

        mPopView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                mPopWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] strings = filterList.get(position).split("\\|");
                ((TextView) v_text).setText(strings[0]);

                type = Integer.parseInt(strings[1]);
                // date is cleared, then set to the current day, month or year for types 1 to 3;
                // for 4 and 5 it stays empty because getMap ignores it.
                date = "";

                if(type == 1){
                    date = StringUtils.getCurrentDate();
                }else if(type == 2){
                    date = StringUtils.getCurrentDateYM();
                }else if(type == 3){
                    date = StringUtils.getCurrentDateY();
                }

                // The custom range reloads only after a range is picked in showDate2; until then
                // the date header shows a placeholder label.
                if(type == 4){
                    showDate2(findViewById(R.id.tv_filter_2));
                    ((TextView)findViewById(R.id.tv_filter_3)).setText("自定义");
                }else if(type == 5){
                    textView(R.id.tv_filter_3).setText("本周");
                    // The week type starts at tag "1", the first option offered by showZhou.
                    textView(R.id.tv_filter_3).setTag("1");

                    reLoadData();
                }else {
                    textView(R.id.tv_filter_3).setText(date);
                    reLoadData();
                }
            }
        });
    }

    //周
    private void showZhou(View anchor) {
        // Each option is "label|value"; the value becomes the third header's tag and is sent as
        // the date for type 5.
        String[] strings = new String[]{"本周|1","上周|2"};
        final java.util.List<String> filterList = Arrays.asList(strings);

        PupWndListTop mPopView = new PupWndListTop(mActivity, filterList);

        final ReportPopupWindow mPopWnd = new ReportPopupWindow(mPopView, -1, -1);

        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        mPopWnd.setOutsideTouchable(false);
        mPopWnd.setFocusable(true);
        mPopWnd.showAsDropDown(anchor);


        mPopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(2);
            }
        });

        mPopView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                mPopWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] strings = filterList.get(position).split("\\|");
                textView(R.id.tv_filter_3).setText(strings[0]);
                textView(R.id.tv_filter_3).setTag(strings[1]);
                reLoadData();
            }
        });
    }

    //时间
    private void showDate(View anchor, final int typeStr) {

        // typeStr 0, 1 or 2 tells the picker to offer a day, month or year, and the listener joins
        // only those parts. Example: typeStr 1 with year Y and month M gives "Y-M".
        final ChangeDateView mChangeDateView = new ChangeDateView(mActivity,typeStr+"");
        mChangeDateView.showAsDropDown(anchor);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                if(typeStr == 0){
                    date = year + "-" + month + "-" + day;
                }else if(1 == typeStr){
                    date = year + "-" + month;
                }else if(2 == typeStr){
                    date = year;
                }

                ((TextView)findViewById(R.id.tv_filter_3)).setText(date);
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // Dismissing the picker closes header 2's indicator through the setFilter toggle.
                setFilter(2);
            }
        });
    }

    //自定义时间
    private void showDate2(View anchor) {

        final ChangeDateView2 mChangeDateView = new ChangeDateView2(mActivity,"3");
        mChangeDateView.showAsDropDown(anchor);
        mChangeDateView.setDateListener(new ChangeDateView2.OnDateListener() {
            @Override
            public void onClick(String startyear, String startmonth, String startday, String endyear, String endmonth, String endday) {

                // Both bounds are stored in full, while the header shows only the shorter
                // month/day-month/day text.
                date_s = startyear + "-" + startmonth + "-" + startday;
                date_e = endyear + "-" + endmonth + "-" + endday;

                textView(R.id.tv_filter_3).setText(startmonth + "/" + startday + "-" + endmonth + "/" + endday);

                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                setFilter(2);
            }
        });
    }

    private ImageView iv_sp_guide;
    /**
     * Number of guide taps, persisted by GuideUtil under "sp_table".
     */
    private int sp_customer_add ;

    /**
     * Loads the persisted count and shows or hides the guide overlay; each tap on the guide button
     * adds one, saves it and checks the overlay again.
     */
    private void initGuide() {
        iv_sp_guide = findViewById(R.id.iv_sp_guide);

        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_customer_add = sp_customer_add + 1;
                GuideUtil.saveInt("sp_table", sp_customer_add);
                setCustomerAddGuide();
            }
        });

        sp_customer_add = GuideUtil.getIntValue("sp_table", 0);
        setCustomerAddGuide();
    }

    private void setCustomerAddGuide() {
        // The overlay is hidden once the count reaches 1; its image is set only while the count is
        // 0.
        if (sp_customer_add >= 1) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
            if (sp_customer_add == 0)
                iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_table));

        }
    }
}
