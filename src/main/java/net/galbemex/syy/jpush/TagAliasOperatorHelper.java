/*
 * Lazily created singleton that turns a TagAliasBean into a JPush set, delete or get alias call,
 * and logs the asynchronous result. Callers take a number from the public static sequence counter
 * and pass it in with the bean. JPush echoes that number in the JPushMessage that
 * MyJPushMessageReceiver hands to onAliasAction, which is how each log line is matched to its
 * request.
 */
package net.galbemex.syy.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import net.galbemex.syy.utils.LogUtils;

/**
 * 极光推送别名操作。每次操作用一个递增的 sequence 区分
 */
public class TagAliasOperatorHelper {

    /**
     * Values compared with TagAliasBean.action; any other value makes handleAction do nothing.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET = 5;

    /**
     * 请求序号，调用方用 sequence++ 取号
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    /**
     * synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    private TagAliasOperatorHelper() {
    }

    /**
     * 按 bean 的 action 设置、删除或查询别名；非别名操作不处理
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null context, a null bean, or a bean not flagged as an alias action returns without
        // calling JPush.
        if (context == null || bean == null || !bean.isAliasAction) {
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                // Delete ignores bean.alias; only the sequence is sent.
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                break;
        }
    }

    /**
     * 推送服务回报的别名操作结果（经 MyJPushMessageReceiver 送来）；errorCode 0 为成功
     */
    public void onAliasAction(Context context, JPushMessage jPushMessage) {
        // Only the outcome is logged; no state changes and nothing is retried.
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.info("JPush", "alias sequence " + jPushMessage.getSequence() + " ok: " + jPushMessage.getAlias());
        } else {
            LogUtils.error("JPush", "alias sequence " + jPushMessage.getSequence() + " failed: " + jPushMessage.getErrorCode());
        }
    }

    /**
     * isAliasAction defaults to false, so a bean on which setAliasAction(true) was never called is
     * ignored by handleAction.
     */
    public static class TagAliasBean {
        int action;
        String alias;
        boolean isAliasAction;

        public void setAction(int action) {
            this.action = action;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
