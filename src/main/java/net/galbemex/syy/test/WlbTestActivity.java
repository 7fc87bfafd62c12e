/*
 * Test screen with four buttons, each of which requests one permission group through
 * BasePermissionsActivity, using the group's index as the request code. NAMES, PERMISSIONS and
 * BUTTONS are parallel arrays indexed the same way, so they must keep the same order and length.
 * At start-up, and after each grant or denial, showState rechecks every group and lists each one
 * as granted or not.
 */
package net.galbemex.syy.test;

import android.Manifest;
import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BasePermissionsActivity;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.ToastUtils;

/**
 * 权限测试：逐项申请相机、定位、存储、麦克风权限，并列出各项当前是否已授权
 */
public class WlbTestActivity extends BasePermissionsActivity {

    private static final String[] NAMES = {"相机", "定位", "存储", "麦克风"};
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA},
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {Manifest.permission.RECORD_AUDIO}};
    private static final int[] BUTTONS = {R.id.btn_camera, R.id.btn_location, R.id.btn_storage, R.id.btn_audio};

    @Override
    protected int getLayout() {
        return R.layout.activity_wlb_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("权限测试");
        // 请求码即该项在 NAMES 中的序号
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a final local so that each lambda captures its own iteration's index.
            final int index = i;
            findViewById(BUTTONS[i]).setOnClickListener(v -> requestPermission(PERMISSIONS[index], index));
        }
        showState();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // requestCode indexes NAMES directly, which holds for the codes 0 to 3 issued here.
        ToastUtils.shortToast(mActivity, NAMES[requestCode] + "权限已授权");
        showState();
    }

    @Override
    public void permissionFail(int requestCode) {
        // The base class handles the denial first, then the state list is refreshed.
        super.permissionFail(requestCode);
        showState();
    }

    private void showState() {
        StringBuilder state = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) {
            state.append(NAMES[i]).append("：")
                    .append(PermissionCheckUtil.checkPermissions(mActivity, PERMISSIONS[i]) ? "已授权" : "未授权").append("\n");
        }
        // trim drops the newline left after the last line.
        textView(R.id.tv_result).setText(state.toString().trim());
    }
}
