/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceFile;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 兴趣点搜索：地名文件里类别（类型的前缀）和关键字（名称或地址）相符、在城市和圆形范围内的兴趣点，
 * 由近到远取第一页，在主线程回调
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** 关键字、类别（如 "商务住宅"）、城市（名称或编码，空串为全国） */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** 圆形范围，半径米 */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                List<PlaceFile.Place> found = new ArrayList<>();
                for (PlaceFile.Place p : PlaceFile.places()) {
                    PlaceFile.District city = PlaceFile.city(PlaceFile.chain(PlaceFile.district(p.adcode)));
                    // A non-empty city always filters here, as if city limiting were switched on;
                    // in the SDK, a query without setCityLimit(true) only prefers that city and
                    // can return points elsewhere.
                    if (p.type.startsWith(q.category) && (p.name.contains(q.query) || p.address.contains(q.query))
                            && (q.city.isEmpty() || q.city.equals(city.name) || q.city.equals(city.adcode) || q.city.equals(city.citycode))
                            && (b == null || PlaceFile.distance(b.center.getLatitude(), b.center.getLongitude(), p.point()) <= b.range)) {
                        found.add(p);
                    }
                }
                if (b != null) {
                    found.sort(Comparator.comparingDouble(p -> PlaceFile.distance(b.center.getLatitude(), b.center.getLongitude(), p.point())));
                }
                ArrayList<PoiItem> pois = new ArrayList<>();
                // Only the first pageSize matches are returned and pageNum is never read, so
                // repeated calls give the same page; the SDK returns the page chosen by the
                // query's page number.
                for (PlaceFile.Place p : found.subList(0, Math.min(found.size(), q.pageSize))) {
                    List<PlaceFile.District> chain = PlaceFile.chain(PlaceFile.district(p.adcode));
                    PoiItem item = new PoiItem(p.id, p.point(), p.name, p.address);
                    item.setProvinceName(chain.get(chain.size() - 1).name);
                    item.setCityName(PlaceFile.city(chain).name);
                    item.setAdCode(p.adcode);
                    item.setAdName(chain.get(0).name);
                    pois.add(item);
                }
                listener.onPoiSearched(new PoiResult(q, pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
