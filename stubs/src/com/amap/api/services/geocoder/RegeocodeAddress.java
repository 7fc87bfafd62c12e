/* Plain stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls. */
package com.amap.api.services.geocoder;

/** 逆地理编码得到的地址；没有服务器时各项为空串 */
public class RegeocodeAddress {
    private String formatAddress = "", province = "", city = "", district = "", cityCode = "", adCode = "";

    public String getFormatAddress() {
        return formatAddress;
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
