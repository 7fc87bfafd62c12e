/*
 * Maps one page of a report list response: an int status, a total count sent as text, and the
 * current page's order rows. Each row holds customer text, city and area ids, deposit and price, a
 * car name, a count, a show type, an adviser name, a date, a row status and an edit flag. No code
 * here assigns a field, so absent values stay null, or 0 for is_edit.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 定车/交车明细。totalcon 是总条数，data 是当前页。
 */
public class ReportReserveListEntity {

    private int status;
    /**
     * Parse with Integer.parseInt before use; it throws on null or non-numeric text.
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
     * id is the order record id; deposit and price are in 万元; is_edit 1 opens the editor.
     */
    public static class DataBean {

        private String id;
        private String customer_img;
        private String customer_name;
        private String city_id;
        private String area_id;
        /**
         * Kept as text, so parse before arithmetic: if the stated unit holds, "3.5" parses to 3.5,
         * meaning 35,000 yuan.
         */
        private String deposit;
        private String price;
        private String car_name;
        /**
         * Also text rather than a number, so counting or summing needs parsing first.
         */
        private String buy_num;
        private String show_type;
        private String real_name;
        private String date_time;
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

        public String getCity_id() {
            return city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getPrice() {
            return price;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_edit() {
            return is_edit;
        }
    }
}
