/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴：范围（可固定最小、最大值）、标签个数与间隔、标签格式。
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private Float customMin;
    private Float customMax;
    private float granularity;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;
    private float min;
    private float max;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    /** 相邻标签的最小间隔。 */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** 由数据的最小、最大值（已含留白）定出轴的范围，固定值优先。 */
    public void calculate(float dataMin, float dataMax) {
        min = customMin != null ? customMin : dataMin;
        max = customMax != null ? customMax : dataMax;
        // Equal or crossed ends become max = min + 1 here. MPAndroidChart's calculate instead
        // widens a zero range by 1 on each side, and applies the axis space to the data ends
        // itself, which this stub leaves to the caller.
        if (max <= min) {
            max = min + 1f;
        }
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    /** 落在 [min, max] 内的标签位置：间隔取 1、2、5 乘 10 的幂，且不小于 granularity。 */
    public List<Float> getLabelPositions() {
        double raw = (max - min) / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude * 10;
        for (int m : new int[]{1, 2, 5}) {
            if (magnitude * m >= raw - 1e-9) {
                step = magnitude * m;
                break;
            }
        }
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        List<Float> positions = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            positions.add((float) v + 0f); // + 0f 把 -0 变成 0
        }
        return positions;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
