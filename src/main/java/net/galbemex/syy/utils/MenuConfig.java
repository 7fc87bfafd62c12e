/*
 * Holds the server's menu configuration (form option lists) in memory and in shared preferences.
 * getConfig falls back from memory to saved storage and then starts a background fetch; initConfig
 * fetches on the IO scheduler, handles the reply on the main thread, and replaces and saves the
 * configuration only when the reply is valid. The loading flag keeps at most one request in
 * flight.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务器下发的菜单配置（各表单选择框的选项），保存在内存和本地，重启后从本地读回
 */
public class MenuConfig {
    /**
     * Key under which the configuration object is saved through SharePreferenceUtils.
     */
    private static final String KEY = "menu_config";
    private static MenuConfig instance;

    private final Context mContext;
    private MenuConfigEntity config;
    /**
     * True while a request is in flight; reset by onCompleted or onError.
     */
    private boolean loading;

    private MenuConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MenuConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MenuConfig(context);
        }
        return instance;
    }

    /**
     * 当前配置；内存和本地都没有时为 null（调用方改用资源里的选项），并在后台取一次
     */
    public MenuConfigEntity getConfig() {
        if (config == null) {
            config = SharePreferenceUtils.getObject(KEY, MenuConfigEntity.class);
        }
        if (config == null) {
            // The fetch is asynchronous, so this call still returns null and a later call sees the
            // fetched value.
            initConfig(false);
        }
        return config;
    }

    /**
     * 从服务器取配置。refresh 为 false 时已有配置就不再取；为 true 时总是重新取。
     * 取到的配置成功（status 1）且带 data 时替换当前配置并保存，否则保留原配置。
     */
    public void initConfig(boolean refresh) {
        // Even with refresh true, a request already in flight is not repeated.
        if (loading || (!refresh && config != null)) {
            return;
        }
        loading = true;
        RetrofitUtils.getInstance().getCommonService().getMenuConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MenuConfigEntity>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        LogUtils.error("MenuConfig", "getMenuConfig " + e.getMessage());
                    }

                    @Override
                    public void onNext(MenuConfigEntity entity) {
                        // A reply without status 1 or without data leaves both the in-memory and
                        // saved configuration unchanged.
                        if (entity != null && entity.getStatus() == 1 && entity.getData() != null) {
                            config = entity;
                            SharePreferenceUtils.setObject(KEY, entity);
                        }
                    }
                });
    }
}
