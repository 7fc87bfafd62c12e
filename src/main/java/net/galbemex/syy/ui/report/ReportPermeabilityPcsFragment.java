/*
 * Shows a monthly report table whose rows come from one server call, with three top filters
 * (scope, category, year) that change the request. reLoadData builds the query from the fields
 * classid, dept_id, type and date, sends it, parses the JSON reply into mList1 and calls setData.
 * setData turns mList1 into left titles, month headers and a grid of cells for the
 * ScrollablePanel. Clicking a filter title toggles its underline and arrow through setFilter and
 * opens a popup. A choice in the popup updates one query field and reloads, while dismissing the
 * popup calls setFilter with the same index again, which turns the highlight off; pull-to-refresh
 * also reloads.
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

public class ReportPermeabilityPcsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Anchor view below which every filter popup drops down.
     */
    private View view_fgx;
    /**
     * Index order 0 to 2 must match viewList and the indices passed to setFilter, since
     * setFilterVisibility pairs titles, underlines and indices by position.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;

    /**
     * onNext clears and redraws the table only while this is 1.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Sent unchanged as the classid parameter with every request.
     */
    private String classid = "2";
    /**
     * Null until a department is picked in the tree popup; while it is null or empty, the key is
     * left out of the request.
     */
    private String dept_id;
    /**
     * Category code sent as the type parameter; it is replaced by the part after the pipe of the
     * chosen category entry.
     */
    private String type = "1";
    /**
     * While this is empty, no date parameter is sent; after a pick in the date popup it holds the
     * chosen year.
     */
    private String date = "";
    private RefreshLayout refreshLayout;

    /**
     * Table rows in display order; when the reply carries a usable header summary, that row sits
     * at index 0 ahead of the server's list.
     */
    private List<ReportMarketEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    private ScrollablePanel scrollablePanel;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private List<String> stringTopList;
    /**
     * Index of the filter whose highlight is on, or -1 when none is.
     */
    private int filter_isshowing = -1;
    /**
     * Each entry is expected in the form "name|type", which showType splits on the pipe.
     */
    @BindArray(R.array.report_permeability_filter1)
    String[] chance_filter1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView() {

        view_fgx = view.findViewById(R.id.report_work_fgx);
        // The first filter's label follows the stored user scope: "3" and "2" get their own labels
        // and any other value falls back to the third label. onClick only opens the department
        // tree when the scope is not "1".
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("公司");
        } else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("部门");
        } else {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("个人");
        }
        ((TextView) view.findViewById(R.id.tv_filter_2)).setText("金融");
        ((TextView) view.findViewById(R.id.tv_filter_3)).setText(StringUtils.getCurrentDateY());
        // Only three filters are used here, so the fourth filter and its underline are hidden.
        view.findViewById(R.id.ll_filter_4).setVisibility(View.GONE);

        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_3).setOnClickListener(this);

        view.findViewById(R.id.line_4).setVisibility(View.GONE);

        //下拉刷新
        initRefreshLayout();
        scrollablePanel = view.findViewById(R.id.scrollable_panel);
        // The adapter is created once and refilled on every load; it is attached to the panel only
        // in setData.
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs with the default query: classid "2", type "1", no dept_id and no
        // date.
        reLoadData();
    }

    //请求新数据
    private void reLoadData() {
        //获取业绩报表
        Map<String, String> map = new HashMap<>();
        map.put("classid", classid);
        if (!TextUtils.isEmpty(dept_id))
            map.put("dept_id", dept_id);
        map.put("type", type);
        if (!TextUtils.isEmpty(date))
            map.put("date", date);

        ProgressUtils.showProgress(mContext, "加载中...");
        // subscribeOn puts the request on the IO scheduler and observeOn delivers every callback
        // on the main thread, so the toasts and table updates below run on the UI thread. The
        // progress dialog shown just before is closed in onCompleted or onError.
        RetrofitUtils.getInstance().getMineService().getReportMarket(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())//请求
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
                            // The body is read once, and the same text is parsed twice: first as a
                            // JSONObject to check status and data, then by Gson into the entity.
                            String string = responseBody.string().trim();
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(string);
                            // Status is compared as text, so "0" matches whether the server sends
                            // a number or a string; the detail message is shown and the table is
                            // left as it was.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                            } else {
                                // An empty data array still shows the detail message and, on page
                                // 1, clears the table so rows from a previous filter do not
                                // remain.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }
                                } else {
                                    ReportMarketEntity model = GsonUtil.GsonToObject(string, ReportMarketEntity.class);
                                    // Any status other than 1 leaves the table unchanged and shows
                                    // no message.
                                    if (model.getStatus() == 1) {
                                        if (page == 1) {
                                            mList1.clear();

                                            //将总数加入list的第一个
                                            if (model.getData().getHeadarr() != null && model.getData().getHeadarr().getM1() != null) {
                                                ReportMarketEntity.DataBean.ListBean listBean = new ReportMarketEntity.DataBean.ListBean(model.getData().getHeadarr());

                                                mList1.add(listBean);
                                            }

                                            mList1.addAll(model.getData().getList());
                                            setData();
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.shortToast(mContext, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.shortToast(mContext, e.getMessage());
                        }

                    }
                });
    }

    //列表------------------------------------------------------------------------------------
    private void setData() {
        // The adapter's lists are replaced before it is set on the panel, so each call redraws the
        // whole table from mList1.
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    //按当前数据填充表格
    private void generateTestData(ReportWorkPanelAdapter scrollablePanelAdapter) {
        // The left column holds one title per row of mList1, in the same order as the grid rows
        // built below.
        List<String> stringLeftList = new ArrayList<>();

        for (int i = 0; i < mList1.size(); i++) {
            stringLeftList.add(mList1.get(i).getTitle());
        }

        scrollablePanelAdapter.setRoomLeftInfoListStr(stringLeftList);


        // Column headers come from the report_month_top resource, and its length sets the number
        // of cells in each row.
        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_month_top));
        scrollablePanelAdapter.setDateInfoList(stringTopList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();


        for (int i = 0; i < mList1.size(); i++) {
            List<OrderInfo> roomOrderList = new ArrayList<>();

            // Column j shows month field j+1, so column 0 reads getM1 and column 11 reads getM12;
            // a column past index 11 gets a cell with no text set.
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                if (j == 0) {
                    // A null month value shows an empty cell, e.g. getM3() == null shows "".
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM1(), ""));
                } else if (j == 1) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM2(), ""));
                } else if (j == 2) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM3(), ""));
                } else if (j == 3) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM4(), ""));
                } else if (j == 4) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM5(), ""));
                } else if (j == 5) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM6(), ""));
                } else if (j == 6) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM7(), ""));
                } else if (j == 7) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM8(), ""));
                } else if (j == 8) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM9(), ""));
                } else if (j == 9) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM10(), ""));
                } else if (j == 10) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM11(), ""));
                } else if (j == 11) {
                    orderInfo.setGuestName(Objects.toString(mList1.get(i).getM12(), ""));
                }
                orderInfo.setBegin(true);
                roomOrderList.add(orderInfo);
            }
            ordersList.add(roomOrderList);
        }
        // The grid size is rows times columns, e.g. 6 rows and 12 headers give 72 cells.
        scrollablePanelAdapter.setOrdersList(ordersList);
    }

    private void generateTestDataMore(ReportWorkPanelAdapter scrollablePanelAdapter) {
        List<String> stringLeftList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            stringLeftList.add("more" + i);
        }
        scrollablePanelAdapter.setRoomLeftInfoListMore(stringLeftList);

        List<List<OrderInfo>> ordersList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            List<OrderInfo> roomOrderList = new ArrayList<>();

            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setGuestName("more." + i + j);
                orderInfo.setBegin(true);
                roomOrderList.add(orderInfo);
            }
            ordersList.add(roomOrderList);
        }
    }
//------------------------------------------------------------------------------------------------------------------------------------------

    //下拉刷新
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh header animation after 2000 ms, regardless
                // of when the request started by reLoadData finishes.
                refreshlayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_1:
                // With scope "1" the first filter does nothing on click: no highlight and no
                // popup.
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
                showDate(view_fgx, 2);
                break;
        }
    }

    /**
     * Calling this with the index already highlighted turns every highlight off, and any other
     * index moves the highlight there. Example: opening the category popup calls setFilter(1),
     * which sets 1; its dismiss calls setFilter(1) again, which finds 1 and resets to -1.
     */
    private void setFilter(int i) {
        //显示，且同一个；隐藏，且同一个
        if (filter_isshowing != -1 && filter_isshowing == i) {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(i, true);
            filter_isshowing = i;
        }
    }

    @SuppressLint("NewApi")
    private void setFilterVisibility(int which, boolean show) {
        if (!show)//隐藏
            filter_isshowing = -1;

        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(show && i == which ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (show && i == which)
                //设置左右上下的图标(drawableLeft, drawableTop, drawableRight, drawableBottom)
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            else
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
        }
    }

    //筛选1：选择部门
    private void showTree(View view) {
        // In the department popup, touches outside close it and closing resets the first filter's
        // highlight. A pick stores the id in dept_id and reloads, with the picked name as the
        // title.
        final PupWndListTree popupContentView = new PupWndListTree(mContext);
        ReportPopupWindow popWnd = new ReportPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        // Since filter_isshowing is 0 after the click, calling setFilter(0) here turns the
        // highlight off.
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });
        popupContentView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String strId, String strText) {
                textView(R.id.tv_filter_1).setText(strText);
                dept_id = strId;
                reLoadData();
            }
        });
    }

    //筛选2：选择类别
    private void showType(View view, View v_text) {
        final List<String> list = Arrays.asList(chance_filter1);
        final PupWndListTop popupContentView = new PupWndListTop(mContext, list);
        ReportPopupWindow popWnd = new ReportPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches are not set to close this popup, unlike the department popup.
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });
        popupContentView.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                //文字分割为两部分：名称|类型
                String[] shuzu = list.get(position).split("\\|");
                ((TextView) v_text).setText(shuzu[0]);
                // Example: an entry "A|2" sets the title to "A" and type to "2". split takes a
                // regex, hence the escaped pipe, and every entry must contain a pipe or shuzu[1]
                // throws.
                type = shuzu[1];
                reLoadData();
            }
        });
    }

    //筛选3：选择日期
    private void showDate(View view, int typeStr) {
        // typeStr selects the date format both for the picker, which receives it as a string, and
        // for the date field. It is called only with 2 from onClick, so date becomes the year
        // alone.
        ChangeDateView mChangeDateView = new ChangeDateView(mContext, "" + typeStr);
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // With parts Y, M and D, type 0 gives "Y-M-D", type 1 gives "Y-M" and type 2 gives
                // "Y".
                if (0 == typeStr) {
                    date = year + "-" + month + "-" + day;
                } else if (1 == typeStr) {
                    date = year + "-" + month;
                } else if (2 == typeStr) {
                    date = year;
                }
                ((TextView) ReportPermeabilityPcsFragment.this.view.findViewById(R.id.tv_filter_3)).setText(date);
                // The text just set as the title is also sent as the date parameter on this
                // reload.
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // The picker reports its dismissal through this listener rather than a PopupWindow
                // listener; setFilter(2) clears the third filter's highlight.
                setFilter(2);
            }
        });
    }

}
