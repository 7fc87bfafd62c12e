package net.galbemex.syy.ui.login;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.LoginEntity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.grantAll;
import static net.galbemex.syy.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private JsonObject version;

    @Before
    public void setUp() throws Exception {
        version = backend().store().getAsJsonObject("version");
        version.addProperty("Android_VersionCode", 1);
        App.setUser(null);
    }

    private LoginActivity launch() throws Exception {
        grantAll();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void launcherScreenShowsVersionLine() throws Exception {
        LoginActivity activity = launch();
        String text = ((TextView) activity.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(text, text.startsWith("版本号 " + activity.getString(R.string.app_name) + "_V1.0.0"));
    }

    @Test
    public void updateCheckOffersDownloadWhenServerIsNewer() throws Exception {
        version.addProperty("Android_VersionCode", 2);
        launch();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(backend().url() + "download/syy_1.0.0.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void forcedUpdateCanNotBePutOff() throws Exception {
        version.addProperty("Android_VersionCode", 2);
        version.addProperty("Forced_update", "1");
        try {
            launch();
            assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            version.addProperty("Forced_update", "0");
        }
    }

    @Test
    public void updateCheckStaysQuietWhenServerIsNotNewer() throws Exception {
        launch();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);
    }

    private LoginActivity login(String company, String user, String password) throws Exception {
        LoginActivity activity = launch();
        activity.editText(R.id.et_company).setText(company);
        activity.editText(R.id.et_username).setText(user);
        activity.editText(R.id.et_password).setText(password);
        activity.findViewById(R.id.tv_ok).performClick();
        return activity;
    }

    @Test
    public void loginOpensMainScreenAndKeepsUser() throws Exception {
        LoginActivity activity = login("演示车行", "lisi", "123456");
        assertTrue(await(() -> App.getUser_2() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginEntity.DataBean saved = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        assertEquals("2", saved.getUid());
        assertEquals("演示车行", saved.getCompany());
        assertEquals("123456", saved.getPassword());
        assertNotNull(App.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        login("演示车行", "lisi", "654321");
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("公司、账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(App.getUser_2());
    }

    @Test
    public void lockedAccountIsOfferedUnlock() throws Exception {
        LoginActivity activity = login("演示车行", "wangwu", "123456");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PwdForgetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLock", false));
        assertEquals("13800000003", next.getStringExtra("phone"));
    }

    @Test
    public void incompleteFormIsRejectedBeforeAnyRequest() throws Exception {
        LoginActivity activity = login("", "lisi", "123456");
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.editText(R.id.et_company).hasFocus());
        login("演示车行", "lisi", "123");
        assertEquals("请输入长度6~16位的密码", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(App.getUser_2());
    }

    @Test
    public void savedUserFillsTheFormAfterRestart() throws Exception {
        LoginEntity.DataBean saved = new LoginEntity.DataBean();
        saved.setCompany("演示车行");
        saved.setName("lisi");
        saved.setPassword("123456");
        SharePreferenceUtils.setObject("curr_user", saved);
        LoginActivity activity = launch();
        assertEquals("演示车行", activity.editText(R.id.et_company).getText().toString());
        assertEquals("lisi", activity.editText(R.id.et_username).getText().toString());
        assertEquals("123456", activity.editText(R.id.et_password).getText().toString());
        assertTrue(activity.editText(R.id.et_username).hasFocus());
        assertEquals("lisi", App.getUser_2().getName());
    }
}
