/*
 * Mutable cell value for the report table, filled one field at a time through setters; until set,
 * id stays 0 and the text fields stay null, so readers of getGuestName or getStrStatus must allow
 * for null.
 */
package net.galbemex.syy.ui.report;

/**
 * 报表表格的一个单元格。guestName 是显示的文字，strStatus 决定颜色（"点击" 表示可点开明细），
 * id 是该行对应的记录或用户 id。
 */
public class OrderInfo {

    private long id;
    private String guestName;
    private String strStatus;
    private boolean begin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }
}
