/*
 * Holds a status and one detail record for a car: identifiers, colour, times, price, in/out fields
 * and a list of image strings. Unlike most envelopes here, it has no detail message. Every
 * DataBean field, including status, warning and is_yujing, is a String.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class StoreDetailVO {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String car_name;
        private String address_name;
        private String status;
        /**
         * warning and is_yujing are strings here, whereas StoreVO holds fields of the same names
         * as ints, so code shared between the two must convert between them.
         */
        private String warning;
        private String is_yujing;
        private String chassis_num;
        private String engine_number;
        private String color_name;
        private String production_time;
        private String warehousing_time;
        private String warehousing_number;
        private String type;
        private String price;
        private String differentiation;
        private String churu_type;
        private String outof_number;
        private String outof_time;
        /**
         * imgarr is a plain list of strings. Nothing here adds a prefix the way baseImges
         * accompanies paths in other records.
         */
        private List<String> imgarr;

        public String getCar_name() {
            return car_name;
        }

        public String getAddress_name() {
            return address_name;
        }

        public String getStatus() {
            return status;
        }

        public String getWarning() {
            return warning;
        }

        public String getIs_yujing() {
            return is_yujing;
        }

        public String getChassis_num() {
            return chassis_num;
        }

        public String getEngine_number() {
            return engine_number;
        }

        public String getColor_name() {
            return color_name;
        }

        public String getProduction_time() {
            return production_time;
        }

        public String getWarehousing_time() {
            return warehousing_time;
        }

        public String getWarehousing_number() {
            return warehousing_number;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getDifferentiation() {
            return differentiation;
        }

        public String getChuru_type() {
            return churu_type;
        }

        public String getOutof_number() {
            return outof_number;
        }

        public String getOutof_time() {
            return outof_time;
        }

        public List<String> getImgarr() {
            return imgarr;
        }
    }
}
