/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图控制器：在内存里保存覆盖物、相机和监听。相机变化立即生效（之后马上读 getCameraPosition
 * 就是新值），相机监听则在主线程稍后回调。可从任意线程调用。
 */
public class AMap {
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    final List<Circle> circles = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10f);
    volatile OnMarkerClickListener markerClickListener;
    volatile OnMapClickListener mapClickListener;
    volatile AMapGestureListener gestureListener;
    private volatile OnCameraChangeListener cameraChangeListener;
    private volatile OnMyLocationChangeListener myLocationChangeListener;
    private volatile boolean myLocationEnabled;
    private boolean trafficEnabled;
    private MyLocationStyle myLocationStyle;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The flag is only stored and never read, so no traffic layer appears, unlike the real map,
     * which draws live traffic when this is enabled.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Only the location type of the style is read, in setMyLocationEnabled; its icon and other
     * settings change nothing here, though the real map draws with them.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * 开启时向定位（AMapLocationClient，即 syy.location）要一次位置，在主线程回调定位变化监听；
     * 定位类型为 LOCATION_TYPE_LOCATE 时把地图中心移到该点。定位失败时不回调。
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            return;
        }
        AMapLocationClient client = new AMapLocationClient(view.getContext());
        // Every location type gets a single fix here, whereas the real map keeps locating for its
        // continuous follow and rotate types of MyLocationStyle.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(location -> {
            OnMyLocationChangeListener l = myLocationChangeListener;
            if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || !myLocationEnabled) {
                return;
            }
            if (l != null) {
                // The fix only reaches the listener and perhaps the camera: no location dot is
                // drawn for it, unlike the real map.
                l.onMyLocationChange(location);
            }
            if (myLocationStyle != null && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
        client.startLocation();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view::postInvalidate);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons, view::postInvalidate);
        polygons.add(polygon);
        view.postInvalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view::postInvalidate);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles, view::postInvalidate);
        circles.add(circle);
        view.postInvalidate();
        return circle;
    }

    /** 移除全部覆盖物 */
    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        circles.clear();
        view.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** 没有动画：与 moveCamera 相同 */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** 没有动画：相机立即到位，先回调 onFinish，再在主线程通知相机监听；各线程的相机变化依次生效 */
    public synchronized void animateCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition c = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        setCamera(new CameraPosition(c.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom))));
        if (callback != null) {
            callback.onFinish();
        }
        notifyCamera(camera, true);
    }

    void setCamera(CameraPosition position) {
        camera = position;
        view.postInvalidate();
    }

    /** 拖动中在主线程直接回调 onCameraChange */
    void dragTo(CameraPosition position) {
        setCamera(position);
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(position);
        }
    }

    void notifyCamera(CameraPosition position, boolean change) {
        main.post(() -> {
            OnCameraChangeListener l = cameraChangeListener;
            if (l != null) {
                if (change) {
                    l.onCameraChange(position);
                }
                l.onCameraChangeFinish(position);
            }
        });
    }
}
