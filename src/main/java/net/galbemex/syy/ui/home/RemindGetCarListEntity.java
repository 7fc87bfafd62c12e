/*
 * Maps one page of a delivery reminder response: a status code and a data object with a total
 * count and a list of customer rows with a date string, a signed day count and phone. No code here
 * assigns a field, so absent references stay null and absent ints read 0.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 交车提醒列表。
 */
public class RemindGetCarListEntity {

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
         * remain_days is negative once the delivery date has passed; user_id is the owning adviser.
         */
        public static class ListBean {

            private String customer_id;
            private String user_id;
            private String customer_name;
            /**
             * Kept as text; nothing here parses it or checks it against remain_days.
             */
            private String leave_car_time;
            /**
             * Under the rule above, a date two days past gives -2; a value missing from the
             * response reads 0, the same as a real 0.
             */
            private int remain_days;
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

            public String getLeave_car_time() {
                return leave_car_time;
            }

            public int getRemain_days() {
                return remain_days;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
