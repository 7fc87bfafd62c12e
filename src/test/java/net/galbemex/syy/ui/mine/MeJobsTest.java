/*
 * Robolectric tests of the Me tab as the user lisi: the header name, department and unread badge,
 * editing personal data including an avatar picked from the device gallery, and the settings and
 * About screens. Every test starts from a reset backend with no user logged in, and reads lisi's
 * stored row again after each change to confirm what the server saved. Screens started for a
 * result have their request intent peeked before next() opens them, so the test can hand a result
 * back to the screen that asked.
 */
package net.galbemex.syy.ui.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: the user's header and unread count, personal data, settings and About. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Resets the seeded backend and clears the logged-in user, so no state is kept from an earlier
     * test.
     */
    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /**
     * lisi's row is the user with uid 2; it is read again on every call so it reflects later
     * writes.
     */
    private static JsonObject lisi() {
        return backend().user("2");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs lisi in and opens the Me tab. */
    private static MainActivity me() throws Exception {
        MainActivity main = login("lisi");
        main.findViewById(R.id.rl_home_5).performClick();
        // The Me tab counts as ready once its header shows lisi's real name.
        assertTrue(await(() -> "李四".equals(text(main, R.id.me_tv_1))));
        return main;
    }

    @Test
    public void meShowsNameDepartmentAndUnreadCount() throws Exception {
        MainActivity main = me();
        assertEquals("销售一组", text(main, R.id.me_tv_2));
        // The unread badge appears only after the count loads, and the seed gives one unread
        // message.
        assertTrue(await(() -> main.findViewById(R.id.tv_message_num).getVisibility() == View.VISIBLE));
        assertEquals("1", text(main, R.id.tv_message_num));
    }

    /** Opens personal data from Me, with the request that Me sent. */
    private static PersonalDataActivity personal(MainActivity main, Intent[] request) throws Exception {
        main.findViewById(R.id.me_rl_persona).performClick();
        // The intent is peeked before next() opens it, so it stays available for receiveResult
        // later.
        request[0] = shadowOf(main).peekNextStartedActivity();
        return next(main, PersonalDataActivity.class);
    }

    /** Opens the editor of one field and types value. */
    private static PersonalDataEditActivity edit(PersonalDataActivity personal, int row, String value, Intent[] request) throws Exception {
        personal.findViewById(row).performClick();
        // Each editor is started for a result from personal data; the request is kept so that
        // result can be handed back.
        request[0] = shadowOf(personal).peekNextStartedActivity();
        PersonalDataEditActivity edit = next(personal, PersonalDataEditActivity.class);
        edit.editText(R.id.personal_edit_et).setText(value);
        // Taps OK without waiting; callers check the toast, or wait for the editor to finish.
        edit.findViewById(R.id.tv_ok).performClick();
        return edit;
    }

    @Test
    public void personalDataEditsNameAndAvatarAndMeShowsThem() throws Exception {
        MainActivity main = me();
        Intent[] meRequest = new Intent[1];
        PersonalDataActivity personal = personal(main, meRequest);
        assertEquals("演示车行", text(personal, R.id.personal_tv_company));
        assertEquals("湖北省 武汉市 洪山区", text(personal, R.id.personal_tv_area));

        Intent[] editRequest = new Intent[1];
        PersonalDataEditActivity edit = edit(personal, R.id.personal_ll_name, "李小四", editRequest);
        // After a successful save the editor finishes and the name is stored on the backend.
        assertTrue(await(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李小四", lisi().get("realname").getAsString());
        // Hands the editor's result code and intent back to personal data for the request it
        // started, and the screen then shows the new name.
        shadowOf(personal).receiveResult(editRequest[0], shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(await(() -> "李小四".equals(text(personal, R.id.personal_tv_name))));

        // the avatar: a picture from the device's gallery, uploaded, then saved on the profile
        ContentValues image = new ContentValues();
        // Adds a gallery entry, reads back the file path MediaStore gave it, and writes a 40×40
        // PNG there so the picker has a real image to show.
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri photo = personal.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor stored = personal.getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToFirst();
        File file = new File(stored.getString(0));
        stored.close();
        // Creates the folder first, in case the path MediaStore returned has no folder yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        personal.findViewById(R.id.personal_ll_head).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupwnd_lv);
        // Entry 1 of the avatar pop-up starts the gallery picker.
        choices.performItemClick(null, 1, 1);
        Intent pickRequest = shadowOf(personal).getNextStartedActivity();
        // Builds the picker from the exact intent personal data sent.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pickRequest).setup().get();
        GridView grid = find((ViewGroup) picker.getWindow().getDecorView());
        // Tapping the first grid item makes the picker set its result with that image.
        grid.performItemClick(null, 0, 0);
        shadowOf(personal).receiveResult(pickRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The image is first uploaded, and the profile's avatar is then set to a URL under the
        // backend's files/ path.
        assertTrue(await(() -> lisi().get("avatar").getAsString().startsWith(backend().url() + "files/")));
        assertTrue(await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));

        personal.finish();
        // Even a cancelled result makes Me refresh: the header shows the new name and the stored
        // user_info preference holds the new avatar URL.
        shadowOf(main).receiveResult(meRequest[0], Activity.RESULT_CANCELED, null);
        assertTrue(await(() -> "李小四".equals(text(main, R.id.me_tv_1))));
        assertTrue(SharePreferenceUtils.getStringValue("user_info").contains(lisi().get("avatar").getAsString()));
    }

    /**
     * Searches depth-first and returns the first GridView in child order, or null if the tree has
     * none.
     */
    private static GridView find(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            GridView grid = child instanceof GridView ? (GridView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void personalDataRefusesEmptyAndBadPhone() throws Exception {
        PersonalDataActivity personal = personal(me(), new Intent[1]);
        // The editor for the tel row refuses an empty value.
        PersonalDataEditActivity edit = edit(personal, R.id.personal_ll_tel, "", new Intent[1]);
        assertEquals("修改电话不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused too, so the stored phone keeps its seeded value.
        edit.editText(R.id.personal_edit_et).setText("1380000");
        edit.findViewById(R.id.tv_ok).performClick();
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", lisi().get("phone").getAsString());
    }

    @Test
    public void settingsClearTheCacheAndAboutShowsTheVersion() throws Exception {
        MainActivity main = me();
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "cached.bin"))) {
            // Writes 20480 bytes into the cache dir, so the cache size cannot read 0K before it is
            // cleared.
            out.write(new byte[20480]);
        }
        main.findViewById(R.id.me_ll_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        assertNotEquals("0K", text(settings, R.id.setting_tv_cache));
        // Clearing the cache sets the size text to 0K.
        settings.findViewById(R.id.setting_lin_cache).performClick();
        assertEquals("0K", text(settings, R.id.setting_tv_cache));
        // the share entry is hidden by the screen itself
        assertEquals(View.GONE, settings.findViewById(R.id.setting_tv_share).getVisibility());

        main.findViewById(R.id.me_ll_about).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        // About shows the app's local version name with a V in front.
        assertEquals("V" + CmnHelper.getLocalVersionName(about), text(about, R.id.about_tv_version));
    }
}
