/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.components;

/** 纵轴，分左右两条。 */
public class YAxis extends AxisBase {

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** 数据集按哪条纵轴取比例。 */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
