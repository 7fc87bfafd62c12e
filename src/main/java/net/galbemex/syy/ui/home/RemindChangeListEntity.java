/*
 * Maps one page of a reminder response: a status code and a data object with a total count and a
 * list of customer rows carrying goal brands, car age, area and phone. No code here assigns a
 * field, so an absent list or value stays null, and an absent count reads 0.
 */
package net.galbemex.syy.ui.home;

import java.util.List;

/**
 * 换车提醒列表。
 */
public class RemindChangeListEntity {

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
         * user_id is the owning adviser.
         */
        public static class ListBean {

            /**
             * Rows here name the customer key customer_id, while RemindBirthdayListEntity and
             * RemindFollowListEntity rows use id, so shared code cannot read one field name for
             * every reminder type.
             */
            private String customer_id;
            private String user_id;
            private String customer_name;
            private String goal_brands;
            /**
             * car_age is a String here, unlike the int counters in the sibling reminder rows, so
             * it must be parsed before any numeric comparison.
             */
            private String car_age;
            private String area;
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

            public String getGoal_brands() {
                return goal_brands;
            }

            public String getCar_age() {
                return car_age;
            }

            public String getArea() {
                return area;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
