/* Plain stand-in for the JPush Android client (a push service, none here): only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 没有推送服务：注册 ID 为空串；别名只记在本进程内存里。别名的设置、删除和查询像推送服务一样
 * 异步回报：结果（errorCode 0 为成功）送到清单里接收 "cn.jpush.android.intent.RECEIVE_MESSAGE" 的
 * JPushMessageReceiver 的 onAliasOperatorResult
 */
public final class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static String alias;

    private JPushInterface() {
    }

    /**
     * Unlike the real client, which starts its push service here, init does nothing in this stub,
     * and the onResume and onPause hooks are empty as well.
     */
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
        report(context, sequence, alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        report(context, sequence, null);
    }

    public static synchronized void getAlias(Context context, int sequence) {
        report(context, sequence, alias);
    }

    private static void report(Context context, int sequence, String alias) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        JPushMessage message = new JPushMessage(sequence, alias, null, 0);
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    JPushMessageReceiver receiver = (JPushMessageReceiver) Class.forName(info.activityInfo.name).newInstance();
                    receiver.onAliasOperatorResult(app, message);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
