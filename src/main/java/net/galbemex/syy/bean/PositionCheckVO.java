/*
 * Read-only record of one check entry. Its id is a primitive int, so it reads 0 when unset.
 */
package net.galbemex.syy.bean;

/**
 * 一条外勤打卡记录；imges 为逗号分隔的图片路径，baseImges 为其地址前缀
 */
public class PositionCheckVO {

    private int id;
    private String times;
    private String remark;
    private String address;
    private String customer_name;
    private String coordinate;
    /**
     * Both are stored as raw strings. Splitting the list and putting baseImges in front of each
     * path is left to the reader, since no method here does it.
     */
    private String imges;
    private String baseImges;

    public int getId() {
        return id;
    }

    public String getTimes() {
        return times;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getImges() {
        return imges;
    }

    public String getBaseImges() {
        return baseImges;
    }
}
