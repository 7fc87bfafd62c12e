/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** 把坐标轴上的数值转成标签文字。 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
