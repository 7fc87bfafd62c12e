/*
 * Keeps one shared location client with a fixed internal listener that filters results and
 * forwards successful ones to whichever listener is currently set. startLocation creates the
 * client on demand and applies new options each time, and destroyLocation tears it down so a later
 * startLocation builds a fresh one.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 全应用共用的一个定位。startLocation 之后用 setLocationListener 设置（替换）接收者；
 * 只转交定位成功的结果。destroyLocation 之后可以再次 startLocation。
 */
public class LocationUtils {
    /**
     * 连续定位的间隔，毫秒
     */
    private static final long INTERVAL = 2000;
    /**
     * Lazily created singleton; it holds the application context, never an activity.
     */
    private static LocationUtils instance;

    private final Context mContext;
    private AMapLocationClient client;
    private AMapLocationListener listener;

    /**
     * Registered once on each new client, so swapping the outer listener never needs to touch the
     * client.
     */
    private final AMapLocationListener dispatcher = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null locations and non-success codes are dropped here, so the outer listener only
            // ever sees successful fixes; failures only reach the log.
            if (location == null) {
                return;
            }
            if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                LogUtils.error("LocationUtils", "定位失败 " + location.getErrorCode() + ": " + location.getErrorInfo());
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    private LocationUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * 开始定位，带地址。isContinue 为 true 时每 2 秒报一次，直到 destroyLocation；否则只报一次
     */
    public void startLocation(boolean isContinue) {
        // Reuses an existing client, so calling startLocation again only replaces its options and
        // restarts it.
        if (client == null) {
            client = new AMapLocationClient(mContext);
            client.setLocationListener(dispatcher);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(!isContinue);
        // The interval only matters for continuous mode; single-shot mode reports once regardless.
        option.setInterval(INTERVAL);
        client.setLocationOption(option);
        client.startLocation();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 停止定位并释放，清除接收者
     */
    public void destroyLocation() {
        // Cleared first, so a late result during teardown is not forwarded.
        listener = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
