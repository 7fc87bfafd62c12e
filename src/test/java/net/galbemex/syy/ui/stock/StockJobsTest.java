/*
 * Robolectric tests that drive the stock screens against the test backend, which is reset before
 * each test: a model's stock list with search and paging, the car detail, the chassis picker's
 * result intent, and the stock and in/out reports with their drill-down panels. Each test logs in,
 * builds or reaches an activity, then waits on the rows it shows through the shared helpers. texts
 * and withText walk a view tree recursively, so the report panel, which is not read as a
 * RecyclerView, can still be checked. Tests that add or change backend rows do so before the
 * screen queries them, or start a new search afterwards.
 */
package net.galbemex.syy.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.main.MainActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.pullUp;
import static net.galbemex.syy.AppTestSupport.row;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock jobs: a model's stock and a car's detail, the chassis picker, the stock and in/out reports. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Each test starts from the backend's reset data with no user set, so logins and row counts
     * never carry over from one test to the next.
     */
    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /** Every text shown under root, in order. */
    static List<String> texts(View root) {
        // Depth-first, children in index order: a TextView adds its own text and is not descended
        // into, a ViewGroup adds its children's lists, and any other view adds nothing, so a root
        // with no text views gives an empty list.
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view under root that shows text. */
    static View withText(View root, String text) {
        // The root is checked before its children, so an outer match wins over deeper ones; the
        // text must be equal, not merely contained.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The loop condition doubles as the ViewGroup test, so a root that is not a group goes
        // straight to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing under root shows exactly that text; callers that tap the result rely
        // on a match existing.
        return null;
    }

    private static Intent intent(Class<? extends Activity> type) {
        // An explicit intent on the test application, so a screen can be built directly with its
        // extras and without a launching screen.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** A tab of the main screen, then the view id tapped in it. */
    private static void tap(MainActivity main, int tab, int id) throws Exception {
        main.findViewById(tab).performClick();
        // settle comes between the two taps so the tab's content is in place before the id inside
        // it is looked up.
        settle();
        main.findViewById(id).performClick();
    }

    @Test
    public void stockOfAModelIsSearchedPagedAndOpensACar() throws Exception {
        login("admin");
        // as the car list and the demand screens open it: the model's id
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class, intent(StoreHomeActivity.class).putExtra("id", "1")).setup().get();
        // Switches to the page that holds the StoreListFragment; the fragment manager is then
        // scanned for it after settle.
        home.findViewById(R.id.tv_title_chance).performClick();
        settle();
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last StoreListFragment found; if none is attached, page stays
            // null.
            page = f instanceof StoreListFragment ? f.getView() : page;
        }
        RecyclerView list = page.findViewById(R.id.recycleView);
        // Newest chassis number first; row() finds an item by its tv_name text so another field of
        // the same row can be read.
        assertEquals(Arrays.asList("LFWSRXSJ1NAD00103", "LFWSRXSJ1NAD00102", "LFWSRXSJ1NAD00101"), shown(list, R.id.tv_name));
        assertEquals("武汉总店展厅", ((TextView) row(list, R.id.tv_name, "LFWSRXSJ1NAD00101").findViewById(R.id.tv_store_address)).getText().toString());

        EditText search = page.findViewById(R.id.et_search);
        // Only one of the three cars matches this query, 00103.
        search.setText("襄阳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> shown(list, R.id.tv_name).equals(Arrays.asList("LFWSRXSJ1NAD00103"))));
        // Clearing the text brings all three back without a search action, so the list reacts to
        // the text change itself.
        search.setText("");
        assertTrue(await(() -> shown(list, R.id.tv_name).size() == 3));

        // ten more cars of the model come in: the list pages by 10
        for (int i = 0; i < 10; i++) {
            // Copies of car 2 keep its model, so they belong to the same model; only the chassis
            // number changes, 0020 plus the index 0 to 9, all distinct.
            JsonObject car = backend().find("stock_cars", "id", "2").deepCopy();
            car.addProperty("chassis_num", "LFWSRXSJ1NAD0020" + i);
            backend().insert("stock_cars", car);
        }
        // A new search reloads from the first page: 3 + 10 = 13 cars now, with a page size of 10,
        // so 10 rows show.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> shown(list, R.id.tv_name).size() == 10));
        // Pulling up appends the second page: 10 + 3 = 13.
        pullUp(page.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> shown(list, R.id.tv_name).size() == 13));

        row(list, R.id.tv_name, "LFWSRXSJ1NAD00101").performClick();
        StoreDetailActivity detail = next(home, StoreDetailActivity.class);
        // The detail fills asynchronously, so the first field is awaited and the rest are read
        // directly once it is in.
        assertTrue(await(() -> "LFWSRXSJ1NAD00101".equals(detail.textView(R.id.tv_chassis_num).getText().toString())));
        assertEquals("解放J6P 460马力 6×4牵引车", detail.textView(R.id.tv_car_name).getText().toString());
        assertEquals("在库", detail.textView(R.id.tv_status).getText().toString());
        assertEquals("是", detail.textView(R.id.tv_yujing).getText().toString());
        assertEquals("RK20240001", detail.textView(R.id.tv_warehousing_number).getText().toString());
        assertEquals("采购入库", detail.textView(R.id.tv_type).getText().toString());
    }

    @Test
    public void pickingACarReturnsItsChassisNumberToTheDeal() throws Exception {
        login("admin");
        // as the delivery form sends it: the model and the chassis number typed so far (none)
        StoreListActivity picker = Robolectric.buildActivity(StoreListActivity.class, intent(StoreListActivity.class)
                .putExtra("id", "1").putExtra("curr_chassis_num", "")).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(list, R.id.tv_name).size() == 3));
        // With no current chassis numbers passed in, one tapped row and a confirm return that car
        // alone.
        row(list, R.id.tv_name, "LFWSRXSJ1NAD00102").performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // The chosen chassis number comes back under the extra key StoreVO with RESULT_OK, and the
        // picker finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("LFWSRXSJ1NAD00102", shadowOf(picker).getResultIntent().getStringExtra("StoreVO"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerListsTheRecordsOwnCarTicksTheCurrentOnesAndJoinsThemWithStars() throws Exception {
        login("admin");
        // as the delivery edit form sends it: the record holds car 00104, which has left the stock
        StoreListActivity picker = Robolectric.buildActivity(StoreListActivity.class, intent(StoreListActivity.class)
                .putExtra("id", "1").putExtra("chassis_num", "LFWSRXSJ1NAD00104")
                .putExtra("curr_chassis_num", "LFWSRXSJ1NAD00104*LFWSRXSJ1NAD00102")).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // The record's own car is listed along with the three in stock, giving 4 rows, even though
        // it has left the stock.
        assertTrue(await(() -> shown(list, R.id.tv_name).size() == 4));
        // Taps toggle: 00102 arrived ticked through curr_chassis_num, so this unticks it, and the
        // next tap ticks 00101.
        row(list, R.id.tv_name, "LFWSRXSJ1NAD00102").performClick();
        row(list, R.id.tv_name, "LFWSRXSJ1NAD00101").performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // The ticked chassis numbers are joined with '*', the record's own car first and the newly
        // ticked one after it.
        assertEquals("LFWSRXSJ1NAD00104*LFWSRXSJ1NAD00101", shadowOf(picker).getResultIntent().getStringExtra("StoreVO"));
    }

    @Test
    public void stockReportCountsTotalAndWarningCarsPerModelAndOpensThem() throws Exception {
        MainActivity main = login("admin");
        // rl_home_5 is the tab that holds the report entries; me_tv_table7 is the stock report's
        // entry.
        tap(main, R.id.rl_home_5, R.id.me_tv_table7);
        StoreReportActivity report = next(main, StoreReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(list, R.id.item_name).size() == 4));
        // Four models, in list order: item_data1 is each model's car count and item_data2 its
        // warning count.
        assertEquals(Arrays.asList("3", "2", "2", "1"), shown(list, R.id.item_data1));
        assertEquals(Arrays.asList("1", "1", "1", "0"), shown(list, R.id.item_data2));

        // Tapping a model's warning count opens only its warning cars.
        row(list, R.id.item_name, "解放J6P 460马力 6×4牵引车").findViewById(R.id.item_data2).performClick();
        StoreReportDetailActivity cars = next(report, StoreReportDetailActivity.class);
        View panel = cars.findViewById(R.id.scrollable_panel);
        assertTrue(await(() -> withText(panel, "LFWSRXSJ1NAD00101") != null));
        assertTrue(texts(panel).containsAll(Arrays.asList("武汉总店展厅", "在库", "是", "150", "CA6DM3-46E6-0101")));
        // Counting texts with the shared chassis prefix proves the panel holds exactly one car
        // row.
        assertEquals(1, texts(panel).stream().filter(t -> t.startsWith("LFWSRXSJ1NAD")).count());

        // The car's difference text is shown on one line, its items joined by '|'.
        withText(panel, "查看详情").performClick();
        DiffTextActivity diff = next(cars, DiffTextActivity.class);
        assertEquals("加装驾驶室驻车空调|更换米其林轮胎", diff.textView(R.id.tv_diff).getText().toString());
    }

    @Test
    public void inOutReportCountsTheDaysMovementsPerModelAndOpensTheCarsGoneOut() throws Exception {
        MainActivity main = login("admin");
        // me_tv_table8 is the in/out report's entry on the same tab.
        tap(main, R.id.rl_home_5, R.id.me_tv_table8);
        InOutReportActivity report = next(main, InOutReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(list, R.id.item_name).size() == 2));
        assertEquals(Arrays.asList("解放J6P 460马力 6×4牵引车", "东风天龙KL 465马力 6×4牵引车"), shown(list, R.id.item_name));
        assertEquals(Arrays.asList("0", "1"), shown(list, R.id.item_data1));
        // item_data1 counts cars in and item_data2 cars out; tapping the out count below opens the
        // car gone out, marked 已出库.
        assertEquals(Arrays.asList("1", "0"), shown(list, R.id.item_data2));

        // Row 0 is the 解放 model, whose out count of 1 is the one tapped.
        list.getChildAt(0).findViewById(R.id.item_data2).performClick();
        StoreReportDetailActivity cars = next(report, StoreReportDetailActivity.class);
        View panel = cars.findViewById(R.id.scrollable_panel);
        assertTrue(await(() -> withText(panel, "LFWSRXSJ1NAD00104") != null));
        assertTrue(texts(panel).containsAll(Arrays.asList("已出库", "销售出库", "出库类别")));
    }

    @Test
    public void inOutReportOfTheYearCountsTheYearsMovements() throws Exception {
        // Read at run time so the moved date always falls inside the current year's report.
        String year = String.valueOf(LocalDate.now().getYear());
        // the 欧曼 that left the stock goes out on the year's first day
        backend().find("stock_moves", "id", "14").addProperty("time", year + "-01-01 11:00:00");
        MainActivity main = login("admin");
        tap(main, R.id.rl_home_5, R.id.me_tv_table8);
        InOutReportActivity report = next(main, InOutReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recycleView);
        // At least 2 rather than exactly 2: when the test runs on the year's first day, the moved
        // record also counts for the day.
        assertTrue(await(() -> shown(list, R.id.item_name).size() >= 2));

        // ll_tf_1 opens the period menu as a popup window; its list is read from the latest popup
        // Robolectric recorded.
        report.findViewById(R.id.ll_tf_1).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        row(items, R.id.item_tv, "年报").performClick();
        // Picking 年报 sets the second filter label to the year alone.
        assertEquals(year, report.textView(R.id.tv_filter_2).getText().toString());
        assertTrue(await(() -> shown(list, R.id.item_name).contains("福田欧曼EST 480马力 6×4牵引车")));
        assertEquals("1", ((TextView) row(list, R.id.item_name, "福田欧曼EST 480马力 6×4牵引车").findViewById(R.id.item_data2)).getText().toString());
    }
}
