/*
 * Robolectric tests for the screen shown after login: the bottom-bar tabs, the home page's
 * shortcut bar and counts, the push alias, the area picker, and leaving through logout, an expired
 * session or the settings update check. Each test resets the backend and clears the App user, then
 * logs in through AppTestSupport.login, which returns the MainActivity. Helpers find the visible
 * tab fragment, tap tabs and lay out lists big enough that every row exists as a child view before
 * rows are read or clicked. Counts shown on the home page are checked against rows counted
 * straight from the backend store.
 */
package net.galbemex.syy.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.battlemap.HomeMapActivity;
import net.galbemex.syy.ui.battlemap.PositionCheckActivity;
import net.galbemex.syy.ui.daily.DailyListActivity;
import net.galbemex.syy.ui.home.LoanCalcActivity;
import net.galbemex.syy.ui.home.ShortcutActivity;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.mine.SettingActivity;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.ui.stock.ReimburseListActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.widget.wheelview.ChangeAddressPopwindow2;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login: its tabs, the home page's menu and figures, push alias, logout and 511. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /**
     * Returns the first fragment that is added and not hidden, which is the selected tab, or null
     * if there is none.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Taps a tab of the bottom bar. */
    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Tab switches are posted fragment transactions, so the main looper is idled before the
        // visible fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsOpenAndTheDeviceAndMenuConfigCome() throws Exception {
        MainActivity main = login("lisi");
        assertTrue(shownTab(main) instanceof HomeFragment);
        // The title bar shows the user's company name.
        assertEquals("演示车行", text(main, R.id.tv_title));

        tab(main, R.id.rl_home_2);
        assertTrue(shownTab(main) instanceof WorkFragment);
        tab(main, R.id.rl_home_4);
        assertTrue(shownTab(main) instanceof ToDoFragment);
        tab(main, R.id.rl_home_5);
        assertTrue(shownTab(main) instanceof MeFragment);

        // Takes the first row of the devices table; login must have registered this device for uid
        // "2" with device_type "Android".
        JsonObject device = backend().rows("devices", d -> true).get(0);
        assertEquals("2", device.get("uid").getAsString());
        assertEquals("Android", device.get("device_type").getAsString());
        // The menu config is read back from preferences under "menu_config"; its customer levels
        // come out as "name|value" strings, from A with 1 to D with 4.
        MenuConfigEntity config = SharePreferenceUtils.getObject("menu_config", MenuConfigEntity.class);
        assertEquals(Arrays.asList("A类客户|1", "B类客户|2", "C类客户|3", "D类客户|4"),
                Arrays.asList(config.getStrModelVO(config.getData().getCustomer_level())));
    }

    @Test
    public void homeMenuEntriesOpenTheirScreens() throws Exception {
        MainActivity main = login("lisi");
        RecyclerView bar = main.findViewById(R.id.recyclerview_short);
        assertEquals(Arrays.asList("地图", "公海", "跟进", "成交", "战败", "更多"), titles(bar));

        tap(bar, "地图");
        next(main, HomeMapActivity.class);
        // Each of these three entries opens DealActivity and passes its own title as the
        // GlobalField.TYPE extra.
        for (String type : new String[]{"跟进", "成交", "战败"}) {
            tap(bar, type);
            DealActivity deal = next(main, DealActivity.class);
            assertEquals(type, deal.getIntent().getStringExtra(GlobalField.TYPE));
        }
        // This entry switches to the work tab instead of starting a screen, so the looper is idled
        // and the visible fragment is checked.
        tap(bar, "公海");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof WorkFragment);

        // the other entries join the bar through 更多
        tap(bar, "更多");
        // The request is read without removing it before next() takes it, so a result can be
        // delivered for that same request later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        ShortcutActivity shortcuts = next(main, ShortcutActivity.class);
        ListView list = shortcuts.findViewById(R.id.draglist);
        // Gives the list 1080 by 4000 pixels so that every row is laid out as a child and can be
        // found and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View state = list.getChildAt(i).findViewById(R.id.widget_plugin_state);
            // Clicks the state toggle of every row whose name is not one of the five entries
            // already on the bar, which adds those entries to the bar.
            if (state != null && !Arrays.asList("作战地图", "公海客户", "跟进记录", "成交记录", "战败记录").contains(
                    ((TextView) list.getChildAt(i).findViewById(R.id.widget_plugin_name)).getText().toString())) {
                state.performClick();
            }
        }
        shortcuts.findViewById(R.id.img_left).performClick();
        // MainActivity is handed a canceled result for the shortcuts request, and the loop below
        // still finds the entries added there on the bar.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Parallel arrays: tapping titles[i] must start screens[i]; getNextStartedActivity removes
        // each intent, so each step sees only the screen its own tap started.
        Class<?>[] screens = {CalendarActivity.class, LoanCalcActivity.class, PositionCheckActivity.class,
                DailyListActivity.class, CarListActivity.class, ReimburseListActivity.class};
        String[] titles = {"考勤", "贷款", "拜访", "日志", "车型", "报销"};
        for (int i = 0; i < titles.length; i++) {
            tap(bar, titles[i]);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(titles[i], screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    private static List<String> titles(RecyclerView bar) {
        // 横向的快捷栏排得下所有入口，像用户滑动它一样
        bar.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Lays the bar out 4000 pixels wide so every entry is a child view and the list of titles
        // is complete.
        bar.layout(0, 0, 4000, 300);
        String[] titles = new String[bar.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) bar.getChildAt(i).findViewById(R.id.tv_shortcuts)).getText().toString();
        }
        return Arrays.asList(titles);
    }

    private static void tap(RecyclerView bar, String title) {
        // The bar is laid out again on each tap; a title that is not on the bar gives index -1,
        // getChildAt returns null and the click throws, failing the test.
        bar.getChildAt(titles(bar).indexOf(title)).performClick();
    }

    @Test
    public void pushAliasReachesThePushServiceAndItsAnswerComesBack() throws Exception {
        login("lisi");
        // Waits for a log on the JPush tag ending in "ok: " followed by the company name and uid
        // "2" joined by "|", showing the push service answered the alias request.
        assertTrue(await(() -> ShadowLog.getLogsForTag("JPush").stream()
                .anyMatch(log -> log.msg.endsWith("ok: 演示车行|2"))));
    }

    @Test
    public void homeFiguresAreCountedFromTheStoredRecords() throws Exception {
        MainActivity main = login("lisi");
        int jike = Integer.parseInt(text(main, R.id.tv_home_zb1_jike));
        // The first seven characters of today() are matched against the start of each customer's
        // created value to count this month's rows.
        String month = backend().today().substring(0, 7);
        // An ordinary user's figure counts only customers with their own uid, "2", created this
        // month.
        long stored = backend().rows("customers", c -> c.get("uid").getAsString().equals("2")
                && c.get("created").getAsString().startsWith(month)).size();
        assertEquals(stored, jike);
        assertEquals("今日跟进(1)", text(main, R.id.tv_home_work1_remind));
        assertEquals("今日生日(1)", text(main, R.id.tv_home_work3_birthday));
        assertEquals("1", text(main, R.id.tv_home1_num));
        // The right-hand title icon stays hidden for an ordinary user; the manager test expects it
        // to be shown.
        assertEquals(View.GONE, main.findViewById(R.id.iv_right).getVisibility());

        // Adds a customer for uid "2" created now, so this month's count goes up by one.
        JsonObject customer = new JsonObject();
        customer.addProperty("uid", "2");
        customer.addProperty("company_id", "1");
        customer.addProperty("name", "新客户");
        customer.addProperty("created", backend().now());
        backend().insert("customers", customer);
        // returnTo() brings the main screen back, and the test waits for the figure to show the
        // old count plus one.
        returnTo(main);
        assertTrue(await(() -> text(main, R.id.tv_home_zb1_jike).equals(String.valueOf(jike + 1))));
    }

    @Test
    public void managerSeesTheDepartmentFiguresAndTheAccountMenu() throws Exception {
        MainActivity main = login("admin");
        String month = backend().today().substring(0, 7);
        // The manager's figure counts every customer of company "1" created this month, not just
        // their own.
        long stored = backend().rows("customers", c -> c.get("company_id").getAsString().equals("1")
                && c.get("created").getAsString().startsWith(month)).size();
        assertEquals(String.valueOf(stored), text(main, R.id.tv_home_zb1_jike));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void areaPickerListsTheCompanysAreas() throws Exception {
        MainActivity main = login("lisi");
        // The picker is built only after city_info has been stored in preferences.
        assertTrue(await(() -> SharePreferenceUtils.getString("city_info") != null));
        View picker = new ChangeAddressPopwindow2(main).getContentView();
        NumberPicker provinces = picker.findViewById(R.id.widget_picker_1);
        NumberPicker cities = picker.findViewById(R.id.widget_picker_2);
        assertEquals(Arrays.asList("湖北省", "河南省"), Arrays.asList(provinces.getDisplayedValues()));
        // Only the first two cities of the displayed list are compared.
        assertEquals(Arrays.asList("武汉市", "襄阳市"), Arrays.asList(cities.getDisplayedValues()).subList(0, 2));
    }

    /**
     * Opens the Me tab, taps its settings entry and returns the SettingActivity that was started.
     */
    private static SettingActivity openSettings(MainActivity main) throws Exception {
        tab(main, R.id.rl_home_5);
        main.findViewById(R.id.me_ll_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void logoutReturnsToLoginAndTheTokenIsGone() throws Exception {
        MainActivity main = login("lisi");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.setting_tv_logout).performClick();
        assertTrue(await(main::isFinishing));
        // The login screen is started through the application, so its intent is taken from the
        // application's started activities.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logout clears the token but keeps the user, whose name is still "lisi".
        assertNull(App.getInstance().getToken());
        assertEquals("lisi", App.getUser_2().getName());
    }

    @Test
    public void unknownTokenAnswers511AndTheAppAsksForANewLogin() throws Exception {
        MainActivity main = login("lisi");
        // expireSessions() makes the current token unknown to the backend; returning to the main
        // screen sends a request that answers 511, and the app then closes MainActivity, starts
        // LoginActivity with a hint and clears the token.
        backend().expireSessions();
        returnTo(main);
        assertTrue(await(main::isFinishing));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", login.getStringExtra("hint"));
        assertNull(App.getInstance().getToken());
    }

    @Test
    public void settingsOffersTheNewerVersion() throws Exception {
        MainActivity main = login("lisi");
        SettingActivity settings = openSettings(main);
        // The version is raised only after login, so only this settings check finds the newer
        // build.
        backend().store().getAsJsonObject("version").addProperty("Android_VersionCode", 2);
        settings.findViewById(R.id.setting_tv_update).performClick();
        assertTrue(await(() -> shownAlert() != null));
        AlertDialog dialog = shownAlert();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Offering the update leaves MainActivity running, unlike logout or an expired session.
        assertFalse(main.isFinishing());
    }
}
