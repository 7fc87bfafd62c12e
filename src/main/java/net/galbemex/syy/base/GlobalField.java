/*
 * Held as compile-time constants so the sending and receiving screens share one spelling of each
 * key; changing a value changes it for both sides.
 */
package net.galbemex.syy.base;

/**
 * 界面之间传递参数用的键
 */
public class GlobalField {
    public static final String TYPE = "type";
    public static final String ZB_TYPE = "zb_type";
    public static final String REMIND_TYPE = "remind_type";
    public static final String WAITING = "waiting";
    public static final String NOTICE_STATE = "notice_state";
    public static final String NOTICE_VERIFY_USER = "notice_verify_user";
    public static final String INTENTION_ID = "intention_id";
}
