/*
 * Generic event keyed by message; the one-argument constructor leaves str and str2 null, so only
 * events built with the three-argument form carry extra data.
 */
package net.galbemex.syy.eventbus;

/**
 * 通用消息事件：message 区分事件类型（如 "ribaojike"、"gonghaikehu"、"tabnum"），
 * str/str2 携带附加数据（"tabnum" 时为两个角标数字）
 */
public class MessageEvent {

    /**
     * Public and non-final, so receivers can read or overwrite it directly as well as through
     * getMessage.
     */
    public String message;
    private String str;
    private String str2;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String str, String str2) {
        this.message = message;
        this.str = str;
        this.str2 = str2;
    }

    public String getMessage() {
        return message;
    }

    public String getStr() {
        return str;
    }

    public String getStr2() {
        return str2;
    }
}
