/*
 * Immutable map-refresh event pairing a status code with the LatLng to move to; both are set once
 * in the constructor and only read afterwards.
 */
package net.galbemex.syy.eventbus;

import com.amap.api.maps.model.LatLng;

/**
 * 战区地图刷新事件：status 1 客户有变化，2 市场有变化；latlong 为地图要移到的位置
 */
public class EventMapUpdate {

    private int status;
    private LatLng latlong;

    public EventMapUpdate(int status, LatLng latlong) {
        this.status = status;
        this.latlong = latlong;
    }

    public int getStatus() {
        return status;
    }

    public LatLng getLatlong() {
        return latlong;
    }
}
