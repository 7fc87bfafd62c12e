/*
 * Settings screen that shows the current cache size and the app version. Clicks from every
 * registered view go to one `onClick` switch keyed on view id, which clears the cache, checks for
 * updates or logs out. The share and address rows are registered for clicks but are hidden in
 * `initView`.
 */
package net.galbemex.syy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.utils.CacheUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.SystemUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cache;
    private TextView tv_address;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        initTitle("设置");
        tv_cache = textView(R.id.setting_tv_cache);
        // The cache label is computed once here and again after clearing, so it shows the size at
        // that moment.
        setCache();
        tv_address = textView(R.id.setting_tv_address);
        // The version label is the installed version name with a "V" prefix.
        textView(R.id.setting_tv_version).setText("V" + CmnHelper.getLocalVersionName(mActivity));
        findViewById(R.id.setting_tv_share).setOnClickListener(this);
        textView(R.id.setting_tv_share).setVisibility(View.GONE);
        findViewById(R.id.setting_lin_cache).setOnClickListener(this);
        findViewById(R.id.setting_tv_update).setOnClickListener(this);
        findViewById(R.id.setting_lin_address).setOnClickListener(this);
        linearLayout(R.id.setting_lin_address).setVisibility(View.GONE);
        findViewById(R.id.setting_tv_logout).setOnClickListener(this);
    }

    /**
     * If computing the size throws, the stack trace is printed and the label keeps its previous
     * text.
     */
    private void setCache() {
        try {
            String cache = CacheUtil.getTotalCacheSize(this);
            tv_cache.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_lin_cache:
                // The cache is cleared first and then measured again, so the label shows the size
                // after clearing.
                CacheUtil.clearAllCache(this);
                setCache();
                break;

            case R.id.setting_tv_logout:
                App.getInstance().logout();
                break;

            case R.id.setting_tv_share:
                share(getResources().getString(R.string.app_name));
                break;

            case R.id.setting_tv_update:
                // The update check needs both storage permissions. If either is missing they are
                // requested and the check is skipped, so the user has to tap again after granting
                // them.
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "存储权限");
                    return;
                }
                SystemUtils.getServerVersion(this, true);
                break;

            default:
                break;
        }
    }

    /**
     * Sends a plain-text `ACTION_SEND` intent naming the app. It goes through a chooser so the
     * user picks the target app.
     */
    private void share(String appName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "f分享");
        intent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:" + appName);
        startActivity(Intent.createChooser(intent, "分享"));
    }
}
