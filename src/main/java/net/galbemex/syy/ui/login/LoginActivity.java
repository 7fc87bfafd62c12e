/*
 * Handles sign-in: the form is prefilled from a saved user, validated, and sent to the login
 * service, and a successful response is stored before the main screen opens. initData builds the
 * version label and checks permissions, fewer when a saved user exists, and checks for a newer
 * server version right away when all are already held. The submit button runs getParams_2 to
 * validate and build the request map with an AES-encrypted password, then doSubmit calls the login
 * service on an IO thread and handles the result on the main thread. A save-password toggle
 * decides whether the typed password goes into the stored user data.
 */
package net.galbemex.syy.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BasePermissionsActivity;
import net.galbemex.syy.bean.LoginEntity;
import net.galbemex.syy.bean.LoginEntity.DataBean;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.AESCrypt;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.LoweImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BasePermissionsActivity implements View.OnClickListener {
    /**
     * Flipped by the save-password control and true at start; when set, the typed password is
     * added to the user data saved after login.
     */
    private boolean is_save_pwd = true;
    private LoweImageView loweImageView;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("登录");

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_save_pwd).setOnClickListener(this);
        loweImageView = findViewById(R.id.liv);
        // A "hint" extra, when the starting screen supplies one, is shown once as a toast.
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            ToastUtils.shortToast(mActivity, hint);
        }
    }

    @Override
    protected void initData() {
        // getVersionName returns an empty string on failure, so the label then ends in "_V" with
        // no number after it.
        String versionName = getVersionName();
        String appName = getResources().getString(R.string.app_name);
        StringBuilder sb = new StringBuilder();
        sb.append("版本号").append(" ");
        sb.append(appName).append("_V");
        sb.append(versionName).append("\n");
        sb.append("已通过").append("ISO27001").append("信息安全认证");
        textView(R.id.tv_version).setText(sb.toString());
        // A stored "curr_user" means a login was saved before; only the two storage permissions
        // are then checked, while with no saved user nine permissions are checked.
        DataBean user = SharePreferenceUtils.getObject("curr_user", DataBean.class);

        if (user != null) {
            initUser(user);
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // With all permissions already held the server version is checked at once; otherwise
            // they are requested with code 1 and the check is not started here.
            if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                // 基本权限全都有了
                //检查新版本
                SystemUtils.getServerVersion(this, false);
            } else {
                requestPermission(permissions, 1);
            }
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA};
            if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                // 基本权限全都有了
                //检查新版本
                SystemUtils.getServerVersion(this, false);
            } else {
                requestPermission(permissions, 1);
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Adds nothing to the base handling of a granted request.
        super.permissionSuccess(requestCode);
    }

    private void initUser(DataBean user) {
        // The company logo is loaded only when a URL is stored, cropped to a circle, with a
        // default logo shown if loading fails.
        if (!TextUtils.isEmpty(user.getCompany_img())) {
            Glide.with(mActivity)
                    .load(user.getCompany_img())
                    .error(R.mipmap.login_default_logo)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .crossFade()
                    .into(imageView(R.id.iv_logo));
        }
        editText(R.id.et_company).setText(user.getCompany());
        editText(R.id.et_username).setText(user.getName());
        // When a company is already filled in, focus moves to the user name field.
        if (!TextUtils.isEmpty(user.getCompany())) {
            editText(R.id.et_username).requestFocus();
        }
        editText(R.id.et_password).setText(user.getPassword());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                try {
                    // A null map means validation failed and a message was already shown, so
                    // nothing is sent; any exception while building or sending appears as a toast.
                    Map<String, String> params = getParams_2();
                    if (params != null) {
                        doSubmit(params);
                    }
                } catch (Exception e) {
                    ToastUtils.shortToast(mActivity, "错误提示：" + e.getMessage());
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mActivity, PwdForgetActivity.class));
                break;
            case R.id.tv_save_pwd:
                Drawable off = getResources().getDrawable(R.mipmap.cb_off);
                Drawable on = getResources().getDrawable(R.mipmap.cb_on);
                is_save_pwd = !is_save_pwd;
                // The flag always toggles, but the check icon at the end position is swapped only
                // on API 17 and above, where relative compound drawables exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView(R.id.tv_save_pwd).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, is_save_pwd ? on : off, null);
                }
                break;
        }
    }

    /**
     * 获取表单参数
     *
     * @return map
     */
    private Map<String, String> getParams_2() {
        EditText et_company = editText(R.id.et_company);
        EditText et_username = editText(R.id.et_username);
        EditText et_password = editText(R.id.et_password);
        // All three fields must pass ValidateUtil before the map is built; otherwise null is
        // returned.
        if (ValidateUtil.verifyEditText(et_company)
                && ValidateUtil.verifyEditText(et_username)
                && ValidateUtil.verifyEditText(et_password)) {
            Map<String, String> map = new HashMap<>();
            map.put("companyname", et_company.getText().toString().trim());
            map.put("username", et_username.getText().toString().trim());
            String s = et_password.getText().toString().trim();
            // The trimmed password must be 6 to 16 characters inclusive: a 5-character entry shows
            // the hint and returns null, while 16 is accepted.
            if (s.length() < 6 || s.length() > 16) {
                ToastUtils.shortToast(mActivity, "请输入长度6~16位的密码");
                return null;
            }
            try {
                s = new AESCrypt().encrypt(s);
            } catch (Exception ignored) {

            }
            map.put("password", s);
            // A fixed "r" entry is added to every login request alongside the three form values.
            map.put("r", "site/login");
            return map;
        }
        return null;
    }

    /**
     * 提交
     *
     * @param map map
     */
    private void doSubmit(Map<String, String> map) {
        // The progress dialog is closed in both onCompleted and onError, so it goes away whether
        // the call finishes or fails.
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getLoginService().userLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mActivity, "错误提示：" + e.getMessage());
                    }

                    @Override
                    public void onNext(LoginEntity e) {
                        // Status 1 with data is success, and -4 with data opens an alert that
                        // offers unlocking; every other response shows the server's detail text.
                        if (e.getStatus() == 1 && e.getData() != null) {
                            DataBean data = e.getData();
                            // Company and name come from the form, not the response, and are saved
                            // with the returned data; the password is set only when is_save_pwd is
                            // true, and both branches store the object under "curr_user".
                            String company = editText(R.id.et_company).getText().toString().trim();
                            String name = editText(R.id.et_username).getText().toString().trim();
                            String password = editText(R.id.et_password).getText().toString().trim();
                            data.setCompany(company);
                            data.setName(name);
                            if (is_save_pwd) {
                                data.setPassword(password);
                                SharePreferenceUtils.setObject("curr_user", data);
                            } else {
                                SharePreferenceUtils.setObject("curr_user", data);
                            }
                            // The user becomes current app-wide before MainActivity starts, and
                            // then this screen closes.
                            App.setUser(data);
                            startActivity(new Intent(mActivity, MainActivity.class));
                            onBackPressed();
                        } else if (e.getStatus() == -4 && e.getData() != null) {
                            // Choosing to unlock opens the password screen in lock mode with the
                            // typed company and the phone from the response, while cancel only
                            // dismisses.
                            AlertUtils.alert(mActivity, "温馨提示", e.getDetail(), "去解锁", "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                //去解锁
                                startActivity(new Intent(mActivity, PwdForgetActivity.class)
                                        .putExtra("isLock", true)
                                        .putExtra("company", editText(R.id.et_company).getText().toString().trim())
                                        .putExtra("phone", e.getData().getPhone()));
                            }, (dialogInterface, i) -> dialogInterface.dismiss());
                        } else {
                            ToastUtils.longToast(mActivity, e.getDetail());
                        }
                    }
                });
    }

    private String getVersionName() {
        try {
            // 通过包名获取版本信息类
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final String versionname = packageInfo.versionName;
            // The version code is only written to the log; only the version name is returned.
            int versioncode = packageInfo.versionCode;
            LogUtils.info("wlb", versioncode + ":" + packageInfo.versionName);
            return versionname;// 版本名称
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the custom image view's drawable before the base teardown runs.
        loweImageView.setImageDrawable(null);
        super.onDestroy();
    }
}
