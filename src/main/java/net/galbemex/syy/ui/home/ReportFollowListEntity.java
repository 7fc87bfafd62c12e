/*
 * Maps one page of a report list response: an int status, a total count sent as text, and the
 * current page's rows. Each row holds customer text, visit type and summary, an adviser name, a
 * time, a row status and an edit flag. No code here assigns a field, so absent values are null, or
 * 0 for ints.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 跟进明细。totalcon 是总条数，data 是当前页。
 */
public class ReportFollowListEntity {

    private int status;
    /**
     * Must be parsed before use as a number; null or non-numeric text makes Integer.parseInt
     * throw.
     */
    private String totalcon;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getTotalcon() {
        return totalcon;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * id is the follow-up record id; is_edit 1 opens the editor.
     */
    public static class DataBean {

        private String id;
        private String customer_img;
        private String customer_name;
        private String visit_type;
        private String visit_summary;
        private String real_name;
        private String follow_time;
        private String status;
        /**
         * An int, so a missing flag reads 0, the same as an explicit 0.
         */
        private int is_edit;

        public String getId() {
            return id;
        }

        public String getCustomer_img() {
            return customer_img;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getVisit_type() {
            return visit_type;
        }

        public String getVisit_summary() {
            return visit_summary;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_edit() {
            return is_edit;
        }
    }
}
