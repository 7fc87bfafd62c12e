/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceFile;

import java.util.ArrayList;
import java.util.List;

/** 输入提示：名称或地址含关键字的兴趣点（city 非空时只在该城市内），在主线程回调；没有匹配时为空列表 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                List<Tip> tips = new ArrayList<>();
                for (PlaceFile.Place p : PlaceFile.places()) {
                    List<PlaceFile.District> chain = PlaceFile.chain(PlaceFile.district(p.adcode));
                    PlaceFile.District city = PlaceFile.city(chain);
                    // A non-empty city always filters here, as if city limiting were switched on;
                    // in the SDK, without setCityLimit(true), the city only ranks the tips, and
                    // tips from other cities can still come back.
                    if ((p.name.contains(query.getKeyword()) || p.address.contains(query.getKeyword()))
                            && (query.getCity() == null || query.getCity().isEmpty() || city.name.equals(query.getCity())
                            || city.adcode.equals(query.getCity()) || city.citycode.equals(query.getCity()))) {
                        tips.add(new Tip(p.name, chain.get(0).name + p.address, p.point()));
                    }
                }
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
