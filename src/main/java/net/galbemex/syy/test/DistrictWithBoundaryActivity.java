/*
 * Test screen that runs an asynchronous AMap district search for the typed name with boundaries
 * requested. It then draws each boundary ring of the first district as a closed blue polyline,
 * fits the camera to all parsed points, and writes the name, adcode, centre and point counts to a
 * text view. The activity is its own search listener, so onDistrictSearched runs when the search
 * returns. Each lifecycle call is forwarded to the MapView: onCreate in initView, and onDestroy
 * before the base class is destroyed.
 */
package net.galbemex.syy.test;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 行政区域测试：按名称查询行政区，在地图上画出第一个结果的边界，并显示查询结果或错误
 */
public class DistrictWithBoundaryActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected int getLayout() {
        return R.layout.activity_district_with_boundary;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("行政区域");
        mapView = (MapView) findViewById(R.id.map);
        // onCreate is forwarded with the saved state before getMap is called, which begins the
        // lifecycle forwarding done in the overrides below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
    }

    private void search() {
        String keywords = editText(R.id.et_district).getText().toString().trim();
        // Blank or whitespace-only input stops here without starting a search.
        if (TextUtils.isEmpty(keywords)) {
            textView(R.id.tv_result).setText("请输入行政区名称");
            return;
        }
        textView(R.id.tv_result).setText("查询中…");
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keywords);
        query.setShowBoundary(true);
        // A new DistrictSearch is made on each tap with this activity as listener, so overlapping
        // searches each redraw the map in the order their results arrive.
        DistrictSearch search = new DistrictSearch(mActivity);
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);
        search.searchDistrictAsyn();
    }

    @Override
    public void onDistrictSearched(DistrictResult result) {
        AMapException e = result.getAMapException();
        // An exception that carries the success code counts as no error and falls through.
        if (e != null && e.getErrorCode() != AMapException.CODE_AMAP_SUCCESS) {
            textView(R.id.tv_result).setText("查询失败（" + e.getErrorCode() + "）：" + e.getErrorMessage());
            return;
        }
        // A null or empty district list means no match, and the query's keywords are echoed in the
        // message.
        if (result.getDistrict() == null || result.getDistrict().isEmpty()) {
            textView(R.id.tv_result).setText("没有找到“" + result.getQuery().getKeywords() + "”");
            return;
        }
        DistrictItem item = result.getDistrict().get(0);
        // Removes the previous polylines so that only the current district's boundary stays on the
        // map.
        aMap.clear();
        // 每个环是 "经度,纬度;经度,纬度;…"，画成首尾相接的折线
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int points = 0;
        String[] boundary = item.districtBoundary();
        if (boundary != null) {
            for (String ring : boundary) {
                PolylineOptions line = new PolylineOptions().width(6f).color(Color.BLUE);
                LatLng first = null;
                // A pair that fails to parse is skipped: a missing comma makes index 1 out of
                // range, and non-numeric text fails parseDouble, and catching RuntimeException
                // covers both.
                for (String pair : ring.split(";")) {
                    String[] lngLat = pair.split(",");
                    LatLng p;
                    try {
                        // The text gives longitude first but LatLng takes latitude first, hence
                        // the swapped indexes: "116.4,39.9" becomes LatLng(39.9, 116.4).
                        p = new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
                    } catch (RuntimeException ex) {
                        continue;
                    }
                    if (first == null) {
                        first = p;
                    }
                    line.add(p);
                    bounds.include(p);
                    points++;
                }
                // Adding the first point again closes the ring; a ring with no parsable point
                // draws nothing.
                if (first != null) {
                    aMap.addPolyline(line.add(first));
                }
            }
        }
        StringBuilder text = new StringBuilder(item.getName()).append("  adcode ").append(item.getAdcode());
        if (item.getCenter() != null) {
            text.append("\n中心 ").append(item.getCenter());
        }
        // bounds.build is reached only after at least one point was included; points counts across
        // all rings, and 40 is the padding around the fitted bounds.
        if (points > 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 40));
            // boundary is non-null here, because points can only be above 0 if at least one ring
            // was read.
            text.append("\n边界 ").append(boundary.length).append(" 段，").append(points).append(" 个点");
        } else {
            // Without boundary points the camera only centres on the district centre and keeps the
            // current zoom.
            if (item.getCenter() != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(item.getCenter().getLatitude(), item.getCenter().getLongitude())));
            }
            text.append("\n没有边界数据");
        }
        textView(R.id.tv_result).setText(text.toString());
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy, the reverse of the order used at
        // creation.
        mapView.onDestroy();
        super.onDestroy();
    }
}
