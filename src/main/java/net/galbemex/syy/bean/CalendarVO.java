/*
 * day and type are read-only, so marking days through setSelect never changes the loaded values.
 */
package net.galbemex.syy.bean;

/**
 * 考勤日历的一天；select 为本地选中状态
 */
public class CalendarVO {

    private int day;
    private int type;
    private boolean select;

    public int getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
