/* Plain stand-in for the AMap map SDK (native renderer, can't run here): only the members this app calls. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有底图：画纯色背景、多边形、折线、圆和标记图标。单指拖动平移相机；点击命中标记时回调
 * 标记点击监听，否则回调地图点击监听。
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "amap_camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /** 恢复 onSaveInstanceState 存下的相机 */
    public void onCreate(Bundle savedInstanceState) {
        // The real view sets up its map here; this stub only reads back a camera that
        // onSaveInstanceState saved, and a missing bundle or key leaves the camera as it was.
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) {
            map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /** 没有渲染线程可暂停或恢复 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the overlays are removed: listeners and the camera are kept, whereas the real view
        // releases its map here.
        map.clear();
    }

    /** 未布局时按屏幕大小算 */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing from UiSettings is drawn, such as the zoom buttons the real map shows by
        // default.
        canvas.drawColor(0xFFF2EFE9);
        Projection p = map.getProjection();
        for (Polygon g : map.polygons) {
            if (g.isVisible()) {
                Path path = path(p, g.getOptions().getPoints(), true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(g.getOptions().getFillColor());
                canvas.drawPath(path, paint);
                stroke(canvas, path, g.getOptions().getStrokeColor(), g.getOptions().getStrokeWidth());
            }
        }
        for (Polyline l : map.polylines) {
            if (l.isVisible()) {
                stroke(canvas, path(p, l.getOptions().getPoints(), false), l.getOptions().getColor(), l.getOptions().getWidth());
            }
        }
        for (Circle c : map.circles) {
            CircleOptions o = c.getOptions();
            if (c.isVisible() && o.getCenter() != null) {
                Point pt = p.toScreenLocation(o.getCenter());
                double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(o.getCenter().latitude))
                        / (256 * Math.pow(2, map.getCameraPosition().zoom));
                float r = (float) (o.getRadius() / metresPerPixel);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(o.getFillColor());
                canvas.drawCircle(pt.x, pt.y, r, paint);
                if (o.getStrokeWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(o.getStrokeWidth());
                    paint.setColor(o.getStrokeColor());
                    canvas.drawCircle(pt.x, pt.y, r, paint);
                }
            }
        }
        for (Marker m : sortedMarkers()) {
            RectF r = bounds(m, p);
            if (r == null) {
                continue;
            }
            Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap(getResources());
            if (b != null) {
                canvas.drawBitmap(b, r.left, r.top, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                canvas.drawOval(r, paint);
            }
        }
    }

    private Path path(Projection p, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point pt = p.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(pt.x, pt.y);
            } else {
                path.lineTo(pt.x, pt.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        if (width > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
    }

    /** 按 zIndex 从低到高 */
    private List<Marker> sortedMarkers() {
        List<Marker> list = new ArrayList<>(map.markers);
        list.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return list;
    }

    /** 标记图标在视图中的位置；隐藏或无坐标时为 null，无图标时按 24dp 见方 */
    private RectF bounds(Marker m, Projection p) {
        if (!m.isVisible() || m.getPosition() == null) {
            return null;
        }
        Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap(getResources());
        float d = 24 * getResources().getDisplayMetrics().density;
        float w = b != null ? b.getWidth() : d, h = b != null ? b.getHeight() : d;
        Point pt = p.toScreenLocation(m.getPosition());
        float left = pt.x - m.getAnchorU() * w, top = pt.y - m.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        AMapGestureListener g = map.gestureListener;
        float x = e.getX(), y = e.getY();
        // A second finger's down and up fall to the default branch, so there is no pinch zoom,
        // rotation, tilt or fling as on the real map, and double tap and long press are never
        // reported to the gesture listener.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (g != null) {
                    g.onDown(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                dragging = true;
                if (g != null) {
                    g.onScroll(lastX - x, lastY - y);
                }
                CameraPosition c = map.getCameraPosition();
                double s = Math.pow(2, c.zoom);
                map.dragTo(new CameraPosition(new LatLng(Projection.lat(Projection.y(c.target.latitude) + (lastY - y) / s),
                        Projection.lng(Projection.x(c.target.longitude) + (lastX - x) / s)), c.zoom));
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (g != null) {
                    g.onUp(x, y);
                }
                if (!dragging) {
                    if (g != null) {
                        g.onSingleTap(x, y);
                    }
                    tap(x, y);
                }
                if (g != null) {
                    g.onMapStable();
                }
                if (dragging) {
                    map.notifyCamera(map.getCameraPosition(), false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /** 最上层命中的标记先得到点击；监听未处理时显示信息窗 */
    private void tap(float x, float y) {
        Projection p = map.getProjection();
        List<Marker> list = sortedMarkers();
        for (int i = list.size() - 1; i >= 0; i--) {
            Marker m = list.get(i);
            RectF r = bounds(m, p);
            if (r != null && r.contains(x, y)) {
                AMap.OnMarkerClickListener l = map.markerClickListener;
                if (l == null || !l.onMarkerClick(m)) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        AMap.OnMapClickListener l = map.mapClickListener;
        if (l != null) {
            l.onMapClick(p.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
