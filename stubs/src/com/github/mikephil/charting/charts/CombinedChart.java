/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状 + 折线组合图：先画柱子再画折线，横轴标签、左右纵轴标签与图例按各组件的设置绘制。
 * 数据集按所依附的纵轴各自取比例；某条纵轴没有数据时沿用全部数据的范围。
 */
public class CombinedChart extends View {

    private static final int GRID_COLOR = Color.rgb(221, 221, 221);
    private static final int AXIS_COLOR = Color.rgb(136, 136, 136);
    private static final int LABEL_COLOR = Color.rgb(68, 68, 68);

    private final float dp;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private CombinedData data;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    /** 点击高亮整组柱子；本图不做点击高亮，只保存。 */
    private boolean highlightFullBarEnabled;

    /**
     * There is no touch handling here, so taps, drags and pinch zoom do nothing; MPAndroidChart's
     * chart scrolls, zooms and highlights the tapped entry by default.
     */
    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    /**
     * The description is handed out and can be configured, but onDraw never paints it;
     * MPAndroidChart draws an enabled description's text in the bottom-right corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * Axis ranges are worked out only inside onDraw here, so reading getAxisMinimum or
     * getAxisMaximum straight after setData still gives the old range; MPAndroidChart's setData
     * recalculates them at once through notifyDataSetChanged.
     */
    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    /** 柱状数据集在前，折线数据集在后，也是绘制与图例的顺序。 */
    private List<DataSet<? extends Entry>> allSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (data.getBarData() != null) {
            sets.addAll(data.getBarData().getDataSets());
        }
        if (data.getLineData() != null) {
            sets.addAll(data.getLineData().getDataSets());
        }
        return sets;
    }

    private float barHalf() {
        BarData bars = data.getBarData();
        return bars == null ? 0f : bars.getBarWidth() / 2f;
    }

    private void calculateAxes(List<DataSet<? extends Entry>> sets) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : sets) {
            float half = set instanceof BarDataSet ? barHalf() : 0f;
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX() - half);
                max = Math.max(max, e.getX() + half);
            }
        }
        xAxis.calculate(min > max ? 0f : min, min > max ? 1f : max);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            float[] range = yRange(sets, axis.getAxisDependency());
            if (range == null) {
                range = yRange(sets, null);
            }
            if (range == null) {
                range = new float[]{0f, 1f};
            }
            // 上下各留 10% 空白
            float space = (range[1] - range[0] == 0f ? Math.max(Math.abs(range[0]), 1f) : range[1] - range[0]) * 0.1f;
            axis.calculate(range[0] - space, range[1] + space);
        }
    }

    private static float[] yRange(List<DataSet<? extends Entry>> sets, YAxis.AxisDependency dependency) {
        float[] range = null;
        for (DataSet<? extends Entry> set : sets) {
            if (dependency != null && set.getAxisDependency() != dependency) {
                continue;
            }
            for (Entry e : set.getValues()) {
                if (range == null) {
                    range = new float[]{e.getY(), e.getY()};
                }
                range[0] = Math.min(range[0], e.getY());
                range[1] = Math.max(range[1], e.getY());
            }
        }
        return range;
    }

    private YAxis axisOf(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(AxisBase axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private void labelPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(10 * dp);
        paint.setColor(LABEL_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPaint();
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            // This fixed text is drawn whenever there is no data; MPAndroidChart instead draws its
            // configurable no-data text.
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<DataSet<? extends Entry>> sets = allSets();
        calculateAxes(sets);

        float textHeight = paint.descent() - paint.ascent();
        float offLeft = axisLeft.isEnabled() ? maxLabelWidth(axisLeft) + 10 * dp : 15 * dp;
        float offRight = axisRight.isEnabled() ? maxLabelWidth(axisRight) + 10 * dp : 15 * dp;
        float offTop = 10 * dp;
        float offBottom = 10 * dp;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offBottom += textHeight + 5 * dp;
            } else {
                offTop += textHeight + 5 * dp;
            }
        }
        List<List<Integer>> legendLines = layoutLegend(sets, getWidth() - getPaddingLeft() - getPaddingRight() - 20 * dp);
        float legendHeight = legendLines.size() * (textHeight + 3 * dp);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                offBottom += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                offTop += legendHeight;
            }
        }
        content.set(getPaddingLeft() + offLeft, getPaddingTop() + offTop,
                getWidth() - getPaddingRight() - offRight, getHeight() - getPaddingBottom() - offBottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGridLines(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (DataSet<? extends Entry> set : sets) {
            if (set instanceof BarDataSet) {
                drawBars(canvas, (BarDataSet) set);
            } else {
                drawLine(canvas, (LineDataSet) set);
            }
        }
        canvas.restore();
        for (DataSet<? extends Entry> set : sets) {
            drawValues(canvas, set);
        }

        drawAxes(canvas, textHeight);
        if (legend.isEnabled()) {
            drawLegend(canvas, sets, legendLines, legendHeight, textHeight);
        }
    }

    private float maxLabelWidth(YAxis axis) {
        float width = 0f;
        for (float v : axis.getLabelPositions()) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private void drawGridLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(GRID_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xAxis.getLabelPositions()) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float v : axis.getLabelPositions()) {
                    canvas.drawLine(content.left, py(axis, v), content.right, py(axis, v), paint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set) {
        YAxis axis = axisOf(set);
        float base = py(axis, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
        float half = barHalf();
        paint.setStyle(Paint.Style.FILL);
        for (BarEntry e : set.getValues()) {
            float left = px(e.getX() - half);
            float right = px(e.getX() + half);
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(left, content.top, right, content.bottom, paint);
            }
            float top = py(axis, e.getY());
            paint.setColor(set.getColor());
            canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        YAxis axis = axisOf(set);
        List<PointF> points = new ArrayList<>();
        for (Entry e : set.getValues()) {
            points.add(new PointF(px(e.getX()), py(axis, e.getY())));
        }
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF cur = points.get(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // 控制点取相邻点连线方向的 0.2 倍，得到平滑曲线
                PointF before = points.get(Math.max(i - 2, 0));
                PointF prev = points.get(i - 1);
                PointF next = points.get(Math.min(i + 1, points.size() - 1));
                path.cubicTo(prev.x + (cur.x - before.x) * 0.2f, prev.y + (cur.y - before.y) * 0.2f,
                        cur.x - (next.x - prev.x) * 0.2f, cur.y - (next.y - prev.y) * 0.2f, cur.x, cur.y);
            } else {
                path.lineTo(cur.x, cur.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (PointF p : points) {
            canvas.drawCircle(p.x, p.y, set.getCircleRadius() * dp, paint);
        }
    }

    private void drawValues(Canvas canvas, DataSet<? extends Entry> set) {
        // Here every entry's value is drawn whenever the set allows it; MPAndroidChart also hides
        // all value labels once more entries are shown than the chart's maximum visible count,
        // which is 100 by default.
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        labelPaint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * dp);
        paint.setColor(set.getValueTextColor());
        paint.setTypeface(set.getValueTypeface());
        YAxis axis = axisOf(set);
        float lift = set instanceof LineDataSet ? ((LineDataSet) set).getCircleRadius() * dp + 3 * dp : 3 * dp;
        for (Entry e : set.getValues()) {
            float x = px(e.getX());
            if (x < content.left || x > content.right) {
                continue;
            }
            float y = py(axis, e.getY());
            float baseline = e.getY() >= 0 ? y - lift - paint.descent() : y + lift - paint.ascent();
            canvas.drawText(formatValue(e.getY()), x, baseline, paint);
        }
        labelPaint();
    }

    private static String formatValue(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    private void drawAxes(Canvas canvas, float textHeight) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(AXIS_COLOR);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled()) {
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        labelPaint();
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = xBottom ? content.bottom + 5 * dp - paint.ascent() : content.top - 5 * dp - paint.descent();
            for (float v : xAxis.getLabelPositions()) {
                canvas.drawText(xAxis.getFormattedLabel(v), px(v), baseline, paint);
            }
        }
        float centre = textHeight / 2f - paint.descent();
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : axisLeft.getLabelPositions()) {
                canvas.drawText(axisLeft.getFormattedLabel(v), content.left - 5 * dp, py(axisLeft, v) + centre, paint);
            }
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            for (float v : axisRight.getLabelPositions()) {
                canvas.drawText(axisRight.getFormattedLabel(v), content.right + 5 * dp, py(axisRight, v) + centre, paint);
            }
        }
    }

    private float legendEntryWidth(DataSet<? extends Entry> set) {
        return 8 * dp + 3 * dp + paint.measureText(set.getLabel() == null ? "" : set.getLabel());
    }

    /** 图例分行：竖排每项一行；横排放不下且允许换行时换行。返回每行的数据集下标。 */
    private List<List<Integer>> layoutLegend(List<DataSet<? extends Entry>> sets, float maxWidth) {
        List<List<Integer>> lines = new ArrayList<>();
        if (!legend.isEnabled()) {
            return lines;
        }
        float lineWidth = 0f;
        for (int i = 0; i < sets.size(); i++) {
            float w = legendEntryWidth(sets.get(i));
            boolean newLine = lines.isEmpty() || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || (legend.isWordWrapEnabled() && lineWidth + 6 * dp + w > maxWidth);
            if (newLine) {
                lines.add(new ArrayList<>());
                lineWidth = w;
            } else {
                lineWidth += 6 * dp + w;
            }
            lines.get(lines.size() - 1).add(i);
        }
        return lines;
    }

    private void drawLegend(Canvas canvas, List<DataSet<? extends Entry>> sets, List<List<Integer>> lines,
                            float legendHeight, float textHeight) {
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = legend.isDrawInsideEnabled() ? content.top + 5 * dp : getPaddingTop() + 5 * dp;
                break;
            case CENTER:
                top = (getHeight() - legendHeight) / 2f;
                break;
            default:
                top = legend.isDrawInsideEnabled() ? content.bottom - 5 * dp - legendHeight
                        : getHeight() - getPaddingBottom() - 5 * dp - legendHeight;
                break;
        }
        float form = 8 * dp;
        for (List<Integer> line : lines) {
            float lineWidth = -6 * dp;
            for (int i : line) {
                lineWidth += 6 * dp + legendEntryWidth(sets.get(i));
            }
            float x;
            switch (legend.getHorizontalAlignment()) {
                case CENTER:
                    x = (getWidth() - lineWidth) / 2f;
                    break;
                case RIGHT:
                    x = getWidth() - getPaddingRight() - 10 * dp - lineWidth;
                    break;
                default:
                    x = getPaddingLeft() + 10 * dp;
                    break;
            }
            float middle = top + textHeight / 2f;
            for (int i : line) {
                DataSet<? extends Entry> set = sets.get(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, paint);
                paint.setColor(LABEL_COLOR);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x + form + 3 * dp,
                        middle + textHeight / 2f - paint.descent(), paint);
                x += legendEntryWidth(set) + 6 * dp;
            }
            top += textHeight + 3 * dp;
        }
    }
}
