/*
 * One list row for a car: id, chassis number, time, price, address id, two int flags, and a local
 * selection state. The selection state is the only value here with a setter.
 */
package net.galbemex.syy.bean;

/**
 * 库存车辆；select 为本地选中状态
 */
public class StoreVO {

    private int id;
    private String chassis_num;
    private String warehousing_time;
    private String price;
    private String address_id;
    /** 1 表示预警 */
    private int is_yujing;
    /** 2 表示警告 */
    private int warning;
    /**
     * Starts false and is the only field with a setter, so selection lives only on this instance.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getChassis_num() {
        return chassis_num;
    }

    public String getWarehousing_time() {
        return warehousing_time;
    }

    public String getPrice() {
        return price;
    }

    public String getAddress_id() {
        return address_id;
    }

    public int getIs_yujing() {
        return is_yujing;
    }

    public int getWarning() {
        return warning;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
