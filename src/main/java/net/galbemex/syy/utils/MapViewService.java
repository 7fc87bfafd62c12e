/*
 * Wraps the map search services (reverse geocoding, input tips, district boundaries and nearby
 * points of interest) behind one listener. Each call builds a new search object with its own
 * callback, validates the result, and passes it on to the listener only if one is still set.
 * Exceptions thrown by the listener are caught and logged so they do not escape into the search
 * callback, and onDestroy clears the listener so late results are dropped.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.listener.MapServiceListener;

/**
 * 地图搜索：逆地理编码、输入提示、行政区边界、周边兴趣点。结果在主线程交给 MapServiceListener；
 * 查询失败的逆地理编码、行政区和周边搜索不回调，输入提示失败时回调空列表。
 */
public class MapViewService {
    /**
     * 逆地理编码的范围，米
     */
    private static final float REGEOCODE_RADIUS = 200;
    /**
     * 周边搜索的半径，米
     */
    private static final int NEAR_RADIUS = 1000;
    private static final int PAGE_SIZE = 20;

    /**
     * Read at callback time, not captured at request time, so onDestroy or a new listener also
     * affects requests already in flight.
     */
    private MapServiceListener listener;

    public void setMapServiceListener(MapServiceListener listener) {
        this.listener = listener;
    }

    /**
     * 坐标转地址，结果到 GetAddress
     */
    public void GeoGetAddress(Context context, LatLonPoint point) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Success needs the success code, a result and an address; anything else is only
                // logged.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                    LogUtils.error("MapViewService", "逆地理编码失败 " + rCode);
                    return;
                }
                if (listener != null) {
                    try {
                        listener.GetAddress(result);
                    } catch (Exception e) {
                        LogUtils.error("MapViewService", "GetAddress " + e);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // GeocodeSearch.AMAP marks the point as being in the map service's own coordinate system;
        // results are looked up within 200 m of it.
        search.getFromLocationAsyn(new RegeocodeQuery(point, REGEOCODE_RADIUS, GeocodeSearch.AMAP));
    }

    /**
     * 关键字输入提示，city 为空时全国范围，结果到 Inputtips
     */
    public void doInputSearch(Context context, String keyword, String city) {
        Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keyword, city));
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // A failed or null list becomes an empty list, so the listener is still called and
                // can clear any tips it showed.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || list == null) {
                    LogUtils.error("MapViewService", "输入提示失败 " + rCode);
                    list = new ArrayList<>();
                }
                if (listener != null) {
                    try {
                        listener.Inputtips(list);
                    } catch (Exception e) {
                        LogUtils.error("MapViewService", "Inputtips " + e);
                    }
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    /**
     * 行政区（keywords 为区域编码或名称）及其边界，结果到 DistrictSearch，isHead 原样带回
     */
    public void doDistrictSearchs(Context context, String keywords, final boolean isHead) {
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keywords);
        // Asks the service to include boundary coordinates in the result, not just the district
        // data.
        query.setShowBoundary(true);
        DistrictSearch search = new DistrictSearch(context);
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                // Treated as failure: no result, no district list or an empty one, or an exception
                // carrying a non-success code; an exception object with the success code still
                // counts as success.
                if (result == null || result.getDistrict() == null || result.getDistrict().isEmpty()
                        || (result.getAMapException() != null
                        && result.getAMapException().getErrorCode() != AMapException.CODE_AMAP_SUCCESS)) {
                    LogUtils.error("MapViewService", "行政区查询失败 " + (result == null ? "" : result.getAMapException()));
                    return;
                }
                if (listener != null) {
                    try {
                        // isHead is captured by the callback and handed back unchanged with the
                        // result.
                        listener.DistrictSearch(result, isHead);
                    } catch (Exception e) {
                        LogUtils.error("MapViewService", "DistrictSearch " + e);
                    }
                }
            }
        });
        search.searchDistrictAsyn();
    }

    /**
     * 坐标周边 1000 米内 type 类的兴趣点（第一页 20 个），city 为城市编码，结果到 PoiSearch
     */
    public void doNearSearch(Context context, String type, String city, double latitude, double longitude) {
        // An empty keyword searches by category type only; a null city becomes "" so the query
        // gets a string.
        PoiSearch.Query query = new PoiSearch.Query("", type, city == null ? "" : city);
        query.setPageSize(PAGE_SIZE);
        PoiSearch search = new PoiSearch(context, query);
        // Limits results to a circle of 1000 m around the given coordinate.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), NEAR_RADIUS));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    LogUtils.error("MapViewService", "周边搜索失败 " + rCode);
                    return;
                }
                if (listener != null) {
                    try {
                        listener.PoiSearch(result);
                    } catch (Exception e) {
                        LogUtils.error("MapViewService", "PoiSearch " + e);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * 页面销毁时调用，之后到达的结果不再回调
     */
    public void onDestroy() {
        listener = null;
    }
}
