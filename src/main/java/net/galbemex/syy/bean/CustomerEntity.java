/*
 * Holds one customer record as a status code plus a DataBean of profile, contact, company, region
 * and follow-up fields. The outer wrapper has getters only, and inside DataBean the single setter
 * is for is_follow, so that flag is the one value a caller can change on a filled object. DataBean
 * and its nested AreaBean implement Serializable but the wrapper does not, so only the data part
 * can go through Java serialization; writing the wrapper itself would throw
 * NotSerializableException.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

public class CustomerEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every field here except is_follow has only a getter, so a caller holding this object cannot
     * edit the profile through it.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String customer_name;
        private String customer_img;
        private String customer_type;
        private String customer_level;
        private String customer_status;
        private String customer_card;
        private String customer_birthday;
        private String source_id;
        private String introducer_name;
        private String introducer_phone;
        private String telephone;
        private String phone;
        private String company_code;
        private String company_name;
        private String comapny_contact;
        /**
         * Province, city and area are each an id and name pair rather than plain strings, and each
         * is null until assigned, so check it for null before calling getName().
         */
        private AreaBean province;
        private AreaBean city;
        private AreaBean area;
        private String street;
        private String address;
        private String coordinate;
        private String next_follow_time;
        /** 1 表示可修改下次跟进时间 */
        private int is_foll_time;
        private String remarks;
        private String real_name;
        private int is_edit;
        /**
         * is_follow is a String, not an int like is_edit or is_foll_time, so compare it against
         * string values.
         */
        private String is_follow;

        public String getId() {
            return id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_img() {
            return customer_img;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public String getCustomer_level() {
            return customer_level;
        }

        public String getCustomer_status() {
            return customer_status;
        }

        public String getCustomer_card() {
            return customer_card;
        }

        public String getCustomer_birthday() {
            return customer_birthday;
        }

        public String getSource_id() {
            return source_id;
        }

        public String getIntroducer_name() {
            return introducer_name;
        }

        public String getIntroducer_phone() {
            return introducer_phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompany_code() {
            return company_code;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getComapny_contact() {
            return comapny_contact;
        }

        public AreaBean getProvince() {
            return province;
        }

        public AreaBean getCity() {
            return city;
        }

        public AreaBean getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }

        public String getAddress() {
            return address;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getNext_follow_time() {
            return next_follow_time;
        }

        public int getIs_foll_time() {
            return is_foll_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getIs_edit() {
            return is_edit;
        }

        public String getIs_follow() {
            return is_follow;
        }

        /**
         * This is the only mutator in DataBean, and it changes the object in place, so every
         * holder of the same instance sees the new flag.
         */
        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        /**
         * One pair type is shared by province, city and area, and it is Serializable so the
         * enclosing DataBean can be serialized as a whole.
         */
        public static class AreaBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
