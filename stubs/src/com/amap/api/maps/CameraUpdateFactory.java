/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom));
    }

    /** 以范围中心为中心，取能把整个范围（四周留 padding 像素）放进地图的最大缩放级别 */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
            if (x2 < x1) {
                x2 += 256;
            }
            double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
            double fit = Math.min(Math.max(1, w - 2 * padding) / Math.max(x2 - x1, 1e-9),
                    Math.max(1, h - 2 * padding) / Math.max(y2 - y1, 1e-9));
            LatLng center = new LatLng(Projection.lat((y1 + y2) / 2), Projection.lng((x1 + x2) / 2));
            // Zoom is not clamped here, so a one-point bounds (spans floored at 1e-9) gives a
            // level near 40, whereas AMap keeps zoom within the map's level range.
            double zoom = Math.log(fit) / Math.log(2);
            float z = (float) zoom;
            // 转成 float 时不能向上取整，否则范围边上的点落到视野外
            return new CameraPosition(center, z > zoom ? Math.nextDown(z) : z);
        });
    }
}
