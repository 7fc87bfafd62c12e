/*
 * Status/detail envelope for one vehicle detail record, whose DataBean holds customer, vehicle,
 * purchase and usage fields. Every field is a String, including ones that look numeric such as
 * price, weight or counts, and all are read-only, so formatting and arithmetic are left to
 * callers.
 */
package net.galbemex.syy.bean;

public class RetainCarDeatailEntity {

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

    /**
     * Has getters only, so its values can be set only by something that fills private fields
     * directly, such as reflection.
     */
    public static class DataBean {

        /**
         * customer_id and customer_name are stored side by side. Nothing here links the name to
         * the id.
         */
        private String customer_id;
        private String customer_name;
        /**
         * goal_brands, goal_strain, car_drive and several later fields share names with option
         * groups in MenuConfigEntity.DataBean. Here, though, each one is a single String, not a
         * ModelVO list.
         */
        private String goal_brands;
        private String goal_strain;
        private String car_drive;
        private String engine_power;
        private String car_no;
        private String buy_time;
        /**
         * The company id and the company name are separate strings, and either one can be null on
         * its own.
         */
        private String affiliated_companyid;
        private String affiliated_companyname;
        private String buy_channel;
        private String buy_reason;
        private String car_maintain;
        private String parking_place;
        private String goal_industry;
        private String transportation_route;
        private String traffic;
        private String resource_info;
        private String goods;
        private String driver;
        /**
         * month_price, oil_wear, oneway_transport, monthly_attendance, car_weight and num are all
         * strings. Comparing or summing them needs parsing and a plan for null or non-numeric
         * text.
         */
        private String month_price;
        private String oil_wear;
        private String oneway_transport;
        private String monthly_attendance;
        private String car_weight;
        private String num;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public String getGoal_strain() {
            return goal_strain;
        }

        public String getCar_drive() {
            return car_drive;
        }

        public String getEngine_power() {
            return engine_power;
        }

        public String getCar_no() {
            return car_no;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public String getAffiliated_companyid() {
            return affiliated_companyid;
        }

        public String getAffiliated_companyname() {
            return affiliated_companyname;
        }

        public String getBuy_channel() {
            return buy_channel;
        }

        public String getBuy_reason() {
            return buy_reason;
        }

        public String getCar_maintain() {
            return car_maintain;
        }

        public String getParking_place() {
            return parking_place;
        }

        public String getGoal_industry() {
            return goal_industry;
        }

        public String getTransportation_route() {
            return transportation_route;
        }

        public String getTraffic() {
            return traffic;
        }

        public String getResource_info() {
            return resource_info;
        }

        public String getGoods() {
            return goods;
        }

        public String getDriver() {
            return driver;
        }

        public String getMonth_price() {
            return month_price;
        }

        public String getOil_wear() {
            return oil_wear;
        }

        public String getOneway_transport() {
            return oneway_transport;
        }

        public String getMonthly_attendance() {
            return monthly_attendance;
        }

        public String getCar_weight() {
            return car_weight;
        }

        public String getNum() {
            return num;
        }
    }
}
