package net.galbemex.syy.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.ui.home.ZbDetailActivity2;
import net.galbemex.syy.ui.main.MainActivity;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The reports and the ranking of the Me tab, from the login on, against the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /** A record of the table, owned by uid, stored as the other modules store it. */
    private static JsonObject add(String table, String uid, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        backend().insert(table, o);
        return o;
    }

    /** The login, the Me tab, and the screen that one of its rows opens. */
    private static <T extends Activity> T open(String username, int row, Class<T> type) throws Exception {
        MainActivity main = login(username);
        main.findViewById(R.id.rl_home_5).performClick();
        settle();
        main.findViewById(row).performClick();
        T screen = next(main, type);
        settle();
        return screen;
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The rows of the report table in view: the name on the left, then each cell, by spaces. */
    private static List<String> table(View root) {
        ViewGroup panel = root.findViewById(R.id.scrollable_panel);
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
            out.add(text.toString().trim());
        }
        return out;
    }

    /** The cell of a table row (by its name) and column (1 = first cell). */
    private static TextView cell(View root, String name, int column) {
        RecyclerView rows = (RecyclerView) ((ViewGroup) root.findViewById(R.id.scrollable_panel)).getChildAt(1);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.room_name)).getText())) {
                ViewGroup cells = (ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
                return cells.getChildAt(column - 1).findViewById(R.id.guest_name);
            }
        }
        throw new AssertionError("no row " + name + " in " + table(root));
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the entry of the popup list that shows label. */
    private static void pick(String label) throws Exception {
        RecyclerView list = popup().findViewById(R.id.recyclerView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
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
        settle();
        View tree = popup();
        RecyclerView list = tree.findViewById(R.id.recyclerview);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.widget_tree_name)).getText())) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.widget_tree_check)).setChecked(true);
                tree.findViewById(R.id.tv_ok1).performClick();
                settle();
                return;
            }
        }
        fail("no department " + name);
    }

    @Test
    public void workReportCountsTodayPerUserAndOpensTheRecordsOfACell() throws Exception {
        add("customers", "2", "company_id", "1", "name", "黄石运输", "pub", "0", "created", Backend.now());
        add("deals", "4", "customer_id", "4", "status", "2", "reserve_time", Backend.today());
        ReportWorkActivity screen = open("admin", R.id.me_tv_table1, ReportWorkActivity.class);
        assertEquals("部门", screen.textView(R.id.tv_filter_1).getText().toString());
        assertEquals(List.of("合计 1 1 0 0 0 0", "张经理 0 0 0 0 0 0", "李四 1 0 0 0 0 0", "王五 0 0 0 0 0 0", "赵六 0 1 0 0 0 0"), table(root(screen)));

        cell(root(screen), "李四", 1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZbDetailActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("集客", intent.getStringExtra(GlobalField.ZB_TYPE));
        Map<?, ?> map = (Map<?, ?>) intent.getSerializableExtra("map");
        assertEquals("2", map.get("user_id"));
        assertEquals("1", map.get("pro"));
        assertEquals("1", map.get("type"));

        screen.findViewById(R.id.tv_filter_1).performClick();
        pickDepartment("销售二组");
        assertEquals("销售二组", screen.textView(R.id.tv_filter_1).getText().toString());
        assertEquals(List.of("合计 0 1 0 0 0 0", "赵六 0 1 0 0 0 0"), table(root(screen)));
    }

    private static String repeat(String first, String each) {
        return first + (" " + each).repeat(12);
    }

    private static int inThisYear(String table, String uid, String field) {
        return backend().rows(table, r -> uid.equals(Backend.str(r, "uid")) && (!"deals".equals(table) || Backend.is(r, "status", "4"))
                && Backend.str(r, field).startsWith(Backend.today().substring(0, 4))).size();
    }

    @Test
    public void targetReportSetsResultsAgainstTheTargetsOfTheDepartmentAndEachUser() throws Exception {
        ReportTargetActivity screen = open("admin", R.id.me_tv_table2, ReportTargetActivity.class);
        List<String> rows = table(root(screen));
        assertEquals(List.of("销售部", repeat("目标量 204", "17")), rows.subList(0, 2));
        int lisi = rows.indexOf("李四");
        assertEquals(repeat("目标量 96", "8"), rows.get(lisi + 1));
        assertTrue(rows.get(lisi + 2), rows.get(lisi + 2).startsWith("完成量 " + inThisYear("customers", "2", "created") + " "));
        // no target: no rate
        assertEquals(repeat("完成率 -", "-"), rows.get(rows.indexOf("王五") + 3));

        screen.findViewById(R.id.tv_filter_2).performClick();
        pick("销量目标");
        add("deals", "2", "customer_id", "1", "status", "4", "deliver_time", Backend.today());
        screen.findViewById(R.id.tv_filter_2).performClick();
        pick("销量目标");
        rows = table(root(screen));
        assertEquals(repeat("目标量 60", "5"), rows.get(lisi + 1));
        assertTrue(rows.get(lisi + 2), rows.get(lisi + 2).startsWith("完成量 " + inThisYear("deals", "2", "deliver_time") + " "));
        // this month: the deliveries against the month's target of 5
        int month = java.time.LocalDate.now().getMonthValue();
        int done = Integer.parseInt(rows.get(lisi + 2).split(" ")[1 + month]);
        assertTrue(done >= 1);
        assertEquals(done * 20 + "%", rows.get(lisi + 3).split(" ")[1 + month]);
    }

    @Test
    public void analysisComparesTheCustomersOfEachIntentionLevelAndOfThePickedModels() throws Exception {
        for (String id : new String[]{"1", "2", "3"}) {
            backend().find("intentions", "id", id).addProperty("intention_car_id", "1");
        }
        ReportAnalysisActivity screen = open("admin", R.id.me_tv_table3, ReportAnalysisActivity.class);
        assertEquals(List.of("合计 7 2 1 14.3%", "H级 2 0 1 50%", "A级 2 1 0 0%", "B级 1 0 0 0%", "C级 1 1 0 0%", "N级 1 0 0 0%"), table(root(screen)));

        screen.findViewById(R.id.tv_filter_2).performClick();
        android.widget.ListView left = screen.findViewById(R.id.view_report_list2_filter_left);
        left.performItemClick(null, 6, 6);
        assertEquals("车型", screen.textView(R.id.tv_filter_2).getText().toString());
        screen.findViewById(R.id.view_report_list2_filter_et).performClick();
        SearchCarActivity search = next(screen, SearchCarActivity.class);
        settle();
        shadowOf(search).setCurrentFocus(search.editText(R.id.et_search));
        search.editText(R.id.et_search).setText("牵引");
        search.findViewById(R.id.tv_r_search).performClick();
        settle();
        RecyclerView cars = search.findViewById(R.id.recycleView);
        layout(cars);
        assertEquals(2, cars.getChildCount());
        cars.getChildAt(0).performClick();
        search.findViewById(R.id.tv_ok).performClick();
        assertTrue(search.isFinishing());

        screen.findViewById(R.id.tv_list7_ok).performClick();
        settle();
        assertEquals(List.of("合计 3 1 1 33.3%", "解放J6P 牵引车 6×4 3 1 1 33.3%"), table(root(screen)));
    }
}
