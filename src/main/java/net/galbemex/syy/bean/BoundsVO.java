/*
 * Keeps one drawn area together: a center LatLng plus the Polygon and Polyline objects placed on
 * the map, which the fields hold despite the "Options" in their names. The constructor sets all
 * three, and nothing changes them afterwards.
 */
package net.galbemex.syy.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

/**
 * 已绘制的区域边界：中心点及其面和边线
 */
public class BoundsVO {

    private LatLng latLng;
    private Polygon polygonOptions;
    private Polyline polylineOptions;

    public BoundsVO(LatLng latLng, Polygon polygonOptions, Polyline polylineOptions) {
        this.latLng = latLng;
        this.polygonOptions = polygonOptions;
        this.polylineOptions = polylineOptions;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Polygon getPolygonOptions() {
        return polygonOptions;
    }

    public Polyline getPolylineOptions() {
        return polylineOptions;
    }
}
