/*
 * Holds six string criteria, each with its own getter and setter, so a screen can build the filter
 * one value at a time; because it is Serializable, it can be carried as one object.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * 日志/报销列表的筛选条件，空值表示不限
 */
public class DailyFilter implements Serializable {

    /**
     * Dates are plain strings, and nothing here checks their format or that the start comes before
     * the end.
     */
    private String start_date;
    private String end_date;
    private String type;
    private String user_id;
    /**
     * check_uid and user_id are strings here, while DailyVO holds check_uid as an int.
     */
    private String check_uid;
    private String status;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCheck_uid() {
        return check_uid;
    }

    public void setCheck_uid(String check_uid) {
        this.check_uid = check_uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
