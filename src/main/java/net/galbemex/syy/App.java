/*
 * Keeps process-wide state: the one App instance, set in onCreate, a static cache of the current
 * user backed by the saved "curr_user" record, and the list of open screens that BaseActivity
 * fills in onCreate and empties in onDestroy. That list lets App finish every screen, or only
 * those above the latest customer detail screen. Logout and expired login share toLogin, which
 * trims any saved record and clears the cache. Then, on the main thread, it closes all screens and
 * starts the login screen in a new task.
 */
package net.galbemex.syy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galbemex.syy.bean.LoginEntity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

/**
 * 应用入口：当前用户、令牌、设备号、推送注册号，以及打开的界面栈
 */
public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance called before that returns null.
     */
    private static App instance;
    private static LoginEntity.DataBean user;
    /**
     * 打开的界面，按打开的先后排列
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
    }

    /**
     * 当前用户；进程重启后从保存的 "curr_user" 读回
     */
    public static LoginEntity.DataBean getUser_2() {
        // Prefs are read only while the cache is null, and a missing record leaves it null, so
        // every later call reads again. After toLogin the record holds only the login form, so
        // this reloads that form rather than returning null.
        if (user == null) {
            user = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        }
        return user;
    }

    public static void setUser(LoginEntity.DataBean dataBean) {
        user = dataBean;
    }

    public String getToken() {
        LoginEntity.DataBean u = getUser_2();
        return u == null ? null : u.getToken();
    }

    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(this);
    }

    /**
     * 设备号：系统的 ANDROID_ID，取不到时用一次生成并保存的随机号
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId_2() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SharePreferenceUtils.getString("device_id");
            if (TextUtils.isEmpty(id)) {
                // Generated once; later calls with an empty ANDROID_ID reuse the value saved under
                // "device_id".
                id = UUID.randomUUID().toString();
                SharePreferenceUtils.saveString("device_id", id);
            }
        }
        return id;
    }

    public void insertActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的界面
     */
    public void removeAllActivitys() {
        // The loop runs over a copy so it stays valid if removeActivity changes the list
        // meanwhile; clear then empties the list at once instead of waiting for each onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 关闭客户详情之上的所有界面，回到客户详情
     */
    public void goToCustomerInfoActivity() {
        // Walks from the newest screen down and stops at the first CustomerInfoActivity: for
        // [Main, CustomerInfo, A, B] it finishes B, then A. With no such screen in the list, every
        // screen is finished. Entries leave the list later, through onDestroy.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof CustomerInfoActivity) {
                break;
            }
            activity.finish();
        }
    }

    /**
     * 退出登录：清除当前用户，回到登录界面
     */
    public void logout() {
        toLogin(null);
    }

    /**
     * 登录失效（服务器返回 511）：清除当前用户，重新登录
     */
    public void reLogin() {
        toLogin("登录已失效，请重新登录");
    }

    private void toLogin(String hint) {
        // 保存的 "curr_user" 只留公司、账号和密码给登录界面回填，令牌随之作废
        LoginEntity.DataBean saved = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        if (saved != null) {
            LoginEntity.DataBean form = new LoginEntity.DataBean();
            form.setCompany(saved.getCompany());
            form.setName(saved.getName());
            form.setPassword(saved.getPassword());
            SharePreferenceUtils.setObject("curr_user", form);
        }
        // Cleared after the trimmed form is saved, so the next getUser_2 loads the form.
        setUser(null);
        // 511 由网络线程报来，界面在主线程关闭和打开
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllActivitys();
            // NEW_TASK is needed to start a screen from the application context; CLEAR_TASK drops
            // whatever is left of the old task.
            Intent intent = new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (hint != null) {
                intent.putExtra("hint", hint);
            }
            startActivity(intent);
        });
    }
}
