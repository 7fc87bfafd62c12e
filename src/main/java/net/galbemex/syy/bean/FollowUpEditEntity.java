/*
 * Holds the data for editing one follow-up visit: the customer and contacts, the visit and next
 * follow times, the visit type, purpose and summary, the place and coordinate, the check state and
 * the cc_ids users. Sales opportunities arrive in three forms: intention_name as the selected
 * list, inten_list as the full list, and intention_name2 as a single default name, and the class
 * does not relate them. All DataBean values are read-only.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class FollowUpEditEntity {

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
        private String telephone;
        private String phone;
        private String comapny_contact;
        /** 已选的销售机会 */
        private List<ModelVO> intention_name;
        /** 新建时默认的销售机会名称 */
        private String intention_name2;
        /** 客户的全部销售机会 */
        private List<ModelVO> inten_list;
        /**
         * follow_time and next_follow_time are separate strings, and nothing here checks that the
         * next time comes after the visit time.
         */
        private String follow_time;
        private String next_follow_time;
        private String visit_type;
        private String visit_purpose;
        private String visit_summary;
        private String address;
        /**
         * coordinate is one string, not separate latitude and longitude doubles as in
         * MapUserEntity, so it must be parsed before use as numbers.
         */
        private String coordinate;
        private String is_sms;
        private String pid_name;
        /** 2 待执行，3 待审核 */
        private String status;
        private String check_con;
        /**
         * is_check is an int while status is a String, and this class does not link them.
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

        public String getTelephone() {
            return telephone;
        }

        public String getPhone() {
            return phone;
        }

        public String getComapny_contact() {
            return comapny_contact;
        }

        public List<ModelVO> getIntention_name() {
            return intention_name;
        }

        public String getIntention_name2() {
            return intention_name2;
        }

        public List<ModelVO> getInten_list() {
            return inten_list;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public String getNext_follow_time() {
            return next_follow_time;
        }

        public String getVisit_type() {
            return visit_type;
        }

        public String getVisit_purpose() {
            return visit_purpose;
        }

        public String getVisit_summary() {
            return visit_summary;
        }

        public String getAddress() {
            return address;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getIs_sms() {
            return is_sms;
        }

        public String getPid_name() {
            return pid_name;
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
