/*
 * Robolectric tests of two vehicle lists: car models opened from a home-bar shortcut, and
 * semi-trailers opened from a customer's new-demand form, using CustomerJobsTest's helpers to tap
 * rows and read columns. Both lists show 10 rows at first, load the rest on a pull-up, show their
 * total in tv_filter_msg, and narrow it with a search or a filter panel. Rows open detail screens,
 * and the trailer list also returns the rows picked back to the demand form.
 */
package net.galbemex.syy.ui.record;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.customer.AddDemandActivity;
import net.galbemex.syy.ui.customer.AddDemandFragment2;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.HomeFragment;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.stock.StoreHomeActivity;
import net.galbemex.syy.ui.stock.StoreListFragment;
import net.galbemex.syy.utils.GuideUtil;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.ui.work.CustomerJobsTest.answer;
import static net.galbemex.syy.ui.work.CustomerJobsTest.column;
import static net.galbemex.syy.ui.work.CustomerJobsTest.customerScreen;
import static net.galbemex.syy.ui.work.CustomerJobsTest.fragment;
import static net.galbemex.syy.ui.work.CustomerJobsTest.pullUp;
import static net.galbemex.syy.ui.work.CustomerJobsTest.row;
import static net.galbemex.syy.ui.work.CustomerJobsTest.tap;
import static net.galbemex.syy.ui.work.CustomerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarModelJobsTest {

    /**
     * Resets the seeded backend and clears the user before each test.
     */
    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    @Test
    public void carModelsFromTheHomeEntryAreSearchedFilteredAndOpenTheirDetail() throws Exception {
        // the user has put 车型 in the home bar (the shortcuts screen saves that choice)
        GuideUtil.saveString("draglist_version", "6");
        // The saved home bar holds one selected entry, so row 0 of recyclerview_short is the
        // car-model shortcut.
        GuideUtil.saveString("draglist", "[{\"title\":\"车型\",\"mName\":\"车型查询\",\"isSelect\":true}]");
        MainActivity main = login("lisi");
        tap(row(fragment(main.getSupportFragmentManager(), HomeFragment.class).getView(), R.id.recyclerview_short, 0));
        CarListActivity cars = next(main, CarListActivity.class);
        View v = cars.getWindow().getDecorView();
        // The total is 12, but only the first 10 rows load until the pull-up brings in the other
        // 2.
        assertTrue(await(() -> text(v, R.id.tv_filter_msg).equals("总共：12条")));
        // Opened from home, the list has no picking: the confirm button and the select icons are
        // hidden.
        assertEquals(View.GONE, v.findViewById(R.id.tv_ok_b).getVisibility());
        assertEquals(View.GONE, row(v, R.id.recycleView, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(10, column(v, R.id.recycleView, R.id.tv_name).size());
        pullUp(v.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> column(v, R.id.recycleView, R.id.tv_name).size() == 12));

        EditText search = v.findViewById(R.id.et_search);
        search.setText("牵引");
        // The search runs on the IME search action, not as the text is typed, and it leaves 5
        // matches.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> text(v, R.id.tv_filter_msg).equals("总共：5条")));
        tap(cars.findViewById(R.id.tv_right));
        // The filter panel lists the brands of the searched models; row 1 is 东风, and confirming
        // leaves a single model.
        assertEquals(Arrays.asList("解放", "东风", "重汽"), column(v, R.id.recycleView4, R.id.tv_filter_text));
        tap(row(v, R.id.recycleView4, 1));
        tap(cars.findViewById(R.id.tv_ok));
        assertTrue(await(() -> text(v, R.id.tv_filter_msg).equals("总共：1条")));
        assertEquals(Arrays.asList("东风天龙KL 465马力 6×4牵引车"), column(v, R.id.recycleView, R.id.tv_name));
        assertEquals("东风", column(v, R.id.recycleView, R.id.tv_detail).get(0));
        // its cars in the company's stock: two, a third has gone out
        assertEquals("2", column(v, R.id.recycleView, R.id.tv_count).get(0));

        // ll_left opens the model in the store screen, whose detail fragment loads the model's
        // fields.
        tap(row(v, R.id.recycleView, 0).findViewById(R.id.ll_left));
        StoreHomeActivity store = next(cars, StoreHomeActivity.class);
        View detail = fragment(store.getSupportFragmentManager(), CarDetailInfoFragment.class).getView();
        assertTrue(await(() -> text(detail, R.id.tv_car_name).equals("东风天龙KL 465马力 6×4牵引车")));
        assertEquals("41.2", text(detail, R.id.tv_price));
        assertEquals("牵引车", text(detail, R.id.tv_goal_strain));
        assertEquals("6×4", text(detail, R.id.tv_car_drive));
        assertEquals("康明斯", text(detail, R.id.tv_engine_brand));
        assertEquals("伊顿", text(detail, R.id.tv_transmission));
        assertEquals("有", text(detail, R.id.tv_is_air));
        assertEquals(View.GONE, detail.findViewById(R.id.add_demand_lin7_tops).getVisibility());
        // The other tab lists that model's two cars in stock by VIN.
        tap(store.findViewById(R.id.tv_title_chance));
        assertTrue(await(() -> column(fragment(store.getSupportFragmentManager(), StoreListFragment.class).getView(), R.id.recycleView, R.id.tv_name)
                .equals(Arrays.asList("LGAX5D350NL200502", "LGKA5X502HN165443"))));
    }

    @Test
    public void semiTrailersFilterByTypeOpenTheirDetailAndReturnThePick() throws Exception {
        // The trailer list is reached from 王建国's new-demand form, through its car-name row.
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        tap(info.findViewById(R.id.tv_add));
        AddDemandActivity add = next(info, AddDemandActivity.class);
        View demand = fragment(add.getSupportFragmentManager(), AddDemandFragment2.class).getView();
        tap(demand.findViewById(R.id.ll_bg_car_name));
        HalfCarListActivity trailers = next(add, HalfCarListActivity.class);
        View v = trailers.getWindow().getDecorView();
        assertTrue(await(() -> text(v, R.id.tv_filter_msg).equals("总共：12条")));
        // Rows show their maker and type in tv_detail.
        assertEquals("中集车辆平板半挂", column(v, R.id.recycleView, R.id.tv_detail).get(0));
        pullUp(v.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> column(v, R.id.recycleView, R.id.tv_name).size() == 12));

        tap(trailers.findViewById(R.id.tv_right));
        // Type entry 5 in the filter narrows the list to two trailers.
        tap(row(v, R.id.recycleViewbg1, 5));
        tap(trailers.findViewById(R.id.tv_okbg));
        assertTrue(await(() -> column(v, R.id.recycleView, R.id.tv_name).equals(Arrays.asList("LAT9400ZZX", "ZJV9402ZZX"))));
        tap(row(v, R.id.recycleView, 0).findViewById(R.id.ll_left));
        View detail = next(trailers, HalfCarDetailInfoActivity.class).getWindow().getDecorView();
        assertEquals("自卸半挂", text(detail, R.id.bg_trailer_type));
        assertEquals("梁山东岳", text(detail, R.id.bg_vender_name));
        assertEquals("11500×2550×3300", text(detail, R.id.bg_outline));

        // Selects the second row and confirms; answer() hands the trailer list's result back to
        // the form, which then lists only the trailer picked.
        tap(row(v, R.id.recycleView, 1).findViewById(R.id.iv_select));
        tap(trailers.findViewById(R.id.tv_ok_b));
        answer(add, trailers);
        assertEquals(Arrays.asList("ZJV9402ZZX"), column(demand, R.id.recycleView_bgcar, R.id.tv_name));
        assertEquals("自卸半挂", column(demand, R.id.recycleView_bgcar, R.id.tv_detail).get(0));
    }
}
