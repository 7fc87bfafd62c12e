/*
 * Response listing positions, each with an int id, latitude, longitude and valid_distance. All
 * four are primitives, so a value never set reads as 0 or 0.0 and cannot be told apart from a real
 * zero.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class CalendarPositionVO {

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

        private int id;
        private double latitude;
        private double longitude;
        private double valid_distance;

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getValid_distance() {
            return valid_distance;
        }
    }
}
