/*
 * Covers the home screen's reminder counts and lists, the shortcut bar editor, the figure detail
 * lists and the loan calculator, all driven under Robolectric against the stub backend. Tests
 * change seeded rows through row(...) before login, so the screens load the altered data, then
 * compare on-screen texts with expected values. The list helpers lay a list out at a fixed size
 * before reading its children, pick selects from the latest pop-up window, and the touch helpers
 * build MotionEvents for dragging and pull-to-refresh. The calculator cases chain openLoan and
 * calculate, which fill the same price each time and vary plan, tax, scale and term.
 */
package net.galbemex.syy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.MainActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tools: the work reminders, the shortcut bar, the records behind the figures, the loan calculator. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    private static JsonObject row(String table, int index) {
        // Tests call addProperty on the returned row before logging in, and the screens then read
        // the changed value.
        return backend().store().getAsJsonArray(table).get(index).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays a list out tall enough that every row has a view. */
    private static <T extends ViewGroup> T layout(T list) {
        // getChildAt reaches only rows the layout bound, so the fixed 1080×4000 size decides how
        // many rows texts and rowWith can see.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The texts of a view id in each row of a list. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        layout(list);
        // Rows without the id are skipped, so rows lacking that view add no entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The row of a list whose view id shows text. */
    private static View rowWith(ViewGroup list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the texts that were found, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** Picks the entry of the pop-up list that shows now. */
    private static void pick(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.pupwnd_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by prefix, so a caller can give just the start of an entry, such as 7天内.
            if (list.getAdapter().getItem(i).toString().startsWith(label)) {
                // performItemClick with a null view runs the list's item listener for position i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The reminder tab whose filter label starts with label. */
    private static View remindTab(RemindActivity remind, String label) throws Exception {
        ViewGroup pager = remind.findViewById(R.id.viewpager);
        // A one-element array lets the polling lambda hand back the tab it found.
        View[] tab = new View[1];
        assertTrue(label, await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (text(pager.getChildAt(i), R.id.remind_list_tv_time).startsWith(label)) {
                    tab[0] = pager.getChildAt(i);
                }
            }
            // Waits for the full-width bracket as well, so the label is read only once its count
            // has been added.
            return tab[0] != null && text(tab[0], R.id.remind_list_tv_time).contains("（");
        }));
        return tab[0];
    }

    @Test
    public void remindersListTheHomeCountsAndOpenTheCustomer() throws Exception {
        MainActivity main = login("admin");
        assertTrue(await(() -> text(main, R.id.tv_home_work1_remind).startsWith("今日跟进(")));
        // The counts match the seed: two follow-ups today and one each for the other three
        // reminders.
        assertEquals("今日跟进(2)", text(main, R.id.tv_home_work1_remind));
        assertEquals("首保到期(1)", text(main, R.id.tv_home_work2_expire));
        assertEquals("3天内提车(1)", text(main, R.id.tv_home_work4_getcar));
        assertEquals("换车提醒(1)", text(main, R.id.tv_home_work5_change));

        main.findViewById(R.id.lin_home_work1_remind).performClick();
        RemindActivity remind = next(main, RemindActivity.class);
        View follow = remindTab(remind, "今天跟进");
        assertEquals("今天跟进（2）", text(follow, R.id.remind_list_tv_time));
        RecyclerView list = follow.findViewById(R.id.recycleView);
        // Two rows, in this order.
        assertEquals(List.of("王建国", "襄阳宏远运输车队"), texts(list, R.id.remind_list_tab1));

        // the manager narrows the list to one adviser, who has one of the two
        follow.findViewById(R.id.remind_list_tv_lin2).performClick();
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        // The adviser entry shows his share in brackets; picking him narrows both label and list
        // to one.
        pick("赵六（1）");
        assertTrue(await(() -> text(follow, R.id.remind_list_tv_time).equals("今天跟进（1）")));
        assertEquals(List.of("襄阳宏远运输车队"), texts(list, R.id.remind_list_tab1));

        list.getChildAt(0).performClick();
        // The tap starts the customer screen with the row's CustomerVO, and customer 4 is the one
        // left after narrowing.
        Intent intent = shadowOf(remind).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", ((CustomerVO) intent.getSerializableExtra("CustomerVO")).getId());
    }

    @Test
    public void pickupReminderWindowFollowsTheFilter() throws Exception {
        // Moving the first deal's pickup to five days ahead takes it out of the 3-day window and
        // into the 7-day one.
        row("deals", 0).addProperty("pickup_time", LocalDate.now().plusDays(5).toString());
        MainActivity main = login("lisi");
        assertTrue(await(() -> text(main, R.id.tv_home_work4_getcar).equals("3天内提车(0)")));
        main.findViewById(R.id.lin_home_work4_getcar).performClick();
        RemindActivity remind = next(main, RemindActivity.class);
        View pickup = remindTab(remind, "3天内");
        assertEquals("3天内（0）", text(pickup, R.id.remind_list_tv_time));

        pickup.findViewById(R.id.remind_list_tv_time).performClick();
        pick("7天内");
        assertTrue(await(() -> text(pickup, R.id.remind_list_tv_time).equals("7天内（1）")));
        RecyclerView list = pickup.findViewById(R.id.recycleView);
        assertEquals(List.of("武汉顺达物流有限公司"), texts(list, R.id.remind_list_tab1));
        // The third column shows the days left, 5.
        assertEquals(List.of("5"), texts(list, R.id.remind_list_tab3));
    }

    /** Opens the shortcut editor from the home bar's 更多; request gets the intent that started it. */
    private static ShortcutActivity openShortcuts(MainActivity main, Intent[] request) throws Exception {
        RecyclerView bar = main.findViewById(R.id.recyclerview_short);
        rowWith(bar, R.id.tv_shortcuts, "更多").performClick();
        // peek leaves the intent queued for next and keeps it so that receiveResult can answer it
        // later.
        request[0] = shadowOf(main).peekNextStartedActivity();
        return next(main, ShortcutActivity.class);
    }

    /** A touch on list at the middle of its row view at. */
    private static void touch(View list, int action, View at) {
        int[] origin = new int[2];
        int[] point = new int[2];
        list.getLocationOnScreen(origin);
        at.getLocationOnScreen(point);
        long now = SystemClock.uptimeMillis();
        // Both points are screen coordinates. Offsetting by the list's origin turns the row's
        // middle into the list-local point that dispatchTouchEvent expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0] + at.getWidth() / 2f, point[1] + at.getHeight() / 2f, 0);
        event.offsetLocation(-origin[0], -origin[1]);
        list.dispatchTouchEvent(event);
    }

    /** A touch on a view at its middle, dy pixels up or down. */
    private static void touch(View view, int action, int dy) {
        long now = SystemClock.uptimeMillis();
        // A negative dy moves the point up, which the pull-up gestures use.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f + dy, 0));
    }

    @Test
    public void shortcutsAreAddedRemovedReorderedAndKept() throws Exception {
        MainActivity main = login("lisi");
        Intent[] request = new Intent[1];
        ShortcutActivity shortcuts = openShortcuts(main, request);
        ListView list = shortcuts.findViewById(R.id.draglist);
        // Tapping the state icon toggles the home state of each of the two entries.
        rowWith(list, R.id.widget_plugin_name, "贷款计算器").findViewById(R.id.widget_plugin_state).performClick();
        rowWith(list, R.id.widget_plugin_name, "战败记录").findViewById(R.id.widget_plugin_state).performClick();
        // drag 贷款计算器 by its handle to the top of the home entries
        View loan = rowWith(list, R.id.widget_plugin_name, "贷款计算器");
        // Down on the drag handle, move over the map entry and release there, so the loan
        // calculator lands above it.
        touch(list, MotionEvent.ACTION_DOWN, loan.findViewById(R.id.dl_plugin_move));
        touch(list, MotionEvent.ACTION_MOVE, rowWith(list, R.id.widget_plugin_name, "作战地图"));
        touch(list, MotionEvent.ACTION_UP, rowWith(list, R.id.widget_plugin_name, "作战地图"));
        // The drag moved the loan calculator to the first position.
        assertEquals(List.of("贷款计算器", "作战地图", "公海客户", "跟进记录", "成交记录", "战败记录"), texts(list, R.id.widget_plugin_name).subList(0, 6));

        shortcuts.findViewById(R.id.img_left).performClick();
        assertTrue(shortcuts.isFinishing());
        // The result is cancelled, yet the bar must show the new order, so the update does not
        // hang on RESULT_OK.
        shadowOf(main).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        List<String> expected = List.of("贷款", "地图", "公海", "跟进", "成交", "更多");
        assertEquals(expected, texts(main.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts));

        // Logging out and back in shows the same bar, so the order was stored and not just held by
        // the first screen.
        App.setUser(null);
        MainActivity again = login("lisi");
        assertEquals(expected, texts(again.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts));
    }

    @Test
    public void figureDetailsListTheRecordsBehindEachHomeFigure() throws Exception {
        // Dating one record of each kind today makes every figure non-zero. The ten extra
        // customers created today push the first figure past one page of ten.
        String today = LocalDate.now().toString();
        row("customers", 3).addProperty("created", today + " 09:00:00");
        row("deals", 1).addProperty("reserve_time", today);
        row("deals", 1).addProperty("deliver_time", today);
        row("defeats", 0).addProperty("created", today + " 10:00:00");
        for (int i = 0; i < 10; i++) {
            JsonObject customer = row("customers", 0).deepCopy();
            customer.addProperty("name", "展会客户" + i);
            customer.addProperty("created", today + " 08:00:00");
            backend().insert("customers", customer);
        }
        MainActivity main = login("admin");
        int[][] figures = {{R.id.tv_home_zb1_jike, 0}, {R.id.tv_home_zb2_reservecar, 0}, {R.id.tv_home_zb3_getcar, 0}, {R.id.tv_home_zb4_failes, 0}};
        String[] titles = {"集客", "定车", "交车", "战败"};
        assertTrue(await(() -> !text(main, R.id.tv_home_zb4_failes).isEmpty()));
        for (int i = 0; i < figures.length; i++) {
            String figure = text(main, figures[i][0]);
            assertTrue(titles[i] + " " + figure, Integer.parseInt(figure) > 0);
            main.findViewById(figures[i][0]).performClick();
            ZbDetailActivity detail = next(main, ZbDetailActivity.class);
            // The detail title repeats the figure in full-width brackets.
            String title = titles[i] + "明细（" + figure + "）";
            assertTrue(title, await(() -> title.equals(text(detail, R.id.tv_title))));
            RecyclerView list = detail.findViewById(R.id.recycleView);
            // A page holds up to ten rows.
            assertEquals(Math.min(10, Integer.parseInt(figure)), list.getAdapter().getItemCount());
            if (i == 0) {
                // the second page comes with a pull at the end of the list
                list.scrollToPosition(9);
                // Scrolling to row 9 puts the list at its end, so the upward drag below loads the
                // next page instead of scrolling.
                settle();
                View refresh = detail.findViewById(R.id.refreshLayout);
                touch(refresh, MotionEvent.ACTION_DOWN, 0);
                touch(refresh, MotionEvent.ACTION_MOVE, -100);
                touch(refresh, MotionEvent.ACTION_MOVE, -800);
                touch(refresh, MotionEvent.ACTION_UP, -800);
                assertTrue(await(() -> list.getAdapter().getItemCount() == Integer.parseInt(figure)));
            }
        }
    }

    @Test
    public void reportCellListsTheRecordsOfItsAdviserAndPeriod() throws Exception {
        login("admin");
        // The map is the request the report cell sends: type 4 with ZB_TYPE 交车, the last 30 days,
        // pro 3 and user 2, whose one delivered deal is listed.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "10");
        map.put("type", "4");
        map.put("start_date", LocalDate.now().minusDays(30).toString());
        map.put("end_date", LocalDate.now().toString());
        map.put("pro", "3");
        map.put("user_id", "2");
        ZbDetailActivity2 detail = Robolectric.buildActivity(ZbDetailActivity2.class, new Intent(App.getInstance(), ZbDetailActivity2.class)
                .putExtra("map", (Serializable) map).putExtra(GlobalField.ZB_TYPE, "交车")).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycleView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals(List.of("刘卫东"), texts(list, R.id.tv_name));
        assertEquals(List.of("价格：42万元"), texts(list, R.id.tv_price));

        // User 4 has no deliveries in the period, so the screen shows the empty toast.
        map.put("user_id", "4");
        Robolectric.buildActivity(ZbDetailActivity2.class, new Intent(App.getInstance(), ZbDetailActivity2.class)
                .putExtra("map", (Serializable) map).putExtra(GlobalField.ZB_TYPE, "交车")).setup();
        assertTrue(await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void reportCellPullsUpItsNextPage() throws Exception {
        JsonObject delivered = backend().find("deals", "id", "2");
        // Ten copies of deal 2 give user 2 eleven deliveries: a full page and one more.
        for (int i = 0; i < 10; i++) {
            JsonObject deal = delivered.deepCopy();
            deal.addProperty("car_name", "第" + i + "台");
            backend().insert("deals", deal);
        }
        login("admin");
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "10");
        map.put("type", "4");
        map.put("start_date", LocalDate.now().minusDays(30).toString());
        map.put("end_date", LocalDate.now().toString());
        map.put("pro", "3");
        map.put("user_id", "2");
        ZbDetailActivity2 detail = Robolectric.buildActivity(ZbDetailActivity2.class, new Intent(App.getInstance(), ZbDetailActivity2.class)
                .putExtra("map", (Serializable) map).putExtra(GlobalField.ZB_TYPE, "交车")).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycleView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        settle();
        View refresh = detail.findViewById(R.id.refreshLayout);
        touch(refresh, MotionEvent.ACTION_DOWN, 0);
        touch(refresh, MotionEvent.ACTION_MOVE, -100);
        touch(refresh, MotionEvent.ACTION_MOVE, -800);
        touch(refresh, MotionEvent.ACTION_UP, -800);
        // the second page brings the eleventh delivery, not the first page again
        assertTrue(await(() -> list.getAdapter().getItemCount() == 11));
    }

    /** Home → 更多 → 贷款计算器 */
    private static LoanCalcActivity openLoan() throws Exception {
        MainActivity main = login("lisi");
        ShortcutActivity shortcuts = openShortcuts(main, new Intent[1]);
        // The calculator is opened from the shortcut list, not from the home bar.
        rowWith(shortcuts.findViewById(R.id.draglist), R.id.widget_plugin_name, "贷款计算器").performClick();
        LoanCalcActivity calc = next(shortcuts, LoanCalcActivity.class);
        settle();
        return calc;
    }

    private static LoanResultActivity calculate(LoanCalcActivity calc, String plan, String tax, String scale, int term) throws Exception {
        // Every calculation starts from a car price of 300000.
        calc.editText(R.id.et1).setText("300000");
        calc.findViewById(R.id.tv5_type).performClick();
        pick(plan);
        calc.findViewById(R.id.tv3).performClick();
        pick(tax);
        // Picking the tax option changes the total, so pending work runs before the scale is
        // entered.
        settle();
        calc.editText(R.id.et8_scale).setText(scale);
        calc.findViewById(term).performClick();
        calc.findViewById(R.id.tv_ok).performClick();
        return next(calc, LoanResultActivity.class);
    }

    @Test
    public void loanCalculatorComputesPaymentsAndFeeTable() throws Exception {
        LoanCalcActivity calc = openLoan();
        LoanResultActivity result = calculate(calc, "工商银行车贷", "是", "30", R.id.rb_num_36);
        // With tax 是 the total is 312000.00, 12000 above the price; with 否 it stays 300000.00.
        assertEquals("312000.00", text(calc, R.id.tv4_total_price));
        assertEquals("4.35%", text(calc, R.id.tv6_rate_year));
        // 30% down of 312000 is 93600 (tv4), leaving 218400 financed (tv1). 6482.10 is the equal
        // monthly payment on 218400 at 4.35%/12 a month over 36 months.
        assertEquals("218400.00", text(result, R.id.tv1));
        assertEquals("6482.10", text(result, R.id.tv2));
        assertEquals("93600.00", text(result, R.id.tv4));
        // tv5 14984 is the sum of the table's four fees, 1500 + 10500 + 2184 + 800, and the bank
        // fee 2184 is 1% of 218400.
        assertEquals("14984.00", text(result, R.id.tv5));
        // tv3 96584 is the 93600 down plus the 2184 bank fee and the 800 plate fee. tv7 329939.51
        // is 218400 + 96584 + tv6's 14955.51.
        assertEquals("96584.00", text(result, R.id.tv3));
        assertEquals("14955.51", text(result, R.id.tv6));
        assertEquals("329939.51", text(result, R.id.tv7));
        // a lone decimal point in a price counts as nothing
        calc.editText(R.id.et2).setText(".");
        // The total still shows 312000.00, so the lone point in the body price added nothing.
        assertEquals("312000.00", text(calc, R.id.tv4_total_price));
        RecyclerView table = result.findViewById(R.id.recycleView);
        assertEquals(List.of("GPS费", "保险费", "银行手续费", "上牌费", "所需资料"), texts(table, R.id.activity_loan_result_item_name));
        assertEquals(List.of("1500", "10500.00", "2184.00", "800", "身份证、营业执照、行驶证"), texts(table, R.id.activity_loan_result_item_price));

        // the picture for the customer leaves out the items not sent to customers
        result.findViewById(R.id.img_right).performClick();
        LoanResultCopyActivity copy = next(result, LoanResultCopyActivity.class);
        assertEquals("6482.10", text(copy, R.id.tv2));
        // The customer copy drops the plate fee row and keeps the same monthly payment.
        assertEquals(List.of("GPS费", "保险费", "银行手续费", "所需资料"), texts(copy.findViewById(R.id.recycleView), R.id.activity_loan_result_item_name));
    }

    @Test
    public void loanRulesEmptyPriceIsRefusedAndZeroRateSplitsEvenly() throws Exception {
        LoanCalcActivity calc = openLoan();
        // With no price the calculation is refused, and no screen starts.
        calc.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写购车价格或上装价格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calc).getNextStartedActivity());

        LoanResultActivity result = calculate(calc, "厂家金融零息贷", "否", "30", R.id.rb_num_12);
        assertEquals("300000.00", text(calc, R.id.tv4_total_price));
        // Zero-rate plan over 12 months: 70% of 300000 is 210000, split evenly as 17500 a month,
        // with 0.00 interest.
        assertEquals("210000.00", text(result, R.id.tv1));
        assertEquals("17500.00", text(result, R.id.tv2));
        assertEquals("0.00", text(result, R.id.tv6));
    }
}
