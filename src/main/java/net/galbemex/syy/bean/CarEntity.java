/*
 * Response holding one car record: every DataBean field is a String, price and sizes included, so
 * a caller must parse before doing arithmetic. Only id, car_name, goal_brands, goal_strain,
 * goal_up and car_color have setters, so those six can change on a loaded record. The other
 * twenty-one fields keep the values the object was built with, and any field never set stays null.
 */
package net.galbemex.syy.bean;

public class CarEntity {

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

        /**
         * A String id, while CarModel.DataBean uses an int id, so matching records of the two
         * types needs a conversion.
         */
        private String id;
        private String car_name;
        /**
         * price has no setter, so it holds only what the record was built with; parsing it as a
         * number fails on non-numeric text.
         */
        private String price;
        private String goal_brands;
        private String goal_strain;
        private String goal_up;
        private String car_color;
        private String car_drive;
        private String car_weight;
        private String wheel_base;
        private String engine_brand;
        private String engine_model;
        private String engine_power;
        private String discharge;
        private String transmission;
        private String transmission_type;
        private String rear_axle;
        private String rear_write;
        private String rear_axle_ratio;
        private String leavel_number;
        private String jacket_vender;
        private String car_length;
        private String cab;
        private String tyre;
        private String capacity_tank;
        /**
         * is_air is text, not a boolean, so a check must compare strings.
         */
        private String is_air;
        private String choice_equip;

        public String getId() {
            return id;
        }

        /**
         * First of six setters; the pairs for car_name through car_color follow, and no other
         * field can be changed.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getPrice() {
            return price;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public void setGoal_brands(String goal_brands) {
            this.goal_brands = goal_brands;
        }

        public String getGoal_strain() {
            return goal_strain;
        }

        public void setGoal_strain(String goal_strain) {
            this.goal_strain = goal_strain;
        }

        public String getGoal_up() {
            return goal_up;
        }

        public void setGoal_up(String goal_up) {
            this.goal_up = goal_up;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        /**
         * From here on, each field has a getter only.
         */
        public String getCar_drive() {
            return car_drive;
        }

        public String getCar_weight() {
            return car_weight;
        }

        public String getWheel_base() {
            return wheel_base;
        }

        public String getEngine_brand() {
            return engine_brand;
        }

        public String getEngine_model() {
            return engine_model;
        }

        public String getEngine_power() {
            return engine_power;
        }

        public String getDischarge() {
            return discharge;
        }

        public String getTransmission() {
            return transmission;
        }

        public String getTransmission_type() {
            return transmission_type;
        }

        public String getRear_axle() {
            return rear_axle;
        }

        public String getRear_write() {
            return rear_write;
        }

        public String getRear_axle_ratio() {
            return rear_axle_ratio;
        }

        public String getLeavel_number() {
            return leavel_number;
        }

        public String getJacket_vender() {
            return jacket_vender;
        }

        public String getCar_length() {
            return car_length;
        }

        public String getCab() {
            return cab;
        }

        public String getTyre() {
            return tyre;
        }

        public String getCapacity_tank() {
            return capacity_tank;
        }

        public String getIs_air() {
            return is_air;
        }

        /**
         * Returns null when the value was never set, like every String getter here.
         */
        public String getChoice_equip() {
            return choice_equip;
        }
    }
}
