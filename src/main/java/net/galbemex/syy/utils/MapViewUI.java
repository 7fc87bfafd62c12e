/*
 * Draws district outlines, area count markers and clustered customer and market markers on an
 * AMap, and switches among them as the zoom changes. District rings arrive as ';'-separated
 * 'lng,lat' strings. They are drawn on worker threads, optionally saved per code and read back by
 * getDistrictLocal, and each finished camera fit to their bounds sets suitZoom. After every camera
 * stop the handler compares the zoom with suitZoom and picks one of three bands: upper-level
 * counts, lower-level counts, or per-item markers built from the visible data and merged into
 * 20-metre clusters. Each drawn marker carries a Bundle whose status code tells the click handler
 * which screen to open or where to zoom, and both listeners take effect only after
 * addMarketMarkerClick and setOnCameraChangeListener are called.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.AreaVO;
import net.galbemex.syy.bean.BoundsVO;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.MapUserEntity;
import net.galbemex.syy.bean.MarketVO;
import net.galbemex.syy.bean.PolymerMarketVO;
import net.galbemex.syy.bean.PolymerUserVO;
import net.galbemex.syy.ui.battlemap.AddMapCBActivity;
import net.galbemex.syy.ui.battlemap.MapMarketListActivity;
import net.galbemex.syy.ui.battlemap.MapUserListActivity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;

//地图工具类，绘制区域、统计标注、客户和市场标注
public class MapViewUI {

    /**
     * Map that every drawing, camera and projection call goes through; only onDestroy and the
     * marker drawers check it for null.
     */
    private AMap mAMap = null;
    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    /**
     * One entry per ring drawn by the two NotSave district methods, pairing the caller's center
     * point with that ring's polygon and outline; the camera handler shows or hides each pair by
     * whether that center is in view. CopyOnWriteArrayList iterators work on a snapshot, so the
     * handler can loop over it while a drawing thread appends.
     */
    private List<BoundsVO> boundsVOList = new CopyOnWriteArrayList<>();
    /**
     * Zoom that fits the last district bounds, written when animateToBounds finishes; volatile so
     * every reader sees the latest write. Until a fit finishes, the starting value applies, and
     * with it the bands split at 8.755322 and 11.755322.
     */
    private volatile float suitZoom = 9.755322f;
    private Map<Integer, View> mBackDrawAbles = new HashMap<>();

    /**
     * Full data as last set; each redraw filters these down to what is in view, so items scrolled
     * into view later still appear.
     */
    private List<MarketVO> MarketList = new ArrayList<>();
    private List<MapUserEntity.DataBean.ListBean> UserList = new ArrayList<>();
    /**
     * Area statistics for the lower (Sub) and upper (Sup) count bands; each item with non-zero
     * coordinates becomes one count marker.
     */
    private List<AreaVO> AreaList_Sub = new ArrayList<>();
    private List<AreaVO> AreaList_Sup = new ArrayList<>();

    /**
     * Markers currently drawn for markets and customers; each redraw destroys every one and
     * refills the list.
     */
    private List<Marker> Mark_Market = new ArrayList<>();
    private List<Marker> Mark_User = new ArrayList<>();

    /**
     * Count markers per band, appended from drawing threads while the camera handler iterates
     * them. An empty list with its drawing flag false makes the next camera stop in that band
     * start a fresh draw.
     */
    private List<Marker> Mark_Count_Sub = new CopyOnWriteArrayList<>();
    private List<Marker> Mark_Count_Sup = new CopyOnWriteArrayList<>();
    /**
     * Set when a count draw starts and cleared when its thread ends, so repeated camera stops in
     * the same band do not start a second pass over the same data.
     */
    private volatile boolean isDrawingSub = false;
    private volatile boolean isDrawingSup = false;
    /**
     * When true, clusters show their full member count and every customer type gets a single
     * marker; when false only customers with is_sub 0 get single markers and clusters use
     * getSubCount.
     */
    private boolean isScope = false;
    /**
     * Clusters built by polyUserMarker and polyMarker; cleared before each rebuild.
     */
    private List<PolymerUserVO> PolymerUserVOList = new ArrayList<>();
    private List<PolymerMarketVO> PolymerMarketVOList = new ArrayList<>();
    /**
     * Band of the last camera stop: -1 before any stop, 1 upper counts, 2 lower counts, 3 item
     * markers. The one-time cleanup and listener call on entering a band run only when this
     * differs from the new band.
     */
    private int isSmall = -1;
    /**
     * When false, DrawUserMark or DrawMarketMark removes that kind of marker and draws none.
     */
    private boolean showKehu = true;
    private boolean showShichang = true;
    private MapZoomListener zoomlistener = null;

    /**
     * The context inflates every marker layout, loads the marker drawables and starts the screens
     * opened from marker clicks.
     */
    public MapViewUI(Context context, AMap mAMap) {
        this.mAMap = mAMap;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Both overloads jump the camera without animation; this one keeps the current zoom.
     */
    public void moveToLatlng(LatLng latlng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
    }

    public void moveToLatlng(LatLng latlng, float zoom) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
    }


    public void moveZoom(float zoom) {
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }


    /**
     * Plain marker with the default icon; unlike the drawers below it gets no status Bundle and is
     * not kept in any marker list.
     */
    public Marker addMarker(LatLng latlng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latlng);
        Marker mMarker = mAMap.addMarker(options);
        return mMarker;
    }

    public Marker addMarker(LatLng latlng, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.position(latlng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        Marker mMarker = mAMap.addMarker(options);
        return mMarker;
    }

    /**
     * Decodes the drawable resource into a new bitmap on every call.
     */
    public Marker addMarker(LatLng latlng, int icon) {
        MarkerOptions options = new MarkerOptions();
        options.position(latlng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), icon)));
        Marker mMarker = mAMap.addMarker(options);
        return mMarker;
    }

    /**
     * Radius is in metres. The fill is translucent with no stroke, and the circle is not stored,
     * so only AMap.clear removes it.
     */
    public void addrCircle(LatLng latlng) {
        mAMap.addCircle(new CircleOptions()
                .center(latlng)
                .radius(35)
                .fillColor(Color.parseColor("#554c87ff"))
                .strokeWidth(0));

    }

    public void DrawDistrictCenterSave(final String code, final String[] listLatlng, final Context context) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                // A null or empty array returns before anything is drawn, fitted or saved.
                if (listLatlng == null || listLatlng.length == 0) return;

                StringBuffer mp = new StringBuffer();

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (String latlngs : listLatlng) {
                    mp.append("@" + latlngs);
                    String[] paths = latlngs.split(";");

                    PolygonOptions polygonOptions = new PolygonOptions();// 声明polygonOptions对象
                    PolylineOptions polylineOptions = new PolylineOptions();
                    boolean first = true;
                    LatLng firstLatlng = null;
                    // Only every fourth point is used. For 10 points, indexes 0, 4 and 8 are drawn
                    // and added to the bounds, so the outline is a thinned copy of the ring.
                    for (int i = 0; i < paths.length; i += 4) {
                        String[] lats = paths[i].split(","); //--高德坐标 经度在前
                        LatLng latLng = new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0]));
                        if (first) {
                            first = false;
                            firstLatlng = latLng;
                        }
                        //画多边形
                        polygonOptions.add(latLng);
                        polylineOptions.add(latLng);
                        builder.include(latLng);
                    }

                    // Repeating the first point closes the outline polyline; the polygon receives
                    // it too, so both keep the same vertex list.
                    if (firstLatlng != null) {
                        polylineOptions.add(firstLatlng);
                        polygonOptions.add(firstLatlng);
                    }

                    // The fill is a translucent grey and the polygon's own stroke is fully
                    // transparent, so the visible border is the separate 6-wide blue polyline.
                    polygonOptions.fillColor(Color.argb(66, 96, 96, 96)).strokeColor(Color.parseColor("#00000000"));
                    polylineOptions.width(6).color(Color.parseColor("#4c87ff"));
                    mAMap.addPolygon(polygonOptions);
                    mAMap.addPolyline(polylineOptions);
                }
                // The bounds cover the kept points of all rings together, so the camera fits the
                // whole district rather than only the last ring.
                LatLngBounds latlngBounds = builder.build();
                // suitZoom is read from the camera once the animation finishes and becomes the
                // pivot of the zoom bands and of the click zoom targets.
                animateToBounds(latlngBounds);
                LogUtils.error("wlb", "最合适" + mAMap.getCameraPosition().zoom);

                // With a non-empty array each ring adds at least '@', so this holds whenever the
                // loop has finished.
                if (mp.length() > 0) {
                    MapFilesUtils.saveMapText(context.getApplicationContext(), mp.substring(1), code);
                }
            }
        };
        thread.start();

    }

    /**
     * Draws and fits the camera like DrawDistrictCenterSave without saving, and also records every
     * ring with latlng in boundsVOList so the camera handler can hide it. A null latlng, or one
     * with either coordinate exactly 0, returns before any thread starts.
     */
    public void DrawDistrictCenterNotSave(final LatLng latlng, final String[] listLatlng) {
        if (latlng == null) return;
        if (latlng.latitude == 0 || latlng.longitude == 0) return;

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (listLatlng == null || listLatlng.length == 0) return;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (String latlngs : listLatlng) {
                    String[] paths = latlngs.split(";");
                    PolygonOptions polygonOptions = new PolygonOptions();// 声明polygonOptions对象
                    PolylineOptions polylineOptions = new PolylineOptions();
                    boolean first = true;
                    LatLng firstLatlng = null;
                    for (int i = 0; i < paths.length; i += 4) {
                        String[] lats = paths[i].split(","); //--高德坐标 经度在前
                        LatLng latLng = new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0]));
                        if (first) {
                            first = false;
                            firstLatlng = latLng;
                        }
                        //画多边形
                        polygonOptions.add(latLng);
                        polylineOptions.add(latLng);
                        builder.include(latLng);
                    }

                    if (firstLatlng != null) {
                        polylineOptions.add(firstLatlng);
                        polygonOptions.add(firstLatlng);
                    }

                    polygonOptions.fillColor(Color.argb(66, 96, 96, 96)).strokeColor(Color.parseColor("#00000000"));
                    polylineOptions.width(6).color(Color.parseColor("#4c87ff"));
                    Polygon polygon = mAMap.addPolygon(polygonOptions);
                    Polyline polyline = mAMap.addPolyline(polylineOptions);


                    // Every ring of one call shares the same center latlng, so those rings are
                    // shown or hidden together.
                    boundsVOList.add(new BoundsVO(latlng, polygon, polyline));
                }
                LatLngBounds latlngBounds = builder.build();
                animateToBounds(latlngBounds);
                LogUtils.error("wlb", "DrawDistrictCenterNotSave最合适" + mAMap.getCameraPosition().zoom);

            }
        };
        thread.start();

    }

    /**
     * Read by the zoom bands, the count-marker click targets and moveZoom().
     */
    public float getSuitZoom() {
        return suitZoom;
    }

    /**
     * Padding 0 fits the bounds edge to edge. suitZoom changes only in onFinish, so a cancelled
     * animation leaves the previous value in place.
     */
    private void animateToBounds(LatLngBounds latlngBounds) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 0), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                suitZoom = mAMap.getCameraPosition().zoom;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Draws and saves like DrawDistrictCenterSave but does not move the camera or touch suitZoom
     * or boundsVOList, so the camera handler never hides these outlines.
     */
    public void DrawDistrictOnlySave(final String code, final String[] listLatlng, final Context context) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (listLatlng == null || listLatlng.length == 0) return;

                StringBuffer mp = new StringBuffer();

                for (String latlngs : listLatlng) {
                    mp.append("@" + latlngs);
                    String[] paths = latlngs.split(";");

                    PolygonOptions polygonOptions = new PolygonOptions();// 声明polygonOptions对象
                    PolylineOptions polylineOptions = new PolylineOptions();
                    boolean first = true;
                    LatLng firstLatlng = null;
                    for (int i = 0; i < paths.length; i += 4) {
                        String[] lats = paths[i].split(","); //--高德坐标 经度在前
                        LatLng latLng = new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0]));
                        if (first) {
                            first = false;
                            firstLatlng = latLng;
                        }
                        //画多边形
                        polygonOptions.add(latLng);
                        polylineOptions.add(latLng);
                    }

                    if (firstLatlng != null) {
                        polylineOptions.add(firstLatlng);
                        polygonOptions.add(firstLatlng);
                    }


                    polygonOptions.fillColor(Color.argb(66, 96, 96, 96)).strokeColor(Color.parseColor("#00000000"));
                    polylineOptions.width(6).color(Color.parseColor("#4c87ff"));
                    mAMap.addPolygon(polygonOptions);
                    mAMap.addPolyline(polylineOptions);
                }

                if (mp.length() > 0) {
                    MapFilesUtils.saveMapText(context.getApplicationContext(), mp.substring(1), code);
                }
            }
        };
        thread.start();

    }

    /**
     * Draws rings and registers them in boundsVOList like DrawDistrictCenterNotSave, but leaves
     * the camera and suitZoom unchanged; it returns early on the same null or zero-coordinate
     * latlng.
     */
    public void DrawDistrictOnlyNotSave(final LatLng latlng, final String[] listLatlng) {
        if (latlng == null) return;
        if (latlng.latitude == 0 || latlng.longitude == 0) return;

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (listLatlng == null || listLatlng.length == 0) return;
                for (String latlngs : listLatlng) {
                    String[] paths = latlngs.split(";");
                    PolygonOptions polygonOptions = new PolygonOptions();// 声明polygonOptions对象
                    PolylineOptions polylineOptions = new PolylineOptions();
                    boolean first = true;
                    LatLng firstLatlng = null;
                    for (int i = 0; i < paths.length; i += 4) {
                        String[] lats = paths[i].split(","); //--高德坐标 经度在前
                        LatLng latLng = new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0]));
                        if (first) {
                            first = false;
                            firstLatlng = latLng;
                        }
                        //画多边形
                        polygonOptions.add(latLng);
                        polylineOptions.add(latLng);
                    }

                    if (firstLatlng != null) {
                        polylineOptions.add(firstLatlng);
                        polygonOptions.add(firstLatlng);
                    }

                    polygonOptions.fillColor(Color.argb(66, 96, 96, 96)).strokeColor(Color.parseColor("#00000000"));
                    polylineOptions.width(6).color(Color.parseColor("#4c87ff"));
                    Polygon polygon = mAMap.addPolygon(polygonOptions);
                    Polyline polyline = mAMap.addPolyline(polylineOptions);


                    boundsVOList.add(new BoundsVO(latlng, polygon, polyline));
                    LogUtils.error("wlb", "DrawDistrictOnlyNotSave" + mAMap.getCameraPosition().zoom);
                }

            }
        };
        thread.start();

    }


    /**
     * Reads the text stored by the Save variants and splits it on '@' back into one ring string
     * per element, ready for the Draw methods. Returns null when nothing is stored for code.
     */
    public String[] getDistrictLocal(String code, Context context) {
        String mp = MapFilesUtils.readMapText(context, code);
        if (TextUtils.isEmpty(mp)) {
            LogUtils.error("map", "*******本地区域 数据空*********");
            return null;
        }

        String[] listGS = mp.split("@");
        // split never returns null; the array is empty only when the text is nothing but '@'
        // characters, e.g. '@@', and then the stored file for code is deleted.
        if (listGS == null || listGS.length == 0) {
            MapFilesUtils.deleteMapText(context.getApplicationContext(), code);
            return null;
        } else return listGS;

    }

    /**
     * Unlike the other district drawers, this one keeps every point, passes each ring through
     * LatlngUtils.compress with 10.0, draws the result with a 12-wide outline and appends no
     * closing point. It does not move the camera or record anything in boundsVOList, so the camera
     * handler never hides these rings; latlng serves only the early-return check.
     */
    public void DrawDistrictCenterNotSave2(final LatLng latlng, final String[] listLatlng) {
        if (latlng == null) return;
        if (latlng.latitude == 0 || latlng.longitude == 0) return;

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (listLatlng == null || listLatlng.length == 0) return;
                for (String latlngs : listLatlng) {
                    List<LatLng> latLngList = new ArrayList<>();

                    String[] paths = latlngs.split(";");
                    for (int i = 0; i < paths.length; i++) {
                        String[] lats = paths[i].split(","); //--高德坐标 经度在前
                        latLngList.add(new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0])));

                    }
                    List<LatLng> list = new LatlngUtils(latLngList, 10.0).compress();
                    LogUtils.error("zzz", latLngList.size() + "zzz" + list.size());


                    PolygonOptions polygonOptions = new PolygonOptions();// 声明polygonOptions对象
                    PolylineOptions polylineOptions = new PolylineOptions();


                    polygonOptions.addAll(list);
                    polylineOptions.addAll(list);
                    polygonOptions.fillColor(Color.argb(66, 96, 96, 96)).strokeColor(Color.parseColor("#00000000"));
                    polylineOptions.width(12).color(Color.parseColor("#4c87ff"));
                    mAMap.addPolygon(polygonOptions);
                    mAMap.addPolyline(polylineOptions);
                }

            }
        };
        thread.start();

    }

    /**
     * Copies the new list, destroys the drawn market markers and replaces MarketList. It then
     * rebuilds PolymerMarketVOList from the markets in view but draws no marker; markers appear at
     * the next DrawMarketMark, which rebuilds the clusters from MarketList again.
     */
    public void setMarketList(List<MarketVO> MarketList) {
        List<MarketVO> tempmarketList = new ArrayList<>();
        tempmarketList.addAll(MarketList);

        for (Marker marker : Mark_Market) {
            marker.destroy();
        }
        Mark_Market.clear();

        this.MarketList.clear();
        this.MarketList.addAll(MarketList);
        this.PolymerMarketVOList.clear();
        List<MarketVO> list = calculateClustersM(tempmarketList);
        for (MarketVO marketVO : list) {
            polyMarker(marketVO);//聚合
        }
    }

    /**
     * Same sequence for customers: old markers destroyed, UserList replaced, clusters rebuilt from
     * the visible customers, and nothing drawn until DrawUserMark.
     */
    public void setUserList(List<MapUserEntity.DataBean.ListBean> UserList) {
        List<MapUserEntity.DataBean.ListBean> tempUserList = new ArrayList<>();
        tempUserList.addAll(UserList);

        for (Marker marker : Mark_User) {
            marker.destroy();
        }
        Mark_User.clear();
        this.UserList.clear();
        this.UserList.addAll(UserList);
        this.PolymerUserVOList.clear();
        List<MapUserEntity.DataBean.ListBean> list = calculateClusters(tempUserList);
        for (MapUserEntity.DataBean.ListBean mapUserEntity : list) {
            polyUserMarker(mapUserEntity);//聚合
        }
    }

    /**
     * Destroys the lower count markers and swaps in the new data without drawing; the emptied
     * Mark_Count_Sub makes the next camera stop in the middle band call DrawCountMarkSub again.
     */
    public void setCountListSub(List<AreaVO> AreaList) {

        for (Marker marker : Mark_Count_Sub) {
            marker.destroy();
        }
        Mark_Count_Sub.clear();
        this.AreaList_Sub.clear();
        this.AreaList_Sub.addAll(AreaList);
    }

    /**
     * Upper-band counterpart: the next camera stop in the zoomed-out band redraws from the new
     * list.
     */
    public void setCountListSup(List<AreaVO> AreaList) {
        for (Marker marker : Mark_Count_Sup) {
            marker.destroy();
        }
        Mark_Count_Sup.clear();

        this.AreaList_Sup.clear();
        this.AreaList_Sup.addAll(AreaList);
    }

    public void setIsScope(boolean isScope) {
        this.isScope = isScope;
    }

    /**
     * Rebuilds customer markers from scratch. It destroys them all and clears the clusters; then,
     * if customers are shown, it clusters the ones inside the current view and draws one marker
     * per cluster. With showKehu false the old markers are still removed, so hiding happens on
     * this call.
     */
    public void DrawUserMark() {

        for (Marker marker : Mark_User) {
            marker.destroy();
        }
        Mark_User.clear();

        this.PolymerUserVOList.clear();
        if (!showKehu) {
            return;
        }
        for (MapUserEntity.DataBean.ListBean mapUserEntity : calculateClusters(UserList)) {
            polyUserMarker(mapUserEntity);//聚合
        }
        for (PolymerUserVO polymerUserVO : PolymerUserVOList) {
            DrawSingleUserMark(polymerUserVO);
        }
    }

    /**
     * Draws one marker per lower-level area on a new thread, using layout map_count_2 with the
     * title and new and old customer counts. The visible region is read once at the start; markers
     * outside it are added hidden, and the camera handler shows them later. Status 4 plus the
     * area's coordinates in the Bundle let a click zoom in on that area.
     */
    public void DrawCountMarkSub() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                for (AreaVO areaVO : AreaList_Sub) {
                    if (areaVO.getLatitude() == 0 || areaVO.getLongitude() == 0) continue;

                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(areaVO.getLatitude(), areaVO.getLongitude()));
                    View v = layoutInflater.inflate(R.layout.map_count_2, null);
                    TextView title = (TextView) v.findViewById(R.id.text);
                    TextView text2 = (TextView) v.findViewById(R.id.text2);
                    TextView text3 = (TextView) v.findViewById(R.id.text3);
                    title.setText(areaVO.getTitle());
                    text2.setText("新客户：" + areaVO.getNewcus_no());
                    text3.setText("老客户：" + areaVO.getOldcus_no());
                    options.icon(BitmapDescriptorFactory.fromView(v));
                    // If the map is gone the loop stops, but isDrawingSub is still reset after the
                    // loop.
                    if (mAMap == null) break;
                    Marker mMarker = mAMap.addMarker(options);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 4);
                    bundle.putDouble("Latitude", areaVO.getLatitude());
                    bundle.putDouble("Longitude", areaVO.getLongitude());
                    mMarker.setObject(bundle);

                    if (Mark_Count_Sub != null) {
                        Mark_Count_Sub.add(mMarker);
                    }

                    // Off-screen areas still get a marker, only hidden, and the camera handler
                    // toggles visibility on later stops instead of redrawing.
                    if (!latLngBounds.contains(new LatLng(areaVO.getLatitude(), areaVO.getLongitude()))) {
                        mMarker.setVisible(false);
                    }

                }
                // Cleared once the loop ends, including after the break. If no area has valid
                // coordinates, the list stays empty and the next camera stop in this band draws
                // again.
                isDrawingSub = false;
            }
        };
        thread.start();
    }

    /**
     * Upper-band twin of DrawCountMarkSub: layout map_count_1, shorter '新'/'老' labels, status 3,
     * and isDrawingSup reset at the end.
     */
    public void DrawCountMarkSup() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                for (AreaVO areaVO : AreaList_Sup) {
                    if (areaVO.getLatitude() == 0 || areaVO.getLongitude() == 0) continue;

                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(areaVO.getLatitude(), areaVO.getLongitude()));
                    View v = layoutInflater.inflate(R.layout.map_count_1, null);
                    TextView title = (TextView) v.findViewById(R.id.text);
                    TextView text2 = (TextView) v.findViewById(R.id.text2);
                    TextView text3 = (TextView) v.findViewById(R.id.text3);
                    title.setText(areaVO.getTitle());
                    text2.setText("新：" + areaVO.getNewcus_no());
                    text3.setText("老：" + areaVO.getOldcus_no());
                    options.icon(BitmapDescriptorFactory.fromView(v));

                    if (mAMap == null) break;
                    Marker mMarker = mAMap.addMarker(options);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 3);
                    bundle.putDouble("Latitude", areaVO.getLatitude());
                    bundle.putDouble("Longitude", areaVO.getLongitude());
                    mMarker.setObject(bundle);

                    if (Mark_Count_Sup != null) {
                        Mark_Count_Sup.add(mMarker);
                    }
                    if (!latLngBounds.contains(new LatLng(areaVO.getLatitude(), areaVO.getLongitude()))) {
                        mMarker.setVisible(false);
                    }
                }
                isDrawingSup = false;
            }
        };
        thread.start();
    }

    private View view;

    /**
     * Inflates map_count_1 once into the view field and on later calls reuses it through the
     * ViewHolder tag, so every call returns the same View with its three texts overwritten for the
     * given area.
     */
    private View getView(AreaVO areaVO) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.map_count_1, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.text);
            holder.tv2 = (TextView) view.findViewById(R.id.text2);
            holder.tv3 = (TextView) view.findViewById(R.id.text3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv.setText(areaVO.getTitle());
        holder.tv2.setText("新：" + areaVO.getNewcus_no());
        holder.tv3.setText("老：" + areaVO.getOldcus_no());
        return view;
    }

    /**
     * Market counterpart of DrawUserMark, controlled by showShichang.
     */
    public void DrawMarketMark() {

        for (Marker marker : Mark_Market) {
            marker.destroy();
        }
        Mark_Market.clear();

        this.PolymerMarketVOList.clear();
        if (!showShichang) {
            return;
        }
        for (MarketVO marketVO : calculateClustersM(MarketList)) {
            polyMarker(marketVO);//聚合
        }
        for (PolymerMarketVO polymerMarketVO : PolymerMarketVOList) {
            DrawSingleMarketMark(polymerMarketVO);
        }
    }

    //聚合 客户
    private void polyUserMarker(MapUserEntity.DataBean.ListBean mapUser) {
        boolean isMatch = false;
        PolymerUserVO mPolymerUserVO = null;
        for (PolymerUserVO polymerUserVO : PolymerUserVOList) {
            mPolymerUserVO = polymerUserVO;
            if (mapUser.getLatitude() == 0 || mapUser.getLongitude() == 0) return;
            LatLng latlng = new LatLng(mapUser.getLatitude(), mapUser.getLongitude());
            double distance = AMapUtils.calculateLineDistance(polymerUserVO.getLatlng(), latlng);
            if (distance < 20) {
                isMatch = true;
                break;
            }
        }


        if (isMatch) {
            mPolymerUserVO.setLatlng(new LatLng(mapUser.getLatitude(), mapUser.getLongitude()));
            List<MapUserEntity.DataBean.ListBean> IMList = mPolymerUserVO.getList();
            IMList.add(mapUser);
            mPolymerUserVO.setList(IMList);

        } else {
            PolymerUserVO polymerUserVO = new PolymerUserVO();
            polymerUserVO.setLatlng(new LatLng(mapUser.getLatitude(), mapUser.getLongitude()));
            List<MapUserEntity.DataBean.ListBean> IMList = new ArrayList<>();
            IMList.add(mapUser);
            polymerUserVO.setList(IMList);
            PolymerUserVOList.add(polymerUserVO);
        }
    }

    //聚合 市场
    private void polyMarker(MarketVO marketVO) {
        boolean isMatch = false;
        PolymerMarketVO mPolymerMarketVO = null;
        for (PolymerMarketVO polymerMarketVO : PolymerMarketVOList) {
            mPolymerMarketVO = polymerMarketVO;
            if (marketVO.getLatitude() == 0 || marketVO.getLongitude() == 0) return;

            LatLng latlng = new LatLng(marketVO.getLatitude(), marketVO.getLongitude());
            double distance = AMapUtils.calculateLineDistance(polymerMarketVO.getLatlng(), latlng);
            if (distance < 20) {
                isMatch = true;
                break;
            }
        }


        if (isMatch) {
            mPolymerMarketVO.setLatlng(new LatLng(marketVO.getLatitude(), marketVO.getLongitude()));
            List<MarketVO> IMList = mPolymerMarketVO.getList();
            IMList.add(marketVO);
            mPolymerMarketVO.setList(IMList);
        } else {
            mPolymerMarketVO = new PolymerMarketVO();
            mPolymerMarketVO.setLatlng(new LatLng(marketVO.getLatitude(), marketVO.getLongitude()));
            List<MarketVO> IMList = new ArrayList<>();
            IMList.add(marketVO);
            mPolymerMarketVO.setList(IMList);
            PolymerMarketVOList.add(mPolymerMarketVO);
        }

    }

    //聚合显示客户
    public void DrawSingleUserMark(PolymerUserVO polymerUserVO) {
        if (polymerUserVO.getList().size() != 1 && (isScope || polymerUserVO.getSubCount() != 1)) {
            if (!isScope && polymerUserVO.getSubCount() == 0) {
                return;
            }
            MarkerOptions options = new MarkerOptions();
            options.position(polymerUserVO.getLatlng());
            View v = layoutInflater.inflate(R.layout.map_market_1, null);
            TextView textView = (TextView) v.findViewById(R.id.text);
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_yellow));
            textView.setText("客户数(" + (isScope ? polymerUserVO.getList().size() : polymerUserVO.getSubCount()) + ")");
            options.icon(BitmapDescriptorFactory.fromView(v));
            if (mAMap == null) return;
            Marker mMarker = mAMap.addMarker(options);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PolymerUserVO", (Serializable) polymerUserVO.getList());
            bundle.putInt("status", 6);
            mMarker.setObject(bundle);
            if (Mark_User != null) {
                Mark_User.add(mMarker);
            }

            return;
        }


        MapUserEntity.DataBean.ListBean user = polymerUserVO.getList().get(0);

        // Zero coordinates, and outside scope mode any customer whose is_sub is not 0, produce no
        // marker.
        if (user.getLatitude() == 0 || user.getLongitude() == 0)
            return;

        if (!isScope && user.getIs_sub() != 0) {
            return;
        }

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(user.getLatitude(), user.getLongitude()));
        View v = layoutInflater.inflate(R.layout.map_market_1, null);
        TextView textView = (TextView) v.findViewById(R.id.text);
        String name = "";
        // is_sub 0 gets the map_pwd background and a '新' or '老' label, chosen by whether
        // customer_status is '0'. is_sub 2 gets the '公海' style and any other value gets '下级', each
        // followed by 新/老; e.g. is_sub 1 with status '0' reads '下级新：' plus the name.
        if (user.getIs_sub() == 0) {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_pwd));
            name = "0".equals(user.getCustomer_status()) ? "新" : "老";
        } else {

            if (user.getIs_sub() == 2) {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_gong));
                name = "公海";
            } else {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_red));
                name = "下级";
            }

            name += "0".equals(user.getCustomer_status()) ? "新" : "老";
        }
        textView.setText(name + "：" + user.getCustomer_name());
        options.icon(BitmapDescriptorFactory.fromView(v));
        if (mAMap == null) return;
        Marker mMarker = mAMap.addMarker(options);
        Bundle bundle = new Bundle();

        // Status 1 carries the whole customer, so a click can build the CustomerVO for
        // CustomerInfoActivity.
        bundle.putSerializable("MapUserEntity", user);
        bundle.putInt("status", 1);
        mMarker.setObject(bundle);
        if (Mark_User != null) {
            Mark_User.add(mMarker);
        }

    }

    //聚合显示 市场
    public void DrawSingleMarketMark(PolymerMarketVO polymerMarketVO) {
        if (polymerMarketVO.getList().size() != 1) {
            LatLng latLng = polymerMarketVO.getLatlng();
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            View v = layoutInflater.inflate(R.layout.map_market_1, null);
            TextView textView = (TextView) v.findViewById(R.id.text);
            textView.setText("市场点(" + polymerMarketVO.getList().size() + ")");
            options.icon(BitmapDescriptorFactory.fromView(v));
            if (mAMap == null) return;
            Marker mMarker = mAMap.addMarker(options);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PolymerMarketVO", (Serializable) polymerMarketVO.getList());
            bundle.putInt("status", 5);
            mMarker.setObject(bundle);
            if (Mark_Market != null) {
                Mark_Market.add(mMarker);
            }

            return;
        }
        MarketVO marketVO = polymerMarketVO.getList().get(0);

        // Any p_type other than '0', null included, is copied into type on the MarketVO itself,
        // which is the same object held in MarketList, so the change persists.
        if (!"0".equals(marketVO.getP_type())) {
            marketVO.setType(marketVO.getP_type());
        }
        if (marketVO.getLatitude() == 0 || marketVO.getLongitude() == 0)
            return;

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(marketVO.getLatitude(), marketVO.getLongitude()));
        View v = layoutInflater.inflate(R.layout.map_market_1, null);
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText(marketVO.getName());
        options.icon(BitmapDescriptorFactory.fromView(v));
        if (mAMap == null) return;
        Marker mMarker = mAMap.addMarker(options);
        Bundle bundle = new Bundle();
        bundle.putString("id", marketVO.getId() + "");
        bundle.putInt("status", 0);
        mMarker.setObject(bundle);
        if (Mark_Market != null) {
            Mark_Market.add(mMarker);
        }
    }

    //只保留可视区域内的客户点 避免所有内容被渲染
    private List<MapUserEntity.DataBean.ListBean> calculateClusters(List<MapUserEntity.DataBean.ListBean> UserList) {
        List<MapUserEntity.DataBean.ListBean> listBeans = new ArrayList<>();
        //获取地图当前可视区域范围的经纬度范围
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (MapUserEntity.DataBean.ListBean mk : UserList) {
            if (latLngBounds.contains(new LatLng(mk.getLatitude(), mk.getLongitude()))) {
                listBeans.add(mk);
            }
        }
        return listBeans;
    }

    //只保留可视区域内的市场点 避免所有内容被渲染
    private List<MarketVO> calculateClustersM(List<MarketVO> marketList) {
        List<MarketVO> listBeans = new ArrayList<>();
        //获取地图当前可视区域范围的经纬度范围
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (MarketVO mk : marketList) {
            if (latLngBounds.contains(new LatLng(mk.getLatitude(), mk.getLongitude()))) {
                listBeans.add(mk);
            }
        }
        return listBeans;
    }

    /**
     * Installs one click listener for all markers on the map and dispatches on the Bundle's
     * status. 1 opens CustomerInfoActivity, 0 opens AddMapCBActivity with the market id, 5 and 6
     * open the market and customer list screens, and 7 shows the info window. 3 and 4 hide count
     * markers and zoom to the clicked area. Returning true for every marker marks each click as
     * handled.
     */
    public void addMarketMarkerClick() {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                Bundle bundle = (Bundle) clickedMarker.getObject();
                int status = bundle.getInt("status", -1);
                if (status == 1) {
                    MapUserEntity.DataBean.ListBean mapUserEntity = (MapUserEntity.DataBean.ListBean) bundle.getSerializable("MapUserEntity");
                    CustomerVO customerVO = new CustomerVO(mapUserEntity.getId(), mapUserEntity.getCustomer_name());
                    LogUtils.error("zz", "数值" + mapUserEntity.getIs_sub());
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class).putExtra("CustomerVO", customerVO).
                            putExtra("code_filter_1", mapUserEntity.getIs_sub() == 0 ? 1 : 0));
                } else if (status == 0) {
                    String id = bundle.getString("id");
                    mContext.startActivity(new Intent(mContext, AddMapCBActivity.class).putExtra("id", id));
                } else if (status == 4) {
                    // Zooming to suitZoom + 2.1 puts the camera just above the middle band's limit
                    // of suitZoom + 2, so the camera handler switches to customer and market
                    // markers; with the starting value that is 11.855322.
                    for (Marker marker : Mark_Count_Sub) {
                        marker.setVisible(false);
                    }
                    for (Marker marker : Mark_Count_Sup) {
                        marker.setVisible(false);
                    }
                    LatLng latLng = new LatLng(bundle.getDouble("Latitude"), bundle.getDouble("Longitude"));
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getSuitZoom() + 2.1f));

                } else if (status == 3) {
                    // suitZoom - 0.5 lies between suitZoom - 1 and suitZoom + 2, so the camera
                    // handler enters the middle band and shows the lower-level counts; with the
                    // starting value that is 9.255322.
                    for (Marker marker : Mark_Count_Sup) {
                        marker.setVisible(false);
                    }
                    LatLng latLng = new LatLng(bundle.getDouble("Latitude"), bundle.getDouble("Longitude"));
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getSuitZoom() - 0.5f));

                } else if (status == 5) {
                    List<MarketVO> polymerMarketVO = (List<MarketVO>) bundle.getSerializable("PolymerMarketVO");
                    mContext.startActivity(new Intent(mContext, MapMarketListActivity.class).putExtra("PolymerMarketVO", (Serializable) polymerMarketVO));

                } else if (status == 6) {
                    // Outside scope mode the list screen gets only members with is_sub 0, the same
                    // customers DrawSingleUserMark draws singly in that mode.
                    List<MapUserEntity.DataBean.ListBean> polymerUserVO = (List<MapUserEntity.DataBean.ListBean>) bundle.getSerializable("PolymerUserVO");

                    if (isScope) {
                        mContext.startActivity(new Intent(mContext, MapUserListActivity.class).putExtra("PolymerUserVO", (Serializable) polymerUserVO));
                    } else {
                        List<MapUserEntity.DataBean.ListBean> listBeans = new ArrayList<>();
                        for (MapUserEntity.DataBean.ListBean user : polymerUserVO) {
                            if (user.getIs_sub() == 0) {
                                listBeans.add(user);
                            }
                        }

                        mContext.startActivity(new Intent(mContext, MapUserListActivity.class).putExtra("PolymerUserVO", (Serializable) listBeans));
                    }
                } else if (status == 7) {
                    clickedMarker.showInfoWindow();
                }


                return true;
            }
        });
    }

    /**
     * Re-evaluates the zoom band after each camera stop. At or below suitZoom - 1 it shows the
     * upper counts, up to suitZoom + 2 the lower counts, and above that customer and market
     * markers. With suitZoom 9.755322, zoom 8.5 is band 1, 10 is band 2 and 12 is band 3.
     * Band-entry cleanup and the zoomlistener call run only when the band changes; visibility
     * updates and redraws run on every stop.
     */
    public void setOnCameraChangeListener() {
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e("wlb", "缩放级别" + cameraPosition.zoom);
                if (cameraPosition.zoom <= getSuitZoom() - 1) {
                    // On entering this band, customer and market markers are destroyed but their
                    // lists are not cleared here; the next DrawUserMark or DrawMarketMark destroys
                    // them again and empties the lists.
                    if (isSmall != 1) {
                        for (Marker marker : Mark_User) {
                            marker.destroy();
                        }
                        for (Marker marker : Mark_Market) {
                            marker.destroy();
                        }

                        for (Marker marker : Mark_Count_Sub) {
                            marker.setVisible(false);
                        }

                        if (zoomlistener != null)
                            zoomlistener.zoomstatus(cameraPosition.zoom, 0);
                    }
                    isSmall = 1;
                    // Upper count markers follow the current view on every stop in this band.
                    LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;

                    for (Marker marker : Mark_Count_Sup) {
                        marker.setVisible(latLngBounds.contains(marker.getPosition()));
                    }

                    // Count markers are drawn lazily, only while the list is empty and no draw is
                    // under way. That is the state after construction or after setCountListSup
                    // replaced the data.
                    if (Mark_Count_Sup.size() == 0 && !isDrawingSup) {
                        isDrawingSup = true;
                        DrawCountMarkSup();
                    }


                    // In the zoomed-out band a district ring is visible only while its recorded
                    // center is inside the view.
                    for (BoundsVO boundsVO : boundsVOList) {
                        boundsVO.getPolygonOptions().setVisible(latLngBounds.contains(boundsVO.getLatLng()));
                        boundsVO.getPolylineOptions().setVisible(latLngBounds.contains(boundsVO.getLatLng()));
                    }
                    return;
                } else if (cameraPosition.zoom <= getSuitZoom() + 2) {
                    if (isSmall != 2) {

                        for (Marker marker : Mark_User) {
                            marker.destroy();
                        }
                        for (Marker marker : Mark_Market) {
                            marker.destroy();
                        }
                        for (Marker marker : Mark_Count_Sup) {
                            marker.setVisible(false);
                        }

                        if (zoomlistener != null)
                            zoomlistener.zoomstatus(cameraPosition.zoom, 0);
                    }
                    isSmall = 2;

                    // Lower count markers follow the current view on every stop in the middle
                    // band.
                    LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                    for (Marker marker : Mark_Count_Sub) {
                        marker.setVisible(latLngBounds.contains(marker.getPosition()));
                    }

                    if (Mark_Count_Sub.size() == 0 && !isDrawingSub) {
                        isDrawingSub = true;
                        DrawCountMarkSub();
                    }

                    // In the middle band a ring also stays visible when its center is off screen
                    // but no more than 100,000 metres from the camera target, measured with
                    // calculateLineDistance.
                    for (BoundsVO boundsVO : boundsVOList) {
                        if (latLngBounds.contains(boundsVO.getLatLng())) {
                            boundsVO.getPolygonOptions().setVisible(latLngBounds.contains(boundsVO.getLatLng()));
                            boundsVO.getPolylineOptions().setVisible(latLngBounds.contains(boundsVO.getLatLng()));
                        } else {
                            double distance = AMapUtils.calculateLineDistance(mAMap.getCameraPosition().target, boundsVO.getLatLng());
                            boundsVO.getPolygonOptions().setVisible(distance <= 100000);
                            boundsVO.getPolylineOptions().setVisible(distance <= 100000);
                        }
                    }
                    return;
                } else {
                    // Entering the marker band hides both count sets and reports type 1. The
                    // markers themselves are rebuilt on every stop by the two calls below, each
                    // covering only what is currently visible.
                    if (isSmall != 3) {
                        for (Marker marker : Mark_Count_Sub) {
                            marker.setVisible(false);
                        }
                        for (Marker marker : Mark_Count_Sup) {
                            marker.setVisible(false);
                        }
                        if (zoomlistener != null)
                            zoomlistener.zoomstatus(cameraPosition.zoom, 1);
                    }
                    isSmall = 3;
                    DrawUserMark();
                    DrawMarketMark();
                }
            }
        });
    }

    /**
     * Takes effect at the next DrawUserMark or DrawMarketMark, that is, the next camera stop in
     * the marker band; it redraws nothing itself.
     */
    public void setShow(boolean showKehu, boolean showShichang) {
        this.showKehu = showKehu;
        this.showShichang = showShichang;
    }

    /**
     * Forgets the tracked user and market markers without destroying them; any still on the map
     * stay there, and later redraws no longer remove them.
     */
    public void cleanupMarker() {
        Mark_User.clear();
        Mark_Market.clear();
    }

    public void setZoomListener(MapZoomListener zoomlistener) {
        this.zoomlistener = zoomlistener;
    }

    /**
     * Jumps straight into the marker band: suitZoom + 4 is above the suitZoom + 2 limit, e.g.
     * 13.755322 with the starting value.
     */
    public void moveZoom() {
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(getSuitZoom() + 4));
    }


    /**
     * Holds the three text views of the reused count view in getView and is stored as that view's
     * tag.
     */
    private static class ViewHolder {
        public TextView tv;
        public TextView tv2;
        public TextView tv3;
    }

    private Thread UserThread, MarketThread;

    /**
     * Forgets all data, clusters, district records and marker lists. Markers are not destroyed one
     * by one; the final AMap.clear removes everything still drawn on the map.
     */
    public void onDestroy() {
        if (UserThread != null && UserThread.isAlive()) {
            UserThread.interrupt();
        }

        if (MarketThread != null && MarketThread.isAlive()) {
            MarketThread.interrupt();
        }

        if (PolymerMarketVOList != null && Mark_Market != null) {
            MarketList.clear();
            PolymerMarketVOList.clear();
            Mark_Market.clear();
        }

        if (PolymerUserVOList != null && Mark_User != null) {
            UserList.clear();
            PolymerUserVOList.clear();
            Mark_User.clear();
        }

        if (boundsVOList != null) boundsVOList.clear();
        if (Mark_Count_Sub != null) Mark_Count_Sub.clear();
        if (Mark_Count_Sup != null) Mark_Count_Sup.clear();
        if (mAMap != null) mAMap.clear();

    }

    /**
     * Called by the camera handler only when the band changes, with the zoom of that stop; both
     * count bands send 0, so a move from band 1 to band 2 produces a second type-0 call.
     */
    public interface MapZoomListener {
        //0 区域统计级别 1 客户与市场标注级别
        void zoomstatus(float zoom, int type);
    }
}
