/* Plain stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls. */
package com.amap.api.services.core;

/** 搜索错误；结果码 1000 表示成功 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 替身：没有地图服务器 */
    public static final int CODE_SERVICE_UNAVAILABLE = 1999;
    public static final String MSG_SERVICE_UNAVAILABLE = "地图服务不可用";

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
