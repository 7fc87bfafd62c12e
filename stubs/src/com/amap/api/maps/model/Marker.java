/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps.model;

import java.util.List;

/** 地图上的一个标记；改动后通知地图重画 */
public class Marker {
    private final List<Marker> owner;
    private final Runnable redraw;
    private final BitmapDescriptor icon;
    private volatile LatLng position;
    private volatile boolean visible = true;
    private volatile boolean infoWindowShown;
    private float anchorU = 0.5f, anchorV = 1f;
    private float zIndex;
    private int period = 20;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.owner = owner;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        redraw.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        redraw.run();
    }

    /** 动画帧间隔；单张图标时无作用 */
    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * Only sets a flag and draws nothing, unlike AMap, which shows the marker's info window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    /** 从地图移除 */
    public void destroy() {
        owner.remove(this);
        redraw.run();
    }
}
