/*
 * Drives the report screens and the ranking reached from the Me tab under Robolectric, starting
 * from a login, against records each test writes through backend(). setUp clears the backend, the
 * logged-in user and ButterKnife's click gate, and empties the five record tables, so every
 * expected figure comes only from what the test adds with add and customer. open reaches a report.
 * table, cell and at read its rows back as space-joined strings after layout has bound the
 * RecyclerView by hand. pick and pickDepartment drive the filter popups between readings.
 */
package net.galbemex.syy.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.ui.home.ZbDetailActivity2;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.StringUtils;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.leave;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The reports and the ranking of the Me tab, from the login on, against the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the backend and clearing the user means every test logs in anew through open,
        // so no records or session carry over into the counts.
        backend().reset();
        App.setUser(null);
        // ButterKnife's filter taps stay off until the main looper runs the post that turns them on
        // again; a test that ended before it ran (the looper is reset between tests) would leave them off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // each case is made of the records that its test adds
        for (String table : new String[]{"customers", "intentions", "followups", "deals", "defeats"}) {
            // Puts an empty array under each of these table names. Totals such as 合计 1 1 0 0 0 0
            // depend on no seeded rows being left in them.
            backend().store().add(table, new JsonArray());
        }
    }

    /** A record of the table, owned by uid, stored as the other modules store it; gives its id. */
    private static String add(String table, String uid, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        // fields is read as key, value pairs, so add("deals", "4", "status", "2") stores {uid: 4,
        // status: 2}. An odd count throws ArrayIndexOutOfBoundsException at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        // The id comes back from backend().insert, so callers can link records to each other
        // through customer_id or intention_id.
        return backend().insert(table, o);
    }

    private static String customer(String uid, String... fields) {
        // The eight default strings come first and the caller's pairs are copied after them.
        // JsonObject.addProperty replaces an existing key, so a later pair such as "pub", "1" or
        // "created" overrides its default. customer("2", "source_id", "1") builds an array of
        // length 10.
        String[] all = Arrays.copyOf(new String[]{"company_id", "1", "name", "客户", "pub", "0", "created", Backend.now()}, 8 + fields.length);
        System.arraycopy(fields, 0, all, 8, fields.length);
        return add("customers", uid, all);
    }

    /** The view of the page (fragment) of a tabbed screen. */
    private static View page(FragmentActivity screen, Class<?> type) {
        // Scans every fragment the support manager holds and takes the first of the given class.
        // This reaches a page of a tabbed report whether or not it is the visible tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // A missing page fails with the class name instead of a NullPointerException further on.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The login, the Me tab, and the screen that one of its rows opens. */
    private static <T extends Activity> T open(String username, int row, Class<T> type) throws Exception {
        // Each step depends on the one before: the Me tab's rows exist only once the tab switch
        // has settled, and next returns the started screen of the given type.
        MainActivity main = login(username);
        main.findViewById(R.id.rl_home_5).performClick();
        settle();
        main.findViewById(row).performClick();
        T screen = next(main, type);
        settle();
        return screen;
    }

    private static View root(Activity screen) {
        // The decor view holds the whole window, so table and cell can search any view of the
        // activity's content.
        return screen.getWindow().getDecorView();
    }

    private static void layout(View v) {
        // Robolectric does not lay views out by itself, so a RecyclerView has no bound children
        // until it is measured. Width is fixed at exactly 1080 and height is capped at 6000, so
        // rows below that height are never created and never appear in table, cell or ranks.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The rows of the report table in view: the name on the left, then each cell, by spaces. */
    private static List<String> table(View root) {
        ViewGroup panel = root.findViewById(R.id.scrollable_panel);
        // Child 1 of the scrollable panel is the list of rows. Each row holds its name in
        // room_name and, inside child 1's first child, one view per cell with its text in
        // guest_name.
        RecyclerView rows = (RecyclerView) panel.getChildAt(1);
        layout(rows);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.room_name)).getText());
            ViewGroup cells = (ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
            for (int j = 0; j < cells.getChildCount(); j++) {
                text.append(' ').append(((TextView) cells.getChildAt(j).findViewById(R.id.guest_name)).getText());
            }
            // An empty cell still adds a space and then nothing, which is why the statistics table
            // reads "销售部  1" with two spaces. trim removes only the trailing one.
            out.add(text.toString().trim());
        }
        return out;
    }

    /** The cell of a table row (by its name) and column (1 = first cell). */
    private static TextView cell(View root, String name, int column) {
        // The list is laid out again before the search, so the lookup sees the rows as they stand
        // after the latest filter. The failure message prints the whole table.
        RecyclerView rows = (RecyclerView) ((ViewGroup) root.findViewById(R.id.scrollable_panel)).getChildAt(1);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.room_name)).getText())) {
                ViewGroup cells = (ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
                // column is 1-based: cell(root, "李四", 1) returns child 0 of that row's cells.
                return cells.getChildAt(column - 1).findViewById(R.id.guest_name);
            }
        }
        throw new AssertionError("no row " + name + " in " + table(root));
    }

    private static View popup() {
        // Takes the popup most recently shown in the application and requires it to be still
        // showing. A filter tap that opened nothing then fails here instead of matching an old
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the entry of the popup list that shows label. */
    private static void pick(String label) throws Exception {
        // The entries sit in a RecyclerView inside the popup, so it is laid out before its
        // children are read.
        RecyclerView list = popup().findViewById(R.id.recyclerView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // getText is a CharSequence, hence contentEquals. The settle after the tap lets the
            // report reload before the caller reads it.
            if (label.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_tv)).getText())) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        fail("no entry " + label);
    }

    /** Ticks a department in the tree popup and confirms it. */
    private static void pickDepartment(String name) throws Exception {
        // Settles first, because the tree popup appears only after the department list has loaded.
        settle();
        View tree = popup();
        RecyclerView list = tree.findViewById(R.id.recyclerview);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.widget_tree_name)).getText())) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.widget_tree_check)).setChecked(true);
                // Setting the checkbox alone changes nothing; the choice applies only when tv_ok1
                // confirms it.
                tree.findViewById(R.id.tv_ok1).performClick();
                settle();
                return;
            }
        }
        fail("no department " + name);
    }

    /**
     * Month number of the day the tests run, from 1 to 12. It picks the current month's column,
     * for example at(rows, row, MONTH).
     */
    private static final int MONTH = LocalDate.now().getMonthValue();
    /**
     * Used as reserve_time and deliver_time, so the deals fall on the day the tests run.
     */
    private static final String TODAY = Backend.today();

    /** A cell of a table row (as table gives it), 0 being the row's name. */
    private static String at(List<String> rows, int row, int column) {
        // Splits on single spaces. Column 0 is right only for names without spaces, and an empty
        // cell comes out as an empty string.
        return rows.get(row).split(" ")[column];
    }

    private static String months(String year, String each) {
        // Builds a row with twelve equal months: months("目标量 96", "8") gives "目标量 96" followed by
        // " 8" twelve times, a yearly 96 at 8 a month.
        return year + (" " + each).repeat(12);
    }

    @Test
    public void workReportCountsTodayPerUserAndOpensTheRecordsOfACell() throws Exception {
        // One customer of user 2 and one deal of user 4 reserved today. 李四 gets 1 in the first
        // column, 赵六 gets 1 in the second, and 合计 adds both.
        customer("2");
        add("deals", "4", "customer_id", "4", "status", "2", "reserve_time", TODAY);
        ReportWorkActivity screen = open("admin", R.id.me_tv_table1, ReportWorkActivity.class);
        assertEquals("部门", screen.textView(R.id.tv_filter_1).getText().toString());
        assertEquals(List.of("合计 1 1 0 0 0 0", "张经理 0 0 0 0 0 0", "李四 1 0 0 0 0 0", "王五 0 0 0 0 0 0", "赵六 0 1 0 0 0 0"), table(root(screen)));

        cell(root(screen), "李四", 1).performClick();
        ZbDetailActivity2 detail = next(screen, ZbDetailActivity2.class);
        Intent intent = detail.getIntent();
        assertEquals("集客", intent.getStringExtra(GlobalField.ZB_TYPE));
        Map<?, ?> map = (Map<?, ?>) intent.getSerializableExtra("map");
        // The tapped cell's map carries the row's user_id 2 and pro and type both 1. The detail
        // screen then shows a single adviser line, 李四's.
        assertEquals(List.of("2", "1", "1"), List.of(map.get("user_id"), map.get("pro"), map.get("type")));
        RecyclerView records = detail.findViewById(R.id.recycleView);
        assertTrue(await(() -> List.of("销售顾问：李四").equals(shown(records, R.id.tv_adviser))));
        // the total row asks for everyone's records, whichever row was tapped before
        cell(root(screen), "合计", 1).performClick();
        assertNull(((Map<?, ?>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("map")).get("user_id"));

        // Choosing 销售二组 narrows the table to that department's users. 赵六 is left alone, with a
        // total equal to his row.
        screen.findViewById(R.id.tv_filter_1).performClick();
        pickDepartment("销售二组");
        assertEquals("销售二组", screen.textView(R.id.tv_filter_1).getText().toString());
        assertEquals(List.of("合计 0 1 0 0 0 0", "赵六 0 1 0 0 0 0"), table(root(screen)));
    }

    @Test
    public void targetReportSetsResultsAgainstTheTargetsOfTheDepartmentAndEachUser() throws Exception {
        // One customer of 李四 and no deals. His result row reads 1 for the year and for the current
        // month, and the rates follow from his targets: 1 of 96 rounds to 1%, and 1 of 8 gives
        // 12.5%.
        customer("2");
        ReportTargetActivity screen = open("admin", R.id.me_tv_table2, ReportTargetActivity.class);
        List<String> rows = table(root(screen));
        // The department row comes first, with 204 = 17 × 12 as its yearly target.
        assertEquals(List.of("销售部", months("目标量 204", "17")), rows.subList(0, 2));
        // indexOf finds the name row, and the target, result and rate rows follow at +1, +2 and
        // +3. Column 1 is the year's total, so the current month sits at column 1 + MONTH.
        int lisi = rows.indexOf("李四");
        assertEquals(months("目标量 96", "8"), rows.get(lisi + 1));
        assertEquals(List.of("1", "1", "1%", "12.5%"), List.of(at(rows, lisi + 2, 1), at(rows, lisi + 2, 1 + MONTH), at(rows, lisi + 3, 1), at(rows, lisi + 3, 1 + MONTH)));
        // no target, no rate
        assertEquals(months("完成率 -", "-"), rows.get(rows.indexOf("王五") + 3));

        // A delivery today for 李四 feeds the 销量目标 view chosen next. Its target of 60 is 5 a month,
        // so 1 delivery gives 20%.
        add("deals", "2", "customer_id", "1", "status", "4", "deliver_time", TODAY);
        screen.findViewById(R.id.tv_filter_2).performClick();
        pick("销量目标");
        rows = table(root(screen));
        assertEquals(months("目标量 60", "5"), rows.get(lisi + 1));
        assertEquals(List.of("1", "20%"), List.of(at(rows, lisi + 2, 1 + MONTH), at(rows, lisi + 3, 1 + MONTH)));
    }

    @Test
    public void analysisComparesTheCustomersOfEachIntentionLevelAndOfThePickedModels() throws Exception {
        // Three customers of users 2, 4 and 1, each with one intention, and one deal for b. 合计
        // reads 3 with 1 in its third column, 33.3%; H级 holds a and b, 2 with 1, 50%.
        String a = customer("2", "source_id", "1");
        String b = customer("4", "source_id", "2");
        String c = customer("1", "source_id", "1");
        add("intentions", "2", "customer_id", a, "status", "2", "level", "1", "intention_car_id", "1");
        add("intentions", "4", "customer_id", b, "status", "4", "level", "1", "intention_car_id", "5");
        add("intentions", "1", "customer_id", c, "status", "2", "level", "2", "intention_car_id", "3");
        add("deals", "4", "customer_id", b, "status", "4", "deliver_time", TODAY, "show_type", "2");
        ReportAnalysisActivity screen = open("admin", R.id.me_tv_table3, ReportAnalysisActivity.class);
        assertEquals(List.of("合计 3 2 1 33.3%", "H级 2 1 1 50%", "A级 1 1 0 0%", "B级 0 0 0 0%", "C级 0 0 0 0%", "N级 0 0 0 0%"), table(root(screen)));

        screen.findViewById(R.id.tv_filter_2).performClick();
        ((ListView) screen.findViewById(R.id.view_report_list2_filter_left)).performItemClick(null, 6, 6);
        // Position 6 of the left list switches the dimension to 车型, which then needs a model
        // picked through SearchCarActivity.
        assertEquals("车型", screen.textView(R.id.tv_filter_2).getText().toString());
        screen.findViewById(R.id.view_report_list2_filter_et).performClick();
        SearchCarActivity search = next(screen, SearchCarActivity.class);
        settle();
        // Focus is set on the search field before the text is typed and the search is run.
        shadowOf(search).setCurrentFocus(search.editText(R.id.et_search));
        search.editText(R.id.et_search).setText("天龙");
        search.findViewById(R.id.tv_r_search).performClick();
        settle();
        RecyclerView cars = search.findViewById(R.id.recycleView);
        layout(cars);
        // The search for 天龙 must leave exactly one model. Tapping it and then tv_ok closes the
        // search.
        assertEquals(1, cars.getChildCount());
        cars.getChildAt(0).performClick();
        search.findViewById(R.id.tv_ok).performClick();
        assertTrue(search.isFinishing());

        // tv_list7_ok applies the filter, and the table then compares only the picked model.
        screen.findViewById(R.id.tv_list7_ok).performClick();
        settle();
        assertEquals(List.of("合计 1 1 0 0%", "东风天龙KL 465马力 6×4牵引车 1 1 0 0%"), table(root(screen)));

        // the sales way of the customers' deals, the strain of their chances' models
        dimension(screen, 4);
        // Only b has a deal, so this dimension counts one customer, under 车展.
        assertEquals(List.of("合计 1 0 1 100%", "展厅 0 0 0 0%", "车展 1 0 1 100%", "外拓 0 0 0 0%"), table(root(screen)));
        dimension(screen, 5);
        assertEquals(List.of("合计 3 2 1 33.3%", "牵引车 2 2 0 0%", "载货车 0 0 0 0%", "工程车 1 0 1 100%", "专用车 0 0 0 0%",
                "轻卡 0 0 0 0%", "半挂 0 0 0 0%"), table(root(screen)));
    }

    /** A dimension of the analysis (its position in the left list), with 全部. */
    private static void dimension(ReportAnalysisActivity screen, int position) throws Exception {
        // Opens the filter, picks the dimension on the left and then the first entry of the right
        // list, and settles so the table reloads.
        screen.findViewById(R.id.tv_filter_2).performClick();
        ((ListView) screen.findViewById(R.id.view_report_list2_filter_left)).performItemClick(null, position, position);
        ((ListView) screen.findViewById(R.id.view_report_list2_filter_right)).performItemClick(null, 0, 0);
        settle();
    }

    @Test
    public void conversionGivesTheShareOfChancesReservedOrDefeatedByMonthsFromCreation() throws Exception {
        // Three chances created now, two of user 2 and one of user 4: one with a reserved deal,
        // one open, one with a defeat record. The company rate is 1 of 3, 33.3%. With 战败率 and 销售二组
        // only user 4's chance counts, 1 of 1, which is 100%.
        String won = add("intentions", "2", "customer_id", customer("2"), "status", "3", "created", Backend.now());
        add("deals", "2", "intention_id", won, "status", "2", "reserve_time", TODAY);
        add("intentions", "2", "customer_id", customer("2"), "status", "2", "created", Backend.now());
        String lost = add("intentions", "4", "customer_id", customer("4"), "status", "5", "created", Backend.now());
        add("defeats", "4", "intention_id", lost, "reason", "3", "status", "1", "created", Backend.now());
        ReportCVRActivity screen = open("admin", R.id.me_tv_table4, ReportCVRActivity.class);
        View cvr = page(screen, ReportCVRFragment.class);
        // The month row's label is MONTH followed by 月, for example 3月 when MONTH is 3.
        assertEquals(List.of("合计 33.3% 0% 0% 0% 0% 0%", MONTH + "月 33.3% 0% 0% 0% 0% 0%"), table(cvr));

        cvr.findViewById(R.id.tv_filter_3).performClick();
        pick("战败率");
        cvr.findViewById(R.id.tv_filter_1).performClick();
        pickDepartment("销售二组");
        assertEquals(List.of("合计 100% 0% 0% 0% 0% 0%", MONTH + "月 100% 0% 0% 0% 0% 0%"), table(cvr));
        // a rate of 100% or more is shown red
        assertEquals(screen.getResources().getColor(R.color.red), cell(cvr, "合计", 1).getCurrentTextColor());
    }

    @Test
    public void conversionReportLeftWhileItLoadsGetsNoLateAnswer() throws Exception {
        MainActivity main = login("admin");
        // The Me tab is opened first, so its report row exists before the backend's monitor is
        // taken.
        main.findViewById(R.id.rl_home_5).performClick();
        settle();
        int toasts = ShadowToast.shownToastCount();
        // the stand-in answers only after the user has gone back
        synchronized (backend()) {
            main.findViewById(R.id.me_tv_table4).performClick();
            leave(next(main, ReportCVRActivity.class));
        }
        // leave has closed the report before the lock is released. settle then lets the pending
        // answer arrive, and the toast count must stay the same.
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void repurchaseSetsRepeatBuyersAgainstFirstBuyersAndTheCustomersWhoBoughtBefore() throws Exception {
        String again = customer("2");
        // again has one delivery 400 days back and one today, so it is a repeat buyer. The second
        // customer buys for the first time today. The current month has 2 deliveries, 50% first
        // purchases and 50% repurchases.
        add("deals", "2", "customer_id", again, "status", "4", "deliver_time", LocalDate.now().minusDays(400).toString());
        add("deals", "2", "customer_id", again, "status", "4", "deliver_time", TODAY);
        add("deals", "2", "customer_id", customer("2"), "status", "4", "deliver_time", TODAY);
        ReportCVRActivity screen = open("admin", R.id.me_tv_table4, ReportCVRActivity.class);
        View repurchase = page(screen, ReportCVRRepurchaseFragment.class);
        // Cells here are the months themselves: column MONTH is the current month, and MONTH % 12
        // + 1 is the next one, wrapping 12 to 1.
        List<String> rows = table(repurchase);
        assertEquals(List.of("合计 2", "首购 50%", "复购 50%"), List.of(at(rows, 0, 0) + " " + at(rows, 0, MONTH),
                at(rows, 1, 0) + " " + at(rows, 1, MONTH), at(rows, 2, 0) + " " + at(rows, 2, MONTH)));
        // a month without deliveries: no base, no share
        assertEquals("0%", at(rows, 2, MONTH % 12 + 1));

        repurchase.findViewById(R.id.tv_filter_3).performClick();
        // 复购率 sets repeat buyers against customers who had bought before. Only again had, so 1 of
        // 1 gives 100%.
        pick("复购率");
        rows = table(repurchase);
        assertEquals(List.of("复购 1", "复购率 100%"), List.of(at(rows, 1, 0) + " " + at(rows, 1, MONTH), at(rows, 2, 0) + " " + at(rows, 2, MONTH)));
    }

    @Test
    public void penetrationCountsTheDeliveriesWithFinanceInsuranceOrLicencePerUser() throws Exception {
        // Two deliveries of 李四 today, and one of 赵六 whose buy_way comes from its chance. The units
        // page counts the buy_way 2 deliveries: 李四 1, 赵六 1, 合计 2. The share page gives 合计 2 of 3 =
        // 66.7%, 李四 1 of 2 = 50% and 赵六 1 of 1 = 100%.
        add("deals", "2", "status", "4", "deliver_time", TODAY, "buy_way", "2", "is_buy_insurance", "1", "is_cards", "1");
        add("deals", "2", "status", "4", "deliver_time", TODAY, "buy_way", "1", "is_buy_insurance", "0", "is_cards", "1");
        // the way of buying that the chance recorded
        String chance = add("intentions", "4", "customer_id", customer("4"), "status", "4", "buy_way", "2");
        add("deals", "4", "intention_id", chance, "status", "4", "deliver_time", TODAY, "is_buy_insurance", "0", "is_cards", "0");
        ReportPermeabilityActivity screen = open("admin", R.id.me_tv_table5, ReportPermeabilityActivity.class);
        View units = page(screen, ReportPermeabilityPcsFragment.class);
        List<String> rows = table(units);
        assertEquals(List.of("合计 2", "张经理 0", "李四 1", "王五 0", "赵六 1"), List.of(at(rows, 0, 0) + " " + at(rows, 0, MONTH),
                at(rows, 1, 0) + " " + at(rows, 1, MONTH), at(rows, 2, 0) + " " + at(rows, 2, MONTH),
                at(rows, 3, 0) + " " + at(rows, 3, MONTH), at(rows, 4, 0) + " " + at(rows, 4, MONTH)));
        List<String> shares = table(page(screen, ReportPermeabilityPerFragment.class));
        assertEquals(List.of("66.7%", "0%", "50%", "100%"), List.of(at(shares, 0, MONTH), at(shares, 1, MONTH), at(shares, 2, MONTH), at(shares, 4, MONTH)));

        units.findViewById(R.id.tv_filter_2).performClick();
        // With 上牌 the count follows is_cards: both of 李四's deliveries have it, and 赵六's does not.
        pick("上牌");
        rows = table(units);
        assertEquals(List.of("2", "2", "0"), List.of(at(rows, 0, MONTH), at(rows, 2, MONTH), at(rows, 4, MONTH)));
    }

    @Test
    public void statisticsCountTheChancesOfThePeriodByStateAndTheCustomersByDepartment() throws Exception {
        // Each pair is a user and a status: 李四 gets statuses 1 to 3 and 赵六 gets 4 and 5, one per
        // column. Under 占比 each cell becomes a share of its own row's total as a whole number: 1
        // of 3 shows 33, 1 of 2 shows 50, and 1 of 5 in 合计 shows 20.
        for (String[] c : new String[][]{{"2", "1"}, {"2", "2"}, {"2", "3"}, {"4", "4"}, {"4", "5"}}) {
            add("intentions", c[0], "customer_id", customer(c[0]), "status", c[1], "created", Backend.now());
        }
        // The loop's five customers, one with pub 1 and one of user 1 make 6 outside the public
        // sea and 1 in it. The ring's progress is 6 × 360 / 7 in integer arithmetic, which is 308.
        customer("2", "pub", "1");
        customer("1");
        ReportStatisticsActivity screen = open("admin", R.id.me_tv_table6, ReportStatisticsActivity.class);
        View chances = page(screen, ReportStatisticsChanceFragment.class);
        assertEquals(List.of("合计 1 1 1 1 1", "张经理 0 0 0 0 0", "李四 1 1 1 0 0", "王五 0 0 0 0 0", "赵六 0 0 0 1 1"), table(chances));
        chances.findViewById(R.id.tv_filter_2).performClick();
        pick("占比");
        assertEquals(List.of("合计 20 20 20 20 20", "张经理 0 0 0 0 0", "李四 33 33 33 0 0", "王五 0 0 0 0 0", "赵六 0 0 0 50 50"), table(chances));

        View clients = page(screen, ReportStatisticsClientFragment.class);
        assertEquals("非公海总客户：6", ((TextView) clients.findViewById(R.id.tv_npub_count)).getText().toString());
        assertEquals("公海总客户：1", ((TextView) clients.findViewById(R.id.tv_pub_count)).getText().toString());
        // the ring: the share of customers not in the public sea, in degrees
        assertEquals(6 * 360 / 7, (int) ReflectionHelpers.getField(clients.findViewById(R.id.roundProgressBar), "progress"));
        assertEquals(List.of("销售部  1", "销售一组  3", "销售二组  2"), table(clients));
    }

    @Test
    public void rankingOrdersUsersAndDepartmentsByCustomersWonAndByDeals() throws Exception {
        // 李四 has two customers and 赵六 one, so the users rank 2, 1, 0, 0. 赵六's reserved deal puts
        // him alone at 1 in the deals ranking.
        customer("2");
        customer("2");
        customer("4");
        add("deals", "4", "status", "2", "reserve_time", TODAY);
        TopActivity screen = open("admin", R.id.me_ll_top, TopActivity.class);
        View jike = screen.CustomerFragment.getView();
        assertEquals(List.of("李四 2", "赵六 1", "张经理 0", "王五 0"), ranks(jike));
        // rk_order, rk_username and rk_num are joined into one string and checked together.
        assertEquals("3 销售部 0", ((TextView) jike.findViewById(R.id.rk_order)).getText() + " "
                + ((TextView) jike.findViewById(R.id.rk_username)).getText() + " " + ((TextView) jike.findViewById(R.id.rk_num)).getText());

        jike.findViewById(R.id.ll_tf_1).performClick();
        pick("部门");
        assertEquals(List.of("销售一组 2", "销售二组 1", "销售部 0"), ranks(jike));

        View deals = screen.SalesChanceFragment.getView();
        assertEquals("成交数量", ((TextView) deals.findViewById(R.id.lv_title)).getText().toString());
        assertEquals(List.of("赵六 1", "张经理 0", "李四 0", "王五 0"), ranks(deals));
    }

    private static List<String> ranks(View page) {
        // Lays the list out so its rows exist, then joins each row's name and number with a space.
        RecyclerView list = page.findViewById(R.id.recycleView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_top_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_top_num)).getText());
        }
        return out;
    }

    @Test
    public void aSalesmanSeesOnlyHisOwnFiguresAndNoDepartmentChoice() throws Exception {
        // Logged in as lisi, the scope reads 个人 and user 4's customer is left out. Tapping the
        // filter must open no popup: the latest popup stays whatever it was before the tap,
        // possibly null.
        customer("2");
        customer("4");
        ReportWorkActivity screen = open("lisi", R.id.me_tv_table1, ReportWorkActivity.class);
        assertEquals("个人", screen.textView(R.id.tv_filter_1).getText().toString());
        assertEquals(List.of("合计 1 0 0 0 0 0", "李四 1 0 0 0 0 0"), table(root(screen)));
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(R.id.tv_filter_1).performClick();
        settle();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void thePeriodChosenDecidesWhatTheWorkReportCounts() throws Exception {
        // Two customers of 李四, one created now and one 400 days back. Neither the default period
        // nor 年报 counts the old one, so both read 1.
        customer("2");
        customer("2", "created", LocalDate.now().minusDays(400) + " 10:00:00");
        // open chances whose follow-up fell in last week are overdue, a delivered one is not
        String lastWeek = LocalDate.now().with(DayOfWeek.MONDAY).minusDays(5).toString();
        add("intentions", "2", "status", "2", "next_time", lastWeek);
        add("intentions", "2", "status", "4", "next_time", lastWeek);
        ReportWorkActivity screen = open("admin", R.id.me_tv_table1, ReportWorkActivity.class);
        assertEquals("1", cell(root(screen), "李四", 1).getText().toString());

        screen.findViewById(R.id.tv_filter_2).performClick();
        pick("年报");
        assertEquals(StringUtils.getCurrentDateY(), screen.textView(R.id.tv_filter_3).getText().toString());
        assertEquals("1", cell(root(screen), "李四", 1).getText().toString());

        screen.findViewById(R.id.tv_filter_2).performClick();
        pick("周报");
        // Column 6 of 周报 counts overdue chances: none this week, and after 上周 only the status 2
        // chance.
        assertEquals("0", cell(root(screen), "李四", 6).getText().toString());
        screen.findViewById(R.id.tv_filter_3).performClick();
        pick("上周");
        assertEquals("1", cell(root(screen), "李四", 6).getText().toString());
    }

    @Test
    public void theModelComparisonNeedsAPickedModel() throws Exception {
        ReportAnalysisActivity screen = open("admin", R.id.me_tv_table3, ReportAnalysisActivity.class);
        screen.findViewById(R.id.tv_filter_2).performClick();
        ((ListView) screen.findViewById(R.id.view_report_list2_filter_left)).performItemClick(null, 6, 6);
        screen.findViewById(R.id.view_report_list2_filter_et).performClick();
        SearchCarActivity search = next(screen, SearchCarActivity.class);
        settle();
        // With no model picked, tv_ok refuses with a toast. A car ticked before a search with no
        // match is dropped, so the refusal repeats and the search stays open.
        search.findViewById(R.id.tv_ok).performClick();
        assertEquals("请通过搜索选择您要对比分析的车型", ShadowToast.getTextOfLatestToast());
        // a car ticked before a search that finds nothing is not picked
        RecyclerView cars = search.findViewById(R.id.recycleView);
        layout(cars);
        cars.getChildAt(0).performClick();
        shadowOf(search).setCurrentFocus(search.editText(R.id.et_search));
        search.editText(R.id.et_search).setText("无此车型");
        search.findViewById(R.id.tv_r_search).performClick();
        settle();
        // Clearing the toasts makes the next assertion see only the toast from this tap.
        ShadowToast.reset();
        search.findViewById(R.id.tv_ok).performClick();
        assertEquals("请通过搜索选择您要对比分析的车型", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        screen.findViewById(R.id.tv_list7_ok).performClick();
        settle();
        // Applying with no model loads nothing: the 暂无数据 toast appears and the table is empty.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), table(root(screen)));
    }
}
