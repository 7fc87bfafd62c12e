/* Plain stand-in for the JPush Android client (a push service, none here): only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;

/** 没有推送服务：注册 ID 为空串；别名只记在本进程内存里，不回报任何结果 */
public final class JPushInterface {
    private static String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void getAlias(Context context, int sequence) {
    }
}
