/* Plain stand-in for the AMap location SDK (the position comes from a device, none here): only the members this app calls. */
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果：经纬度之外带地址；errorCode 0 表示成功 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** 替身：没有定位服务 */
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

    public void setAddress(String address) {
        this.address = address;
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
