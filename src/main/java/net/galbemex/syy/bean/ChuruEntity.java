/*
 * Response listing cars by car_id and car_name, with the string fields ruku_con and chuku_con.
 * Every field is a String with a getter only, so any arithmetic on the two needs parsing first.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class ChuruEntity {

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
        private String ruku_con;
        private String chuku_con;

        public String getCar_id() {
            return car_id;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getRuku_con() {
            return ruku_con;
        }

        public String getChuku_con() {
            return chuku_con;
        }
    }
}
