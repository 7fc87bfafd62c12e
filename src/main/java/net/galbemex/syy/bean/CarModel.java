/*
 * Response with status, detail, an int totalcon and a list of cars. Each DataBean is Serializable
 * and carries an int id, car_name, goal_brands, kucun_con and a local select flag. id, car_name
 * and goal_brands can be set, but kucun_con cannot.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;
import java.util.List;

public class CarModel {

    private int status;
    private String detail;
    /**
     * An int here, so it reads 0 when absent, whereas Adviser keeps totalcon as a String.
     */
    private int totalcon;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public int getTotalcon() {
        return totalcon;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int id, unlike the String id of CarEntity.DataBean.
         */
        private int id;
        private String car_name;
        private String goal_brands;
        private String kucun_con;
        /** 选中状态，仅本地使用 */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getGoal_brands() {
            return goal_brands;
        }

        public void setGoal_brands(String goal_brands) {
            this.goal_brands = goal_brands;
        }

        public String getKucun_con() {
            return kucun_con;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
