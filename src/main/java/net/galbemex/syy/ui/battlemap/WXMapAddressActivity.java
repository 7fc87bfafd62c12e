/*
 * Lets the user pick a point on an AMap map and returns its coordinates, address and region names
 * to the caller. When the camera settles after a user drag or a search result, the map center
 * becomes the selection: a pin is placed there, a reverse geocode fills the address line, and a
 * nearby search fills the list. Tapping a list row or the address line changes the selection
 * without a new lookup, because isHand is cleared first and the camera move that follows is then
 * ignored. The title's right button packs the current selection into the result intent. Lifecycle
 * calls are forwarded to the MapView.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.MapViewService;
import net.galbemex.syy.utils.MapViewUI;

public class WXMapAddressActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_address_select)
    ImageView iv_address_select;
    /**
     * Request code for SearchListActivity; onActivityResult only handles results that carry it.
     */
    private static final int requestCode_map = 1001;
    private MapView mapView;
    private AMap aMap;
    private MapViewUI mapViewUI;
    private MapViewService mapService;
    private Marker centerMark;
    /**
     * The currently selected point, set by a handled camera settle, a list tap or the address
     * line; tv_right returns nothing while it is null.
     */
    private LatLng centerLatlng;
    /**
     * Device position from whichever location listener was installed; it stays null until the
     * first fix, and map_meselfposition passes it as is.
     */
    private LatLng currLatlng;
    /**
     * City code from the last reverse geocode, passed to the nearby search; a search result clears
     * it, so the next nearby search runs with an empty code instead of the previous city's.
     */
    private String cityCode = "";
    /**
     * Index of the tapped list row, or -1 while the geocoded map center is the selection.
     */
    private int Select = -1;// 记录点击的位置
    private String address;
    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place;
     * each item's indoor-map flag is reused to mark the selected row.
     */
    private List<PoiItem> PoiItemList = new ArrayList<>();
    /**
     * True when the next camera settle should select the center and run lookups; list and
     * address-line taps clear it, and finger-up and search results set it.
     */
    private boolean isHand=true;
    private String AdCode = "";//城市代码
    /**
     * Cleared by scroll and finger-up gestures and set again by onMapStable; onCameraChangeFinish
     * acts only while it is true.
     */
    private boolean isOK = true;//地图可移动
    private String SelectAddress;//选中的地址
    private String Province = "";//省份
    private String City = "";//城市
    private String District = "";//县
    /**
     * Center of the last handled settle, restored when the address line is tapped.
     */
    private LatLng addressLatlng;
    /**
     * Last reverse-geocode result, whose region fields the address-line tap copies back.
     */
    private RegeocodeResult centerAddress;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The MapView must get the activity lifecycle calls. onResume, onPause, onSaveInstanceState
        // and onDestroy below forward the others.
        mapView.onCreate(savedInstanceState);
        initTitle("地址选择");
        textView(R.id.tv_right).setText("完成");
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        mapViewUI = new MapViewUI(mActivity, aMap);
        mapService = new MapViewService();
        // getDoubleExtra returns 0 when an extra is absent, so a missing or zero lat or lon takes
        // the first branch. For example, lat=30.5 with lon=0 still shows the blue dot and tracks
        // the map's own location. Given both values, a standalone location request starts and the
        // map centers on them at zoom 18.
        if (getIntent().getDoubleExtra("lat", 0) == 0.0 || getIntent().getDoubleExtra("lon", 0) == 0.0) {
            bluePostion();
            initLocation();
        } else {
            initLocation2();
            centerLatlng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lon", 0));
            mapViewUI.moveToLatlng(centerLatlng, 18);
        }
        initListener();
        setRecyclerView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_map_address;
    }

    /**
     * 蓝点定位
     */
    private void bluePostion() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
        myLocationStyle.radiusFillColor(Color.parseColor("#554c87ff"));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //列表适配器
        recyclerView.setAdapter(new CommonAdapter<PoiItem>(mActivity, R.layout.item_map_poi, PoiItemList) {
            @Override
            protected void convert(ViewHolder holder, PoiItem item, int position) {
                holder.setText(R.id.item_tv, item.getTitle());
                holder.setText(R.id.item_tv2, item.getCityName() + item.getSnippet());
                // The check icon follows the indoor-map flag that the click handlers use as the
                // selection marker.
                holder.setVisible(R.id.iv_select, item.isIndoorMap());
            }
        });

        ((CommonAdapter)recyclerView.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int p) {
                // Cleared so the camera move caused by this tap does not geocode and search again,
                // which would replace the list being chosen from.
                isHand=false;
                Select=p;
                iv_address_select.setVisibility(View.GONE);
                // All flags are cleared before one is set, so only the tapped row shows the check.
                for (PoiItem l:PoiItemList) {
                    l.setIndoorMap(false);
                }
                PoiItemList.get(p).setIndoorMap(true);
                recyclerView.getAdapter().notifyDataSetChanged();
                centerLatlng=new LatLng(PoiItemList.get(p).getLatLonPoint().getLatitude(),PoiItemList.get(p).getLatLonPoint().getLongitude());

                //移到地图中心
                if (centerMark != null) {
                    centerMark.setPosition(centerLatlng);
                    mapViewUI.moveToLatlng(centerLatlng);
                }


                // The returned address and region fields come from the POI here, not from the
                // reverse geocode.
                SelectAddress = PoiItemList.get(p).getTitle() + " " + PoiItemList.get(p).getProvinceName() + PoiItemList.get(p).getSnippet();
                AdCode = PoiItemList.get(p).getAdCode();
                Province = PoiItemList.get(p).getProvinceName();
                City = PoiItemList.get(p).getCityName();
                District = PoiItemList.get(p).getAdName();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int p) {
               return false;
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Lets the first camera settle zoom to 18 exactly once.
     */
    private boolean isFirst=true;
    private void initListener() {
        mapService.setMapServiceListener(new MapServiceListener() {
            @Override
            public void GetAddress(RegeocodeResult mAddress) throws Exception {
                // Every geocode result overwrites the address line and all returned fields, so a
                // new settle replaces any earlier list choice.
                cityCode = mAddress.getRegeocodeAddress().getCityCode();
                address = mAddress.getRegeocodeAddress().getFormatAddress();
                tv_address.setText(address);
                SelectAddress = mAddress.getRegeocodeAddress().getFormatAddress();
                AdCode = mAddress.getRegeocodeAddress().getAdCode();
                centerAddress = mAddress;
                Province=mAddress.getRegeocodeAddress().getProvince();
                City=mAddress.getRegeocodeAddress().getCity();
                District=mAddress.getRegeocodeAddress().getDistrict();
            }

            @Override
            public void PoiSearch(PoiResult result) throws Exception {
                // A null result leaves the list unchanged; new items all start unselected.
                if (result != null) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    PoiItemList.clear();
                    PoiItemList.addAll(poiItems);
                    for (PoiItem l:PoiItemList) {
                        l.setIndoorMap(false);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();

                }
            }
        });
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {

            }

            @Override
            public void onScroll(float v, float v1) {
                isOK = false;
            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {
                // A finger lift marks the coming settle as user-driven, but it waits for
                // onMapStable before being handled.
                isHand=true;
                isOK = false;
            }

            @Override
            public void onMapStable() {
                isOK = true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Handled only for a user- or search-driven move while the map is stable. The old
                // pin is destroyed before a new one is drawn at the center, so one pin remains.
                // Results of the geocode and search come back through GetAddress and PoiSearch
                // above. The selection then resets to the center.
                if (isHand && isOK) {
                    centerLatlng = cameraPosition.target;
                    if (centerMark != null) centerMark.destroy();
                    centerMark =mapViewUI.addMarker(centerLatlng, R.mipmap.purple_pin);
                    centerMark.setPosition(centerLatlng);
                    centerMark.setAnchor(0.5f, 0.5f);
                    jumpPoint(centerMark);
                    addressLatlng = centerLatlng;
                    mapService.GeoGetAddress(mActivity, new LatLonPoint(centerLatlng.latitude, centerLatlng.longitude));
                    mapService.doNearSearch(mActivity, "商务住宅", cityCode, centerLatlng.latitude, centerLatlng.longitude);
                    Select =-1;
                    iv_address_select.setVisibility(View.VISIBLE);
                }
                // 首次移动后放大到默认级别
                if (isFirst) {
                    mapViewUI.moveZoom(18);
                    isFirst = false;
                }
            }
        });
    }

    /**
     * 监听点击
     *
     * @param view
     */
    @OnClick({R.id.tv_search,R.id.map_meselfposition, R.id.tv_right,R.id.ll_address})
    public void ClickSelect(View view) {
        switch (view.getId()) {
            case R.id.map_meselfposition: //地图回到自己的位置
                // currLatlng is null until a location fix has arrived.
                mapViewUI.moveToLatlng(currLatlng,18);
                break;
            case R.id.tv_search://选择地址
                Intent searchIntent = new Intent(mActivity, SearchListActivity.class);
                startActivityForResult(searchIntent, requestCode_map);
                break;
            case R.id.tv_right://返回数据
                // Returns silently until a point, an address and a region code all exist. For
                // example, before the first geocode AdCode is "" and the tap does nothing.
                if (centerLatlng == null || TextUtils.isEmpty(SelectAddress)||TextUtils.isEmpty(AdCode)) return;
                Intent intent = new Intent();
                intent.putExtra("latitude", centerLatlng.latitude);
                intent.putExtra("longitude", centerLatlng.longitude);
                intent.putExtra("address", SelectAddress);
                intent.putExtra("AdCode", AdCode);
                intent.putExtra("Province", Province);
                intent.putExtra("City", City);
                intent.putExtra("District", District);
                // The result is set before onBackPressed so the caller receives it when the
                // activity closes.
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.ll_address:
                // Switches the selection back to the geocoded center; isHand is cleared so moving
                // back does not search again.
                isHand=false;
                Select=-1;
                iv_address_select.setVisibility(View.VISIBLE);
                for (PoiItem l:PoiItemList) {
                    l.setIndoorMap(false);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // address is null before the first geocode; the tv_right check then blocks the
                // return.
                SelectAddress = address;
                if (centerAddress != null) {
                    AdCode = centerAddress.getRegeocodeAddress().getAdCode();
                    Province = centerAddress.getRegeocodeAddress().getProvince();
                    City = centerAddress.getRegeocodeAddress().getCity();
                    District = centerAddress.getRegeocodeAddress().getDistrict();
                }
                if (addressLatlng != null) {
                    centerLatlng = addressLatlng;
                    if (centerMark != null) {
                        centerMark.setPosition(centerLatlng);
                        mapViewUI.moveToLatlng(centerLatlng);
                    }
                }
                break;

        }
    }


    private void initLocation() {
            // Only receives updates while the my-location layer is on, which bluePostion enables
            // in the same branch.
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    if (location!=null){
                        currLatlng=new LatLng(location.getLatitude(),location.getLongitude());
                    }
                }
            });

    }
    private void initLocation2(){
        // Used when the caller supplied coordinates and the blue dot is off; each non-null fix
        // stores the position and draws a marker and a circle through MapViewUI.
        LocationUtils.getInstance(mActivity).startLocation(false);
        LocationUtils.getInstance(mActivity).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation!=null){
                    currLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mapViewUI.addMarker(currLatlng, R.mipmap.gps_point).setAnchor(0.5f,0.5f);
                    mapViewUI.addrCircle(currLatlng);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Location, map helpers and the MapView are released before the base class tears down.
        LocationUtils.getInstance(mActivity).destroyLocation();
        mapViewUI.onDestroy();
        mapService.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }


    public void jumpPoint(final Marker marker) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == requestCode_map) {
            if (data.getExtras() != null) {
                // isHand is set and cityCode cleared so the settle after this move selects the
                // searched point and runs fresh lookups.
                isHand = true;
                double lat = data.getDoubleExtra("latitude", 0);
                double lon = data.getDoubleExtra("longitude", 0);
                Log.i("wlb", "lat=" + lat + "  lon=" + lon);
                cityCode = "";
                mapViewUI.moveToLatlng(new LatLng(lat, lon), 18);
            }
        }
    }


}
