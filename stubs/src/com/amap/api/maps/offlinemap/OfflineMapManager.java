/* Plain stand-in for the AMap offline map manager (downloads from the map company's server, can't run here): only the members this app calls. */
package com.amap.api.maps.offlinemap;

import android.content.Context;

/** 没有离线地图服务器：下载请求立即以失败告知监听 */
public class OfflineMapManager {
    public static final int ERROR = -1;

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);
    }

    private final OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public void downloadByCityCode(String cityCode) {
        if (listener != null) {
            listener.onDownload(ERROR, 0, cityCode);
        }
    }

    /** 没有进行中的下载可停 */
    public void stop() {
    }
}
