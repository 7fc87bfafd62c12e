/*
 * Robolectric tests for the attendance calendar and the visit check-in screens, run against the
 * test backend that backend() returns. Each test starts from a reset backend and a signed-out app,
 * fixes the phone's position through the syy.location system property, and can seed punch rows
 * with signIn before it signs in. It then builds the screen with open() and drives it with the
 * click, text and layout helpers shared from MapJobsTest. Results are read back from the views,
 * the latest toast and the last row of the sign_ins or checkins table.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.customer.AttachUserListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static net.galbemex.syy.ui.battlemap.MapJobsTest.click;
import static net.galbemex.syy.ui.battlemap.MapJobsTest.last;
import static net.galbemex.syy.ui.battlemap.MapJobsTest.layout;
import static net.galbemex.syy.ui.battlemap.MapJobsTest.takePhoto;
import static net.galbemex.syy.ui.battlemap.MapJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance (clock-in, re-apply, an adviser's month) and visit check-ins. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    /**
     * Kept as "latitude,longitude" because the punch and visit tests compare the stored coordinate
     * field with this exact string, so any change here must keep that format.
     */
    private static final String SHOWROOM = "30.5605,114.3345";

    /**
     * Runs before every test so that no rows and no signed-in user carry over between tests; a
     * test that needs another position overwrites the property after this.
     */
    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
        // the phone stands in the showroom on 中北路, some 50 m from its punch place
        System.setProperty("syy.location", SHOWROOM);
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so the position is cleared to keep it from
        // reaching test classes that run later in the same process.
        System.clearProperty("syy.location");
    }

    /** The screen as HomeFragment's 考勤 / 拜访 entries open it. */
    static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) throws Exception {
        // The intent's component is replaced by type, so callers pass a bare Intent that holds
        // only extras; setup() takes the activity through create, start and resume, and settle()
        // runs before the controller is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        settle();
        return screen;
    }

    static boolean shown(android.app.Activity screen, int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both give false; an id missing from
        // the screen's layout throws a NullPointerException here instead.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The month's cell of a day: the blank cells before the 1st, then the days. */
    static View cell(android.app.Activity screen, LocalDate day) {
        // The grid is laid out first because getChildAt returns only laid-out children, and
        // layout() measures at most 2000 px of height.
        RecyclerView grid = screen.findViewById(R.id.recycleView);
        layout(grid);
        // DayOfWeek gives Monday 1 through Sunday 7, and % 7 turns Sunday into 0, so each week
        // starts on Sunday and the blank cells before the 1st equal that value; for a month whose
        // 1st is a Wednesday there are 3 blanks, and the 5th is child 3 + 5 - 1 = 7.
        return grid.getChildAt(day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1);
    }

    /**
     * Writes a punch row straight into sign_ins without going through the screen, so a month's
     * history exists before login; the clock-in test shows the first punch of a day stored as type
     * "1" and the second as "2", and bk "0" is the regular case, where a re-applied punch gets
     * "1".
     */
    static JsonObject signIn(String uid, LocalDate date, String type, String time) {
        JsonObject s = new JsonObject();
        s.addProperty("uid", uid);
        s.addProperty("date", date.toString());
        s.addProperty("type", type);
        s.addProperty("time", time);
        s.addProperty("address", "湖北省武汉市武昌区中北路108号");
        s.addProperty("bk", "0");
        backend().insert("sign_ins", s);
        return s;
    }

    /**
     * With today chosen and nothing punched, btn_ok stores a type "1" row and btn_ok1 stores a
     * type "2" row; a repeated off-duty punch must then rewrite that row rather than add one.
     */
    @Test
    public void clockInAndOutAtTheShowroom() throws Exception {
        login("lisi");
        CalendarActivity calendar = open(CalendarActivity.class, new Intent()).get();
        assertEquals("考勤", text(calendar, R.id.tv_title));
        assertEquals("湖北省武汉市武昌区中北路108号", text(calendar, R.id.tv_meaddress));
        // today is chosen and nothing is punched yet
        assertTrue(shown(calendar, R.id.btn_ok));
        assertTrue(shown(calendar, R.id.tv_sb_hint));

        click(calendar, R.id.btn_ok);
        // The button swap is checked through await instead of once, because it is not guaranteed
        // to be in place when click returns.
        assertTrue(await(() -> shown(calendar, R.id.btn_ok1)));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        JsonObject on = last("sign_ins");
        // "2" is the uid the lisi account has in the test backend, which is also why signIn rows
        // use it for her history.
        assertEquals("2", on.get("uid").getAsString());
        assertEquals(LocalDate.now().toString(), on.get("date").getAsString());
        assertEquals("1", on.get("type").getAsString());
        assertEquals("1", on.get("punch_id").getAsString());
        assertEquals(SHOWROOM, on.get("coordinate").getAsString());
        // Label and time are separated by exactly two spaces, and the time must equal the one
        // stored in the row.
        assertEquals("打卡  " + on.get("time").getAsString(), text(calendar, R.id.tv_sb_time));
        assertEquals("湖北省武汉市武昌区中北路108号", text(calendar, R.id.tv_sb_address));

        click(calendar, R.id.btn_ok1);
        assertTrue(await(() -> shown(calendar, R.id.btn_ok2)));
        assertEquals("2", last("sign_ins").get("type").getAsString());
        assertTrue(shown(calendar, R.id.ll_xb_hint));
        assertFalse(shown(calendar, R.id.btn_ok1));

        // punched off duty again, from a little further away: the same record moves
        int records = backend().table("sign_ins").size();
        // The refresh click comes before the punch so that the new property value, not the
        // showroom position, is the one the punch uses.
        System.setProperty("syy.location", "30.5620,114.3360");
        click(calendar, R.id.iv_refresh);
        settle();
        click(calendar, R.id.btn_xb_dk);
        // The expected string drops the trailing zeros of the property value "30.5620,114.3360",
        // so the record holds the coordinate as the numbers print, not as the property was
        // written.
        assertTrue(await(() -> "30.562,114.336".equals(last("sign_ins").get("coordinate").getAsString())));
        // The count was taken before the repeat punch, so equality shows the off-duty row was
        // updated in place.
        assertEquals(records, backend().table("sign_ins").size());
    }

    /**
     * A punch out of the allowed distance and a punch with no punch place configured each end in a
     * toast and add no row.
     */
    @Test
    public void clockInIsRefusedOutOfTheShowroomsRange() throws Exception {
        // about 400 m away: the punch place allows 300 m
        System.setProperty("syy.location", "30.5636,114.3385");
        login("lisi");
        CalendarActivity calendar = open(CalendarActivity.class, new Intent()).get();
        int records = backend().table("sign_ins").size();
        click(calendar, R.id.btn_ok);
        settle();
        assertEquals("打卡不在公司范围内", ShadowToast.getTextOfLatestToast());
        assertEquals(records, backend().table("sign_ins").size());

        // a company without a punch place
        backend().table("punch_places").remove(0);
        // remove(0) twice drops the first two rows, and the expected toast then depends on the
        // account's company having no punch place left.
        backend().table("punch_places").remove(0);
        // The screen is reopened so that the punch places are looked up again after the removal.
        calendar = open(CalendarActivity.class, new Intent()).get();
        click(calendar, R.id.btn_ok);
        assertEquals("请联系后台管理员，该账号未配置考勤打卡地点！", ShadowToast.getTextOfLatestToast());
        assertEquals(records, backend().table("sign_ins").size());
    }

    @Test
    public void missedPunchIsReappliedAndItsReasonChanged() throws Exception {
        login("lisi");
        CalendarActivity calendar = open(CalendarActivity.class, new Intent()).get();
        // iv_c_left steps the calendar back one month, which is where the day below lies.
        click(calendar, R.id.iv_c_left);
        settle();
        // the first Monday of last month, a working day without any punch
        LocalDate day = LocalDate.now().minusMonths(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));
        cell(calendar, day).performClick();
        settle();
        assertTrue(shown(calendar, R.id.btn_sb_bk));
        assertTrue(shown(calendar, R.id.btn_sbb_bk));

        click(calendar, R.id.btn_sb_bk);
        // The dialog is confirmed with its field left empty, which is refused with a toast;
        // btn_sb_bk is clicked again to get a fresh dialog.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        click(calendar, R.id.btn_sb_bk);
        ((EditText) shownAlert().findViewById(R.id.et_content)).setText("在襄阳参加路演，未能打卡");
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once a re-apply is stored, btn_sb_bk gives way to btn_sb_bk2, which reopens the reason
        // for editing.
        assertTrue(await(() -> shown(calendar, R.id.btn_sb_bk2)));
        JsonObject reapplied = last("sign_ins");
        assertEquals(day.toString(), reapplied.get("date").getAsString());
        assertEquals("1", reapplied.get("type").getAsString());
        assertEquals("1", reapplied.get("bk").getAsString());
        // A re-applied punch has no time, so the line is only the label and two spaces.
        assertEquals("补卡  ", text(calendar, R.id.tv_sb_time));
        assertFalse(shown(calendar, R.id.btn_sb_bk));

        click(calendar, R.id.btn_sb_bk2);
        EditText reason = shownAlert().findViewById(R.id.et_content);
        // The edit dialog must come prefilled with the reason stored by the first re-apply.
        assertEquals("在襄阳参加路演，未能打卡", reason.getText().toString());
        reason.setText("在襄阳参加自卸车路演，未能打卡");
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The changed reason is expected in repair_content of the last sign_ins row.
        assertTrue(await(() -> "在襄阳参加自卸车路演，未能打卡".equals(last("sign_ins").get("repair_content").getAsString())));
    }

    /**
     * Seeded punches decide each cell's colour: Monday with both punches is blue, Tuesday with
     * only the first is red, Wednesday with none is red, an unpunched Sunday and a future day keep
     * black text, and today opens yellow.
     */
    @Test
    public void calendarShowsEachDaysState() throws Exception {
        LocalDate month = LocalDate.now().minusMonths(1);
        LocalDate monday = month.with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));
        signIn("2", monday, "1", "08:40");
        signIn("2", monday, "2", "17:40");
        signIn("2", monday.plusDays(1), "1", "08:50");
        login("lisi");
        CalendarActivity calendar = open(CalendarActivity.class, new Intent()).get();
        // today is chosen as the month opens
        assertEquals(R.drawable.cal_yellow_circle, background(calendar, LocalDate.now()));
        // One step forward to next month to check a future day, then two steps back to last month,
        // where the seeded punches are.
        click(calendar, R.id.iv_c_right);
        settle();
        TextView future = cell(calendar, LocalDate.now().plusMonths(1).withDayOfMonth(2)).findViewById(R.id.item_tv);
        assertEquals(calendar.getResources().getColor(R.color.text_black), future.getCurrentTextColor());
        click(calendar, R.id.iv_c_left);
        click(calendar, R.id.iv_c_left);
        settle();
        assertEquals(R.drawable.cal_blue_circle, background(calendar, monday));
        assertEquals(R.drawable.cal_red_circle, background(calendar, monday.plusDays(1)));
        assertEquals(R.drawable.cal_red_circle, background(calendar, monday.plusDays(2)));
        // a Sunday without punches is a day off
        TextView sunday = cell(calendar, monday.plusDays(6)).findViewById(R.id.item_tv);
        assertEquals(calendar.getResources().getColor(R.color.text_black), sunday.getCurrentTextColor());
        // a day that is done shows its records
        cell(calendar, monday).performClick();
        settle();
        // Selecting the fully punched Monday shows the seeded "17:40" off-duty time and btn_ok2.
        assertEquals("打卡  17:40", text(calendar, R.id.tv_xb_time));
        assertTrue(shown(calendar, R.id.btn_ok2));
    }

    /**
     * Gives the resource id that the cell's background drawable was inflated from, read through
     * Robolectric's shadow, so it can be compared with R.drawable ids.
     */
    private static int background(CalendarActivity calendar, LocalDate day) {
        return shadowOf(cell(calendar, day).findViewById(R.id.item_tv).getBackground()).getCreatedFromResId();
    }

    /**
     * A manager reaches an adviser's month through the adviser list; that month is read-only and
     * shows the adviser's punches, while the manager's own day stays unpunched.
     */
    @Test
    public void managerOpensAnAdvisersMonth() throws Exception {
        // The seeded punch is the adviser's, so the manager's own calendar must still read as not
        // punched.
        signIn("2", LocalDate.now(), "1", "08:40");
        login("admin");
        CalendarActivity own = open(CalendarActivity.class, new Intent()).get();
        click(own, R.id.iv_right);
        // iv_right starts the adviser list with an action extra that names the calendar screen,
        // which the list uses to know where a row leads.
        Intent toAdvisers = shadowOf(own).getNextStartedActivity();
        assertEquals(AdviserListActivity.class.getName(), toAdvisers.getComponent().getClassName());
        assertEquals("CalendarActivity", toAdvisers.getStringExtra("action"));
        assertEquals("未打卡", text(own, R.id.tv_sb_hint));

        // the adviser's row sends user_id and name
        CalendarActivity month = open(CalendarActivity.class, new Intent().putExtra("user_id", "2").putExtra("name", "李四")).get();
        // With user_id and name extras, the title is built from the name and the punch and
        // re-apply controls are hidden.
        assertEquals("李四的考勤", text(month, R.id.tv_title));
        assertEquals("打卡  08:40", text(month, R.id.tv_sb_time));
        assertFalse(shown(month, R.id.ll_btn_ok));
        assertFalse(shown(month, R.id.btn_sbb_bk));
        assertFalse(shown(month, R.id.iv_right));
    }

    /**
     * A visit is stored with a chosen customer, a photo and a remark, then reopened from the list;
     * the edit must refuse an empty remark and keep the photo URL.
     */
    @Test
    public void visitIsCheckedInWithCustomerAndPhotoThenItsRemarkChanged() throws Exception {
        login("lisi");
        // The controller is kept so that the list screen can be paused and resumed after the form
        // closes.
        ActivityController<PositionCheckActivity> controller = open(PositionCheckActivity.class, new Intent());
        PositionCheckActivity visits = controller.get();
        assertEquals("拜访签到", text(visits, R.id.tv_title));
        assertTrue(shown(visits, R.id.tv_not_data));
        click(visits, R.id.btn_ok);
        AddCheckPositionActivity add = next(visits, AddCheckPositionActivity.class);
        settle();
        assertEquals("湖北省武汉市武昌区中北路108号", text(add, R.id.et_info_address_detail));

        click(add, R.id.tv_market_type);
        // The customer picker was started for a result, so it is built from that same intent.
        ShadowActivity.IntentForResult toCustomers = shadowOf(add).getNextStartedActivityForResult();
        AttachUserListActivity customers = Robolectric.buildActivity(AttachUserListActivity.class, toCustomers.intent).setup().get();
        settle();
        RecyclerView rows = customers.findViewById(R.id.recycleView);
        layout(rows);
        // lisi's own customers, not the public sea
        assertEquals(backend().rows("customers", c -> c.get("uid").getAsString().equals("2") && c.get("pub").getAsString().equals("0")).size(),
                rows.getChildCount());
        // The first row is picked, and the picker's result code and intent are handed back with
        // receiveResult, as they would be when it finishes.
        rows.getChildAt(0).performClick();
        shadowOf(add).receiveResult(toCustomers.intent, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        assertEquals("王建国", text(add, R.id.tv_market_type));
        // This pops the picker's start from the plain started-activity queue, so the photo step
        // does not read it by mistake.
        shadowOf(add).getNextStartedActivity();

        click(add, R.id.iv_poi_photo);
        // takePhoto expects the iv_poi_photo click to have started the image picker for a result.
        takePhoto(add);
        ((EditText) add.findViewById(R.id.et_info_voice)).setText("王总到店看车，约周六试驾");
        click(add, R.id.tv_ok);
        // The form closing is taken as the sign that the check-in was stored.
        assertTrue(await(add::isFinishing));
        JsonObject stored = last("checkins");
        assertEquals("1", stored.get("customer_id").getAsString());
        assertEquals(SHOWROOM, stored.get("coordinate").getAsString());
        // imges holds the uploaded photo's URL under the backend's files/ path.
        assertTrue(stored.get("imges").getAsString().startsWith(backend().url() + "files/"));

        // back on the list: today's visit, which can still be changed
        controller.pause().resume();
        // Pausing and resuming the list makes it load again; await waits for the one stored visit.
        RecyclerView list = visits.findViewById(R.id.recycleView2);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("王总到店看车，约周六试驾", ((TextView) list.getChildAt(0).findViewById(R.id.tv_p_content)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_p_img).getVisibility() == View.VISIBLE);
        // btn_xb_dk on a row reopens the form with that visit to edit.
        list.getChildAt(0).findViewById(R.id.btn_xb_dk).performClick();
        AddCheckPositionActivity edit = next(visits, AddCheckPositionActivity.class);
        settle();
        assertEquals("王建国", text(edit, R.id.tv_market_type));
        ((EditText) edit.findViewById(R.id.et_info_voice)).setText("");
        click(edit, R.id.tv_ok);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_info_voice)).setText("王总周六试驾牵引车");
        click(edit, R.id.tv_ok);
        assertTrue(await(edit::isFinishing));
        assertEquals("王总周六试驾牵引车", last("checkins").get("remark").getAsString());
        // The edit sets no new photo, so the stored photo URL must be unchanged.
        assertEquals(stored.get("imges"), last("checkins").get("imges"));
    }
}
