/*
 * Maps one page of an expiry reminder response: a status code and a data object with a total count
 * and a list of rows giving customer, plate text, days left and phone. No code here assigns a
 * field, so absent references stay null and absent ints read 0.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 到期提醒列表。
 */
public class RemindExpireListEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * count is the total for the filter, list one page of rows.
     */
    public static class DataBean {

        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * left_day counts the days until expiry; user_id is the owning adviser.
         */
        public static class ListBean {

            private String customer_id;
            private String user_id;
            private String customer_name;
            /**
             * Kept as text exactly as sent; nothing here checks or formats it.
             */
            private String car_no;
            /**
             * An int, so a value missing from the response reads 0 and looks the same as a real 0.
             */
            private int left_day;
            private String telephone;

            public String getCustomer_id() {
                return customer_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCar_no() {
                return car_no;
            }

            public int getLeft_day() {
                return left_day;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
