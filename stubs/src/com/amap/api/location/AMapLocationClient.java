/*
 * Stand-in for the AMap location SDK (the position comes from a device, none here): only the members
 * this app calls. The device is the system property "syy.location": "latitude,longitude" or
 * "latitude,longitude,address" (e.g. -Dsyy.location=30.5600,114.3350). Province, city, district and
 * adcode come from the place file (PlaceFile), and so does the address when the property gives none.
 * Without the property every fix fails with ERROR_CODE_NO_SERVICE, as on a phone without location.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * startLocation 后在主线程报 syy.location 给出的位置（没有时报 ERROR_CODE_NO_SERVICE）。非单次定位时按间隔重复，
 * 直到 stopLocation。
 */
public class AMapLocationClient {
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

    private static AMapLocation result() {
        AMapLocation location = new AMapLocation("lbs");
        String[] device = System.getProperty("syy.location", "").split(",", 3);
        try {
            location.setLatitude(Double.parseDouble(device[0].trim()));
            location.setLongitude(Double.parseDouble(device[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_NO_SERVICE);
            location.setErrorInfo("定位失败：没有定位服务");
            return location;
        }
        String[] a = PlaceFile.address(location.getLatitude(), location.getLongitude());
        location.setPlace(device.length > 2 ? device[2].trim() : a[0], a[1], a[2], a[3], a[4], a[5]);
        return location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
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
