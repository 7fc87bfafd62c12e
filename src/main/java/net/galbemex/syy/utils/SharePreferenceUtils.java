/*
 * Wraps one private preferences file, syy_config, reached through App's instance on each call,
 * with typed save and get helpers. Objects pass through one shared Gson as JSON strings.
 * getUserInfoScope combines this store with App's login user to find the current data scope.
 * Writes use apply, so they return before reaching disk, while later reads through the same
 * preferences already see the new value.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.galbemex.syy.App;
import net.galbemex.syy.bean.LoginEntity;

/**
 * 应用的本地保存；对象以 JSON 文本保存
 */
public class SharePreferenceUtils {
    private static final String NAME = "syy_config";
    private static final Gson gson = new Gson();

    /**
     * Fetched on each call; Android caches the SharedPreferences instance per name, so this does
     * not reread the file every time.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // null here marks a missing key; getStringValue returns "" or the caller's default
        // instead.
        return sp().getString(key, null);
    }

    public static String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public static String getStringValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public static void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * 保存对象；null 时删除该项
     */
    public static void setObject(String key, Object value) {
        // Removing the key instead of storing JSON "null" keeps getObject's missing case returning
        // null.
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            saveString(key, gson.toJson(value));
        }
    }

    /**
     * 读取对象；没有或无法解析时为 null
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        // An empty or missing value counts as absent without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JSON of an incompatible shape makes Gson throw, and that is reported as null, just
            // like a missing key.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.error("SharePreferenceUtils", "getObject " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 当前用户的数据范围：1 个人，2 部门，3 公司。取自保存的个人资料 "user_info" 的 data.scope，
     * 没有时取登录用户的 scope，都没有时为 null。
     */
    public static String getUserInfoScope() {
        String userInfo = getString("user_info");
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                // For user_info {"data":{"scope":2}} the result is "2"; getAsString returns
                // numbers and strings alike as text. Broken JSON, no data object, a non-scalar
                // scope or a null scope fall through to the login user.
                JsonObject root = JsonParser.parseString(userInfo).getAsJsonObject();
                JsonElement data = root.get("data");
                if (data != null && data.isJsonObject()) {
                    JsonElement scope = data.getAsJsonObject().get("scope");
                    if (scope != null && !scope.isJsonNull()) {
                        return scope.getAsString();
                    }
                }
            } catch (Exception e) {
                LogUtils.error("SharePreferenceUtils", "user_info: " + e.getMessage());
            }
        }
        LoginEntity.DataBean user = App.getUser_2();
        // If getScope returns null, String.valueOf yields the text "null", not a null reference.
        return user == null ? null : String.valueOf(user.getScope());
    }
}
