/*
 * Holds a menu configuration payload. DataBean carries one ModelVO list per option group, and the
 * outer class turns such a list into the "name|id" string array form. Both getStrModelVO and
 * DataBean.getStrGoal_brands go through the one private static toArray, so the string format is
 * defined in a single place.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * 服务端下发的菜单配置，每项为 ModelVO 列表
 */
public class MenuConfigEntity {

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
     * 转为本地数组格式 "名称|id"，与资源数组一致；list 为空时返回空数组
     */
    public String[] getStrModelVO(List<ModelVO> list) {
        // Reads no state of this object and only forwards to toArray, so any ModelVO list can be
        // passed in, not just one taken from getData().
        return toArray(list);
    }

    /**
     * Builds an array the same length as the list, with one entry per element in list order.
     * Example: a list holding ModelVO("7","A") then ModelVO("9","B") yields {"A|7","B|9"}. A
     * non-null empty list also gives a zero-length array, because list.size() is 0.
     */
    private static String[] toArray(List<ModelVO> list) {
        if (list == null) return new String[0];
        String[] strs = new String[list.size()];
        for (int i = 0; i < strs.length; i++) {
            // String concatenation turns a null name or id into the text "null", so such an entry
            // comes out as "null|7". A null element in the list throws NullPointerException here.
            strs[i] = list.get(i).getName() + "|" + list.get(i).getId();
        }
        return strs;
    }

    /**
     * Each field is one option group, read-only through its getter, and it stays null unless it
     * was filled.
     */
    public static class DataBean {

        private List<ModelVO> goal_brands;
        private List<ModelVO> goal_strain;
        private List<ModelVO> goal_industry;
        private List<ModelVO> goal_up;
        private List<ModelVO> buy_way;
        private List<ModelVO> buy_type;
        private List<ModelVO> buy_content;
        private List<ModelVO> buy_channel;
        private List<ModelVO> buy_reason;
        private List<ModelVO> intention_level;
        private List<ModelVO> trailer_type;
        private List<ModelVO> car_drive;
        private List<ModelVO> car_maintain;
        private List<ModelVO> transmission;
        private List<ModelVO> rear_axle;
        private List<ModelVO> engine_brand;
        private List<ModelVO> discharge;
        private List<ModelVO> customer_type;
        private List<ModelVO> customer_level;
        private List<ModelVO> source_id;
        private List<ModelVO> show_type;
        private List<ModelVO> insurance_company;
        private List<ModelVO> fail_reason;
        private List<ModelVO> visit_type;
        private List<ModelVO> channel_id;
        private List<ModelVO> traffic;
        private List<ModelVO> resource_info;
        private List<ModelVO> follow_status;
        private List<ModelVO> driver;
        private List<ModelVO> cusdeal_status;

        public List<ModelVO> getGoal_brands() {
            return goal_brands;
        }

        public List<ModelVO> getGoal_strain() {
            return goal_strain;
        }

        public List<ModelVO> getGoal_industry() {
            return goal_industry;
        }

        public List<ModelVO> getGoal_up() {
            return goal_up;
        }

        public List<ModelVO> getBuy_way() {
            return buy_way;
        }

        public List<ModelVO> getBuy_type() {
            return buy_type;
        }

        public List<ModelVO> getBuy_content() {
            return buy_content;
        }

        public List<ModelVO> getBuy_channel() {
            return buy_channel;
        }

        public List<ModelVO> getBuy_reason() {
            return buy_reason;
        }

        public List<ModelVO> getIntention_level() {
            return intention_level;
        }

        public List<ModelVO> getTrailer_type() {
            return trailer_type;
        }

        public List<ModelVO> getCar_drive() {
            return car_drive;
        }

        public List<ModelVO> getCar_maintain() {
            return car_maintain;
        }

        public List<ModelVO> getTransmission() {
            return transmission;
        }

        public List<ModelVO> getRear_axle() {
            return rear_axle;
        }

        public List<ModelVO> getEngine_brand() {
            return engine_brand;
        }

        public List<ModelVO> getDischarge() {
            return discharge;
        }

        public List<ModelVO> getCustomer_type() {
            return customer_type;
        }

        public List<ModelVO> getCustomer_level() {
            return customer_level;
        }

        public List<ModelVO> getSource_id() {
            return source_id;
        }

        public List<ModelVO> getShow_type() {
            return show_type;
        }

        public List<ModelVO> getInsurance_company() {
            return insurance_company;
        }

        public List<ModelVO> getFail_reason() {
            return fail_reason;
        }

        public List<ModelVO> getVisit_type() {
            return visit_type;
        }

        public List<ModelVO> getChannel_id() {
            return channel_id;
        }

        public List<ModelVO> getTraffic() {
            return traffic;
        }

        public List<ModelVO> getResource_info() {
            return resource_info;
        }

        public List<ModelVO> getFollow_status() {
            return follow_status;
        }

        public List<ModelVO> getDriver() {
            return driver;
        }

        public List<ModelVO> getCusdeal_status() {
            return cusdeal_status;
        }

        /**
         * Only goal_brands has a string-array shortcut here; other groups go through the outer
         * getStrModelVO. Because this is a static nested class, it can call the enclosing class's
         * private toArray directly.
         */
        public String[] getStrGoal_brands() {
            return toArray(goal_brands);
        }
    }
}
