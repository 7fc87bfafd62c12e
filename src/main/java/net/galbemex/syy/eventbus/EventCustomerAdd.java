/*
 * Immutable event holding a status code and optional text; the one-argument constructor leaves
 * text null, so receivers must null-check getText.
 */
package net.galbemex.syy.eventbus;

/**
 * 客户新增/编辑事件：status 1 客户已新增（text 为 "客户id:纬度:经度"），11 回到客户页，
 * 111 客户资料已更新，1111 意向已新增（text 为销售机会序号）
 */
public class EventCustomerAdd {

    private int status;
    private String text;

    public EventCustomerAdd(int status) {
        this.status = status;
    }

    public EventCustomerAdd(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
