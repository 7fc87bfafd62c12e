/*
 * Maps one page of a report list response: an int status, a total count sent as text, and the
 * current page's customer rows. Each row has an image, a name, city and area ids, a car name, an
 * intention level, two adviser names, an add time and an edit flag. No code here assigns a field,
 * so absent values stay null, or 0 for is_edit.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 集客明细。totalcon 是总条数，data 是当前页。
 */
public class ReportJikeListEntity {

    private int status;
    private String totalcon;
    /**
     * Parse before comparing with the rows loaded; Integer.parseInt throws on null or non-numeric
     * text.
     */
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
     * id is the customer id; is_edit 1 lets the current user edit the customer.
     */
    public static class DataBean {

        private String id;
        private String customer_img;
        private String customer_name;
        /**
         * Only ids are carried, as text; showing a place name needs a lookup outside this class.
         */
        private String city_id;
        private String area_id;
        private String carname;
        private String intention_level;
        private String real_name;
        private String old_real_name;
        private String add_time;
        /**
         * An int, so a missing flag reads 0 and looks the same as an explicit 0.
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

        public String getCity_id() {
            return city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getCarname() {
            return carname;
        }

        public String getIntention_level() {
            return intention_level;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getOld_real_name() {
            return old_real_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_edit() {
            return is_edit;
        }
    }
}
