/* Plain stand-in for the AMap location SDK (the position comes from a device, none here): only the members this app calls. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 没有定位设备：startLocation 后在主线程报一次结果——设了测试位置时报该位置，否则报
 * ERROR_CODE_NO_SERVICE。非单次定位时按间隔重复，直到 stopLocation。
 */
public class AMapLocationClient {
    private static volatile AMapLocation testLocation;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = result();
            for (AMapLocationListener l : listeners) {
                l.onLocationChanged(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else if (started) {
                main.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** 测试用：之后的定位都报这个位置；null 恢复为无定位服务 */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public static AMapLocation getTestLocation() {
        return testLocation;
    }

    private static AMapLocation result() {
        AMapLocation test = testLocation;
        if (test != null) {
            AMapLocation copy = new AMapLocation(test.getProvider());
            copy.set(test);
            copy.setErrorCode(test.getErrorCode());
            copy.setErrorInfo(test.getErrorInfo());
            copy.setAddress(test.getAddress());
            copy.setProvince(test.getProvince());
            copy.setCity(test.getCity());
            copy.setDistrict(test.getDistrict());
            copy.setCityCode(test.getCityCode());
            copy.setAdCode(test.getAdCode());
            copy.setTime(System.currentTimeMillis());
            return copy;
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(AMapLocation.ERROR_CODE_NO_SERVICE);
        none.setErrorInfo("定位失败：没有定位服务");
        return none;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        main.removeCallbacks(deliver);
        started = true;
        main.post(deliver);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
