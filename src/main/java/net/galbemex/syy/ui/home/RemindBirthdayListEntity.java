/*
 * Maps one page of the birthday reminder response: a status code and a data object whose count and
 * list let a caller page through customer rows with birth date, age and phone. No code here
 * assigns a field, so a value missing from the response stays null, or 0 for count and age.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 生日提醒列表。
 */
public class RemindBirthdayListEntity {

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
        /**
         * Can be shorter than count; for example, with count 25 and 10 rows per page, three loads
         * return 10, 10 and 5 rows.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * id is the customer id; user_id is the owning adviser.
         */
        public static class ListBean {

            private String id;
            private String user_id;
            private String customer_name;
            private String customer_status;
            /**
             * Kept exactly as the text the response sent; nothing here parses or formats it.
             */
            private String birth_day;
            private int age;
            private String telephone;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_status() {
                return customer_status;
            }

            public String getBirth_day() {
                return birth_day;
            }

            public int getAge() {
                // A missing age reads 0, which cannot be told apart from a real 0.
                return age;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
