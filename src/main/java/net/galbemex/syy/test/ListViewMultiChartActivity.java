/*
 * Test screen that builds 20 CombinedData sets up front and shows each one in a 200dp
 * CombinedChart row of a ListView. generateData seeds Random with the row index, so a row always
 * gets the same values, and the index modulo 3 picks bars, a line or both. The adapter reuses a
 * recycled chart and only swaps its data, so axis and style settings are applied once per created
 * view.
 */
package net.galbemex.syy.test;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 图表测试：ListView 的每一行是一个组合图，按行号轮流为柱状、折线、柱状加折线，数据为按行号生成的 12 个月随机值
 */
public class ListViewMultiChartActivity extends BaseActivity {

    /**
     * Number of rows; the data for each is generated once in initView and kept for the life of the
     * screen.
     */
    private static final int CHART_COUNT = 20;
    /**
     * One entry per month, placed at x values 1 to 12.
     */
    private static final int MONTHS = 12;

    @Override
    protected int getLayout() {
        return R.layout.activity_list_view_multi_chart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("图表测试");
        final List<CombinedData> charts = new ArrayList<>();
        for (int i = 0; i < CHART_COUNT; i++) {
            charts.add(generateData(i));
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        // 200dp converted to pixels: at density 3.0 this is 600 px.
        final int height = (int) (200 * getResources().getDisplayMetrics().density);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return charts.size();
            }

            @Override
            public Object getItem(int position) {
                return charts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is only ever a chart returned by this method, so the cast holds;
                // null means a new view has to be built.
                CombinedChart chart = (CombinedChart) convertView;
                if (chart == null) {
                    chart = new CombinedChart(mContext);
                    // A ListView child needs AbsListView.LayoutParams, and the fixed height keeps
                    // every row the same size.
                    chart.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    chart.getDescription().setEnabled(false);
                    chart.setDrawGridBackground(false);
                    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    // Granularity 1 keeps x-axis labels on whole month numbers.
                    chart.getXAxis().setGranularity(1f);
                    chart.getAxisRight().setEnabled(false);
                }
                // Data is set on every bind because a recycled chart still holds the previous
                // row's data.
                chart.setData(charts.get(position));
                return chart;
            }
        });
    }

    private CombinedData generateData(int position) {
        // The same seed gives the same sequence, so regenerating row 5 yields identical values.
        Random random = new Random(position);
        CombinedData data = new CombinedData();
        // type 0 gives bars only, 1 a line only, and 2 both: rows 0, 3, 6 are bar charts, rows 1,
        // 4, 7 are line charts, and rows 2, 5, 8 are combined.
        int type = position % 3;
        if (type != 1) {
            List<BarEntry> bars = new ArrayList<>();
            for (int m = 0; m < MONTHS; m++) {
                // Bar heights fall in 20 to 99, since nextInt(80) returns 0 to 79.
                bars.add(new BarEntry(m + 1, 20 + random.nextInt(80)));
            }
            BarDataSet set = new BarDataSet(bars, "柱状 " + (position + 1));
            set.setColor(Color.rgb(30, 136, 229));
            set.setDrawValues(false);
            BarData barData = new BarData(set);
            // A width of 0.6 x units leaves a gap of 0.4 between neighbouring months.
            barData.setBarWidth(0.6f);
            data.setData(barData);
        }
        // For type 2 the line values are drawn after the 12 bar values from the same Random, so
        // the sequence continues where the bars left off.
        if (type != 0) {
            List<Entry> points = new ArrayList<>();
            for (int m = 0; m < MONTHS; m++) {
                // Line values range from 10 to 99.
                points.add(new Entry(m + 1, 10 + random.nextInt(90)));
            }
            LineDataSet set = new LineDataSet(points, "折线 " + (position + 1));
            set.setColor(Color.rgb(251, 140, 0));
            set.setCircleColor(Color.rgb(251, 140, 0));
            set.setLineWidth(2f);
            set.setDrawValues(false);
            LineData lineData = new LineData();
            lineData.addDataSet(set);
            data.setData(lineData);
        }
        return data;
    }
}
