/*
 * Checks runtime permissions and requests only those not yet granted, first explaining in a dialog
 * when the system says a rationale should be shown.
 */
package net.galbemex.syy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请
 */
public class PermissionCheckUtil {
    /**
     * Passed with every request so the result arrives in onRequestPermissionsResult under this
     * code.
     */
    private static final int REQUEST_CODE = 0x1010;

    /**
     * 全部已授权时为 true
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // An empty array grants trivially and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请尚未授权的权限。用户曾拒绝过时先说明需要的权限（name，如“定位权限”）再申请。
     */
    public static void requestPermissions(Activity activity, String[] permissions, String name) {
        if (activity == null) {
            return;
        }
        // Only the missing permissions are requested; when none are missing nothing is shown or
        // requested.
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            return;
        }
        boolean rationale = false;
        // One permission that needs a rationale is enough to show the dialog for the whole
        // request.
        for (String permission : denied) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (rationale) {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage("该功能需要" + name + "，请允许")
                    .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE))
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, String name) {
        // getActivity is null when the fragment is not attached, and the activity overload then
        // returns without doing anything.
        requestPermissions(fragment.getActivity(), permissions, name);
    }

    private static String[] denied(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
