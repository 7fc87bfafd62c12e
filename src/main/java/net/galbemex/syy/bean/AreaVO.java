/*
 * One area with id, title, level, a coordinate pair and the string fields newcus_no and oldcus_no,
 * all read-only; level and the coordinates are primitives, so an unset value reads as 0 or 0.0.
 */
package net.galbemex.syy.bean;

public class AreaVO {

    private String area_id;
    private String title;
    private int level;
    private double latitude;
    private double longitude;
    private String newcus_no;
    private String oldcus_no;

    public String getArea_id() {
        return area_id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNewcus_no() {
        return newcus_no;
    }

    public String getOldcus_no() {
        return oldcus_no;
    }
}
