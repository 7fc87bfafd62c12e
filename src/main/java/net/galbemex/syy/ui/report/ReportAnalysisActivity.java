/*
 * Shows an analysis report as a scrollable grid with one row per group returned by the server, the
 * first row holding the totals, and columns taken from the report_analysis_top array. Three tabs
 * drive the query: a customer-status popup, an inline picker that chooses a dimension (term 1–8)
 * and then a value, and a date-range popup. Each choice updates fields such as customer_status,
 * term, the termN values, date_s and date_e, then calls reLoadData, which builds the request from
 * them and redraws through setData. reLoadData2 fills list_province for the region picker, vehicle
 * picks arrive through an EventBus "carlist" message, and filter_isshowing records which tab is
 * highlighted.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList2Top;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.scrollablepanel.library.ScrollablePanel;
import net.galbemex.syy.widget.wheelview.ChangeDateView2;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分析报表
 */
public class ReportAnalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows of the dimension picker as "label|number" strings; a row at position p selects term
     * p+1, and the text before the bar becomes the title of the second tab.
     */
    @BindArray(R.array.report_analysis_filter2_left)
    String[] analysis_filter2;
    private ListView analysis_filter2_list_left;
    private ListView analysis_filter2_list_right;

    /**
     * Anchor view under which the customer-status popup and the date popup open.
     */
    private View view_fgx;

    /**
     * Tab titles in the order that setFilter indexes them (0, 1, 2); setFilterVisibility swaps
     * their arrow drawable.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;

    /**
     * Underline views, one per tab, in the same order as filterTitle; only the active tab's
     * underline is VISIBLE.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;

    /**
     * Customer-status choices as "label|status" strings; a status of "-1" clears the filter in
     * showType.
     */
    @BindArray(R.array.report_analysis_filter1)
    String[] chance_filter1;

    /**
     * reLoadData replaces or clears mList1 only while page is 1, and nothing in this class changes
     * it.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Sent as customer_status only when non-empty, so both "" and the null set for the "-1" choice
     * leave it out of the request.
     */
    private String customer_status = "";

    /**
     * Start and end dates joined with hyphens by the date popup; each is sent only once it has
     * been set and then stays for later reloads.
     */
    private String date_s, date_e;

    private RefreshLayout refreshLayout;

    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private List<String> stringTopList;
    private ScrollablePanel scrollablePanel;

    /**
     * Selected report dimension: 1 region, 2 industry, 3 intention level, 4 customer type, 5 sales
     * method, 6 product line, 7 vehicle model, 8 failure reason. It picks which value key
     * reLoadData sends, and "7" also picks the three-argument panel adapter.
     */
    private String term = "3";

    /**
     * Per-dimension filter values; reLoadData sends only those belonging to the current term. For
     * terms 2–6 and 8 the value is the picked row position as text, with "" for the "全部" (all)
     * row.
     */
    private String term1_province_id;
    private String term1_city_id;
    private String term2_goal_industry;
    private String term3_intention_level;
    private String term4_customer_type;
    private String term5_show_type;
    private String term6_goal_strain;
    /**
     * Comma-separated vehicle and trailer ids built by the OK button; initialised to "" so the
     * length checks and += concatenation start from an empty string.
     */
    private String term7_intention_car_ids = "";
    private String term7_trailer_ids = "";
    private String term8_fail_reason;

    /**
     * Rows of the grid: index 0 is a totals row built from totalinfo, followed by the per-group
     * entries.
     */
    private List<ReportAnalysisReportEntity.DataBean.SonarrBean> mList1 = new ArrayList<>();

    /**
     * Container of the inline dimension picker; showView2 toggles it, the other tabs hide it, and
     * a final value choice closes it.
     */
    @BindView(R.id.view_report_analysis_filter2)
    LinearLayout lin_analysis_filter2;

    /**
     * Left list of the picker, holding the dimensions from analysis_filter2.
     */
    @BindView(R.id.view_report_list2_filter_left)
    ListView left;

    /**
     * Right list: the values of the chosen dimension, or the accumulated vehicle list when the
     * term is 7.
     */
    @BindView(R.id.view_report_list2_filter_right)
    ListView right;

    /**
     * Third list, used only for the cities of the chosen province when the term is 1.
     */
    @BindView(R.id.view_report_list2_filter_right2)
    ListView right2;

    /**
     * Search field shown only for term 7; tapping it opens SearchCarActivity.
     */
    @BindView(R.id.view_report_list2_filter_et)
    EditText et7;

    @BindView(R.id.lin_list7)
    LinearLayout lin_list7;

    @BindView(R.id.tv_list7_reset)
    TextView tv_list7_reset;

    @BindView(R.id.tv_list7_ok)
    TextView tv_list7_ok;

    /**
     * adapter is created once for the left list and then reused, while adapter2 and adapter3 are
     * recreated each time their list is rebuilt.
     */
    private FirstClassAdapter adapter;
    private FirstClassAdapter adapter2;
    private FirstClassAdapter adapter3;

    /**
     * Selected rows of the three lists; list_index is reapplied to the left list when the picker
     * is reopened.
     */
    private int list_index;
    private int list2_index;
    private int list3_index;
    /**
     * Province row last picked, so a city pick can look up that province's child list.
     */
    private int list_province_sel_index;

    /**
     * Region data filled by reLoadData2; until that response arrives the region value list is
     * built empty.
     */
    private List<AnalysisSelectEntity.DataBean> list_province = new ArrayList<>();
    /**
     * Vehicles collected from search results, de-duplicated by car name and emptied only by the
     * reset button.
     */
    private List<GetAllCarListEntity.DataBean> list7car = new ArrayList<>();
    private FirstCarAdapter list7carAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_report_analysis;
    }

    /**
     * Sets the tab labels, wires the tab clicks, hides the fourth tab, prepares pull-to-refresh
     * and the column headers, and registers with EventBus, which onDestroy balances.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("分析报表");
        view_fgx = findViewById(R.id.report_work_fgx);
        ((TextView) findViewById(R.id.tv_filter_1)).setText("全部客户");
        ((TextView) findViewById(R.id.tv_filter_2)).setText("意向级别");
        ((TextView) findViewById(R.id.tv_filter_3)).setText("筛选");

        // list_index is the left-list row highlighted when the picker is reopened; list2_index
        // starts as the numeric form of the default term, 3.
        list_index = 1;
        list2_index = Integer.parseInt(term);

        findViewById(R.id.tv_filter_1).setOnClickListener(this);
        findViewById(R.id.tv_filter_2).setOnClickListener(this);
        findViewById(R.id.tv_filter_3).setOnClickListener(this);
        // Only three tabs are used here, so the fourth tab and its underline are hidden.
        findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        findViewById(R.id.line_4).setVisibility(View.GONE);

        initRefreshLayout();

        // Column headers; their count sets the column count of every adapter and the inner loop of
        // generateTestData.
        stringTopList = Arrays.asList(this.getResources().getStringArray(R.array.report_analysis_top));

        scrollablePanel = (ScrollablePanel) findViewById(R.id.scrollable_panel);

        // Registration is needed before onMessageEvent can receive the "carlist" message from the
        // search screen.
        EventBus.getDefault().register(this);

        // The notice that only data within the user's permission range is shown appears once; the
        // stored flag suppresses it afterwards.
        if (!SharePreferenceUtils.getBooleanValue("is_one_analysis")) {
            ToastUtils.shortToast(mActivity, "您只能看权限范围内的数据");
            SharePreferenceUtils.saveBoolean("is_one_analysis", true);
        }
    }

    /**
     * Called by setData before every redraw, so the adapter always matches the current term; term
     * "7" passes the extra true argument.
     */
    private void newReportWorkPanelAdapter(String term) {
        if ("7".equals(term)) {
            scrollablePanelAdapter = new ReportWorkPanelAdapter(this, stringTopList.size(), true);
        } else {
            scrollablePanelAdapter = new ReportWorkPanelAdapter(this, stringTopList.size());
        }
    }

    /**
     * Loads the report with the default term 3, no dates and no customer status, and requests
     * region data for the picker at the same time.
     */
    @Override
    protected void initData() {
        super.initData();
        reLoadData();
        reLoadData2();
    }

    /**
     * 区域数据
     */
    private void reLoadData2() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");//1区域2行业3意向级别4客户类别5销售方式6品系

        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks may touch views and the progress dialog.
        RetrofitUtils.getInstance().getMineService()
                .getReportAnalysisSelect(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string, which is parsed as a JSONObject
                            // for the status check and again by Gson into the entity.
                            String str = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            String status = jsonObject.get("status").toString();
                            // A status of "0" shows the server's detail text and leaves
                            // list_province as it was.
                            if (status.equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                AnalysisSelectEntity entity = GsonUtil.GsonToObject(str,
                                        AnalysisSelectEntity.class);
                                // Only an entity status of 1 replaces the region list; other
                                // statuses keep the previous list.
                                if (entity.getStatus() == 1) {
                                    list_province.clear();
                                    list_province.addAll(entity.getData());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the request from the current filters: optional customer_status, the term, the key for
     * that term, and optional dates; the response is then written into mList1 and drawn by
     * setData.
     */
    private void reLoadData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(customer_status)) {
            map.put("customer_status", customer_status);
        }
        map.put("term", term);//1区域2行业3意向级别4客户类别5销售方式6品系
        // For regions, city_id is sent only when a province_id is also present, so a city on its
        // own is never sent.
        if ("1".equals(term)) {
            if (!TextUtils.isEmpty(term1_province_id)) {
                map.put("province_id", term1_province_id);
                if (!TextUtils.isEmpty(term1_city_id)) {
                    map.put("city_id", term1_city_id);
                }
            }
        } else if ("2".equals(term)) {
            if (!TextUtils.isEmpty(term2_goal_industry)) {
                map.put("goal_industry", term2_goal_industry);
            }
        } else if ("3".equals(term)) {
            if (!TextUtils.isEmpty(term3_intention_level)) {
                map.put("intention_level", term3_intention_level);
            }
        } else if ("4".equals(term)) {
            if (!TextUtils.isEmpty(term4_customer_type)) {
                map.put("customer_type", term4_customer_type);
            }
        } else if ("5".equals(term)) {
            if (!TextUtils.isEmpty(term5_show_type)) {
                map.put("show_type", term5_show_type);
            }
        } else if ("6".equals(term)) {
            if (!TextUtils.isEmpty(term6_goal_strain)) {
                map.put("goal_strain", term6_goal_strain);
            }
        } else if ("7".equals(term)) {
            if (TextUtils.isEmpty(term7_intention_car_ids)) {
                if (TextUtils.isEmpty(term7_trailer_ids)) {
                }
            }
            // For vehicles, car ids and trailer ids are sent independently; when both are empty no
            // vehicle key is sent and the report is not narrowed by model.
            if (!TextUtils.isEmpty(term7_intention_car_ids)) {
                map.put("intention_car_ids", term7_intention_car_ids);
            }
            if (!TextUtils.isEmpty(term7_trailer_ids)) {
                map.put("trailer_ids", term7_trailer_ids);
            }
        } else if ("8".equals(term)) {
            if (!TextUtils.isEmpty(term8_fail_reason)) {
                map.put("fail_reason", term8_fail_reason);
            }
        }
        if (!TextUtils.isEmpty(date_s)) {
            map.put("date_s", date_s);
        }
        if (!TextUtils.isEmpty(date_e)) {
            map.put("date_e", date_e);
        }
        // The progress dialog is hidden in both onCompleted and onError.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getMineService()
                .getReportAnalysisReport(map)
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
                        ToastUtils.shortToast(mActivity, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            String status = jsonObject.get("status").toString();
                            // On status "0" the grid is cleared before the toast so rows from an
                            // earlier query are not left on screen.
                            if (status.equals("0")) {
                                mList1.clear();
                                setData();

                                ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                            } else {
                                // The data value is compared in its string form, so only a literal
                                // empty array counts as no data; it clears the grid while page is
                                // 1.
                                String data = jsonObject.get("data").toString();
                                if ("[]".equals(data)) {//没有数据
                                    ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }
                                } else {
                                    // With status 1 on page 1, the grid is rebuilt; other statuses
                                    // leave mList1 unchanged.
                                    ReportAnalysisReportEntity entity = GsonUtil.GsonToObject(str,
                                            ReportAnalysisReportEntity.class);
                                    if (entity.getStatus() == 1
                                            && page == 1) {//还有数据
                                        mList1.clear();
                                        // The totals object is wrapped as a row and inserted
                                        // first, so a response with 3 groups draws 4 rows, the
                                        // first being the totals.
                                        ReportAnalysisReportEntity.DataBean.SonarrBean ebean = new ReportAnalysisReportEntity.DataBean.SonarrBean(entity.getData().getTotalinfo());
                                        mList1.add(ebean);
                                        mList1.addAll(entity.getData().getSonarr());
                                        setData();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The adapter is created first, then filled, and only then attached, so the panel reads
     * complete lists when it is set.
     */
    private void setData() {
        newReportWorkPanelAdapter(term);
        generateTestData();
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    /**
     * Fills the adapter with one left title per row, the headers from stringTopList, and a grid of
     * cells of mList1.size() rows by stringTopList.size() columns.
     */
    public void generateTestData() {
        List<String> roomList=new ArrayList<>();
        for(int i=0;i<mList1.size();i++){
            roomList.add(mList1.get(i).getTitle());
        }
        scrollablePanelAdapter.setRoomLeftInfoListStr(roomList);

        List<String> dateList = stringTopList;

        scrollablePanelAdapter.setDateInfoList(dateList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();
        List<OrderInfo> orderList;
        // Columns 0 to 3 receive the customer count, intention total, car total and rate in that
        // order; any column beyond the fourth gets a cell with no name set.
        for (int i = 0; i < mList1.size(); i++) {
            orderList = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                if (j == 0) {
                    // Appending "" turns each value into text for the cell.
                    orderInfo.setGuestName(mList1.get(i).getCus_con() + "");
                } else if (j == 1) {
                    orderInfo.setGuestName(mList1.get(i).getIn_total() + "");
                } else if (j == 2) {
                    orderInfo.setGuestName(mList1.get(i).getCar_total() + "");
                } else if (j == 3) {
                    orderInfo.setGuestName(mList1.get(i).getRate() + "");
                }
                // Every cell is marked with setBegin(true) whatever its column.
                orderInfo.setBegin(true);
                orderList.add(orderInfo);
            }
            ordersList.add(orderList);
        }

        scrollablePanelAdapter.setOrdersList(ordersList);
    }

    /**
     * Pull-to-refresh repeats the query with the current filters.
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the pull animation after a delay of 2000 ms,
                // independent of when the reload completes.
                refreshLayout.finishRefresh(2000);

                reLoadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from delivering to a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles only the "carlist" message: reads the JSON list stored under "car_list" in
     * preferences, appends it to list7car, removes name duplicates and rebinds the right list.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("carlist".equals(messageEvent.message)) {
            Gson gson = new Gson();
            // 要转换成的类型
            Type type = new TypeToken<List<GetAllCarListEntity.DataBean>>() {
            }.getType();

            List<GetAllCarListEntity.DataBean> aList = gson.fromJson(SharePreferenceUtils.getStringValue("car_list"), type);

            list7car.addAll(aList);

            //去重
            for (int i = 0; i < list7car.size(); i++) {
                for (int j = 0; j < i; j++) {
                    if (list7car.get(i).getCar_name().equals(list7car.get(j).getCar_name())) {
                        list7car.remove(i);
                        i--;
                        break;
                    }
                }
            }
            setList7carAdapter();
        }
    }

    /**
     * A new adapter over the shared list7car is bound to the right list, replacing whatever value
     * list was shown there.
     */
    private void setList7carAdapter() {
        list7carAdapter = new FirstCarAdapter(mActivity, list7car);
        right.setAdapter(list7carAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // First tab: highlight it, close the inline picker if open, then open the
            // customer-status popup under view_fgx.
            case R.id.tv_filter_1:
                setFilter(0);
                if (lin_analysis_filter2.getVisibility() == View.VISIBLE) {
                    lin_analysis_filter2.setVisibility(View.GONE);
                }
                showType(view_fgx, view);
                break;
            // Second tab toggles both the highlight and the inline picker.
            case R.id.tv_filter_2:
                setFilter(1);
                showView2();
                break;
            // Third tab closes the picker and opens the date popup with type 3, the only type used
            // in this report.
            case R.id.tv_filter_3:
                setFilter(2);
                if (lin_analysis_filter2.getVisibility() == View.VISIBLE) {
                    lin_analysis_filter2.setVisibility(View.GONE);
                }
                showDate2(view_fgx, 3);//分析报表里面 只做selecttimestype = 3的
                break;
            case R.id.view_report_list2_filter_et:
                startActivity(new Intent(this, SearchCarActivity.class));
                break;
            // OK rebuilds both id strings from list7car: type 1 goes to car ids and type 2 to
            // trailer ids, then the trailing comma is cut. Example: cars 5 and 9 with trailer 12
            // give "5,9" and "12".
            case R.id.tv_list7_ok:
                term7_intention_car_ids = "";
                term7_trailer_ids = "";
                for (GetAllCarListEntity.DataBean e : list7car) {
                    if ("1".equals(e.getType() + "")) {//车
                        term7_intention_car_ids += e.getId() + ",";
                    } else if ("2".equals(e.getType() + "")) {//挂
                        term7_trailer_ids += e.getId() + ",";
                    }
                }
                if (term7_intention_car_ids.length() > 0) {
                    term7_intention_car_ids = term7_intention_car_ids.substring
                            (0, term7_intention_car_ids.length() - 1);
                }
                if (term7_trailer_ids.length() > 0) {
                    term7_trailer_ids = term7_trailer_ids.substring
                            (0, term7_trailer_ids.length() - 1);
                }
                // The picker is open when OK is pressed, so setFilter toggles the second tab and
                // showView2 closes the picker before the report reloads.
                setFilter(1);
                showView2();
                reLoadData();
                break;
            // Reset empties the ids and the vehicle list without reloading; the cleared ids take
            // effect on the next reLoadData.
            case R.id.tv_list7_reset:
                term7_intention_car_ids = "";
                term7_trailer_ids = "";
                list7car.clear();
                setList7carAdapter();
                break;
        }
    }

    /**
     * Toggles tab highlighting: another index highlights that tab, the current index clears all.
     * Example: with tab 0 active, setFilter(0) gives -1 while setFilter(1) gives 1. The popups'
     * dismiss listeners call it with their own index, so closing a popup opened from its tab
     * clears the highlight.
     */
    private void setFilter(int index) {
        if (filter_isshowing == -1 || filter_isshowing != index) {
            setFilterVisibility(index, true);
            filter_isshowing = index;
        } else {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        }
    }

    /**
     * With false, resets filter_isshowing and shows every tab with the plain arrow and a hidden
     * underline; with true only the given index gets the selected arrow and a visible underline.
     * The relative compound-drawable setter needs API 17, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int index, boolean isvisibility) {
        if (!isvisibility) {
            filter_isshowing = -1;
        }
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(isvisibility && i == index ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (isvisibility && i == index) {
                Drawable nav_up = getResources().getDrawable(R.mipmap.triangle_s);
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, nav_up, null);
            } else {
                Drawable nav_up = getResources().getDrawable(R.mipmap.triangle);
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, nav_up, null);
            }
        }
    }

    /**
     * Index of the highlighted tab, or -1 when none is.
     */
    private int filter_isshowing = -1;

    /**
     * Shows the customer-status choices in a full-size popup; a pick puts the label into the
     * tapped tab and reloads with the new status.
     */
    private void showType(View DropDown, View v_text) {
        List<String> list = Arrays.asList(chance_filter1);
        PupWndListTop tv = new PupWndListTop(mActivity, list);
        ReportPopupWindow popupWindow = new ReportPopupWindow(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside touch and focus lets taps outside the popup
        // and the back key dismiss it, which then calls setFilter(0).
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(DropDown);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });

        tv.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
            }

            @Override
            public void SelectSingle(int i) {
                String name_id = list.get(i);
                // The bar is escaped because split takes a regular expression; "label|-1" becomes
                // the label and "-1", and "-1" is stored as null so no status is sent.
                String[] temp = name_id.split("\\|");
                ((TextView) v_text).setText(temp[0]);

                customer_status = temp[1];
                if (customer_status.equals("-1")) {
                    customer_status = null;
                }
                reLoadData();
            }
        });
    }

    /**
     * Opens the date-range popup with the given type as text; a confirmed range is stored and
     * reloaded, and dismissal toggles the third tab through setFilter(2).
     */
    private void showDate2(View DropDown, int i2) {
        final ChangeDateView2 mChangeDateView = new ChangeDateView2(
                mActivity, "" + i2);
        mChangeDateView.showAsDropDown(DropDown);

        mChangeDateView.setDateListener(new ChangeDateView2.OnDateListener() {
            @Override
            public void onClick(String startYear, String startMonth, String startDay, String endYear, String endMonth, String endDay) {
                // Parts are joined as given with hyphens; no padding or validation happens here.
                date_s = startYear + "-" + startMonth + "-" + startDay;
                date_e = endYear + "-" + endMonth + "-" + endDay;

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

    /**
     * Entries of the left list, values of the chosen dimension, and the cities of the chosen
     * province, in that order.
     */
    private List<String> list = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();

    /**
     * Popup form of the dimension picker: a top-level pick sets term from the text after the bar.
     */
    private void showType2(View DropDown, View v_text) {
        List<String> list = Arrays.asList(analysis_filter2);
        PupWndList2Top tv = new PupWndList2Top(mActivity, list);
        ReportPopupWindow popupWindow = new ReportPopupWindow(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(DropDown);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });

        tv.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popupWindow.dismiss();
                setFilter(1);
            }

            @Override
            public void SelectSingle(int i) {
                String name_id = list.get(i);
                String[] temp = name_id.split("\\|");
                ((TextView) v_text).setText(temp[0]);

                term = temp[1];
            }

            // A second-level pick stores its position as the value for the current term, with 0
            // meaning all ("" so the key is left out); region and vehicle values are not set here.
            @Override
            public void SelectSingleTwo(int i) {
                if ("1".equals(term)) {
                } else if ("2".equals(term)) {
                    term2_goal_industry = i == 0 ? "" : ("") + i;
                } else if ("3".equals(term)) {
                    term3_intention_level = i == 0 ? "" : ("") + i;
                } else if ("4".equals(term)) {
                    term4_customer_type = i == 0 ? "" : ("") + i;
                } else if ("5".equals(term)) {
                    term5_show_type = i == 0 ? "" : ("") + i;
                } else if ("6".equals(term)) {
                    term6_goal_strain = i == 0 ? "" : ("") + i;
                } else if ("7".equals(term)) {
                    // 车挂选择 term7_intention_car_ids term7_trailer_ids
                } else if ("8".equals(term)) {
                    term8_fail_reason = i == 0 ? "" : ("") + i;
                }
                reLoadData();
            }
        });
    }

    /**
     * Toggles the inline picker; on first open it creates the left adapter and attaches the item
     * and button listeners once, and later opens only reapply list_index.
     */
    private void showView2() {
        if (lin_analysis_filter2.getVisibility() == View.VISIBLE) {
            lin_analysis_filter2.setVisibility(View.GONE);
        } else {
            lin_analysis_filter2.setVisibility(View.VISIBLE);

            list = Arrays.asList(analysis_filter2);
            if (adapter == null) {
                adapter = new FirstClassAdapter(mActivity, list, 1);
                left.setAdapter(adapter);
                left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // term comes from position+1 and not from the text after the bar, so the
                        // array order must follow the term numbers.
                        list_index = position;
                        adapter.setSelectedPosition(list_index);
                        adapter.notifyDataSetChanged();
                        String name_id = (String) list.get(position);
                        ((TextView) findViewById(R.id.tv_filter_2)).setText(name_id.substring(0, name_id.indexOf("|")));
                        term = "" + (position + 1);
                        // The vehicle controls are hidden for every dimension and shown again only
                        // in the vehicle branch.
                        et7.setVisibility(View.GONE);
                        lin_list7.setVisibility(View.GONE);
                        if ("区域|1".equals(name_id)) {
                            // Region rows come straight from list_province with no "all" row, so a
                            // row position equals the province index used when a region is picked.
                            list2.clear();

                            for (AnalysisSelectEntity.DataBean e : list_province) {
                                list2.add(e.getTitle());
                            }
                        } else if ("行业|2".equals(name_id)) {
                            // The other dimensions put "全部" first, so row 0 means all and row n is
                            // the nth array item, stored later as the text n.
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.goal_industry)));
                        } else if ("意向级别|3".equals(name_id)) {
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.intention_level)));
                        } else if ("客户类别|4".equals(name_id)) {
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.customer_type)));
                        } else if ("销售方式|5".equals(name_id)) {
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.show_type)));
                        } else if ("品系|6".equals(name_id)) {
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.goal_strain)));
                            // "半挂" is appended after the array items, so its value is the array
                            // length plus one.
                            list2.add("半挂");
                        } else if ("车型|7".equals(name_id)) {
                            // For vehicles the right list shows list7car, and the early return
                            // keeps setList2Adapter from replacing it.
                            list2.clear();
                            setList7carAdapter();
                            et7.setVisibility(View.VISIBLE);
                            lin_list7.setVisibility(View.VISIBLE);
                            right2.setVisibility(View.GONE);
                            ToastUtils.shortToast(mActivity, "请通过搜索选择您要对比分析的车型");
                            return;
                        } else if ("战败原因|8".equals(name_id)) {
                            list2.clear();
                            list2.add("全部");
                            list2.addAll(Arrays.asList(getResources().getStringArray(R.array.fail_reason)));
                        }
                        // Switching dimension hides the city list once it has been created.
                        if (adapter3 != null) {
                            right2.setVisibility(View.GONE);
                        }
                        setList2Adapter();
                    }
                });

                et7.setOnClickListener(this);
                tv_list7_reset.setOnClickListener(this);
                tv_list7_ok.setOnClickListener(this);
            } else {
                adapter.setSelectedPosition(list_index);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setList2Adapter() {
        // Picks a value for the current dimension; every term except 1 and 7 closes the picker and
        // reloads.
        adapter2 = new FirstClassAdapter(mActivity, list2, 2);
        right.setAdapter(adapter2);
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list2_index = position;
                adapter2.setSelectedPosition(list2_index);
                adapter2.notifyDataSetChanged();

                if ("1".equals(term)) {
                    // A province pick stores its id and builds that province's cities with "全部"
                    // first, then returns without closing or reloading; the reload waits for the
                    // city pick.
                    term1_province_id = list_province.get(position).getProvince_id();
                    list_province_sel_index = position;

                    list3.clear();
                    list3.add("全部");
                    for (AnalysisSelectEntity.DataBean.ChildBean cb : list_province.get(list2_index).getChild()) {
                        list3.add(cb.getTitle());
                    }
                    setList3Adapter();

                    return;
                } else if ("2".equals(term)) {
                    // Row 0 stores "" so reLoadData omits the key; row 3, for example, stores "3".
                    term2_goal_industry = position == 0 ? "" : ("") + position;
                } else if ("3".equals(term)) {
                    term3_intention_level = position == 0 ? "" : ("") + position;
                } else if ("4".equals(term)) {
                    term4_customer_type = position == 0 ? "" : ("") + position;
                } else if ("5".equals(term)) {
                    term5_show_type = position == 0 ? "" : ("") + position;
                } else if ("6".equals(term)) {
                    term6_goal_strain = position == 0 ? "" : ("") + position;
                } else if ("7".equals(term)) {
                    // 车挂选择 term7_intention_car_ids term7_trailer_ids
                    return;
                } else if ("8".equals(term)) {
                    term8_fail_reason = position == 0 ? "" : ("") + position;
                }
                lin_analysis_filter2.setVisibility(View.GONE);
                reLoadData();
            }
        });
    }

    /**
     * A city pick sets term1_city_id and reloads: row 0 clears it so the whole province is
     * queried, otherwise row p maps to child p-1 because "全部" sits first.
     */
    private void setList3Adapter() {
        adapter3 = new FirstClassAdapter(mActivity, list3, 3);
        right2.setVisibility(View.VISIBLE);
        right2.setAdapter(adapter3);
        right2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list3_index = position;
                adapter3.setSelectedPosition(list3_index);
                adapter3.notifyDataSetChanged();

                if ("1".equals(term)) {
                    if (position == 0) {
                        term1_city_id = "";
                    } else {
                        term1_city_id = list_province.get(list_province_sel_index).
                                getChild().get(position - 1).getCity_id();
                    }
                }

                lin_analysis_filter2.setVisibility(View.GONE);
                reLoadData();
            }
        });
    }
}
