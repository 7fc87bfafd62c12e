/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/** Web 墨卡托投影：0 级时世界宽 256 像素，每升一级翻倍 */
public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double x(double lng) {
        return (lng + 180) / 360 * 256;
    }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    static double lng(double x) {
        double lng = x / 256 * 360;
        return ((lng % 360) + 360) % 360 - 180;
    }

    static double lat(double y) {
        double n = Math.PI * (1 - 2 * Math.max(0, Math.min(256, y)) / 256);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double scale() {
        return Math.pow(2, camera.zoom);
    }

    /**
     * Uses only target and zoom; AMap also applies the camera's bearing and tilt.
     */
    public Point toScreenLocation(LatLng p) {
        double s = scale();
        return new Point((int) Math.round((x(p.longitude) - x(camera.target.longitude)) * s + width / 2.0),
                (int) Math.round((y(p.latitude) - y(camera.target.latitude)) * s + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = scale();
        return new LatLng(lat(y(camera.target.latitude) + (p.y - height / 2.0) / s),
                lng(x(camera.target.longitude) + (p.x - width / 2.0) / s));
    }

    public VisibleRegion getVisibleRegion() {
        // Fills only the bounds, from the bottom-left and top-right corners; AMap's region also
        // gives the four corners.
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
