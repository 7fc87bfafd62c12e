package net.galbemex.syy.ui.battlemap;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.MapFilesUtils;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales map, its market points and lists, and the address pickers. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        // the phone stands at the showroom on 中北路, Wuchang
        System.setProperty("syy.location", "30.5605,114.3345");
    }

    @After
    public void tearDown() {
        System.clearProperty("syy.location");
    }

    /** The home page's 地图 shortcut, tapped. */
    static HomeMapActivity openMap(String username) throws Exception {
        MainActivity main = login(username);
        RecyclerView bar = main.findViewById(R.id.recyclerview_short);
        layout(bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i).findViewById(R.id.tv_shortcuts)).getText().toString().equals("地图")) {
                bar.getChildAt(i).performClick();
            }
        }
        HomeMapActivity map = next(main, HomeMapActivity.class);
        settle();
        return map;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** A finger's tap on the map just above a point (a marker's icon stands on its point). */
    static void tapMap(MapView view, double lat, double lng) throws Exception {
        Point p = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        settle();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The map opened and zoomed in on the count of 洪山区, where its market points and customers show. */
    static HomeMapActivity zoomedIntoHongshan(String username) throws Exception {
        HomeMapActivity map = openMap(username);
        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertTrue(await(() -> Math.abs(amap.getCameraPosition().target.latitude - 30.565) < 0.01));
        float zoom = amap.getCameraPosition().zoom;
        tapMap(map.findViewById(R.id.map), 30.48, 114.385);
        assertTrue(amap.getCameraPosition().zoom > zoom + 2);
        return map;
    }

    @Test
    public void battleMapShowsTheAreaItsCountsAndItsMarkers() throws Exception {
        HomeMapActivity map = openMap("admin");
        MapView view = map.findViewById(R.id.map);
        AMap amap = view.getMap();
        // the company's first area, Wuhan, is looked up, drawn, kept on the phone and fills the view
        assertTrue(await(() -> MapFilesUtils.readMapText(map, "420100") != null));
        assertTrue(await(() -> Math.abs(amap.getCameraPosition().target.latitude - 30.565) < 0.01));
        assertEquals("公司概要", text(map, R.id.tv_bottom));
        assertEquals("客户总量：6", text(map, R.id.tv_summary_all));
        assertEquals("5", text(map, R.id.tv_new_count));
        assertEquals("1", text(map, R.id.tv_old_count));

        // the count of 洪山区 zooms in on it: the add button shows, a market point opens the market,
        // the customers met at the same fleet open as a list
        float zoom = amap.getCameraPosition().zoom;
        tapMap(view, 30.48, 114.385);
        assertTrue(amap.getCameraPosition().zoom > zoom + 2);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_add).getVisibility());
        tapMap(view, 30.4790, 114.3930);
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(AddMapCBActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8", open.getStringExtra("id"));
        tapMap(view, 30.4951, 114.4201);
        assertEquals("2位客户", text(next(map, MapUserListActivity.class), R.id.tv_filter_msg));

        // the market layer switched off: the point is gone
        map.findViewById(R.id.iv_cb_2).performClick();
        settle();
        tapMap(view, 30.4790, 114.3930);
        assertNull(shadowOf(map).getNextStartedActivity());

        // 个人概要: the manager's own customers
        map.findViewById(R.id.tv_bottom).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pup_2).performClick();
        settle();
        assertEquals("个人概要", text(map, R.id.tv_bottom));
        assertEquals("客户总量：1", text(map, R.id.tv_summary_all));
    }

    @Test
    public void marketAndCustomerListsOpenTheirRecords() throws Exception {
        HomeMapActivity map = zoomedIntoHongshan("admin");
        map.findViewById(R.id.tv_sc_look).performClick();
        MapMarketListActivity markets = next(map, MapMarketListActivity.class);
        assertEquals("7个市场点", text(markets, R.id.tv_filter_msg));
        RecyclerView rows = markets.findViewById(R.id.recycleView);
        layout(rows);
        assertEquals("东风商用车中北路展厅", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("销售顾问：李四", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("竞品动态", ((TextView) rows.getChildAt(0).findViewById(R.id.type)).getText().toString());
        rows.getChildAt(4).performClick();
        assertEquals("5", shadowOf(markets).getNextStartedActivity().getStringExtra("id"));

        tapMap(map.findViewById(R.id.map), 30.4705, 114.3805);
        assertEquals("2个市场点", text(next(map, MapMarketListActivity.class), R.id.tv_filter_msg));

        tapMap(map.findViewById(R.id.map), 30.4951, 114.4201);
        MapUserListActivity customers = next(map, MapUserListActivity.class);
        rows = customers.findViewById(R.id.recycleView);
        layout(rows);
        assertEquals("武汉顺达物流有限公司", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("公司客户", ((TextView) rows.getChildAt(0).findViewById(R.id.type)).getText().toString());
        assertEquals("周师傅", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(customers).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", ((CustomerVO) open.getSerializableExtra("CustomerVO")).getId());
        // another adviser's customer: not the manager's own
        assertEquals(0, open.getIntExtra("code_filter_1", -1));
    }
}
