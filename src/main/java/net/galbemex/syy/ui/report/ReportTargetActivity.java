/*
 * Shows a yearly goal-completion report in a scrollable grid that the user narrows with three
 * filters: department, goal type and year. Tapping a filter title highlights it through setFilter
 * and opens a drop-down (department tree, type list or date wheel). A pick there updates the
 * shared fields dept_id, type or date and calls reLoadData. reLoadData sends those fields to the
 * report service and flattens the reply into mList1, one category header row followed by its
 * items. setData then turns mList1 into the panel's left column, header row and 13 goal cells per
 * row, using the panel and adapter that initView creates.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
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

public class ReportTargetActivity extends BaseActivity {

    /**
     * page is only read in the code shown, so both reply branches treat every reply as the first
     * page and replace mList1.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Goal type sent as "type"; it starts as "1" and is replaced by the part after "|" of the
     * chosen report_goal_filter1 entry.
     */
    private String type = "1";
    /**
     * Filter date sent as "date"; it stays empty until the user picks one, so the first load sends
     * an empty date.
     */
    private String date = "";

    /**
     * Flattened grid rows: for each category, a header ListBean built from its name and then that
     * category's items; a row's position here becomes its row id in the panel.
     */
    private List<ReportGoalEntity.DataBean.ListBean> mList1 = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_report;
    }

    /**
     * Filled by the view binding from resources; each entry is split on "|" into the label shown
     * and the type value sent.
     */
    @BindArray(R.array.report_goal_filter1)
    String[] chance_filter1;

    private RefreshLayout refreshLayout;
    /**
     * Index 0 to 2 of the filter whose underline and highlighted triangle are shown, or -1 when
     * none is; setFilter reads it to decide whether to toggle off.
     */
    private int filter_isshowing = -1; // 筛选选中的view
    public static final SimpleDateFormat DAY_UI_MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEE", Locale.US);  //  星期
    /**
     * Indices 0, 1 and 2 line up with viewList and with the filter numbers passed to setFilter.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;
    private ScrollablePanel scrollablePanel;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private List<String> stringTopList;
    /**
     * Divider under the filter bar; every drop-down anchors below it rather than below the tapped
     * title.
     */
    private View view_fgx;

    /**
     * Null until a department is picked; reLoadData leaves the key out while it is null or empty.
     */
    private String dept_id;


    // 设置筛选标题、框的颜色，三角颜色
    private void setFilter(int filter) {
        // Works as a toggle: passing the index already shown clears every highlight and resets to
        // -1, any other index highlights that filter. Each popup calls it again with its own index
        // on dismiss, so opening filter 1 calls setFilter(1) to show it and dismissing calls
        // setFilter(1) to hide it.
        if (filter_isshowing != -1 && filter_isshowing == filter) {   // 收齐筛选条件
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
            return;
        }
        setFilterVisibility(filter, true);
        filter_isshowing = filter;
    }

    @SuppressLint("NewApi")
    private void setFilterVisibility(int filter, boolean visible) {
        // Hiding also resets filter_isshowing, so callers passing false need not reset it
        // themselves.
        if (!visible)
            filter_isshowing = -1;
        // Only the underline at index filter is made visible; when visible is false all three
        // become invisible.
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(visible && i == filter ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (visible && i == filter) {
                // The open filter gets the highlighted triangle and the others get the plain one.
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.triangle_s), null);
            } else
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.triangle), null);
        }
    }

    // 部门=================================================================================================
    private void showTree(final View view) {
        // 部门树列表
        PupWndListTree showPupWnd = new PupWndListTree(mActivity);
        // 装载列表的弹出窗口
        final ReportPopupWindow popWnd = new ReportPopupWindow(showPupWnd, -1, -1);
        // A background drawable is set so the popup can react to outside touches and be dismissed
        // by them.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        //设置其在屏幕外可点击
        popWnd.setOutsideTouchable(true);
        //获取焦点，进行其他操作
        popWnd.setFocusable(true);
        //从view正下方位置显示
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The click already made filter 0 the shown one, so this second setFilter(0)
                // toggles its highlight off.
                setFilter(0);  //回复顶部文字颜色
            }
        });
        //通过showPupWnd的对象调用listener接口设置监听事件的回调
        showPupWnd.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String deptId, String deptName) {
                // The title takes the chosen name and dept_id the id before reloading, so the
                // request carries the new department.
                textView(R.id.tv_filter_1).setText(deptName);
                dept_id = deptId;
                reLoadData();
            }
        });
    }

    // 按集客信息、排序   ===================================================================================
    private void showType(final View view, final View etFilterLong) {
        // Options come from report_goal_filter1, each in the form "label|type".
        final List<String> list = Arrays.asList(chance_filter1);
        PupWndListTop showPupWnd = new PupWndListTop(mActivity, list);
        // 装载列表的弹出窗口
        final ReportPopupWindow popWnd = new ReportPopupWindow(showPupWnd, -1, -1);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        //设置其在屏幕外不可点击
        popWnd.setOutsideTouchable(false);
        //获取焦点，进行其他操作
        popWnd.setFocusable(true);
        //从view正下方位置显示
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same toggle as the department popup, applied to filter 1.
                setFilter(1);  //回复顶部文字颜色
            }
        });

        //通过showPupWnd的对象调用接口监听控件发出的事件(这里是点击事件)
        showPupWnd.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int i) {
                // 每项格式为 "名称|类型"
                String[] types = list.get(i).split("\\|");
                ((TextView) etFilterLong).setText(types[0]);
                // types[0] becomes the filter label and types[1] the request type; for example, an
                // entry "Visits|2" shows Visits and sends type 2.
                type=types[1];
                reLoadData();
            }
        });
    }

    // 按日期   =========================================================================================
    private void showDate(final View view, final int dateType) {
        // dateType is passed to the picker as text; onClickSelect always passes 2, so only the
        // year branch is reached from this screen.
        final ChangeDateView mChangeDateView = new ChangeDateView(mActivity, "" + dateType);
        mChangeDateView.showAsDropDown(view);

        // 通过mChangeDateView的对象 调用接口 来监听控件发出的事件
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {

            @Override
            public void onClick(String year, String month, String day) {
                // The picked parts build date by mode: 0 gives year-month-day, 1 gives year-month,
                // 2 gives the year alone, so picking year Y in mode 2 sends "Y".
                if (dateType == 0) {
                    date = year + "-" + month + "-" + day;
                } else if (1 == dateType) {
                    date = year + "-" + month;
                } else if (2 == dateType) {
                    date = year;
                }

                ((TextView) findViewById(R.id.tv_filter_3)).setText(date);
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();

            }

            @Override
            public void Dismiss() {
                // Clears filter 2's highlight through the same toggle the other popups use.
                setFilter(2);//回复顶部文字颜色
            }
        });
    }

    //    服务器数据================================================================================================
    private void reLoadData() {
        // Builds the request from the current filter state; type is always sent, and date is sent
        // as an empty string when unset.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!TextUtils.isEmpty(dept_id)) {
            map.put("dept_id", dept_id);  //部门
        }
        map.put("date", date == null ? "" : date);  //  日期

        // The dialog is closed in onCompleted or onError, so each way the subscription ends hides
        // it.
        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on an io thread and its result arrives on the main thread, where mList1
        // and the panel are updated.
        RetrofitUtils.getInstance().getMineService().getReportGoal(map)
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
                            String res = responseBody.string().trim();
                            final JSONObject jsonObj = new JSONObject(res);
                            // A status of "0" means failure: only the detail message is shown and
                            // the grid keeps its old rows.
                            if (jsonObj.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mActivity, jsonObj.get("detail").toString());
                            } else {
                                // 无数据时清空列表
                                if ("[]".equals(jsonObj.get("data").toString())) {
                                    // An empty data array still shows the detail message, then
                                    // clears the grid by rebuilding it from the now-empty list.
                                    ToastUtils.shortToast(mActivity, jsonObj.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }

                                    return;
                                }
                                // The body is parsed a second time into the entity; rows are
                                // rebuilt only when its numeric status is 1.
                                ReportGoalEntity entity = GsonUtil.GsonToObject(res, ReportGoalEntity.class);
                                if (entity.getStatus() == 1) {
                                    if (page == 1) {
                                        mList1.clear();
                                        // Each element of a category's list is itself a list added
                                        // whole, so category A whose list holds [[a1, a2]] yields
                                        // the rows A, a1, a2.
                                        for (ReportGoalEntity.DataBean entityData : entity.getData()
                                                ) {
                                            // 分类标题行，后接该分类的各项
                                            ReportGoalEntity.DataBean.ListBean li000 = new ReportGoalEntity.DataBean.ListBean(entityData.getName());
                                            mList1.add(li000);
                                            for (int j = 0; j < entityData.getList().size(); j++) {
                                                mList1.addAll(entityData.getList().get(j));
                                            }

                                        }
                                        setData();
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {
                            // An unreadable body or invalid JSON only shows the exception message
                            // and leaves the grid as it was.
                            e.printStackTrace();
                            ToastUtils.shortToast(mActivity, e.getMessage());
                        }
                    }
                });

    }


    private void setData() {
        // The adapter is refilled from mList1 and then set on the panel again so the panel redraws
        // with the new rows.
        generateTestData(scrollablePanelAdapter);    //设置数据
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the starting filters: type "1", no department and an empty date.
        reLoadData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("目标完成");
        view_fgx = findViewById(R.id.report_work_fgx);

        // The first title follows the stored user scope: "3" shows company, "2" department,
        // anything else personal.
        if ("3".equals(SharePreferenceUtils.getUserInfoScope()))
            filterTitle.get(0).setText("公司");
        else if ("2".equals(SharePreferenceUtils.getUserInfoScope()))
            filterTitle.get(0).setText("部门");
        else
            filterTitle.get(0).setText("个人");
        filterTitle.get(1).setText("集客目标");
        // The year title starts at the current year, while date stays empty until a year is
        // picked.
        filterTitle.get(2).setText(StringUtils.getCurrentDateY());
        // The fourth filter and its underline are hidden, leaving the three filters handled in
        // onClickSelect.
        findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        findViewById(R.id.line_4).setVisibility(View.GONE);

        initRefreshLayout();


        scrollablePanel = (ScrollablePanel) findViewById(R.id.scrollable_panel);
        // Created once here; each setData call refills this same adapter.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mActivity);


    }

    private void generateTestData(ReportWorkPanelAdapter scrollablePanelAdapter) {
        // Generate room left info
        List<RoomLeftInfo> roomLeftInfoList = new ArrayList<>();
        // Left column: one entry per mList1 row, holding its index as id, its category name and
        // its title.
        for (int i = 0; i < mList1.size(); i++) {
            RoomLeftInfo info = new RoomLeftInfo();
            info.setRoomType(mList1.get(i).getCategory_name());
            info.setRoomId(i);
            info.setRoomName(mList1.get(i).getTitle());
            roomLeftInfoList.add(info);
        }
        scrollablePanelAdapter.setRoomLeftInfoList(roomLeftInfoList);

        // Generate dates
        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_month1_top));
        scrollablePanelAdapter.setDateInfoList(stringTopList);

        // Generate orders: year goal followed by the 12 monthly goals
        List<List<OrderInfo>> orderInfoListList = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            List<OrderInfo> orderInfoList = new ArrayList<>();
            // Thirteen cells per row: cell 0 holds the year goal and cells 1 to 12 the goals for
            // months 1 to 12, so cell 5 shows getM5_goal().
            for (int j = 0; j < 13; j++) {
                OrderInfo orderInfo = new OrderInfo();
                // Every cell also carries its row's category name.
                orderInfo.setStrStatus(mList1.get(i).getCategory_name());
                if (j == 0) {
                    orderInfo.setGuestName(mList1.get(i).getYear_goal());
                } else if (j == 1) {
                    orderInfo.setGuestName(mList1.get(i).getM1_goal());
                } else if (j == 2) {
                    orderInfo.setGuestName(mList1.get(i).getM2_goal());
                } else if (j == 3) {
                    orderInfo.setGuestName(mList1.get(i).getM3_goal());
                } else if (j == 4) {
                    orderInfo.setGuestName(mList1.get(i).getM4_goal());
                } else if (j == 5) {
                    orderInfo.setGuestName(mList1.get(i).getM5_goal());
                } else if (j == 6) {
                    orderInfo.setGuestName(mList1.get(i).getM6_goal());
                } else if (j == 7) {
                    orderInfo.setGuestName(mList1.get(i).getM7_goal());
                } else if (j == 8) {
                    orderInfo.setGuestName(mList1.get(i).getM8_goal());
                } else if (j == 9) {
                    orderInfo.setGuestName(mList1.get(i).getM9_goal());
                } else if (j == 10) {
                    orderInfo.setGuestName(mList1.get(i).getM10_goal());
                } else if (j == 11) {
                    orderInfo.setGuestName(mList1.get(i).getM11_goal());
                } else if (j == 12) {
                    orderInfo.setGuestName(mList1.get(i).getM12_goal());
                }

                orderInfo.setBegin(true);
                orderInfoList.add(orderInfo);
            }
            orderInfoListList.add(orderInfoList);
        }
        scrollablePanelAdapter.setOrdersList(orderInfoListList);
    }

    private void initRefreshLayout() {
        // Refresh content.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull animation ends after 2000 ms whatever the request does; reLoadData
                // shows its own progress dialog.
                refreshlayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }

    @OnClick({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    public void onClickSelect(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_1:  //部门
                // The department popup opens only when the stored scope is not "1"; at scope "1"
                // the tap neither highlights nor opens anything.
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    setFilter(0);  //文字颜色
                    showTree(view_fgx);  //底部
                }
                break;
            case R.id.tv_filter_2:  // 集客信息，排序
                setFilter(1);  //文字颜色
                showType(view_fgx, v);  //底部
                break;
            case R.id.tv_filter_3:  // 日期
                setFilter(2);  //文字颜色
                // The date picker is always opened in year mode (2).
                showDate(view_fgx, 2);  //底部
                break;
        }
    }
}
