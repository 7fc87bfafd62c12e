/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

import java.util.List;

/** 柱状数据：柱宽（x 轴单位）与分组排列。 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * 把各数据集的第 i 个点排成第 i 组：组从 fromX 起、每组宽
     * 数据集个数 × (barWidth + barSpace) + groupSpace，组内柱子依次并排，改写各点的 x。
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        List<BarDataSet> sets = getDataSets();
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        int groups = 0;
        for (BarDataSet set : sets) {
            groups = Math.max(groups, set.getValues().size());
        }
        for (int g = 0; g < groups; g++) {
            float x = fromX + g * groupWidth + groupSpace / 2f;
            for (BarDataSet set : sets) {
                x += barSpace / 2f;
                if (g < set.getValues().size()) {
                    set.getValues().get(g).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
