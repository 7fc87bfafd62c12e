/*
 * Holds one market point: identity and text fields, an address, both a coordinate string and
 * separate latitude/longitude doubles, image paths, type and brand info, and a contact. It is
 * Serializable, so it can be passed whole between components. Only p_type and type can be changed
 * after it is filled.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

public class MarketVO implements Serializable {

    private String id;
    private String name;
    private String realname;
    private String content;
    private String address;
    private String area_id;
    private String coordinate;
    /**
     * Primitive doubles default to 0.0 when not filled, so an unfilled position reads as 0,0
     * rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * imges and baseImges are kept as separate strings, and nothing in this class joins them.
     */
    private String imges;
    private String baseImges;
    /** 大类（"0" 表示 type 本身即大类） */
    private String p_type;
    private String type;
    private String type_name;
    private String brand;
    private String brand_show;
    private String contactor;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRealname() {
        return realname;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getImges() {
        return imges;
    }

    public String getBaseImges() {
        return baseImges;
    }

    public String getP_type() {
        return p_type;
    }

    /**
     * Together with setType, lets a caller rewrite the category pair after the object is filled.
     */
    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrand_show() {
        return brand_show;
    }

    public String getContactor() {
        return contactor;
    }

    public String getPhone() {
        return phone;
    }
}
