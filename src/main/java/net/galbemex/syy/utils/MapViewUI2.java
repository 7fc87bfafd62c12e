/*
 * Draws and manages overlays on an AMap view: district boundary rings parsed from coordinate
 * strings, clustered market and customer markers, and two sets of area count markers. Data enters
 * through the set* methods, which cache lists and group points closer than 20 m into clusters. The
 * Draw* methods then build markers on background threads and tag each marker with a Bundle whose
 * int "status" tells the click listener what to open. The camera-change listener picks one of
 * three zoom tiers relative to suitZoom, which animateToBounds captures after fitting a district.
 * It hides the other tiers' markers and draws a tier's markers only when that tier's marker list
 * is empty. setOnCameraChangeListener and addMarketMarkerClick must be called for tier switching
 * and clicks to work, and onDestroy stops the draw threads and clears the map.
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

/**
 * One instance is bound to one map. Its marker lists are written by draw threads and read by the
 * camera and click listeners, so most are CopyOnWriteArrayList: iteration runs over a snapshot and
 * does not throw when a draw thread adds a marker meanwhile.
 */
public class MapViewUI2 {

    private AMap mAMap;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Filled only by the NotSave draw methods that keep a BoundsVO per ring; the camera listener
     * toggles those rings' visibility in tiers 1 and 2 and leaves them alone in tier 3.
     */
    private List<BoundsVO> boundsVOList = new CopyOnWriteArrayList<>();//区域合集
    /**
     * Base for every tier boundary and every marker visibility check. The starting value is used
     * until an animateToBounds animation finishes and replaces it; volatile because the map
     * callback writes it while draw threads read it.
     */
    private volatile float suitZoom = 9.755322f;//最合适缩放级别
    /**
     * Only DrawMarketMark2 writes here, always under key 1, so the map holds at most the last view
     * it inflated.
     */
    private Map<Integer, View> mBackDrawAbles = new HashMap<Integer, View>();

    /**
     * 市场点缓存
     **/
    private List<MarketVO> MarketList = new CopyOnWriteArrayList<>();
    /**
     * Holds the latest market draw thread so setMarketList and onDestroy can interrupt it. The
     * draw loop checks isInterrupted only between clusters, so the marker being built at that
     * moment is still added.
     */
    private Thread MarketThread;

    /**
     * 客户点缓存
     **/
    private List<MapUserEntity.DataBean.ListBean> UserList = new ArrayList<>();
    /**
     * Same role as MarketThread, for the thread started by DrawUserMark.
     */
    private Thread UserThread;

    /**
     * 工业点缓存
     **/
    private List<AreaVO> AreaList_Sub = new ArrayList<AreaVO>();
    /**
     * 批发点缓存
     **/
    private List<AreaVO> AreaList_Sup = new ArrayList<>();

    /**
     * 批发and工业  所有的市场点标记
     **/
    private List<Marker> Mark_Market = new CopyOnWriteArrayList<>();
    /**
     * 批发and工业  所有的客户点标记
     **/
    private List<Marker> Mark_User = new CopyOnWriteArrayList<>();
    /**
     * 工业覆盖标记
     **/
    private List<Marker> Mark_Count_Sub = new CopyOnWriteArrayList<>();
    /**
     * 批发覆盖标记
     **/
    private List<Marker> Mark_Count_Sup = new CopyOnWriteArrayList<>();


    /**
     * Single view reused by getView; every call rewrites its texts instead of inflating a new
     * layout.
     */
    private View view;
    /**
     * 是否是市场范围内、是否大于公海
     **/
    private boolean isScope = false;


    /**
     * Customer clusters rebuilt by setUserList through polyUserMarker; DrawUserMark turns each
     * cluster into exactly one marker.
     */
    private List<PolymerUserVO> PolymerUserVOList = new CopyOnWriteArrayList<>();//聚合数据
    /**
     * Market clusters rebuilt by setMarketList through polyMarker; DrawMarketMark turns each
     * cluster into one marker.
     */
    private List<PolymerMarketVO> PolymerMarketVOList = new CopyOnWriteArrayList<>();//聚合数据
    /**
     * 当前缩放级别:
     * -1-未定义,1-批发,2-工业,3-市场
     */
    private int isSmall = -1;

    /**
     * 是否展示客户
     **/
    private boolean showKehu = true;
    /**
     * 是否展示市场
     **/
    private boolean showShichang = true;

    public MapViewUI2(Context context, AMap aMap) {
        this.mAMap = aMap;
        mContext = context;
        // The inflater is created once here and shared by every draw thread to build marker icons
        // from layouts.
        layoutInflater = LayoutInflater.from(mContext);
    }

    public interface MapZoomListener {
        /**
         * status is 0 when the camera enters tier 1 or tier 2 and 1 when it enters tier 3; it
         * fires only on a tier change, not on every camera move.
         */
        void zoomstatus(float zoom, int status);
    }

    private MapZoomListener zoomlistener = null;

    /**
     * 移动到坐标点
     **/
    public void moveToLatlng(LatLng latLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * 移动到坐标点，并且持有缩放级别
     **/
    public void moveToLatlng(LatLng latLng, float zoom) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * 缩放至多少级别
     **/
    public void moveZoom(float zoom) {
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * 添加标记
     **/
    public Marker addMarker(LatLng latLng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        return mAMap.addMarker(options);
    }

    public Marker addMarker(LatLng latLng, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return mAMap.addMarker(options);
    }

    public Marker addMarker(LatLng latLng, int backdrawable) {
        // Decodes the resource into a new Bitmap on every call, so repeated markers with the same
        // icon each decode it again.
        Bitmap btp = BitmapFactory.decodeResource(mContext.getResources(), backdrawable);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(btp));
        return mAMap.addMarker(options);
    }

    /**
     * 画圆圈
     **/
    public void addrCircle(LatLng latLng) {
        // The radius is 35 meters on the ground, so the circle's on-screen size changes with zoom;
        // stroke width 0 leaves only the fill.
        mAMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(35)
                .fillColor(Color.parseColor("#554c87ff"))
                .strokeWidth(0f)
        );
    }

    /**
     * 画区域的--中心点缩放
     * 缓存
     ***/
    public void DrawDistrictCenterSave(final String citycode, final String[] polyStrArray, final Context context) {
        // Parsing and drawing run on a new thread, so the caller returns before any ring appears,
        // before the camera moves and before the cache file is written.
        new Thread() {
            @Override
            public void run() {
                if (polyStrArray == null) {
                    return;
                }
                if (polyStrArray.length == 0) {
                    return;
                }
                //缓存用的
                StringBuffer buffer = new StringBuffer();
                //取经纬度最大值最小值，缩放至全区
                LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                // Each array element is one ring of "lng,lat" pairs separated by ';'. The raw ring
                // is appended to the cache with a leading '@': rings "a" and "b" give "@a@b",
                // substring(1) saves "a@b", and getDistrictLocal splits that back into the same
                // two rings.
                for (String temp : polyStrArray) {
                    buffer.append("@" + temp);
                    String[] points = temp.split(";");
                    PolygonOptions pOptions = new PolygonOptions();
                    PolylineOptions lineOptions = new PolylineOptions();
                    boolean bf = true;
                    LatLng polylatLng = null;//第一个点
                    // Steps by 4, so only every fourth point is drawn: a 10-point ring keeps
                    // indices 0, 4 and 8. A point without a comma or with a non-numeric part
                    // throws and ends the thread, leaving earlier rings drawn and nothing saved.
                    for (int i = 0; i < points.length; i = i + 4) {
                        String[] point = points[i].split(",");
                        // Index 1 is latitude and index 0 longitude, matching the LatLng(latitude,
                        // longitude) constructor.
                        double d1 = Double.parseDouble(point[1]);
                        double d2 = Double.parseDouble(point[0]);
                        LatLng latlng = new LatLng(d1, d2);
                        if (bf) {
                            polylatLng = latlng;
                            bf = false;
                        }
                        pOptions.add(latlng);
                        lineOptions.add(latlng);
                        latLngBounds.include(latlng);//放入左边和右边；
                    }
                    // The first kept point is added again so the outline polyline closes back on
                    // its start. polylatLng stays null only when the split yields no points, such
                    // as a ring made only of ';'.
                    if (polylatLng != null) {
                        lineOptions.add(polylatLng);
                        pOptions.add(polylatLng);
                    }
                    // The polygon only supplies a translucent grey fill with a transparent stroke;
                    // the visible border is the separate 6 px polyline drawn on top.
                    pOptions.fillColor(
                            Color.argb(66,
                                    96,
                                    96,
                                    96))
                            .strokeColor(Color.parseColor("#00000000"));
                    lineOptions.width(6f).color(Color.parseColor("#4c87ff"));
                    mAMap.addPolygon(pOptions);
                    mAMap.addPolyline(lineOptions);
                }
                //以左边和右边为中心，缩放至全视图；
                LatLngBounds bounds = latLngBounds.build();
                // Padding 0 fits all rings' points to the map edges. suitZoom is read from the
                // camera once the animation finishes, and it becomes the base for every zoom tier
                // and marker check.
                animateToBounds(bounds);
                // animateCamera runs asynchronously, so this may log the zoom from before the fit
                // completes; suitZoom itself changes only in the animation's onFinish.
                LogUtils.error("wlb", "最合适" + mAMap.getCameraPosition().zoom);
                //保存区域
                if (buffer.length() > 0) {
                    // Saved only when at least one ring was read, under the city code, and through
                    // the application context rather than the caller's.
                    MapFilesUtils.saveMapText(context.getApplicationContext(), buffer.substring(1), citycode);
                }
            }
        }.start();
    }

    /**
     * 画区域的--中心点缩放
     * 不缓存
     **/
    public void DrawDistrictCenterNotSave(final LatLng Latlng, final String[] polyStrArray) {
        // Returns early for a null anchor or when either coordinate is exactly 0. The anchor is
        // stored with every ring, so the camera listener can test one point instead of the whole
        // ring.
        if (Latlng == null) {
            return;
        }
        if (Latlng.latitude == 0 || Latlng.longitude == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (polyStrArray == null) {
                    return;
                }
                if (polyStrArray.length == 0) {
                    return;
                }
                //取经纬度最大值最小值，缩放至全区
                LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                for (String temp : polyStrArray) {
                    String[] points = temp.split(";");
                    PolygonOptions pOptions = new PolygonOptions();
                    PolylineOptions lineOptions = new PolylineOptions();
                    boolean bf = true;
                    LatLng polylatLng = null;//第一个点
                    for (int i = 0; i < points.length; i = i + 4) {
                        String[] point = points[i].split(",");
                        double d1 = Double.parseDouble(point[1]);
                        double d2 = Double.parseDouble(point[0]);
                        LatLng latlng = new LatLng(d1, d2);
                        if (bf) {
                            polylatLng = latlng;
                            bf = false;
                        }
                        pOptions.add(latlng);
                        lineOptions.add(latlng);
                        latLngBounds.include(latlng);//放入左边和右边；
                    }
                    if (polylatLng != null) {
                        lineOptions.add(polylatLng);
                        pOptions.add(polylatLng);
                    }
                    pOptions.fillColor(
                            Color.argb(66,
                                    96,
                                    96,
                                    96))
                            .strokeColor(Color.parseColor("#00000000"));
                    lineOptions.width(6f).color(Color.parseColor("#4c87ff"));

                    //添加点线
                    Polygon polygon = mAMap.addPolygon(pOptions);
                    // All rings from one call share the same anchor in their BoundsVO, so they
                    // always show and hide together in the camera listener.
                    Polyline polyline = mAMap.addPolyline(lineOptions);
                    //缓存点线
                    boundsVOList.add(new BoundsVO(Latlng, polygon, polyline));
                }
                //以左边和右边为中心，缩放至全视图；
                LatLngBounds bounds = latLngBounds.build();
                // Unlike the Save variant, the rings drawn here stay tracked in boundsVOList, so
                // later tier changes can hide them.
                animateToBounds(bounds);
                LogUtils.error("wlb", "DrawDistrictCenterNotSave最合适" + mAMap.getCameraPosition().zoom);
            }
        }.start();
    }

    /**
     * 最合适缩放级别
     **/
    public float getSuitZoom() {
        // Read at the moment of each check, so a new animateToBounds result shifts tier boundaries
        // only for checks made after it completes.
        return suitZoom;
    }

    private void animateToBounds(LatLngBounds bounds) {
        // Fits the map to bounds with zero padding and stores the resulting zoom in suitZoom only
        // when the animation completes. A cancelled animation, for example one interrupted by
        // another camera move, leaves the previous suitZoom in place.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), new AMap.CancelableCallback() {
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
     * 画区域的-不中心点缩放
     * 缓存
     **/
    public void DrawDistrictOnlySave(final String citycode, final String[] polyStrArray, final Context context) {
        // Same parsing, step-4 sampling and caching as DrawDistrictCenterSave, but without a
        // bounds builder, so the camera is not moved and suitZoom is unchanged.
        new Thread() {
            @Override
            public void run() {
                if (polyStrArray == null) {
                    return;
                }
                if (polyStrArray.length == 0) {
                    return;
                }
                //缓存用的
                StringBuffer buffer = new StringBuffer();
                for (String temp : polyStrArray) {
                    buffer.append("@" + temp);
                    String[] points = temp.split(";");
                    PolygonOptions pOptions = new PolygonOptions();
                    PolylineOptions lineOptions = new PolylineOptions();
                    boolean bf = true;
                    LatLng polylatLng = null;//第一个点
                    for (int i = 0; i < points.length; i = i + 4) {
                        String[] point = points[i].split(",");
                        double d1 = Double.parseDouble(point[1]);
                        double d2 = Double.parseDouble(point[0]);
                        LatLng latlng = new LatLng(d1, d2);
                        if (bf) {
                            polylatLng = latlng;
                            bf = false;
                        }
                        pOptions.add(latlng);
                        lineOptions.add(latlng);
                    }
                    if (polylatLng != null) {
                        lineOptions.add(polylatLng);
                        pOptions.add(polylatLng);
                    }
                    pOptions.fillColor(
                            Color.argb(66,
                                    96,
                                    96,
                                    96))
                            .strokeColor(Color.parseColor("#00000000"));
                    lineOptions.width(6f).color(Color.parseColor("#4c87ff"));

                    //添加点线
                    mAMap.addPolygon(pOptions);
                    mAMap.addPolyline(lineOptions);
                }
                //保存区域
                if (buffer.length() > 0) {
                    MapFilesUtils.saveMapText(context.getApplicationContext(), buffer.substring(1), citycode);
                }
            }
        }.start();
    }


    /**
     * 画区域的-不中心点缩放
     * 不缓存
     **/
    public void DrawDistrictOnlyNotSave(final LatLng Latlng, final String[] polyStrArray) {
        // Like DrawDistrictCenterNotSave but without the camera fit; rings are still tracked in
        // boundsVOList under the given anchor.
        if (Latlng == null) {
            return;
        }
        if (Latlng.latitude == 0 || Latlng.longitude == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (polyStrArray == null) {
                    return;
                }
                if (polyStrArray.length == 0) {
                    return;
                }
                for (String temp : polyStrArray) {
                    String[] points = temp.split(";");
                    PolygonOptions pOptions = new PolygonOptions();
                    PolylineOptions lineOptions = new PolylineOptions();
                    boolean bf = true;
                    LatLng polylatLng = null;//第一个点
                    for (int i = 0; i < points.length; i = i + 4) {
                        String[] point = points[i].split(",");
                        double d1 = Double.parseDouble(point[1]);
                        double d2 = Double.parseDouble(point[0]);
                        LatLng latlng = new LatLng(d1, d2);
                        if (bf) {
                            polylatLng = latlng;
                            bf = false;
                        }
                        pOptions.add(latlng);
                        lineOptions.add(latlng);
                    }
                    if (polylatLng != null) {
                        lineOptions.add(polylatLng);
                        pOptions.add(polylatLng);
                    }
                    pOptions.fillColor(
                            Color.argb(66,
                                    96,
                                    96,
                                    96))
                            .strokeColor(Color.parseColor("#00000000"));
                    lineOptions.width(6f).color(Color.parseColor("#4c87ff"));
                    //添加点线
                    Polygon polygon = mAMap.addPolygon(pOptions);
                    Polyline polyline = mAMap.addPolyline(lineOptions);
                    //缓存点线
                    boundsVOList.add(new BoundsVO(Latlng, polygon, polyline));
                    // Runs once per ring, logging the current zoom after each ring is added.
                    LogUtils.error("wlb", "DrawDistrictOnlyNotSave" + mAMap.getCameraPosition().zoom);
                }
            }
        }.start();
    }

    /**
     * 本地获取缓存区域信息
     */
    public String[] getDistrictLocal(String citycode, Context context) {
        // Reverses the '@' join done by the Save variants. Returns null when nothing is stored, or
        // when the stored text splits into no rings.
        String str = MapFilesUtils.readMapText(context, citycode);
        if (TextUtils.isEmpty(str)) {
            LogUtils.error("map", "*******本地区域 数据空*********");
            return null;
        }
        // An empty array comes back when the text holds only separators: "@@" splits to length 0
        // because trailing empty strings are dropped, and the cache file is then deleted so later
        // reads also find nothing.
        String[] arr = str.split("@");
        if (arr == null || arr.length == 0) {
            MapFilesUtils.deleteMapText(context.getApplicationContext(), citycode);
            return null;
        }
        return arr;
    }

    /**
     * 画区域的--中心点缩放
     * 不缓存
     **/
    public void DrawDistrictCenterNotSave2(final LatLng Latlng, final String[] polyStrArray) {
        // The anchor is only validated here and never stored. Rings drawn by this method are not
        // added to boundsVOList, so the camera listener never toggles them.
        if (Latlng == null) {//没进去的话,说明没区域
            return;
        }
        if (Latlng.latitude == 0 || Latlng.longitude == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (polyStrArray == null) {
                    return;
                }
                if (polyStrArray.length == 0) {
                    return;
                }
                for (String temp : polyStrArray) {
                    List<LatLng> latLngList_origin = new ArrayList<>();
                    String[] points = temp.split(";");
                    // Reads every point instead of every fourth. The full list goes to LatlngUtils
                    // with the argument 10, and whatever list compress returns is drawn as it is,
                    // with no closing point added and a 12 px outline.
                    for (int i = 0; i < points.length; i++) {
                        String[] point = points[i].split(",");
                        double d1 = Double.parseDouble(point[1]);
                        double d2 = Double.parseDouble(point[0]);
                        LatLng latlng = new LatLng(d1, d2);
                        latLngList_origin.add(latlng);
                    }
                    LatlngUtils latlngUtils = new LatlngUtils(latLngList_origin, 10d);
                    List<LatLng> latLngList_after = latlngUtils.compress();
                    LogUtils.error("zzz", latLngList_origin.size() + "zzz" + latLngList_after.size());
                    PolygonOptions pOptions = new PolygonOptions();
                    PolylineOptions lineOptions = new PolylineOptions();
                    pOptions.addAll(latLngList_after);
                    lineOptions.addAll(latLngList_after);
                    pOptions.fillColor(
                            Color.argb(66,
                                    96,
                                    96,
                                    96))
                            .strokeColor(Color.parseColor("#00000000"));
                    lineOptions.width(12f).color(Color.parseColor("#4c87ff"));
                    //添加点线
                    mAMap.addPolygon(pOptions);
                    mAMap.addPolyline(lineOptions);
                }
            }
        }.start();
    }

    /**
     * 设置市场数据，注意别传楼盘
     * 会自动聚合
     **/
    public void setMarketList(List<MarketVO> list) {
        // Interrupts an unfinished draw first so it stops adding markers for the old data; the
        // list must not be null, since addAll throws on null.
        if (MarketThread != null && MarketThread.isAlive()) {
            MarketThread.interrupt();
        }
        // Old markers are destroyed on the map, not just dropped. The emptied Mark_Market makes
        // the next tier-3 camera pass call DrawMarketMark for the new data.
        for (Marker marker : Mark_Market) {
            marker.destroy();
        }
        Mark_Market.clear();
        MarketList.clear();
        MarketList.addAll(list);

        //<editor-fold desc="聚合市场">
        PolymerMarketVOList.clear();
        // Clusters are rebuilt from scratch in list order. A cluster's position moves to each
        // member added, so a different input order can give different clusters.
        for (MarketVO vo : MarketList) {
            polyMarker(vo);//聚合
        }
        // A zoom change of 0.0001 moves the camera without a visible jump so the camera-change
        // listener runs again; in tier 3 it finds Mark_Market empty and draws the new clusters.
        moveZoom(mAMap.getCameraPosition().zoom - 0.0001f);
        //</editor-fold>
    }

    /**
     * 设置客户数据
     **/
    public void setUserList(List<MapUserEntity.DataBean.ListBean> list) {
        // Mirrors setMarketList for customers: stop the old draw, destroy its markers, replace the
        // data, re-cluster, then nudge the zoom so tier 3 redraws.
        if (UserThread != null && UserThread.isAlive()) {
            UserThread.interrupt();
        }
        for (Marker marker : Mark_User) {
            marker.destroy();
        }
        Mark_User.clear();
        UserList.clear();
        UserList.addAll(list);

        //<editor-fold desc="聚合客户">
        PolymerUserVOList.clear();
        for (MapUserEntity.DataBean.ListBean bean : UserList) {
            polyUserMarker(bean);//聚合
        }
        moveZoom(mAMap.getCameraPosition().zoom - 0.0001f);
        //</editor-fold>
    }

    /**
     * 设置工业覆盖物数据
     **/
    public void setCountListSub(List<AreaVO> list) {
        // Only replaces data and destroys the old markers; nothing is drawn here. The next camera
        // pass in tier 2 sees the empty Mark_Count_Sub and calls DrawCountMarkSub.
        for (Marker marker : Mark_Count_Sub) {
            marker.destroy();
        }
        Mark_Count_Sub.clear();
        AreaList_Sub.clear();
        AreaList_Sub.addAll(list);
    }

    /**
     * 设置批发覆盖物数据
     **/
    public void setCountListSup(List<AreaVO> list) {
        // Same as setCountListSub, for the Sup set; its markers are redrawn on the next camera
        // pass in tier 1.
        for (Marker marker : Mark_Count_Sup) {
            marker.destroy();
        }
        Mark_Count_Sup.clear();
        AreaList_Sup.clear();
        AreaList_Sup.addAll(list);
    }

    /**
     * Read when DrawUserMark builds markers and when a customer cluster is clicked. Markers
     * already drawn are not rebuilt when it changes.
     */
    public void setIsScope(boolean isSCope) {
        this.isScope = isSCope;
    }

    public void DrawUserMark() {
        UserThread = new Thread() {
            @Override
            public void run() {
                // The visible region is captured once when the thread starts. Markers outside it
                // stay hidden until the next camera pass recomputes visibility from each marker's
                // position.
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                //<editor-fold desc="聚合客户">
                Iterator<PolymerUserVO> it = PolymerUserVOList.iterator();
                while (it.hasNext() && !isInterrupted()) {
                    PolymerUserVO vo = it.next();
                    // A cluster is drawn as a single customer when it has one member, or, outside
                    // scope, when getSubCount() is 1; in both cases the marker shows the first
                    // list member.
                    if (vo.getList().size() == 1 || (!isScope && vo.getSubCount() == 1)) {//单独情况
                        MapUserEntity.DataBean.ListBean data = vo.getList().get(0);
                        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
                            continue;
                        }
                        if (!isScope && data.getIs_sub() != 0) {//非市场范围，不是新客户，不显示正常客户
                            continue;
                        }
                        MarkerOptions options = new MarkerOptions();
                        options.position(new LatLng(data.getLatitude(), data.getLongitude()));
                        View view = layoutInflater.inflate(R.layout.map_market_1, null);
                        TextView ty = (TextView) view.findViewById(R.id.text);


                        // Background and label prefix come from getIs_sub(): 0 gives map_pwd and
                        // no prefix, 2 gives map_poi_gong and "公海", and any other value
                        // map_poi_red and "下级".
                        if (data.getIs_sub() == 0) {
                            //密码
                            ty.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_pwd));
                            ty.setText("");
                        } else if (data.getIs_sub() == 2) {
                            //工商
                            ty.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_gong));
                            ty.setText("公海");
                        } else {//下级
                            ty.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_red));
                            ty.setText("下级");
                        }
                        String status = "老";
                        if ("0".equals(data.getCustomer_status())) {
                            status = "新";
                        }
                        // The status suffix is "新" when getCustomer_status() is "0", otherwise
                        // "老". For example is_sub 2, status "1" and name X gives "公海老：X".
                        ty.setText(ty.getText().toString() + status + "：" + data.getCustomer_name());
                        options.icon(BitmapDescriptorFactory.fromView(view));
                        if (mAMap != null) {
                            Marker marker = mAMap.addMarker(options);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MapUserEntity", data);
                            // status 1 makes addMarketMarkerClick open the customer detail screen
                            // from the serialized bean.
                            bundle.putInt("status", 1);
                            marker.setObject(bundle);
                            if (Mark_User != null) {
                                Mark_User.add(marker);
                            }
                            if (!showKehu) {
                                marker.setVisible(false);
                                continue;
                            }
                            // Hidden until the zoom is at least suitZoom + 2. With suitZoom 9.76,
                            // zoom 11.5 gives 9.5 < 9.76 and hides it; zoom 12 gives 10, so it
                            // shows if inside the snapshot bounds.
                            if (mAMap.getCameraPosition().zoom - 2 < getSuitZoom()) {
                                marker.setVisible(false);
                                continue;
                            }
                            marker.setVisible(latLngBounds.contains(new LatLng(data.getLatitude(), data.getLongitude())));
                        } else {
                            break;
                        }
                    } else {//多个情况

                        if (!isScope && vo.getSubCount() == 0) {//市场外气泡不显示
                            continue;
                        }

                        MarkerOptions options = new MarkerOptions();
                        options.position(vo.getLatlng());
                        View view = layoutInflater.inflate(R.layout.map_market_1, null);
                        TextView ty = (TextView) view.findViewById(R.id.text);
                        //气泡背景为黄色
                        ty.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.map_poi_yellow));
                        // Outside scope the count uses getSubCount(). A cluster of 5 members with
                        // a sub count of 2 shows 客户数(5) in scope and 客户数(2) outside.
                        ty.setText("客户数(" + (isScope ? vo.getList().size() : vo.getSubCount()) + ")");
                        options.icon(BitmapDescriptorFactory.fromView(view));
                        if (mAMap != null) {
                            Marker marker = mAMap.addMarker(options);
                            Bundle bundle = new Bundle();
                            // The member list comes from polyUserMarker as an ArrayList, so the
                            // cast to Serializable holds. status 6 makes a click open the customer
                            // list screen.
                            bundle.putSerializable("PolymerUserVO", (Serializable) vo.getList());
                            bundle.putInt("status", 6);
                            marker.setObject(bundle);
                            if (Mark_User != null) {
                                Mark_User.add(marker);
                            }
                            if (!showKehu) {
                                marker.setVisible(false);
                                continue;
                            }
                            if (mAMap.getCameraPosition().zoom - 2 < getSuitZoom()) {
                                marker.setVisible(false);
                                continue;
                            }
                            marker.setVisible(latLngBounds.contains(vo.getLatlng()));
                        } else {
                            break;
                        }
                    }

                }
                //</editor-fold>
            }
        };
        UserThread.start();
    }


    /**
     * 工业覆盖物
     **/
    public void DrawCountMarkSub() {
        // No thread field and no interrupt check: a run goes through the whole list even if
        // setCountListSub supplies new data meanwhile.
        new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                Iterator<AreaVO> it = AreaList_Sub.iterator();
                while (it.hasNext()) {
                    AreaVO area = it.next();
                    if (area.getLatitude() == 0 || area.getLongitude() == 0) {
                        continue;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(area.getLatitude(), area.getLongitude()));
                    View view = layoutInflater.inflate(R.layout.map_count_2, null);
                    TextView ty1 = (TextView) view.findViewById(R.id.text);
                    TextView ty2 = (TextView) view.findViewById(R.id.text2);
                    TextView ty3 = (TextView) view.findViewById(R.id.text3);
                    ty1.setText(area.getTitle());
                    ty2.setText("新客户：" + area.getNewcus_no());
                    ty3.setText("老客户：" + area.getOldcus_no());
                    options.icon(BitmapDescriptorFactory.fromView(view));
                    if (mAMap != null) {
                        Marker marker = mAMap.addMarker(options);
                        Bundle bundle = new Bundle();
                        // status 4 makes a click hide both count sets and zoom to suitZoom + 2.1,
                        // which lands in tier 3.
                        bundle.putInt("status", 4);
                        bundle.putDouble("Latitude", area.getLatitude());
                        bundle.putDouble("Longitude", area.getLongitude());
                        marker.setObject(bundle);
                        if (Mark_Count_Sub != null) {
                            Mark_Count_Sub.add(marker);
                        }
                        marker.setVisible(latLngBounds.contains(new LatLng(area.getLatitude(), area.getLongitude())));
                    } else {
                        break;
                    }
                }
            }
        }.start();
    }

    /**
     * 批发覆盖物
     **/
    public void DrawCountMarkSup() {
        new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;

                Iterator<AreaVO> it = AreaList_Sup.iterator();
                while (it.hasNext()) {
                    AreaVO area = it.next();
                    if (area.getLatitude() == 0 || area.getLongitude() == 0) {
                        continue;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(area.getLatitude(), area.getLongitude()));
                    // Uses map_count_1 with the short 新/老 labels, the same layout getView fills.
                    View view = layoutInflater.inflate(R.layout.map_count_1, null);
                    TextView ty1 = (TextView) view.findViewById(R.id.text);
                    TextView ty2 = (TextView) view.findViewById(R.id.text2);
                    TextView ty3 = (TextView) view.findViewById(R.id.text3);
                    ty1.setText(area.getTitle());
                    ty2.setText("新：" + area.getNewcus_no());
                    ty3.setText("老：" + area.getOldcus_no());
                    options.icon(BitmapDescriptorFactory.fromView(view));
                    if (mAMap != null) {
                        Marker marker = mAMap.addMarker(options);
                        Bundle bundle = new Bundle();
                        // status 3 makes a click zoom to suitZoom - 0.5, which lands in tier 2:
                        // above suitZoom - 1 and not above suitZoom + 2.
                        bundle.putInt("status", 3);
                        bundle.putDouble("Latitude", area.getLatitude());
                        bundle.putDouble("Longitude", area.getLongitude());
                        marker.setObject(bundle);
                        if (Mark_Count_Sup != null) {
                            Mark_Count_Sup.add(marker);
                        }
                        marker.setVisible(latLngBounds.contains(new LatLng(area.getLatitude(), area.getLongitude())));
                    } else {
                        break;
                    }
                }
            }
        }.start();
    }

    private View getView(AreaVO area) {
        // Inflates map_count_1 once into the shared view field and reuses it, looking up the text
        // views through the ViewHolder tag. Each call overwrites the previous texts, so the result
        // must be used before the next call.
        ViewHolder holder = null;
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
        holder.tv.setText(area.getTitle());
        holder.tv2.setText("新：" + area.getNewcus_no());
        holder.tv3.setText("老：" + area.getOldcus_no());
        return view;
    }

    //<editor-fold desc="聚合市场">
    public void DrawMarketMark() {
        MarketThread = new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                Iterator<PolymerMarketVO> it = PolymerMarketVOList.iterator();
                while (it.hasNext() && !isInterrupted()) {
                    PolymerMarketVO vo = it.next();
                    if (vo.getList().size() == 1) {//1单独情况
                        MarketVO market = vo.getList().get(0);
                        // Overwrites type with p_type whenever p_type is not "0", including when
                        // p_type is null; this changes the MarketVO objects shared with
                        // MarketList.
                        if (!"0".equals(market.getP_type())) {
                            market.setType(market.getP_type());
                        }
                        if (market.getLatitude() == 0 || market.getLongitude() == 0) {
                            continue;
                        }
                        MarkerOptions options = new MarkerOptions();
                        options.position(new LatLng(market.getLatitude(), market.getLongitude()));
                        View view = layoutInflater.inflate(R.layout.map_market_1, null);
                        TextView ty = (TextView) view.findViewById(R.id.text);
                        ty.setText(market.getName());
                        options.icon(BitmapDescriptorFactory.fromView(view));
                        if (mAMap != null) {
                            Marker marker = mAMap.addMarker(options);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", market.getId() + "");
                            // status 0 makes a click open AddMapCBActivity with this id as a
                            // string.
                            bundle.putInt("status", 0);
                            marker.setObject(bundle);
                            if (Mark_Market != null) {
                                Mark_Market.add(marker);
                            }
                            if (!showShichang) {
                                marker.setVisible(false);
                                continue;
                            }
                            if (mAMap.getCameraPosition().zoom - 2 < getSuitZoom()) {
                                marker.setVisible(false);
                                continue;
                            }
                            marker.setVisible(latLngBounds.contains(new LatLng(market.getLatitude(), market.getLongitude())));
                        } else {
                            break;
                        }
                    } else {//多个情况
                        MarkerOptions options = new MarkerOptions();
                        LatLng latLng = vo.getLatlng();
                        // The cluster point is the last member's coordinates, because polyMarker
                        // moves it on each join.
                        options.position(latLng);
                        View view = layoutInflater.inflate(R.layout.map_market_1, null);
                        TextView ty = (TextView) view.findViewById(R.id.text);
                        // The label shows the member count, for example 市场点(3). status 5 makes a
                        // click open the market list screen with all members.
                        ty.setText("市场点(" + vo.getList().size() + ")");
                        options.icon(BitmapDescriptorFactory.fromView(view));
                        if (mAMap != null) {
                            Marker marker = mAMap.addMarker(options);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PolymerMarketVO", (Serializable) vo.getList());
                            bundle.putInt("status", 5);
                            marker.setObject(bundle);
                            if (Mark_Market != null) {
                                Mark_Market.add(marker);
                            }
                            if (!showShichang) {
                                marker.setVisible(false);
                                continue;
                            }
                            if (mAMap.getCameraPosition().zoom - 2 < getSuitZoom()) {
                                marker.setVisible(false);
                                continue;
                            }
                            marker.setVisible(latLngBounds.contains(latLng));
                        } else {
                            break;
                        }
                    }
                }
            }
        };
        MarketThread.start();
    }

    public void DrawMarketMark2() {
        // Draws every market in MarketList as its own marker, with no clustering, no showShichang
        // check and no null check on mAMap. The markers go into Mark_Market just like
        // DrawMarketMark's.
        MarketThread = new Thread() {
            @Override
            public void run() {
                LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                Iterator<MarketVO> it = MarketList.iterator();
                while (it.hasNext() && !isInterrupted()) {
                    MarketVO market = it.next();
                    if (!"0".equals(market.getP_type())) {
                        market.setType(market.getP_type());
                    }
                    if (market.getLatitude() == 0 || market.getLongitude() == 0) {
                        continue;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(market.getLatitude(), market.getLongitude()));
                    View view = layoutInflater.inflate(R.layout.map_market_1, null);
                    mBackDrawAbles.put(1, view);
                    TextView ty = (TextView) view.findViewById(R.id.text);
                    ty.setText(market.getName());
                    options.icon(BitmapDescriptorFactory.fromView(view));
                    Marker marker = mAMap.addMarker(options);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", market.getId() + "");
                    bundle.putInt("status", 0);
                    marker.setObject(bundle);
                    if (Mark_Market != null) {
                        Mark_Market.add(marker);
                    }
                    if (mAMap.getCameraPosition().zoom - 2 < getSuitZoom()) {
                        marker.setVisible(false);
                        continue;
                    }
                    marker.setVisible(latLngBounds
                            .contains(new LatLng(market.getLatitude(), market.getLongitude())));
                }
            }
        };
        MarketThread.start();
    }
    //</editor-fold>

    /**
     * 聚合客户
     **/
    private void polyUserMarker(MapUserEntity.DataBean.ListBean bean) {
        // Greedy clustering: a bean joins the first existing cluster whose point is under 20 m
        // away by AMapUtils straight-line distance; otherwise it starts a new cluster.
        PolymerUserVO vo = null;
        boolean flag = false;
        Iterator<PolymerUserVO> it = PolymerUserVOList.iterator();
        while (it.hasNext()) {
            vo = it.next();
            // This zero-coordinate check runs only inside the loop. While PolymerUserVOList is
            // empty, a bean with a 0 coordinate still starts a cluster; after that such beans are
            // dropped.
            if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
                return;
            }
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            float m = AMapUtils.calculateLineDistance(vo.getLatlng(), latLng);
            if (m < 20) {
                flag = true;
                break;
            }
        }
        if (flag) {
            // The cluster moves to its newest member, so joins can chain. Given A, then B 15 m
            // from A, then C 30 m from A but 12 m from B, C joins because it is compared with B's
            // position.
            vo.setLatlng(new LatLng(bean.getLatitude(), bean.getLongitude()));
            List<MapUserEntity.DataBean.ListBean> list = vo.getList();
            list.add(bean);
            vo.setList(list);
        } else {
            vo = new PolymerUserVO();
            vo.setLatlng(new LatLng(bean.getLatitude(), bean.getLongitude()));
            List<MapUserEntity.DataBean.ListBean> list = new ArrayList<>();
            list.add(bean);
            vo.setList(list);
            PolymerUserVOList.add(vo);
        }
    }

    /**
     * 聚合市场
     **/
    private void polyMarker(MarketVO bean) {
        // Same greedy 20 m clustering as polyUserMarker, including the moving cluster point and
        // the zero check inside the loop, applied to markets.
        boolean flag = false;
        PolymerMarketVO vo = null;
        Iterator<PolymerMarketVO> it = PolymerMarketVOList.iterator();
        while (it.hasNext()) {
            vo = it.next();
            if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
                return;
            }
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            float m = AMapUtils.calculateLineDistance(vo.getLatlng(), latLng);
            if (m < 20) {//小于20米，可聚合
                flag = true;
                break;
            }
        }
        if (flag) {
            vo.setLatlng(new LatLng(bean.getLatitude(), bean.getLongitude()));
            List<MarketVO> list = vo.getList();
            list.add(bean);
            vo.setList(list);
        } else {
            vo = new PolymerMarketVO();
            vo.setLatlng(new LatLng(bean.getLatitude(), bean.getLongitude()));
            List<MarketVO> list = new ArrayList<>();
            list.add(bean);
            vo.setList(list);
            PolymerMarketVOList.add(vo);
        }
    }

    /**
     * Caches the three text views of the shared map_count_1 view so getView avoids repeated
     * findViewById calls.
     */
    private static class ViewHolder {
        public TextView tv;
        public TextView tv2;
        public TextView tv3;
    }

    /**
     * 添加市场标记的点击
     **/
    public void addMarketMarkerClick() {
        // Replaces any earlier marker click listener on the map. A clicked marker's object must be
        // a Bundle; its int status picks the action, and a missing status (-1) does nothing.
        // Returning true consumes every click, so the default info window opens only through
        // status 7.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bd = (Bundle) marker.getObject();
                int status = bd.getInt("status", -1);
                if (status == 1) {//客户
                    MapUserEntity.DataBean.ListBean bean = (MapUserEntity.DataBean.ListBean) bd.getSerializable("MapUserEntity");
                    CustomerVO customerVO = new CustomerVO(bean.getId(), bean.getCustomer_name());
                    LogUtils.error("zz", "数值" + bean.getIs_sub());
                    // code_filter_1 is 1 for beans with getIs_sub() 0, else 0.
                    int intent_factory_1 = 0;
                    if (bean.getIs_sub() == 0) {
                        intent_factory_1 = 1;
                    }
                    mContext.startActivity(new Intent(mContext, CustomerInfoActivity.class)
                            .putExtra("CustomerVO", customerVO)
                            .putExtra("code_filter_1", intent_factory_1));
                } else if (status == 0) {
                    String id = bd.getString("id");
                    Intent intent = new Intent(mContext, AddMapCBActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                } else if (status == 4) {
                    // Clicking a Sub count marker hides both count sets, since the zoom below
                    // jumps past tier 2 straight into tier 3.
                    Iterator<Marker> iterator = Mark_Count_Sub.iterator();
                    while (iterator.hasNext()) {
                        Marker market = iterator.next();
                        market.setVisible(false);
                    }
                    Iterator<Marker> iterator2 = Mark_Count_Sup.iterator();
                    while (iterator2.hasNext()) {
                        Marker market = iterator2.next();
                        market.setVisible(false);
                    }
                    LatLng latLng = new LatLng(bd.getDouble("Latitude"), bd.getDouble("Longitude"));
                    // suitZoom + 2.1 is just above the tier-3 threshold, so the camera listener
                    // switches to markets and customers and may start their draws.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getSuitZoom() + 2.1f));
                } else if (status == 3) {
                    Iterator<Marker> iterator2 = Mark_Count_Sup.iterator();
                    while (iterator2.hasNext()) {
                        Marker market = iterator2.next();
                        market.setVisible(false);
                    }
                    LatLng latLng = new LatLng(bd.getDouble("Latitude"), bd.getDouble("Longitude"));
                    // suitZoom - 0.5 lands in tier 2, so the listener then shows the Sub count
                    // markers near this point.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getSuitZoom() - 0.5f));
                } else if (status == 5) {//多个市场点
                    List<MarketVO> list = (List<MarketVO>) bd.getSerializable("PolymerMarketVO");
                    mContext.startActivity(new Intent(mContext, MapMarketListActivity.class)
                            .putExtra("PolymerMarketVO", (Serializable) list));
                } else if (status == 6) {//多个客户点
                    List<MapUserEntity.DataBean.ListBean> list = (List<MapUserEntity.DataBean.ListBean>) bd.getSerializable("PolymerUserVO");
                    // In scope the whole cluster is passed on; otherwise only members with
                    // getIs_sub() 0 are kept. A cluster of 4 with one such member opens the list
                    // with one entry.
                    if (isScope) {
                        mContext.startActivity(new Intent(mContext, MapUserListActivity.class)
                                .putExtra("PolymerUserVO", (Serializable) list));
                    } else {
                        List<MapUserEntity.DataBean.ListBean> list2 = new ArrayList<>();
                        //只显示新客户
                        Iterator<MapUserEntity.DataBean.ListBean> it = list.iterator();
                        while (it.hasNext()) {
                            MapUserEntity.DataBean.ListBean bean = it.next();
                            if (bean.getIs_sub() == 0) {
                                list2.add(bean);
                            }
                        }
                        mContext.startActivity(new Intent(mContext, MapUserListActivity.class)
                                .putExtra("PolymerUserVO", (Serializable) list2));
                    }

                } else if (status == 7) {
                    // Status 7 only shows the marker's info window, since returning true blocks
                    // the default one.
                    marker.showInfoWindow();
                }
                return true;
            }
        });
    }

    /**
     * 添加监听，缩放级别，展示覆盖物
     */
    public void setOnCameraChangeListener() {
        // A tier is chosen on each finished camera move: tier 1 at zoom ≤ suitZoom - 1, tier 2 up
        // to suitZoom + 2, tier 3 above. With suitZoom 9.76, zoom 8.5 is tier 1, 10 is tier 2 and
        // 12 is tier 3.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e("wlb", "缩放级别" + cameraPosition.zoom);

                if (cameraPosition.zoom <= getSuitZoom() - 1) {
                    // Other tiers' markers are hidden only on entering a tier. isSmall starts at
                    // -1, so the first pass always hides them and notifies the listener.
                    if (isSmall != 1) {
                        for (Marker marker : Mark_User) {
                            marker.setVisible(false);
                        }

                        for (Marker marker : Mark_Market) {
                            marker.setVisible(false);
                        }

                        for (Marker marker : Mark_Count_Sub) {
                            marker.setVisible(false);
                        }
                        if (zoomlistener != null) {
                            zoomlistener.zoomstatus(cameraPosition.zoom, 0);
                        }
                    }
                    isSmall = 1;
                    // Inside the tier, visibility is refreshed on every pass from the current
                    // region and each marker's own position.
                    LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                    for (Marker marker : Mark_Count_Sup) {
                        marker.setVisible(latLngBounds.contains(marker.getPosition()));
                    }


                    // Drawn only when no Sup markers exist. Once DrawCountMarkSup has added even
                    // one marker, later passes only toggle visibility.
                    if (Mark_Count_Sup.size() == 0) {
                        DrawCountMarkSup();
                    }
                    // In tier 1 a district ring shows only when its anchor point is inside the
                    // view.
                    for (BoundsVO bounds : boundsVOList) {
                        bounds.getPolygonOptions().setVisible(latLngBounds.contains(bounds.getLatLng()));
                        bounds.getPolylineOptions().setVisible(latLngBounds.contains(bounds.getLatLng()));
                    }

                } else if (cameraPosition.zoom <= (getSuitZoom() + 2)) {
                    //中
                    if (isSmall != 2) {
                        for (Marker marker : Mark_User) {
                            marker.setVisible(false);
                        }

                        for (Marker marker : Mark_Market) {
                            marker.setVisible(false);
                        }

                        for (Marker marker : Mark_Count_Sup) {
                            marker.setVisible(false);
                        }
                        if (zoomlistener != null) {
                            zoomlistener.zoomstatus(cameraPosition.zoom, 0);
                        }
                    }
                    isSmall = 2;
                    LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                    for (Marker marker : Mark_Count_Sub) {
                        marker.setVisible(latLngBounds.contains(marker.getPosition()));
                    }


                    if (Mark_Count_Sub.size() == 0) {
                        DrawCountMarkSub();
                    }
                    // In tier 2 a ring also stays visible when its anchor is outside the view but
                    // within 100000 m of the camera target: an anchor 80 km away shows, one 120 km
                    // away hides.
                    Iterator<BoundsVO> it = boundsVOList.iterator();
                    while (it.hasNext()) {
                        BoundsVO bounds = it.next();
                        if (latLngBounds.contains(bounds.getLatLng())) {
                            bounds.getPolygonOptions().setVisible(latLngBounds.contains(bounds.getLatLng()));
                            bounds.getPolylineOptions().setVisible(latLngBounds.contains(bounds.getLatLng()));
                        } else {
                            //计算距离
                            double m = AMapUtils.calculateLineDistance(mAMap.getCameraPosition().target, bounds.getLatLng());
                            bounds.getPolygonOptions().setVisible(m <= 100000);
                            bounds.getPolylineOptions().setVisible(m <= 100000);
                        }

                    }
                } else {
                    //大
                    if (isSmall != 3) {
                        for (Marker marker : Mark_Count_Sub) {
                            marker.setVisible(false);
                        }

                        for (Marker marker : Mark_Count_Sup) {
                            marker.setVisible(false);
                        }
                        if (zoomlistener != null) {
                            zoomlistener.zoomstatus(cameraPosition.zoom, 1);
                        }
                    }
                    isSmall = 3;
                    LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
                    for (Marker marker : Mark_Market) {
                        marker.setVisible(showShichang && latLngBounds.contains(marker.getPosition()));
                    }

                    for (Marker marker : Mark_User) {
                        marker.setVisible(showKehu && latLngBounds.contains(marker.getPosition()));
                    }

                    // Empty after setMarketList, cleanupMarker or onDestroy, which is what makes
                    // this pass redraw markets from the current clusters.
                    if (Mark_Market.size() == 0) {
                        DrawMarketMark();
                    }

                    if (Mark_User.size() == 0) {
                        DrawUserMark();
                    }
                }
            }
        });
    }

    /**
     * 客户，市场是否展示的设置
     **/
    public void setShow(boolean showKehu, boolean showShichang) {
        // Takes effect for markers drawn afterward and on the next tier-3 camera pass; markers
        // already on the map are not changed here.
        this.showKehu = showKehu;
        this.showShichang = showShichang;
    }

    /**
     * 切换地址-添加地址-回来，或者，搜索地址后，墨卡托变了，换了一套坐标系
     * 清空标记列表
     **/
    public void cleanupMarker() {
        // Only forgets the marker references; the markers stay on the map. Because the lists are
        // empty, the next tier-3 camera pass draws new markers.
        Mark_User.clear();
        Mark_Market.clear();
    }

    public void setZoomListener(MapZoomListener zoomlistener) {
        this.zoomlistener = zoomlistener;
    }

    //缩放成住址级别
    public void moveZoom() {
        // Exactly suitZoom + 2 falls in tier 2 of the camera listener, which uses ≤. The draw
        // methods' zoom - 2 < suitZoom check does not hide markers at this zoom.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(getSuitZoom() + 2));
    }

    public void onDestroy() {
        // Interrupts the draw threads first so their loops stop adding markers, then empties the
        // caches. mAMap.clear() removes every overlay on the map, including those not tracked in
        // these lists.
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
        if (boundsVOList != null) {
            boundsVOList.clear();
        }
        if (Mark_Count_Sub != null) {
            Mark_Count_Sub.clear();
        }
        if (Mark_Count_Sup != null) {
            Mark_Count_Sup.clear();
        }
        if (mAMap != null) {
            mAMap.clear();
        }
    }
}
