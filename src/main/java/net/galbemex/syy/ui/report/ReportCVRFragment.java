/*
 * Shows a conversion report as a scrollable grid and lets the user narrow it with four filter
 * tabs. Each tab opens a popup below the divider view, and a pick there writes one query field
 * (dept_id, type1, type2 or date) and calls reLoadData. reLoadData sends those fields to the
 * report service, refills mList1 on the main thread and rebuilds the panel adapter from it through
 * setData and generateTestData. filter_isshowing records which tab is highlighted, and each
 * popup's dismiss callback passes the same tab index to setFilter, which clears that highlight.
 * The reply handler uses scrollablePanel and its adapter, which initView creates.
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportCVRFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each entry has the form "label|value": showType puts the label on the tab and stores the
     * value in type1.
     */
    @BindArray(R.array.report_cvr_filter1)
    String[] chance_filter1;
    @BindArray(R.array.report_cvr_filter2)
    String[] chance_filter2;
    /**
     * Index 0 to 3 here matches the position passed to setFilter and the index into viewList.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3, R.id.tv_filter_4})
    List<TextView> filterTitle;
    /**
     * One underline per tab, in the same order as filterTitle.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4})
    List<View> viewList;
    /**
     * Only read in the shown code; at 1, each load replaces mList1 rather than adding to it.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Left out of the request while null or empty; set from the department tree.
     */
    private String dept_id;
    /**
     * Both type fields are always sent; a pick in showType replaces them with the value part of
     * the chosen entry.
     */
    private String type1 = "1";
    private String type2 = "1";
    /**
     * Sent only once it is non-empty, so the current year shown on tab 4 at start is not part of
     * the first request.
     */
    private String date = "";

    /**
     * Grid rows: an optional summary row built from headarr comes first, then the server's list.
     */
    private List<ReportTransformationEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * -1 means no tab is highlighted; otherwise the index of the open tab.
     */
    private int filter_isshowing = -1;
    private View view_fgx;
    private ScrollablePanel scrollablePanel;
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    /**
     * Holds only the latest request, since each reLoadData overwrites it.
     */
    private Subscription subscription;
    /**
     * Column headers; generateTestData sets them, and generateTestDataMore reads their count.
     */
    private List<String> stringTopList;

    @Override
    protected void initView() {
        view_fgx = view.findViewById(R.id.report_work_fgx);
        // Scope "3" labels tab 1 for company, "2" for department, and any other value, null
        // included, for a single person.
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("公司");
        } else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("部门");
        } else {
            ((TextView) view.findViewById(R.id.tv_filter_1)).setText("个人");
        }
        ((TextView) view.findViewById(R.id.tv_filter_2)).setText("新增");
        ((TextView) view.findViewById(R.id.tv_filter_3)).setText("成交率");
        ((TextView) view.findViewById(R.id.tv_filter_4)).setText(StringUtils.getCurrentDateY());
        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_3).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_4).setOnClickListener(this);

        initRefreshLayout();
        scrollablePanel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext);
        // mList1 is still empty here, so the panel gets its column headers and no rows before the
        // first reply.
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Sends the first request with the default filters.
        reLoadData();

    }

    /**
     * The report request still under way is dropped with the views, so that its answer doesn't
     * reach a fragment that is no longer attached. A new view sends it again from initData.
     */
    @Override
    public void onDestroyView() {
        // The progress dialog is hidden here as well, because onCompleted and onError are not
        // called after unsubscribing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroyView();
    }

    /**
     * Builds the query from the four filter fields, shows progress, and sends the request on the
     * io scheduler; every callback runs on the main thread, so it can touch views.
     */
    private void reLoadData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(dept_id)) {
            map.put("dept_id", dept_id);
        }
        map.put("type1", type1);
        map.put("type2", type2);
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }

        ProgressUtils.showProgress(mContext, "加载中...");
        subscription = RetrofitUtils.getInstance().getMineService().getReportTransformation(map)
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
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // Reads the whole body once; a second string() call on the same body
                            // would not work.
                            String json = response.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            // Status "0" is a failure: the detail text is shown and the grid keeps
                            // its previous rows.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                            } else {
                                // An empty data array shows the detail text, empties the grid on
                                // the first page, and returns before the Gson parse.
                                if ("[]".equals(jsonObject.get("data").toString())) {
                                    ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                                    if (page == 1) {
                                        mList1.clear();
                                        setData();
                                    }
                                    return;
                                }
                                // The same text is parsed a second time into typed beans; only
                                // status 1 changes the grid, and other statuses are ignored.
                                ReportTransformationEntity entity = GsonUtil.GsonToObject(json, ReportTransformationEntity.class);

                                if (entity.getStatus() == 1) {//查询成功
                                    if (page == 1) {
                                        mList1.clear();
                                        // The summary row is added only when headarr and its M1
                                        // are present; for example, such a headarr plus a list of
                                        // 3 gives 4 rows, with the summary at row 0.
                                        if (entity.getData().getHeadarr() != null && entity.getData().getHeadarr().getM1() != null) {
                                            ReportTransformationEntity.DataBean.ListBean listBean = new ReportTransformationEntity.DataBean.ListBean(entity.getData().getHeadarr());
                                            mList1.add(listBean);
                                        }
                                        mList1.addAll(entity.getData().getList());

                                        setData();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // Parse failures are only printed, and the grid keeps its old rows;
                            // onCompleted still hides the progress.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Rebuilds all three adapter inputs from mList1 and sets the adapter again, so the panel
     * redraws with the new data.
     */
    private void setData() {
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    /**
     * Builds three inputs for the adapter: one left title per row, the top headers from resources,
     * and a grid of cells with one list per row; for example, 4 rows and 6 headers give 4 lists of
     * 6 cells.
     */
    private void generateTestData(ReportWorkPanelAdapter scrollablePanelAdapter) {
        List<String> roomLeftInfoListStr = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            roomLeftInfoListStr.add(mList1.get(i).getTitle());
        }
        scrollablePanelAdapter.setRoomLeftInfoListStr(roomLeftInfoListStr);

        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_month6_top));
        scrollablePanelAdapter.setDateInfoList(stringTopList);

        // Orders
        List<List<OrderInfo>> listList = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {

            List<OrderInfo> orderInfoList = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo info = new OrderInfo();
                // Columns 0 to 5 map to M1 to M6. A seventh header column would leave its cells
                // without a name. A null value shows an empty cell.
                if (j == 0) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM1(), ""));
                } else if (j == 1) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM2(), ""));
                } else if (j == 2) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM3(), ""));
                } else if (j == 3) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM4(), ""));
                } else if (j == 4) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM5(), ""));
                } else if (j == 5) {
                    info.setGuestName(Objects.toString(mList1.get(i).getM6(), ""));
                }
                // Every cell gets the same begin flag.
                info.setBegin(true);
                orderInfoList.add(info);
            }

            listList.add(orderInfoList);
        }
        scrollablePanelAdapter.setOrdersList(listList);

    }

    /**
     * Reads stringTopList for its column count, so generateTestData must have run first or that
     * list is null.
     */
    private void generateTestDataMore(ReportWorkPanelAdapter scrollablePanelAdapter) {
        List<String> roomLeftInfoListStrMore = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            roomLeftInfoListStrMore.add("more" + i);
        }
        scrollablePanelAdapter.setRoomLeftInfoListMore(roomLeftInfoListStrMore);

        // Orders
        List<List<OrderInfo>> listListMore = new ArrayList<>();
        for (int i = 0; i < 6; i++) {

            List<OrderInfo> orderInfoList = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo info = new OrderInfo();
                info.setGuestName("more." + i + j);
                info.setBegin(true);
                orderInfoList.add(info);
            }

            listListMore.add(orderInfoList);
        }
    }


    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refresh) {
                // Closes the refresh header after 2000 ms whatever the request's result; the
                // reload keeps the current filters.
                refresh.finishRefresh(2000);
                reLoadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_1://公司、个人
                // In scope "1" the department tab does nothing, so neither its highlight nor its
                // tree opens.
                if ("1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    return;
                }
                setFilter(0);
                showTree(view_fgx);
                break;
            case R.id.tv_filter_2:
                setFilter(1);
                showType(view_fgx, v, 1);
                break;
            case R.id.tv_filter_3://成交率
                setFilter(2);
                showType(view_fgx, v, 2);
                break;
            case R.id.tv_filter_4:
                setFilter(3);
                // Mode 2 makes showDate store only the year.
                showDate(view_fgx, 2);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_report;
    }

    /**
     * Clicking the open tab again clears the highlight, and clicking another tab moves it; for
     * example, with filter_isshowing 1, setFilter(1) gives -1 and setFilter(2) gives 2. Since each
     * popup's dismiss calls this with its own index, opening and then dismissing returns the tab
     * to unhighlighted.
     */
    private void setFilter(int position) {
        if (filter_isshowing != -1
                && filter_isshowing == position) {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(position, true);
            filter_isshowing = position;
        }
    }

    /**
     * The relative compound-drawable setter below comes from a newer API level, and the lint
     * warning for it is suppressed.
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int position, boolean visibility) {
        if (!visibility) {
            // Resets the state here too, so callers passing false need not do it themselves.
            filter_isshowing = -1;
        }
        for (int i = 0; i < viewList.size(); i++) {
            // INVISIBLE rather than GONE keeps the underline's space, so the tabs do not shift.
            viewList.get(i).setVisibility(visibility == true && i == position ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < filterTitle.size(); i++) {
            if (visibility == true && i == position) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.triangle_s),
                        null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.triangle),
                        null);
            }
        }
    }

    /**
     * 筛选条件
     *
     * @param view
     */
    private void showTree(View view) {

        final PupWndListTree tree = new PupWndListTree(mContext);
        final ReportPopupWindow popWnd = new ReportPopupWindow(tree, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background lets PopupWindow handle outside touches and the back key on older Android
        // versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs setFilter(0), which clears tab 0's highlight while that tab is the open
                // one.
                ReportCVRFragment.this.setFilter(0);
            }
        });
        tree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void CheckSingle(String dept_id, String title) {
                textView(R.id.tv_filter_1).setText(title);
                ReportCVRFragment.this.dept_id = dept_id;
                reLoadData();
            }
        });
    }

    /**
     * 类型筛选
     *
     * @param view
     */
    private void showType(View view, View v_text, int type) {
        List<String> stringList = new ArrayList<>();
        // The type number equals the tab position (1 for tab 2, 2 for tab 3), so the dismiss call
        // setFilter(type) clears the right tab.
        if (type == 1)
            stringList = Arrays.asList(chance_filter1);
        else if (type == 2)
            stringList = Arrays.asList(chance_filter2);
        final List<String> finalStringList = stringList;
        final PupWndListTop top = new PupWndListTop(mContext, finalStringList);
        final ReportPopupWindow popWnd = new ReportPopupWindow(top, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches don't close this popup; Cancel or the back key does, because it is
        // focusable.
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(type);
            }
        });
        top.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int i) {
                String str = finalStringList.get(i);
                // Each entry must contain '|', or split[1] is out of bounds; an entry "label|2"
                // sets the tab text to "label" and the type field to "2".
                String[] split = str.split("\\|");
                ((TextView) v_text).setText(split[0]);
                if (type == 1)
                    type1 = split[1];
                else if (type == 2)
                    type2 = split[1];
                reLoadData();
            }
        });
    }

    /**
     * 时间
     */
    private void showDate(View view, int typeStr) {

        // The mode goes to the picker as text; the listener below formats 0 as year-month-day, 1
        // as year-month and 2 as year only.
        final ChangeDateView mChangeDateView = new ChangeDateView(mContext, typeStr + "");
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // A mode outside 0 to 2 keeps the previous date, yet still writes it to the tab
                // and reloads.
                if (typeStr == 0)
                    date = year + "-" + month + "-" + day;
                else if (1 == typeStr)
                    date = year + "-" + month;
                else if (2 == typeStr)
                    date = year;

                ((TextView) ReportCVRFragment.this.view.findViewById(R.id.tv_filter_4)).setText(date);
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // The picker's dismiss clears the date tab's highlight, since tab 4 is at position
                // 3.
                setFilter(3);
            }
        });
    }


}
