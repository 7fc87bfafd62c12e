/*
 * Runs runtime permission requests for screens: permissions already granted are skipped, and when
 * none are missing, permissionSuccess runs at once with no system dialog. Otherwise the system's
 * answer decides, and a single denial makes the whole request fail.
 */
package net.galbemex.syy.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.utils.ToastUtils;

/**
 * 需要运行时权限的界面：requestPermission 申请缺少的权限，结果回到 permissionSuccess / permissionFail
 */
public abstract class BasePermissionsActivity extends BaseActivity {

    public void requestPermission(String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // For example, asking for camera and location with camera already granted requests
                // only location.
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result arrives when the request is interrupted, and it counts as failure.
        if (grantResults.length == 0) {
            permissionFail(requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    /**
     * Does nothing by default; subclasses override it and use requestCode to tell requests apart.
     */
    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
        ToastUtils.shortToast(this, "缺少必要的权限，部分功能无法使用");
    }
}
