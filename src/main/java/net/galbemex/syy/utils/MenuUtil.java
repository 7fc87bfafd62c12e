/*
 * Splits option entries of the form name|value and maps stored values back to names.
 */
package net.galbemex.syy.utils;

import android.text.TextUtils;

/**
 * 选项数组的条目格式为 "名称|值"，如 "物流|7"：名称为 key，值为 value
 */
public class MenuUtil {

    /**
     * 条目的名称（"|" 之前）
     */
    public static String getArraysKey(String item) {
        if (item == null) {
            return "";
        }
        // Uses the first "|", so "a|1|2" has key "a" and value "1|2"; an entry without "|" is its
        // own key.
        int i = item.indexOf('|');
        return i < 0 ? item : item.substring(0, i);
    }

    /**
     * 条目的值（"|" 之后）；没有 "|" 时为 ""
     */
    public static String getArraysValue(String item) {
        if (item == null) {
            return "";
        }
        int i = item.indexOf('|');
        return i < 0 ? "" : item.substring(i + 1);
    }

    /**
     * 把值换成名称。value 可以是逗号分隔的多个值，得到的名称同样以逗号连接，找不到的值略去；
     * 没有 "|" 的条目以序号+1 作为值。如 {"物流|7", "工程|9"} 中 "9,7" 为 "工程,物流"。
     */
    public static String getSplit(String[] items, String value) {
        if (items == null || TextUtils.isEmpty(value)) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        // Each comma-separated value is trimmed, so "9, 7" matches the same as "9,7"; a value
        // listed twice adds its name twice.
        for (String v : value.split(",")) {
            String code = v.trim();
            for (int i = 0; i < items.length; i++) {
                // Entries without "|" use their 1-based position as value: in {"物流", "工程"} the
                // value "2" gives "工程".
                String itemValue = items[i].indexOf('|') < 0 ? String.valueOf(i + 1) : getArraysValue(items[i]);
                if (itemValue.equals(code)) {
                    if (names.length() > 0) {
                        names.append(",");
                    }
                    names.append(getArraysKey(items[i]));
                    // Stops at the first matching entry, so only one name is added per value.
                    break;
                }
            }
        }
        return names.toString();
    }
}
