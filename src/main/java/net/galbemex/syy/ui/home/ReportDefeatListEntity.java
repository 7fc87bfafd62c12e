/*
 * Maps one page of a report list response: an int status, a total count sent as text, and the rows
 * of the current page. Each row pairs customer and car text with failure fields, an adviser name,
 * a time, a row status and an edit flag. No code here assigns a field, so anything absent stays
 * null, or 0 for the ints.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 战败明细。totalcon 是总条数，data 是当前页。
 */
public class ReportDefeatListEntity {

    private int status;
    /**
     * Text rather than int, so Integer.parseInt("25") yields 25, while null or non-numeric text
     * throws NumberFormatException; the result can be compared with the rows loaded so far to
     * decide whether to fetch more.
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
     * id is the defeat record id; is_edit 1 opens the editor.
     */
    public static class DataBean {

        private String id;
        private String customer_img;
        private String customer_name;
        private String car_name;
        private String goal_brands;
        private String fail_reason;
        private String fail_analysis;
        private String real_name;
        private String fail_time;
        /**
         * A String on each row, separate from the int status on the outer response.
         */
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

        public String getCar_name() {
            return car_name;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public String getFail_analysis() {
            return fail_analysis;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getFail_time() {
            return fail_time;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_edit() {
            return is_edit;
        }
    }
}
