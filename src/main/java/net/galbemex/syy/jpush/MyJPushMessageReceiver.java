/*
 * Receives JPush alias-operation results and forwards each one to the TagAliasOperatorHelper
 * singleton for logging, then lets the base receiver do its own handling.
 */
package net.galbemex.syy.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送的回报：别名操作的结果交给 TagAliasOperatorHelper
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasAction(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
