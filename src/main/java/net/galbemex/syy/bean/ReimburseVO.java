/*
 * Read-only record of one reimbursement: title, amount, reason, dates, reviewer fields, cc ids and
 * names, edit/review flags, and two attachment lists that share the ImagesBean type.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class ReimburseVO {

    private int id;
    private String title;
    /**
     * amount is a string rather than a number, so any arithmetic needs parsing first and must
     * handle null or non-numeric text.
     */
    private String amount;
    /**
     * reason is an int while reason_name is separate text. Nothing in this class keeps the two
     * consistent.
     */
    private int reason;
    private String reason_name;
    private String date;
    private String detail;
    private String create_date;
    private String latest_time;
    private String refund_uname;
    private String review_state_name;
    private String last_review_des;
    private int last_reviewer;
    private String last_reviewer_name;
    /**
     * cc_uids and cc_u_names are single strings. Nothing here splits them or pairs each id with
     * its name.
     */
    private String cc_uids;
    private String cc_u_names;
    /**
     * is_edit and is_review are ints, not booleans, and they read as 0 when unfilled.
     */
    private int is_edit;
    private int is_review;
    private List<ImagesBean> images;
    /**
     * files reuses ImagesBean, so each attachment also exposes an id, a title and a pathname.
     */
    private List<ImagesBean> files;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getReason() {
        return reason;
    }

    public String getReason_name() {
        return reason_name;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public String getRefund_uname() {
        return refund_uname;
    }

    public String getReview_state_name() {
        return review_state_name;
    }

    public String getLast_review_des() {
        return last_review_des;
    }

    public int getLast_reviewer() {
        return last_reviewer;
    }

    public String getLast_reviewer_name() {
        return last_reviewer_name;
    }

    public String getCc_uids() {
        return cc_uids;
    }

    public String getCc_u_names() {
        return cc_u_names;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public int getIs_review() {
        return is_review;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<ImagesBean> getFiles() {
        return files;
    }

    /**
     * pathname is returned exactly as stored, with no prefix added by this class.
     */
    public static class ImagesBean {

        private int id;
        private String title;
        private String pathname;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPathname() {
            return pathname;
        }
    }
}
