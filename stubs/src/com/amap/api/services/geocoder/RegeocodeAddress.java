/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.geocoder;

/** 逆地理编码得到的地址；不在已知城市内时各项为空串 */
public class RegeocodeAddress {
    private final String formatAddress, province, city, district, cityCode, adCode;

    /** PlaceFile.address 的结果 */
    RegeocodeAddress(String[] a) {
        formatAddress = a[0];
        province = a[1];
        city = a[2];
        district = a[3];
        cityCode = a[4];
        adCode = a[5];
    }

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
