/*
 * Holds a list of stock records and formats some of their values for display. Most String getters
 * in DataBean return one fixed placeholder string when the value is empty or null, while the rest
 * return the field as stored. getImgarrStr joins the image list into one text. Each setter writes
 * only its own field.
 */
package net.galbemex.syy.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * data is null until set, and getData returns the list itself.
 */
public class StockEntity {

    private int status;
    private String detail;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Int fields read 0 until set, so 0 also stands for an absent value.
         */
        private int id;
        private int car_id;
        private String address_id;
        private String warning;
        private String chassis_num;
        private String engine_number;
        private String color;
        private String production_time;
        private String warehousing_time;
        private int warehousing_age;
        private String warehousing_number;
        private String type;
        private String price;
        /**
         * img is an int kept separate from imgarr, and neither is derived from the other.
         */
        private int img;
        private String status;
        private String differentiation;
        private String churu_type;
        private String outof_number;
        private String outof_time;
        private String declarer;
        private String is_yujing;
        private String car_name;
        private List<String> imgarr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        /**
         * Because of the placeholder, this getter and the similar ones never return null or empty.
         * A caller testing for a missing value must compare against the placeholder, and a stored
         * empty value cannot be read back as empty.
         */
        public String getAddress_id() {
            return TextUtils.isEmpty(address_id) ? "暂无数据" : address_id;
        }

        public String getStatus() {
            return TextUtils.isEmpty(status) ? "暂无数据" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * warning, differentiation, declarer and car_name get no placeholder and can return null.
         */
        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public String getChassis_num() {
            return TextUtils.isEmpty(chassis_num) ? "暂无数据" : chassis_num;
        }

        public void setChassis_num(String chassis_num) {
            this.chassis_num = chassis_num;
        }

        public String getEngine_number() {
            return TextUtils.isEmpty(engine_number) ? "暂无数据" : engine_number;
        }

        public void setEngine_number(String engine_number) {
            this.engine_number = engine_number;
        }

        public String getColor() {
            return TextUtils.isEmpty(color) ? "暂无数据" : color;
        }

        /**
         * Setters store the raw value; the placeholder is applied only on read.
         */
        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getProduction_time() {
            return TextUtils.isEmpty(production_time) ? "暂无数据" : production_time;
        }

        public void setProduction_time(String production_time) {
            this.production_time = production_time;
        }

        public String getWarehousing_time() {
            return TextUtils.isEmpty(warehousing_time) ? "暂无数据" : warehousing_time;
        }

        public void setWarehousing_time(String warehousing_time) {
            this.warehousing_time = warehousing_time;
        }

        public int getWarehousing_age() {
            return warehousing_age;
        }

        public void setWarehousing_age(int warehousing_age) {
            this.warehousing_age = warehousing_age;
        }

        public String getWarehousing_number() {
            return TextUtils.isEmpty(warehousing_number) ? "暂无数据" : warehousing_number;
        }

        public void setWarehousing_number(String warehousing_number) {
            this.warehousing_number = warehousing_number;
        }

        public String getType() {
            return TextUtils.isEmpty(type) ? "暂无数据" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return TextUtils.isEmpty(price) ? "暂无数据" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDifferentiation() {
            return differentiation;
        }

        public void setDifferentiation(String differentiation) {
            this.differentiation = differentiation;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getChuru_type() {
            return TextUtils.isEmpty(churu_type) ? "暂无数据" : churu_type;
        }

        public void setChuru_type(String churu_type) {
            this.churu_type = churu_type;
        }

        public String getOutof_number() {
            return TextUtils.isEmpty(outof_number) ? "暂无数据" : outof_number;
        }

        public void setOutof_number(String outof_number) {
            this.outof_number = outof_number;
        }

        public String getOutof_time() {
            return TextUtils.isEmpty(outof_time) ? "暂无数据" : outof_time;
        }

        public void setOutof_time(String outof_time) {
            this.outof_time = outof_time;
        }

        public String getDeclarer() {
            return declarer;
        }

        public void setDeclarer(String declarer) {
            this.declarer = declarer;
        }

        public String getIs_yujing() {
            return TextUtils.isEmpty(is_yujing) ? "暂无数据" : is_yujing;
        }

        public void setIs_yujing(String is_yujing) {
            this.is_yujing = is_yujing;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        /**
         * Returns the stored list itself, or null when unset. getImgarrStr gives a text form that
         * tolerates null.
         */
        public List<String> getImgarr() {
            return imgarr;
        }
        /**
         * Joins the elements in list order with "|" between neighbours. For example, ["a", "b",
         * "c"] gives "a|b|c", and a one-element list gives just that element.
         */
        public String getImgarrStr() {
            StringBuffer sb = new StringBuffer();
            if (imgarr!=null){
                for (int i = 0; i < imgarr.size(); i++) {
                    // Putting the separator before every element except the first avoids a leading
                    // or trailing "|". A null element is appended as the text "null".
                    if (i==0) {
                        sb.append(imgarr.get(i));
                    }else {
                        sb.append("|"+imgarr.get(i));
                    }
                }
                return sb.toString();
            }
            // A null list gives "", the same as an empty list, so the result cannot tell the two
            // apart.
            return "";
        }

        public void setImgarr(List<String> imgarr) {
            this.imgarr = imgarr;
        }
    }
}
