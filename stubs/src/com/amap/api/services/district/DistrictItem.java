/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

/** 行政区；边界每个环是 "经度,纬度;经度,纬度;…" */
public class DistrictItem {
    private final String name;
    private final String adcode;
    private final String citycode;
    private final LatLonPoint center;
    private final String[] boundary;

    public DistrictItem(String name, String adcode, String citycode, LatLonPoint center, String[] boundary) {
        this.name = name;
        this.adcode = adcode;
        this.citycode = citycode;
        this.center = center;
        this.boundary = boundary;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public String[] districtBoundary() {
        return boundary;
    }
}
