/*
 * Status/detail envelope whose data is a list of per-car entries, each holding a car id, a name
 * and two strings, con and yj_con.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class StockListEntity {

    private int status;
    private String detail;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String car_id;
        private String car_name;
        /**
         * con and yj_con are strings, not numbers, so they need parsing before any comparison or
         * sum.
         */
        private String con;
        private String yj_con;

        public String getCar_id() {
            return car_id;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCon() {
            return con;
        }

        public String getYj_con() {
            return yj_con;
        }
    }
}
