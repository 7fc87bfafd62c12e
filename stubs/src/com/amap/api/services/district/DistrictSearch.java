/* Plain stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls. */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/** 没有服务器：行政区查询在主线程回调空列表，结果带 CODE_SERVICE_UNAVAILABLE 的异常 */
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
                listener.onDistrictSearched(new DistrictResult(q, new ArrayList<>(), new AMapException(
                        AMapException.MSG_SERVICE_UNAVAILABLE, AMapException.CODE_SERVICE_UNAVAILABLE)));
            }
        });
    }
}
