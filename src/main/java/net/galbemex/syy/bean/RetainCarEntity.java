/*
 * Status/detail envelope for a list of vehicle entries plus a totalcon string. Each entry nests a
 * CarInfoBean with its own brand and strain fields.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class RetainCarEntity {

    private int status;
    private String detail;
    /**
     * totalcon is a String here, while TrailerListEntity declares its totalcon as an int.
     */
    private String totalcon;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getTotalcon() {
        return totalcon;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /** "0" 表示未成交，否则为成交记录 id */
        private String deal_id;
        /**
         * This status is a String, unlike the int status of the outer envelope.
         */
        private String status;
        /**
         * goal_brands and goal_strain appear both on the entry and inside car_info. The two copies
         * are separate fields and can differ.
         */
        private String goal_brands;
        private String goal_strain;
        /**
         * Null when unfilled, so callers check it before reading car_name or the other CarInfoBean
         * fields.
         */
        private CarInfoBean car_info;

        public String getId() {
            return id;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public String getStatus() {
            return status;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public String getGoal_strain() {
            return goal_strain;
        }

        public CarInfoBean getCar_info() {
            return car_info;
        }

        public static class CarInfoBean {

            private String car_name;
            private String goal_brands;
            private String goal_strain;
            private String buy_way;
            private String buy_type;

            public String getCar_name() {
                return car_name;
            }

            public String getGoal_brands() {
                return goal_brands;
            }

            public String getGoal_strain() {
                return goal_strain;
            }

            public String getBuy_way() {
                return buy_way;
            }

            public String getBuy_type() {
                return buy_type;
            }
        }
    }
}
