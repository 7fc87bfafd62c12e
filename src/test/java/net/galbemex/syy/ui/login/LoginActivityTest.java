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
import static net.galbemex.syy.AppTestSupport.launch;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.submitLogin;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shownAlert;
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
        backend().reset();
        version = backend().store().getAsJsonObject("version");
        App.setUser(null);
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
        launch();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void updateCheckStaysQuietWhenServerIsNotNewer() throws Exception {
        launch();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);
    }

    @Test
    public void loginOpensMainScreenAndKeepsUser() throws Exception {
        LoginActivity activity = submitLogin("演示车行", "lisi", "123456");
        assertTrue(await(() -> App.getUser_2() != null));
        next(activity, MainActivity.class);
        LoginEntity.DataBean saved = SharePreferenceUtils.getObject("curr_user", LoginEntity.DataBean.class);
        assertEquals("2", saved.getUid());
        assertEquals("演示车行", saved.getCompany());
        assertEquals("123456", saved.getPassword());
        assertNotNull(App.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        submitLogin("演示车行", "lisi", "654321");
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("公司、账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(App.getUser_2());
    }

    /** Asks for the SMS code on the code screen and types the one the stand-in printed. */
    private void enterSmsCode(PwdForgetActivity screen, String phone) throws Exception {
        screen.findViewById(R.id.tv_count_time).performClick();
        assertTrue(await(() -> backend().smsCode(phone) != null));
        assertTrue(await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        screen.editText(R.id.et_code).setText(backend().smsCode(phone));
    }

    @Test
    public void lockedAccountIsUnlockedBySmsCodeAndThenLogsIn() throws Exception {
        LoginActivity activity = submitLogin("演示车行", "wangwu", "123456");
        assertTrue(await(() -> shownAlert() != null));
        AlertDialog dialog = shownAlert();
        assertEquals("账号已锁定，请通过手机验证码解锁", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PwdForgetActivity unlock = next(activity, PwdForgetActivity.class);
        assertEquals("13800000003", unlock.editText(R.id.et_phone).getText().toString());
        assertEquals("完成", unlock.textView(R.id.tv_ok).getText().toString());

        enterSmsCode(unlock, "13800000003");
        unlock.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> shownAlert() != null));
        AlertDialog done = shownAlert();
        assertEquals("账号已解锁，请重新登录", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(unlock::isFinishing));

        submitLogin("演示车行", "wangwu", "123456");
        assertTrue(await(() -> App.getUser_2() != null));
        assertEquals("3", App.getUser_2().getUid());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        PwdForgetActivity unlock = Robolectric.buildActivity(PwdForgetActivity.class, new Intent()
                .putExtra("isLock", true).putExtra("company", "演示车行").putExtra("phone", "13800000003")).setup().get();
        enterSmsCode(unlock, "13800000003");
        unlock.editText(R.id.et_code).setText("000000".equals(backend().smsCode("13800000003")) ? "111111" : "000000");
        unlock.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend().store().getAsJsonArray("users").get(2).getAsJsonObject().get("locked").getAsBoolean());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActivity activity = launch();
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        PwdForgetActivity forget = next(activity, PwdForgetActivity.class);
        assertEquals("下一步", forget.textView(R.id.tv_ok).getText().toString());
        forget.editText(R.id.et_company).setText("演示车行");
        forget.editText(R.id.et_phone).setText("13800000002");
        enterSmsCode(forget, "13800000002");
        forget.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> shadowOf(forget).peekNextStartedActivity() != null));
        PwdModifyActivity modify = next(forget, PwdModifyActivity.class);
        modify.editText(R.id.et_new_pwd).setText("abc12345");
        modify.editText(R.id.et_confirm_pwd).setText("abc12345");
        modify.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> shownAlert() != null));

        submitLogin("演示车行", "lisi", "123456");
        assertTrue(await(() -> "公司、账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        submitLogin("演示车行", "lisi", "abc12345");
        assertTrue(await(() -> App.getUser_2() != null));
        assertEquals("2", App.getUser_2().getUid());
    }

    @Test
    public void passwordIsNotKeptWhenRememberIsOff() throws Exception {
        LoginActivity activity = launch();
        activity.findViewById(R.id.tv_save_pwd).performClick();
        activity.editText(R.id.et_company).setText("演示车行");
        activity.editText(R.id.et_username).setText("lisi");
        activity.editText(R.id.et_password).setText("123456");
        activity.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> App.getUser_2() != null));
        App.setUser(null);
        LoginActivity again = launch();
        assertEquals("lisi", again.editText(R.id.et_username).getText().toString());
        assertEquals("", again.editText(R.id.et_password).getText().toString());
    }

    @Test
    public void incompleteFormIsRejectedBeforeAnyRequest() throws Exception {
        LoginActivity activity = submitLogin("", "lisi", "123456");
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.editText(R.id.et_company).hasFocus());
        submitLogin("演示车行", "lisi", "123");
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
