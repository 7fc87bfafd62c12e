/*
 * Holds the detail of one purchase demand for a customer. The DataBean carries the intention level
 * and its name, the buy type and way, a parallel set of trailer_ purchase fields, the offer price
 * and the colour. Vehicles appear in three nested views: carinfo for one full specification,
 * trailerinfo for trailer data, and alternative_car as a list of short entries. The alternatives
 * are also kept as the raw alternative_car_ids string, and nothing here checks that the string and
 * the list agree. Every value is a String with only a getter, including numeric-looking ones such
 * as offer_price and trailer_buy_num.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class DemandDetailEntity {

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
     * Neither DataBean nor any of its nested classes is Serializable.
     */
    public static class DataBean {

        private String id;
        private String customer_id;
        private String buy_content;
        /**
         * intention_level and intention_levelname are two separate strings, and neither is derived
         * from the other here.
         */
        private String intention_level;
        private String intention_levelname;
        private String goal_industry;
        private String buy_type;
        private String buy_way;
        /**
         * The trailer_ fields mirror buy_type, buy_way and differentiation under their own prefix,
         * and the class keeps the two sets independent.
         */
        private String trailer_buy_type;
        private String trailer_buy_way;
        /**
         * Money and count are strings, so a caller must parse them, for example with
         * Integer.parseInt on trailer_buy_num, and must handle null or non-numeric text.
         */
        private String trailer_buy_money;
        private String trailer_buy_num;
        private String trailer_differentiation;
        private String competitor_id;
        private String intention_car_num;
        /**
         * offer_price is a String here but a float in DefeatEditEntity, so moving a price between
         * the two needs a conversion, for example Float.parseFloat("1200.5").
         */
        private String offer_price;
        private String differentiation;
        private String car_color;
        /**
         * alternative_car_ids is one unparsed string; use alternative_car for structured entries.
         */
        private String alternative_car_ids;
        /**
         * carinfo and trailerinfo are single objects that stay null if never assigned, and
         * alternative_car is a list that may be null or empty.
         */
        private CarinfoBean carinfo;
        private Trailerinfo trailerinfo;
        private List<AlternativeCarBean> alternative_car;

        public String getId() {
            return id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getBuy_content() {
            return buy_content;
        }

        public String getIntention_level() {
            return intention_level;
        }

        public String getIntention_levelname() {
            return intention_levelname;
        }

        public String getGoal_industry() {
            return goal_industry;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public String getBuy_way() {
            return buy_way;
        }

        public String getTrailer_buy_type() {
            return trailer_buy_type;
        }

        public String getTrailer_buy_way() {
            return trailer_buy_way;
        }

        public String getTrailer_buy_money() {
            return trailer_buy_money;
        }

        public String getTrailer_buy_num() {
            return trailer_buy_num;
        }

        public String getTrailer_differentiation() {
            return trailer_differentiation;
        }

        public String getCompetitor_id() {
            return competitor_id;
        }

        public String getIntention_car_num() {
            return intention_car_num;
        }

        public String getOffer_price() {
            return offer_price;
        }

        public String getDifferentiation() {
            return differentiation;
        }

        public String getCar_color() {
            return car_color;
        }

        public String getAlternative_car_ids() {
            return alternative_car_ids;
        }

        public CarinfoBean getCarinfo() {
            return carinfo;
        }

        public Trailerinfo getTrailerinfo() {
            return trailerinfo;
        }

        public List<AlternativeCarBean> getAlternative_car() {
            return alternative_car;
        }

        /**
         * A short vehicle entry holding only id, car_name and goal_brands, unlike the full field
         * set in CarinfoBean.
         */
        public static class AlternativeCarBean {

            private String id;
            private String car_name;
            private String goal_brands;

            public String getId() {
                return id;
            }

            public String getCar_name() {
                return car_name;
            }

            public String getGoal_brands() {
                return goal_brands;
            }
        }

        /**
         * Holds the full specification of one vehicle, from price and goal_brands through engine,
         * transmission, rear axle, cab, tyre and tank to choice_equip, all as strings with getters
         * only.
         */
        public static class CarinfoBean {

            private String id;
            private String car_name;
            /**
             * price is text, so sort or sum it only after parsing; as strings, "10.2" sorts before
             * "9.8" because '1' comes before '9'.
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
             * is_air is a string flag, like is_sms and is_follow, rather than an int like
             * is_check.
             */
            private String is_air;
            private String choice_equip;

            public String getId() {
                return id;
            }

            public String getCar_name() {
                return car_name;
            }

            public String getPrice() {
                return price;
            }

            public String getGoal_brands() {
                return goal_brands;
            }

            public String getGoal_strain() {
                return goal_strain;
            }

            public String getGoal_up() {
                return goal_up;
            }

            public String getCar_color() {
                return car_color;
            }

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

            public String getChoice_equip() {
                return choice_equip;
            }
        }

        /**
         * Holds the trailer record that getTrailerinfo returns; weight is a string like
         * car_weight, so it arrives unparsed and without a unit.
         */
        public static class Trailerinfo {

            private String id;
            private String version_no;
            private String trailer_type;
            private String vender_name;
            private String outline;
            private String weight;

            public String getId() {
                return id;
            }

            public String getVersion_no() {
                return version_no;
            }

            public String getTrailer_type() {
                return trailer_type;
            }

            public String getVender_name() {
                return vender_name;
            }

            public String getOutline() {
                return outline;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
