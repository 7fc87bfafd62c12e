/*
 * Holds one daily entry with author, type, status, times, content and check result, plus the
 * Adviser.DataBean entries in cc_ids. Every field is read-only here, and unlike DailyFilter,
 * status, type and check_uid are ints.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class DailyVO {

    private int id;
    private String realname;
    private int status;
    private int type;
    private String typename;
    private String work_time;
    private String content;
    private String add_time;
    private int check_uid;
    private String check_name;
    private String check_con;
    /**
     * cc_ids stays null if never filled, so check it for null before iterating.
     */
    private List<Adviser.DataBean> cc_ids;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getCheck_uid() {
        return check_uid;
    }

    public String getCheck_name() {
        return check_name;
    }

    public String getCheck_con() {
        return check_con;
    }

    public List<Adviser.DataBean> getCc_ids() {
        return cc_ids;
    }
}
