/*
 * Shared response shape: because data stays a JsonElement, one class serves replies whose data is
 * an object, a list or a plain value.
 */
package net.galbemex.syy.bean;

import com.google.gson.JsonElement;

/**
 * 通用应答：status 为 1 表示成功，detail 为提示文字，data 原样保留（调用方按 JSON 文本再解析）
 */
public class BaseEntity {

    private int status;
    private String detail;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public JsonElement getData() {
        return data;
    }
}
