/*
 * One record with an int id, title, times, address, repair_content and the isBK flag; getters
 * only, so values stay as built.
 */
package net.galbemex.syy.bean;

public class CalendarDetailVO {

    private int id;
    private String title;
    private String times;
    private String address;
    private String repair_content;
    /** 可补卡的记录 */
    private boolean isBK;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTimes() {
        return times;
    }

    public String getAddress() {
        return address;
    }

    public String getRepair_content() {
        return repair_content;
    }

    /**
     * The getter shares the field's name isBK; an unset flag reads false.
     */
    public boolean isBK() {
        return isBK;
    }
}
