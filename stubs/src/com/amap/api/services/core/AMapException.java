/* Stand-in for the AMap search SDK (asks the map company's server, none here): only the members this app calls, answered from the place file (PlaceFile). */
package com.amap.api.services.core;

/** 搜索错误；结果码 1000 表示成功 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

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
