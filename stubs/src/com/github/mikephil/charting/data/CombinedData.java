/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

/** 组合图的数据：柱状部分与折线部分。 */
public class CombinedData {

    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public void setValueTypeface(Typeface typeface) {
        if (lineData != null) {
            lineData.setValueTypeface(typeface);
        }
        if (barData != null) {
            barData.setValueTypeface(typeface);
        }
    }
}
