/*
 * Shows one location on an AMap map, taken from the "lat" and "lon" intent extras. It places a
 * marker there, zooms to level 17 and requests reverse geocoding, and the listener then writes the
 * formatted address into tv_address. The activity forwards its own lifecycle calls to the MapView.
 */
package net.galbemex.syy.ui.battlemap;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.listener.MapServiceListener;
import net.galbemex.syy.utils.MapViewService;
import net.galbemex.syy.utils.MapViewUI;
import net.galbemex.syy.utils.ToastUtils;

public class MapAddressActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    private LatLng currLatlng;

    private MapViewService mapService;
    private MapViewUI mapViewUI;

    private String address;

    @Override
    protected int getLayout() {
        return R.layout.activity_map_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used; this pairs
        // with the state forwarded in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        initTitle("地址查看");
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mapViewUI = new MapViewUI(mActivity,aMap);
        mapService = new MapViewService();

        // The default of 0 marks a missing extra, so a real coordinate of exactly 0, such as a
        // point on the equator, is also rejected with the error toast.
        double latitude = getIntent().getDoubleExtra("lat",0);
        double longitude = getIntent().getDoubleExtra("lon",0);
        if (latitude != 0 && longitude != 0){
            currLatlng = new LatLng(latitude,longitude);
            // The listener is registered after the request is issued; its callback copies the
            // formatted address into the field and the tv_address text.
            mapService.GeoGetAddress(mActivity,new LatLonPoint(latitude,longitude));
            mapViewUI.addMarker(currLatlng);
            mapViewUI.moveToLatlng(currLatlng,17f);
            mapService.setMapServiceListener(new MapServiceListener() {
                @Override
                public void GetAddress(RegeocodeResult result) throws Exception {
                    address = result.getRegeocodeAddress().getFormatAddress();
                    textView(R.id.tv_address).setText(address);
                }
            });
        }else{
            // On bad parameters the map gets no marker and the address text stays unset, but the
            // activity remains open.
            ToastUtils.shortToast(mActivity,"参数错误");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The helpers are destroyed before the MapView they were built around, and the MapView
        // before super.onDestroy.
        mapViewUI.onDestroy();
        mapService.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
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
}
