/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps.model;

/** 定位蓝点样式；替身不画蓝点，只保存设置，定位类型决定开启定位时是否移动地图 */
public class MyLocationStyle {
    /** 只定位一次，并把地图中心移到该点 */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private float strokeWidth;
    private float anchorU = 0.5f, anchorV = 0.5f;
    /**
     * Defaults to 0 here; AMap defaults to LOCATION_TYPE_LOCATION_ROTATE, which keeps locating and
     * centring the map.
     */
    private int myLocationType;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
