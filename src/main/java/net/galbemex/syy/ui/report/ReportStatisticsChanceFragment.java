/*
 * Shows an opportunity statistics report as a scrollable table and lets the user filter it by
 * organisation scope, department, opportunity class, report period and date. Taps on four filter
 * headers open popups. Each selection updates one of the shared request fields (`dept_id`,
 * `strClass`, `type`, `date`) and calls `reLoadData`. `reLoadData` posts those fields, parses the
 * JSON reply into `mList1` with a synthetic total row first, and hands it to `setData`. `setData`
 * rebuilds the panel adapter's row labels and cell grid. `setFilter` and `setFilterVisibility`
 * keep the header arrows and underlines in step with whichever popup is open.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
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

public class ReportStatisticsChanceFragment extends BaseFragment implements View.OnClickListener {

    private ScrollablePanel scrollablePanel;
    /**
     * Stays 1 in this class, so every successful response takes the branch that clears and
     * rebuilds the table.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Sent as the "class" parameter and replaced by the value half of a `chance_filter1` entry.
     */
    private String strClass = "1";
    /**
     * Report period: 1 selects a full date, 2 year-month and 3 year, as set in `showType2`.
     * `showDate` receives this value minus one.
     */
    private int type = 2;
    /**
     * Starts empty, so the first request sends an empty "date" even though the fourth header shows
     * the current year-month.
     */
    private String date = "";
    /**
     * Left out of the request while null or empty.
     */
    private String dept_id;
    private View view_fgx;
    /**
     * Rows backing the table; after a successful load, index 0 is the total row and the server's
     * list follows it.
     */
    private List<ReportAnalysisEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    /**
     * Column headers loaded from resources on each table rebuild; their count sets how many cells
     * each row gets.
     */
    private List<String> stringTopList;
    /**
     * Each entry is split on "|" into a visible label and the value stored in `strClass`.
     */
    @BindArray(R.array.report_statistics_chance_filter1)
    String[] chance_filter1;
    /**
     * Entries use the same "label|value" form, and the value is parsed as the integer `type`.
     */
    @BindArray(R.array.report_filter_date_my)
    String[] chance_filter2;

    @Override
    protected void initView() {
        view_fgx = view.findViewById(R.id.report_work_fgx);
        // Scope "3" and "2" each get their own first-filter label, and any other scope, including
        // null, gets the third.
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("公司");
        } else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("部门");
        } else {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("个人");
        }
        ((TextView) view.findViewById(R.id.tv_filter_2)).setText("台数");
        ((TextView) view.findViewById(R.id.tv_filter_3)).setText("月报");
        ((TextView) view.findViewById(R.id.tv_filter_4)).setText(StringUtils.getCurrentDateYM());
        // All four headers route to `onClick`, which tells them apart by view id.
        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_3).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_4).setOnClickListener(this);
        initRefreshLayout();
        scrollablePanel = view.findViewById(R.id.scrollable_panel);
        // The adapter is created once here and refilled by `setData` after every load, so
        // `reLoadData` must not run before `initView`.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Initial load using the default filters: page 1, class "1", period 2 and an empty date.
        reLoadData();
    }

    /**
     * 加载报表数据
     */
    private void reLoadData() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("page", page + "");
        postParams.put("pagesize", pagesize + "");
        postParams.put("type", type + "");
        // Guards against `date` being null; the request map always carries an empty string
        // instead.
        postParams.put("date", date == null ? "" : date);
        postParams.put("class", strClass);
        if (!TextUtils.isEmpty(dept_id)) {
            postParams.put("dept_id", dept_id);
        }
        // The spinner is hidden again in `onCompleted` or `onError`.
        ProgressUtils.showProgress(mContext, "加载中...");
        // The request runs on the IO scheduler while the callbacks, which touch views and
        // `mList1`, run on the main thread.
        RetrofitUtils.getInstance().getMineService().getReportAnalysis(postParams)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, e.getMessage());
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so the trimmed text is kept and
                            // reused for both the `JSONObject` check and the Gson parse.
                            String str = responseBody.string().trim();
                            JSONObject jsonObject = new JSONObject(str);
                            // A "status" of "0" means failure; its "detail" text is shown and the
                            // table is left unchanged.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                            } else {
                                // An empty array literal for "data" is treated as no rows: the
                                // table is cleared to just its headers rather than parsed.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }
                                } else {
                                    final ReportAnalysisEntity entity = GsonUtil.GsonToObject(str, ReportAnalysisEntity.class);
                                    // Rows are applied only when the parsed status equals 1; any
                                    // other non-zero status leaves the table as it was.
                                    if (entity.getStatus() == 1) {
                                        if (page == 1) {
                                            mList1.clear();
                                            // Synthetic first row with user id "0" that carries
                                            // the response's total figures, so it parses as a
                                            // numeric id in `generateTestData`.
                                            ReportAnalysisEntity.DataBean.ListBean listBean = new ReportAnalysisEntity.DataBean.ListBean("0", "合计", entity.getData().getTotal());
                                            mList1.add(listBean);
                                            mList1.addAll(entity.getData().getList());
                                            setData();
                                        }
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {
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
     * Setting the adapter again after refilling it makes the panel redraw with the new row and
     * column counts.
     */
    private void setData() {
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }


    /**
     * Builds one left label per row from `realname` and a grid of rows × header-count cells. For
     * example, 3 entries in `mList1` and 5 headers give 3 lists of 5 `OrderInfo`.
     */
    private void generateTestData(ReportWorkPanelAdapter adapter) {
        List<RoomLeftInfo> roomLeftInfoList = new ArrayList<>(); // 总行数

        for (int i = 0; i < mList1.size(); i++) {
            RoomLeftInfo info = new RoomLeftInfo(mList1.get(i).getRealname());
            roomLeftInfoList.add(info);
        }
        adapter.setRoomLeftInfoList(roomLeftInfoList);

        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_statistics_chance_top));
        adapter.setDateInfoList(stringTopList); // 总列数
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            List<OrderInfo> list = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo order = new OrderInfo();
                // Each cell stores its row's user id parsed as a long, so every `user_id` must be
                // numeric.
                order.setId(Long.parseLong(mList1.get(i).getUser_id()));
                // Columns 0–4 map to five count fields in header order; any header beyond the
                // fifth gets a cell with no guest name.
                if (j == 0) {
                    order.setGuestName(mList1.get(i).getQz_con() + "");
                } else if (j == 1) {
                    order.setGuestName(mList1.get(i).getYx_con() + "");
                } else if (j == 2) {
                    order.setGuestName(mList1.get(i).getDingche_con() + "");
                } else if (j == 3) {
                    order.setGuestName(mList1.get(i).getJiaoche_con() + "");
                } else if (j == 4) {
                    order.setGuestName(mList1.get(i).getFail_con() + "");
                }
                order.setBegin(true);
                list.add(order);
            }
            ordersList.add(list);
        }
        adapter.setOrdersList(ordersList);
    }

    /**
     * Puts six placeholder row labels, "more0" to "more5", on the adapter and builds a matching
     * six-row grid of placeholder cells inside this method.
     */
    private void generateTestDataMore(ReportWorkPanelAdapter adapter) {
        List<String> roomLeftInfoList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            roomLeftInfoList.add("more" + i);
        }
        adapter.setRoomLeftInfoListMore(roomLeftInfoList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            List<OrderInfo> list = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo order = new OrderInfo();
                order.setGuestName("more." + i + j);
                order.setBegin(true);
                list.add(order);
            }
            ordersList.add(list);
        }
    }

    /**
     * 配置刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull-to-refresh animation after a fixed 2000 ms delay, whether or not
                // the reload below has finished.
                refreshLayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_report;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_1:
                // The department tree opens only when the user's scope is not "1".
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    setFilter(0);
                    showTree(view_fgx);
                }
                break;
            case R.id.tv_filter_2:
                setFilter(1);
                showType(view_fgx, v);
                break;
            case R.id.tv_filter_3:
                setFilter(2);
                showType2(view_fgx, v);
                break;
            case R.id.tv_filter_4:
                setFilter(3);
                // Converts the period (1–3) to the 0–2 mode that `showDate` expects.
                showDate(view_fgx, type - 1);
                break;
        }
    }

    /**
     * Index of the header whose popup is open, or -1 when none is.
     */
    private int filter_isshowing = -1;

    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3, R.id.tv_filter_4})
    List<TextView> filterTitle;
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4})
    List<View> viewList;

    /**
     * 显示箭头图标
     */
    private void setFilter(int position) {
        // Toggle: opening an index that is already open closes it instead. For example, tapping
        // the second header calls `setFilter(1)` and shows `line_2`; that popup's dismiss listener
        // calls `setFilter(1)` again, which now matches and hides all indicators.
        if (filter_isshowing != -1 && filter_isshowing == position) {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(position, true);
            filter_isshowing = position;
        }
    }

    @SuppressLint("NewApi")
    private void setFilterVisibility(int position, boolean visibility) {
        // Hiding always resets the open index, even when called without going through `setFilter`.
        if (!visibility) {
            filter_isshowing = -1;
        }
        for (int i = 0; i < viewList.size(); i++) {
            // Only the selected header's underline is visible; the others become `INVISIBLE` so
            // the layout keeps its spacing.
            viewList.get(i).setVisibility(visibility && i == position ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (visibility && i == position) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }
    }

    /**
     * 部门选择
     */
    private void showTree(View v_filter1) {
        // Department picker: shown below the divider, and choosing a node sets the header text and
        // `dept_id` and reloads.
        final PupWndListTree listTree = new PupWndListTree(mContext);
        final ReportPopupWindow popWnd = new ReportPopupWindow(listTree, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //设置点击外部消失
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(v_filter1);
        // Dismissing calls `setFilter(0)` again, which closes the first header's indicator because
        // it is still marked open.
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });
        listTree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String strId, String strName) {
                textView(R.id.tv_filter_1).setText(strName);
                dept_id = strId;
                reLoadData();
            }
        });
    }

    /**
     * 机会类型
     */
    private void showType(View view_filter2, final View v_text) {
        final List<String> list = Arrays.asList(chance_filter1);
        final PupWndListTop listTop = new PupWndListTop(mContext, list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(listTop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view_filter2);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });
        listTop.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Splits a "label|value" entry: "A|3" shows "A" and sets `strClass` to "3". An
                // entry without "|" throws `ArrayIndexOutOfBoundsException`.
                String[] strings = list.get(position).split("\\|");
                ((TextView) v_text).setText(strings[0]);
                strClass = strings[1];
                reLoadData();
            }
        });
    }

    /**
     * 按日月年
     */
    private void showType2(View view_filter2, final View v_text) {
        final List<String> list = Arrays.asList(chance_filter2);
        final PupWndListTop listTop = new PupWndListTop(mContext, list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(listTop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //设置点击外部消失
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view_filter2);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(2);
            }
        });
        listTop.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                String[] strings = list.get(position).split("\\|");
                ((TextView) v_text).setText(strings[0]);
                // A non-numeric value half throws `NumberFormatException` here before any state
                // changes.
                type = Integer.parseInt(strings[1]);
                // Switching the period resets `date` to today's date in the matching format. For
                // example, `type` 2 gives year-month, and that value is also shown on the fourth
                // header.
                date = "";
                if (type == 1) {
                    date = StringUtils.getCurrentDate();
                } else if (type == 2) {
                    date = StringUtils.getCurrentDateYM();
                } else if (type == 3) {
                    date = StringUtils.getCurrentDateY();
                }
                ((TextView) view.findViewById(R.id.tv_filter_4)).setText(date);
                reLoadData();
            }
        });
    }

    /**
     * 选择日期
     */
    private void showDate(View view_filter4, final int typeStr) {
        // The picker mode is passed as a string: "0" for a full date, "1" for year-month and "2"
        // for year.
        final ChangeDateView mChangeDateView = new ChangeDateView(mContext, typeStr + "");
        mChangeDateView.showAsDropDown(view_filter4);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Builds `date` to match the mode. For example, mode 1 with year and month picked
                // gives year + "-" + month, and the day is ignored.
                if (typeStr == 0) {
                    date = year + "-" + month + "-" + day;
                } else if (1 == typeStr) {
                    date = year + "-" + month;
                } else if (2 == typeStr) {
                    date = year;
                }
                ((TextView) view.findViewById(R.id.tv_filter_4)).setText(date);
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // The picker reports its own dismissal here, and the fourth header's indicator is
                // toggled off the same way as in the popups.
                setFilter(3);
            }
        });
    }
}
