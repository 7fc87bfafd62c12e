/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceFile;

import java.util.ArrayList;

/** 行政区查询：按 adcode 或名称在地名文件里找，带边界（setShowBoundary）；在主线程回调，找不到时为空列表 */
public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery q = query;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                ArrayList<DistrictItem> list = new ArrayList<>();
                PlaceFile.District d = PlaceFile.district(q.getKeywords());
                if (d != null) {
                    list.add(new DistrictItem(d.name, d.adcode, d.citycode, d.point(), q.isShowBoundary() ? d.ring() : new String[0]));
                }
                // Every search reports success here, with a null exception, even when nothing
                // matches; in the SDK, failures such as network or key errors come back through
                // getAMapException.
                listener.onDistrictSearched(new DistrictResult(q, list, null));
            }
        });
    }
}
