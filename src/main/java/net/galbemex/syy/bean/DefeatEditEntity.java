/*
 * Wraps an editable failure record with a status code and detail. Its DataBean holds the customer,
 * the intended vehicle and count, the offer price, the failure time, reason and analysis, the
 * check state and the cc_ids list. Every DataBean field is read-only, and unlike
 * CustomerEntity.DataBean it is not Serializable, so it cannot go through Java serialization.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class DefeatEditEntity {

    private int status;
    private String detail;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String customer_id;
        private String user_id;
        private String real_name;
        private String customer_name;
        private String intention_name;
        private String intention_car_id;
        private String intention_car_num;
        /**
         * offer_price is a float while the other figures here are strings; a float keeps about 7
         * significant digits, so 123456.78 is held as 123456.78125 and only prints as 123456.78.
         */
        private float offer_price;
        private String car_name;
        private String goal_brands;
        private String goal_strain;
        private String pid_name;
        private String fail_time;
        private String fail_reason;
        private String fail_analysis;
        private String old_fail_reason;
        private String is_sms;
        /** 1 待审核，2 审核通过，3 被驳回 */
        private String status;
        private String check_con;
        /**
         * is_check is an int flag while status is a String, and this class does not relate the
         * two.
         */
        private int is_check;
        /**
         * cc_ids is null until filled, so check it for null before iterating.
         */
        private List<Adviser.DataBean> cc_ids;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getIntention_name() {
            return intention_name;
        }

        public String getIntention_car_id() {
            return intention_car_id;
        }

        public String getIntention_car_num() {
            return intention_car_num;
        }

        public float getOffer_price() {
            return offer_price;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public String getGoal_strain() {
            return goal_strain;
        }

        public String getPid_name() {
            return pid_name;
        }

        public String getFail_time() {
            return fail_time;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public String getFail_analysis() {
            return fail_analysis;
        }

        public String getOld_fail_reason() {
            return old_fail_reason;
        }

        public String getIs_sms() {
            return is_sms;
        }

        public String getStatus() {
            return status;
        }

        public String getCheck_con() {
            return check_con;
        }

        public int getIs_check() {
            return is_check;
        }

        public List<Adviser.DataBean> getCc_ids() {
            return cc_ids;
        }
    }
}
