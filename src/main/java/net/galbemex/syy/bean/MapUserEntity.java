/*
 * Holds a list of customers to place on a map. Each ListBean gives ids, name, type, status, the
 * owner's realname, an is_sub category, and numeric latitude and longitude. ListBean is
 * Serializable on its own, while the wrappers around it are not.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

public class MapUserEntity {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String id;
            private String user_id;
            private String customer_name;
            private String customer_type;
            private String customer_status;
            private String realname;
            /** 0 本人客户，2 公海客户，其他为下级客户 */
            private int is_sub;
            /**
             * latitude and longitude are primitive doubles, so an unassigned value reads as 0.0
             * rather than null, and a point at 0.0, 0.0 cannot be told apart from a point with no
             * coordinates.
             */
            private double latitude;
            private double longitude;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_type() {
                return customer_type;
            }

            public String getCustomer_status() {
                return customer_status;
            }

            public String getRealname() {
                return realname;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
