/*
 * Shows a goal-completion report as a combined bar-and-line chart and reloads it whenever the user
 * changes one of three dropdown filters. initData calls reLoadData, which sends type, dept_id and
 * date to the report service on an IO thread, parses the reply on the main thread and hands the
 * first data group to setData, which swaps the chart view inside mll_parent. Each filter tap first
 * goes through setFilter, which toggles the tab highlight and arrow icon, then opens a popup whose
 * selection updates one request field and calls reLoadData again. mSubscription holds the latest
 * request so onDestroy can cancel it.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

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
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.PupWndListTree;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportGoalActivity extends BaseActivity {
    private LinearLayout mll_parent;
    private View view_fgx;
    /**
     * reLoadData rebuilds mList1 and the chart only while this is 1.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * Report category sent as the "type" request field; showType replaces it with the part after
     * the '|' of the chosen filter entry.
     */
    private String type = "2";
    /**
     * Department id chosen in the tree popup; it is left out of the request while null or empty.
     */
    private String dept_id;
    /**
     * Sent as "date" even when empty; showDate sets it to the year alone because onClickSelect
     * passes dateType 2.
     */
    private String date = "";
    /**
     * Flattened rows of the last reply: each group's name as a header item, followed by all rows
     * of that group's inner lists.
     */
    private   List<ReportGoalEntity.DataBean.ListBean> mList1=new ArrayList<>();
    private CombinedChart mChart;
    private View mChartView;
    /**
     * Latest request; each reLoadData overwrites it, and onDestroy unsubscribes it so no callback
     * touches views after the activity ends.
     */
    private Subscription mSubscription;

    /**
     * The three filter tab labels in this order; their indexes 0 to 2 are the indexes passed to
     * setFilter and setFilterVisibility.
     */
    @BindViews({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    List<TextView> filterTitle;
    // 下拉框选项列表
    @BindArray(R.array.report_goal_filter1)
    String[] chance_filter1;
    /**
     * Underline views beneath the three tabs; only the open tab's underline is shown.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3})
    List<View> viewList;
    /**
     * Number of x positions: the yearly total at 0 plus months 1 to 12, matching the x-axis range
     * -0.5 to 12.5.
     */
    private int itemcount = 13;
    /**
     * Index of the open filter tab, or -1 while none is open.
     */
    private int filter_isshowing = -1;

    /**
     * Labels the first tab from the stored user scope ("3" company, "2" department, anything else
     * personal), names the other two tabs, and hides the fourth tab and its underline, which the
     * shared layout also contains.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("目标完成");
        mll_parent = findViewById(R.id.ll_parent);
        view_fgx = findViewById(R.id.report_work_fgx);
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())) {
            filterTitle.get(0).setText("公司");
        } else if ("2".equals(SharePreferenceUtils.getUserInfoScope())) {
            filterTitle.get(0).setText("部门");
        } else {
            filterTitle.get(0).setText("个人");
        }
        filterTitle.get(1).setText("销量目标");
        filterTitle.get(2).setText("筛选");
        findViewById(R.id.ll_filter_4).setVisibility(View.GONE);
        findViewById(R.id.line_4).setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_report_goal;
    }

    @Override
    protected void initData() {
        super.initData();
        reLoadData();
    }

    /**
     * Unsubscribing stops onCompleted and onError from running, so the progress dialog has to be
     * closed here instead.
     */
    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroy();
    }

    /**
     * Builds the request from the current filter fields and shows a progress dialog that
     * onCompleted or onError closes.
     */
    public void reLoadData() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        if (!TextUtils.isEmpty(dept_id)) {
            hashMap.put("dept_id", dept_id);
        }
        hashMap.put("date", date);
        ProgressUtils.showProgress(mActivity, "加载中...");
        // subscribeOn runs the network call on an IO thread, while observeOn delivers the
        // callbacks on the main thread so they can touch views.
        mSubscription = RetrofitUtils.getInstance().getMineService().getReportGoal(hashMap).observeOn(AndroidSchedulers.mainThread())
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
                    // string() consumes the body, so the text is kept in result and parsed twice:
                    // once as a plain JSONObject for the status, once into ReportGoalEntity.
                    String result = responseBody.string().trim();
                    JSONObject jsonObject = new JSONObject(result);
                    // A status of "0" is shown as a toast with the reply's detail text; any other
                    // status is parsed into ReportGoalEntity, and only status 1 updates the list
                    // and chart.
                    if (jsonObject.get("status").toString().equals("0")) {
                        ToastUtils.shortToast(mActivity, jsonObject.get("detail").toString());
                    } else {
                        ReportGoalEntity mEntity = GsonUtil.GsonToObject(result, ReportGoalEntity.class);
                        if (mEntity.getStatus() == 1) {//成功
                            if (page == 1) {
                                mList1.clear();
                                // Each group adds a header ListBean built from its name and then
                                // every row of each inner list; two groups with one three-row
                                // inner list each give eight items.
                                for (ReportGoalEntity.DataBean dataBean : mEntity.getData()) {
                                    ReportGoalEntity.DataBean.ListBean listBean = new ReportGoalEntity.DataBean.ListBean(dataBean.getName());
                                    mList1.add(listBean);
                                    for (int i = 0; i < dataBean.getList().size(); i++) {
                                        mList1.addAll(dataBean.getList().get(i));
                                    }
                                }
                                setData(mEntity.getData());
                            }
                        }
                    }

                } catch (IOException e) {
                    // IO and JSON errors are only printed here, so they never reach onError;
                    // onCompleted still closes the dialog.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only the first group of the reply is charted; the previous chart view is removed first so
     * repeated loads do not stack charts in mll_parent. An empty data list throws at get(0).
     */
    private void setData(List<ReportGoalEntity.DataBean> data) {
        if (mChartView != null) {
            mll_parent.removeView(mChartView);
        }
        mChartView = addinitChart(data.get(0));
        mll_parent.addView(mChartView);
    }

    /**
     * Inflates a fresh chart layout, styles it, and fills it from the group's first inner list,
     * which feeds both the line and the bar data.
     */
    private View addinitChart(ReportGoalEntity.DataBean data) {
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_report_goal_view, null);
        mChart = (CombinedChart) mView.findViewById(R.id.chart1);
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        Legend mLegend = mChart.getLegend();
        mLegend.setWordWrapEnabled(true);

        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden, so only the left axis, starting at 0, shows a scale.
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The range -0.5 to 12.5 leaves half a unit on both sides of positions 0 and 12, so the
        // grouped bars that start at -0.5 fit inside.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(12.5f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(itemcount);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value, so 0 reads as the total goal and 1 to 12 as
                // months; for example 3.0 becomes "3月".
                int v = (int) value;
                if (v == 0) {
                    return "总目标";
                }
                return v + "月";
            }
        });


        CombinedData data1 = new CombinedData();

        // CombinedData keeps line and bar data in separate slots, so both calls take effect
        // together.
        data1.setData(generateLineData(data.getList().get(0)));
        data1.setData(generateBarData(data.getList().get(0)));

        data1.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));

        mChart.setData(data1);
        mChart.invalidate();

        // The chart view fills its parent so it takes the space left in mll_parent below the
        // filter bar.
        mView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return mView;
    }


    /**
     * Returns a uniform value in [startsfrom, startsfrom + range); range 15 and start 5 give
     * values from 5 up to, but not including, 20.
     */
    protected float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }

    /**
     * Builds itemcount points at x 0 to 12, one per axis position, drawn as a smoothed curve with
     * value labels.
     */
    private LineData generateLineData(List<ReportGoalEntity.DataBean.ListBean> mDatas) {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < itemcount; index++)
            entries.add(new Entry(index, getRandom(15, 5)));

        LineDataSet set = new LineDataSet(entries, "完成率");
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);

        return d;
    }

    /**
     * Rows whose title contains "目标量" fill the goal series and rows containing "完成量" fill the
     * completed series, each adding 13 bars: the yearly value at x 0 and the months at 1 to 12.
     * Several matching rows append to the same series, and a null or non-numeric field makes
     * Float.parseFloat throw.
     */
    private BarData generateBarData(List<ReportGoalEntity.DataBean.ListBean> mDatas) {

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getTitle().contains("目标量")) {
                entries1.add(new BarEntry(0, Float.parseFloat(mDatas.get(i).getYear_goal())));
                entries1.add(new BarEntry(1, Float.parseFloat(mDatas.get(i).getM1_goal())));
                entries1.add(new BarEntry(2, Float.parseFloat(mDatas.get(i).getM2_goal())));
                entries1.add(new BarEntry(3, Float.parseFloat(mDatas.get(i).getM3_goal())));
                entries1.add(new BarEntry(4, Float.parseFloat(mDatas.get(i).getM4_goal())));
                entries1.add(new BarEntry(5, Float.parseFloat(mDatas.get(i).getM5_goal())));
                entries1.add(new BarEntry(6, Float.parseFloat(mDatas.get(i).getM6_goal())));
                entries1.add(new BarEntry(7, Float.parseFloat(mDatas.get(i).getM7_goal())));
                entries1.add(new BarEntry(8, Float.parseFloat(mDatas.get(i).getM8_goal())));
                entries1.add(new BarEntry(9, Float.parseFloat(mDatas.get(i).getM9_goal())));
                entries1.add(new BarEntry(10, Float.parseFloat(mDatas.get(i).getM10_goal())));
                entries1.add(new BarEntry(11, Float.parseFloat(mDatas.get(i).getM11_goal())));
                entries1.add(new BarEntry(12, Float.parseFloat(mDatas.get(i).getM12_goal())));

            } else if (mDatas.get(i).getTitle().contains("完成量")) {
                entries2.add(new BarEntry(0, Float.parseFloat(mDatas.get(i).getYear_goal())));
                entries2.add(new BarEntry(1, Float.parseFloat(mDatas.get(i).getM1_goal())));
                entries2.add(new BarEntry(2, Float.parseFloat(mDatas.get(i).getM2_goal())));
                entries2.add(new BarEntry(3, Float.parseFloat(mDatas.get(i).getM3_goal())));
                entries2.add(new BarEntry(4, Float.parseFloat(mDatas.get(i).getM4_goal())));
                entries2.add(new BarEntry(5, Float.parseFloat(mDatas.get(i).getM5_goal())));
                entries2.add(new BarEntry(6, Float.parseFloat(mDatas.get(i).getM6_goal())));
                entries2.add(new BarEntry(7, Float.parseFloat(mDatas.get(i).getM7_goal())));
                entries2.add(new BarEntry(8, Float.parseFloat(mDatas.get(i).getM8_goal())));
                entries2.add(new BarEntry(9, Float.parseFloat(mDatas.get(i).getM9_goal())));
                entries2.add(new BarEntry(10, Float.parseFloat(mDatas.get(i).getM10_goal())));
                entries2.add(new BarEntry(11, Float.parseFloat(mDatas.get(i).getM11_goal())));
                entries2.add(new BarEntry(12, Float.parseFloat(mDatas.get(i).getM12_goal())));
            }
        }

        BarDataSet set1 = new BarDataSet(entries1, "目标量");
        set1.setColor(Color.rgb(60, 220, 78));
        set1.setValueTextColor(Color.rgb(60, 220, 78));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entries2, "完成量");
        set2.setColor(Color.rgb(61, 165, 255));
        set2.setValueTextColor(Color.rgb(61, 165, 255));
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);


        float groupSpace = 0.06f;
        float barSpace = 0.02f; // x2 dataset
        float barWidth = 0.45f; // x2 dataset
        // (0.45 + 0.02) * 2 + 0.06 = 1.00 -> interval per "group"

        BarData d = new BarData(set1, set2);
        // Each group of two bars spans exactly one x unit and starts at -0.5, so group n covers n
        // - 0.5 to n + 0.5 and is centred on axis label n.
        d.setBarWidth(barWidth);

        // make this BarData object grouped
        d.groupBars(-0.5f, groupSpace, barSpace); // start at x = -0.5


        return d;
    }


    @OnClick({R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3})
    public void onClickSelect(View view) {
        // The department tab does nothing for scope "1"; the other tabs always toggle their
        // highlight before opening their popup.
        switch (view.getId()) {

            case R.id.tv_filter_1:// 部门
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    setFilter(0);
                    showTree(view_fgx);
                }
                break;
            case R.id.tv_filter_2:// 类别
                setFilter(1);
                showType(view_fgx, view);
                break;
            case R.id.tv_filter_3:// 日期
                setFilter(2);
                // dateType 2 makes showDate store only the year.
                int dateType = 2;
                showDate(view_fgx, dateType);
                break;
        }
    }


    /**
     * 下拉框筛选条件
     *
     * @param index
     */
    private void setFilter(int index) {
        // Tapping the tab that is already open clears all highlights, while any other index
        // highlights that tab. Each popup's dismiss callback calls this with its own index, so
        // closing the popup turns its tab back off.
        if (filter_isshowing != -1 && filter_isshowing == index) {
            setFilterVisibility(-1, false);
            filter_isshowing = -1;
        } else {
            setFilterVisibility(index, true);
            filter_isshowing = index;
        }
    }

    /**
     * @param selectIndex
     * @param showitem
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int selectIndex, boolean showitem) {
        // Hiding also resets filter_isshowing, so callers that pass false need not clear it.
        if (showitem == false) {
            filter_isshowing = -1;
        }
        for (int i = 0; i < viewList.size(); i++) {
            // The other underlines become INVISIBLE rather than GONE, so the tab row keeps its
            // layout.
            viewList.get(i).setVisibility((showitem && i == selectIndex) ? View.VISIBLE : View.INVISIBLE);
        }

        for (int i = 0; i < filterTitle.size(); i++) {
            // The open tab shows the triangle_s icon at its end and every other tab shows
            // triangle.
            if (showitem && i == selectIndex) {
                //设置文本三角形的位置
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }
    }

    /**
     * Opens the department tree below the divider; picking a node shows its label on the first
     * tab, stores its id in dept_id and reloads.
     */
    private void showTree(View view) {
        PupWndListTree mPupTree = new PupWndListTree(mActivity);
        final ReportPopupWindow popWnd = new ReportPopupWindow(mPupTree, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable lets the PopupWindow react to outside touches and the back key.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the first tab's highlight whenever the tree popup closes.
                setFilter(0);

            }
        });
        mPupTree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }


            @Override
            public void CheckSingle(String id, String mStr) {
                textView(R.id.tv_filter_1).setText(mStr);
                dept_id = id;
                reLoadData();
            }

        });
    }

    /**
     * Each report_goal_filter1 entry is split on '|': the part before it is shown on the tapped
     * tab and the part after it becomes type, so an entry "A|3" shows "A" and sends type 3. An
     * entry without '|' throws at mstr[1].
     */
    private void showType(View view, final View mView) {
        final List<String> list = Arrays.asList(chance_filter1);
        PupWndListTop yearv = new PupWndListTop(mActivity, list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(yearv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);

            }
        });
        yearv.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int mPos) {
                String[] mstr = list.get(mPos).split("\\|");
                ((TextView) mView).setText(mstr[0]);
                type = mstr[1];
                reLoadData();
            }
        });
    }

    /**
     * dateType picks the stored format: 0 keeps year-month-day, 1 year-month, 2 the year alone;
     * any other value leaves date unchanged and still reloads. The picker's Dismiss callback
     * clears the third tab's highlight.
     */
    private void showDate(View view, final int dateType) {
        final ChangeDateView mChangeDateView = new ChangeDateView(mActivity, dateType + "");
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {

            @Override
            public void onClick(String year, String month, String day) {
                if (0 == dateType) {
                    date = year + "-" + month + "-" + day;
                } else if (1 == dateType) {
                    date = year + "-" + month;
                } else if (2 == dateType) {
                    date = year;
                }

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
}
