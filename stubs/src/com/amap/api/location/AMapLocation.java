/* Stand-in for the AMap location SDK (the position comes from a device; here the system property syy.location, see AMapLocationClient): only the members this app calls. */
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果：经纬度之外带地址；errorCode 0 表示成功 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** 没有定位服务（没有 syy.location） */
    public static final int ERROR_CODE_NO_SERVICE = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "", province = "", city = "", district = "", cityCode = "", adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    /** 地址和所在行政区，由 AMapLocationClient 填入 */
    void setPlace(String address, String province, String city, String district, String cityCode, String adCode) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
