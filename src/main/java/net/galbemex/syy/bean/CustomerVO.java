/*
 * Holds one customer row for a list, with display fields and a local expand flag. The constructor
 * sets only id and customer_name, and every other server field has only a getter, so an instance
 * built by the constructor returns null for those strings and 0 for no. show is the only field
 * with a setter and is the state a list can toggle per row.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

public class CustomerVO implements Serializable {

    private String id;
    private String customer_name;
    private String customer_img;
    private String company_name;
    private String username;
    private String old_user_name;
    private String carname;
    private String city_id;
    private String area_id;
    private String intention_level;
    private String new_follow_time;
    private String next_follow_time;
    private String add_time;
    private String customer_level;
    private String intention_times;
    private String customer_status;
    private String cus_status;
    private String is_follow;
    private String buy_way;
    private String buy_type;
    private String goal_strain;
    /**
     * no is the only numeric field, and it stays 0 unless something other than the constructor
     * fills it.
     */
    private int no;
    /** 列表中是否展开，仅本地使用 */
    private boolean show;

    /**
     * Builds a minimal instance with just id and name; for example, new CustomerVO("12", "name")
     * leaves company_name null and show false.
     */
    public CustomerVO(String id, String customer_name) {
        this.id = id;
        this.customer_name = customer_name;
    }

    public String getId() {
        return id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_img() {
        return customer_img;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getUsername() {
        return username;
    }

    public String getOld_user_name() {
        return old_user_name;
    }

    public String getCarname() {
        return carname;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getIntention_level() {
        return intention_level;
    }

    public String getNew_follow_time() {
        return new_follow_time;
    }

    public String getNext_follow_time() {
        return next_follow_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCustomer_level() {
        return customer_level;
    }

    public String getIntention_times() {
        return intention_times;
    }

    public String getCustomer_status() {
        return customer_status;
    }

    public String getCus_status() {
        return cus_status;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getBuy_way() {
        return buy_way;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public String getGoal_strain() {
        return goal_strain;
    }

    public int getNo() {
        return no;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * show is not transient, so the expanded state travels with the object when it is serialized.
     */
    public void setShow(boolean show) {
        this.show = show;
    }
}
