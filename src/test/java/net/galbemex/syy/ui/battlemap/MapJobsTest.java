/*
 * Robolectric tests for the sales map screen, its market and customer lists, the add-market form
 * and the address pickers, plus static helpers that AttendanceJobsTest imports. openMap signs in
 * and taps the home shortcut, then builds the map from the intent that was started.
 * zoomIntoHongshan waits until the map is centred and the counts are drawn, drags it, and taps a
 * district's count until the zoom grows. Tests then tap latitude/longitude points, which tap
 * converts to pixels through the map projection, and read the screens that open with next or the
 * shadow's started-activity queue. Helpers such as layout, click, pick, takePhoto and last carry
 * the shared mechanics.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.function.BooleanSupplier;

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

import net.galbemex.syy.App;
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
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales map, its market points and lists, and the address pickers. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        // This is the same reset as in AttendanceJobsTest, and both classes set and clear the same
        // position property.
        backend().reset();
        App.setUser(null);
        // the phone stands at the showroom on 中北路, Wuchang
        System.setProperty("syy.location", "30.5605,114.3345");
    }

    @After
    public void tearDown() {
        // The property is cleared because it is global to the JVM.
        System.clearProperty("syy.location");
    }

    /** The home page's 地图 shortcut, tapped: the map screen, kept as a controller to come back to it. */
    static ActivityController<HomeMapActivity> openMap(String username) throws Exception {
        MainActivity main = login(username);
        RecyclerView bar = main.findViewById(R.id.recyclerview_short);
        // The shortcut bar is laid out first so that its children exist to be searched.
        layout(bar);
        // Every child whose label matches is clicked; if none matches, nothing is started and the
        // intent read below is null.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i).findViewById(R.id.tv_shortcuts)).getText().toString().equals("地图")) {
                bar.getChildAt(i).performClick();
            }
        }
        // Idling the main looper lets the click's posted work run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The map is built from the exact intent the home screen started, so its extras reach the
        // screen.
        ActivityController<HomeMapActivity> map = Robolectric.buildActivity(HomeMapActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        return map;
    }

    static void layout(View view) {
        // The width is fixed at 480 px and the height is capped at 2000 px, so lists longer than
        // that lay out only the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** A finger's tap on the map just above a point (a marker's icon stands on its point). */
    static void tap(MapView view, double lat, double lng) {
        // The projection turns the point into screen pixels; the events land 2 px above it, on the
        // marker's icon, and are 80 ms apart, so they read as a tap, not a long press.
        Point p = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    static void tapMap(MapView view, double lat, double lng) throws Exception {
        tap(view, lat, lng);
        settle();
    }

    /** Taps a marker until it answers, as a user taps again while the map still draws its markers. */
    static void tapUntil(MapView view, double lat, double lng, BooleanSupplier answered) throws Exception {
        // Each poll taps again, so taps repeat until answered returns true; if it never does,
        // await's result fails the assertion.
        assertTrue(await(() -> {
            tap(view, lat, lng);
            return answered.getAsBoolean();
        }));
        settle();
    }

    static String text(android.app.Activity screen, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap on a view of the screen (ButterKnife's listener takes the next tap only after the looper ran). */
    static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The looper is idled after the click so that the next click on the same view is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item at position in the list pop-up that shows last. */
    static void pick(int position) {
        // The list is read from the latest popup window, so the popup must have been opened just
        // before; position is also passed as the item id.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupwnd_lv);
        list.performItemClick(null, position, position);
    }

    /** The photo that the camera takes for the picker that screen started, handed back to screen. */
    static void takePhoto(android.app.Activity screen) throws Exception {
        // A camera activity answering ACTION_IMAGE_CAPTURE is registered with the shadow package
        // manager so that the picker finds a camera to start.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // screen must have started the picker for a result just before this call, or the class
        // check below fails.
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue and is popped here so later
        // reads see only new starts.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).getNextStartedActivity();
        // The camera answers with a 64x48 bitmap in the "data" extra, the thumbnail form that
        // ACTION_IMAGE_CAPTURE returns when no output file is given.
        shadowOf(picker).receiveResult(toCamera.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The picker's result is then forwarded to screen as though the picker had finished.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    static JsonObject last(String table) {
        // The last row is the newest insert; on an empty table the index is -1 and get throws.
        return backend().table(table).get(backend().table(table).size() - 1).getAsJsonObject();
    }

    /**
     * Zooms in on the count of 洪山区, where its market points and customers show. The counts are
     * drawn when the map moves after they arrived, so the map is first moved a little, as a user does.
     */
    static void zoomIntoHongshan(HomeMapActivity map) throws Exception {
        MapView view = map.findViewById(R.id.map);
        // The map must first be centred within 0.01 degree of latitude 30.565 and show the
        // customer total before it is moved.
        assertTrue(await(() -> Math.abs(view.getMap().getCameraPosition().target.latitude - 30.565) < 0.01
                && text(map, R.id.tv_summary_all).startsWith("客户总量")));
        // A 30 px upward drag moves the map so the counts are drawn.
        drag(view, -30);
        float zoom = view.getMap().getCameraPosition().zoom;
        // The zoom is read before the tap, and the taps repeat until the zoom is more than 2
        // levels deeper.
        tapUntil(view, 30.48, 114.385, () -> view.getMap().getCameraPosition().zoom > zoom + 2);
    }

    /** The map opened and zoomed in on 洪山区. */
    static ActivityController<HomeMapActivity> zoomedIntoHongshan(String username) throws Exception {
        ActivityController<HomeMapActivity> controller = openMap(username);
        zoomIntoHongshan(controller.get());
        return controller;
    }

    /**
     * The company overview is checked: its area, customer totals and markers, the market layer
     * toggle, the personal overview and the place search.
     */
    @Test
    public void battleMapShowsTheAreaItsCountsAndItsMarkers() throws Exception {
        HomeMapActivity map = openMap("admin").get();
        MapView view = map.findViewById(R.id.map);
        AMap amap = view.getMap();
        // the company's first area, Wuhan, is looked up, drawn, kept on the phone and fills the view
        assertTrue(await(() -> MapFilesUtils.readMapText(map, "420100") != null));
        assertTrue(await(() -> Math.abs(amap.getCameraPosition().target.latitude - 30.565) < 0.01));
        assertEquals("公司概要", text(map, R.id.tv_bottom));
        // the company's own customers (not the public sea); those with a delivered car are old
        long all = backend().rows("customers", c -> c.get("company_id").getAsString().equals("1") && c.get("pub").getAsString().equals("0")).size();
        // Old customers are those with at least one deal whose status is "4", and new ones are the
        // rest; 10 customers, 3 of them with such a deal, would show 7 new and 3 old.
        long old = backend().rows("customers", c -> c.get("company_id").getAsString().equals("1") && c.get("pub").getAsString().equals("0")
                && !backend().rows("deals", d -> d.get("customer_id").equals(c.get("id")) && d.get("status").getAsString().equals("4")).isEmpty()).size();
        assertEquals("客户总量：" + all, text(map, R.id.tv_summary_all));
        assertEquals(String.valueOf(all - old), text(map, R.id.tv_new_count));
        assertEquals(String.valueOf(old), text(map, R.id.tv_old_count));

        // the count of 洪山区 zooms in on it: the add button shows, a market point opens the market,
        // the customers met at the same fleet open as a list
        zoomIntoHongshan(map);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_add).getVisibility());
        // A tap on a market point opens the add-market form for that point's record, id "8".
        tapMap(view, 30.4790, 114.3930);
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(AddMapCBActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8", open.getStringExtra("id"));
        // A tap on a fleet point opens the customer list with two customers.
        tapMap(view, 30.4951, 114.4201);
        assertEquals("2位客户", text(next(map, MapUserListActivity.class), R.id.tv_filter_msg));

        // the market layer switched off: the point is gone
        map.findViewById(R.id.iv_cb_2).performClick();
        // With iv_cb_2 toggled off, the same tap starts nothing, so the started-activity queue
        // stays empty.
        settle();
        tapMap(view, 30.4790, 114.3930);
        assertNull(shadowOf(map).getNextStartedActivity());

        // 个人概要: the manager's own customers
        map.findViewById(R.id.tv_bottom).performClick();
        // pup_2 in the summary popup switches to the personal overview, which counts only this
        // user's customers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pup_2).performClick();
        settle();
        assertEquals("个人概要", text(map, R.id.tv_bottom));
        assertEquals("客户总量：1", text(map, R.id.tv_summary_all));

        // the search box: no match asks for more, a match is picked and shown
        EditText search = map.findViewById(R.id.et_search2);
        // A search with no match gives a toast and no list.
        search.setText("没有这个地方");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("请详细搜索条件", ShadowToast.getTextOfLatestToast());
        search.setText("汽配");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // A matching search lists its tips in a popup; picking the one tip fills the box and moves
        // the camera to exactly that point, since LatLng equality compares the exact doubles.
        RecyclerView tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleView);
        layout(tips);
        assertEquals(1, tips.getChildCount());
        tips.getChildAt(0).performClick();
        assertEquals("江岸汽配城", search.getText().toString());
        assertEquals(new LatLng(30.62, 114.29), amap.getCameraPosition().target);
    }

    @Test
    public void marketAndCustomerListsOpenTheirRecords() throws Exception {
        // tv_sc_look lists the market points in the zoomed area, and tapping a row starts the form
        // with that row's id.
        HomeMapActivity map = zoomedIntoHongshan("admin").get();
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

        // A point that holds two markets opens the market list filtered to them.
        tapMap(map.findViewById(R.id.map), 30.4705, 114.3805);
        assertEquals("2个市场点", text(next(map, MapMarketListActivity.class), R.id.tv_filter_msg));

        // The fleet point's customers are listed; the first row opens the customer screen with its
        // CustomerVO.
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
        // The next check reads code_filter_1 with a default of -1, so a missing extra fails
        // instead of passing as 0.
        assertEquals("2", ((CustomerVO) open.getSerializableExtra("CustomerVO")).getId());
        // another adviser's customer: not the manager's own
        assertEquals(0, open.getIntExtra("code_filter_1", -1));
    }

    /**
     * A market point is added by tapping the map, checked field by field, then edited from its
     * marker; the area's market count rises by one.
     */
    @Test
    public void marketPointIsAddedOnTheMapAndEdited() throws Exception {
        ActivityController<HomeMapActivity> controller = zoomedIntoHongshan("lisi");
        HomeMapActivity map = controller.get();
        MapView view = map.findViewById(R.id.map);
        click(map, R.id.tv_add);
        // pup1_2 in the add popup arms the map so the following tap places the new point.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pup1_2).performClick();
        tapMap(view, 30.465, 114.41);
        AddMapCBActivity add = next(map, AddMapCBActivity.class);
        settle();
        // the tapped point's address, from the map company's reverse geocoding
        assertEquals("湖北省武汉市洪山区白沙洲大道", text(add, R.id.et_info_address_detail));

        // The count is taken before submitting, so the refusals for name, type and description can
        // each be shown to add no row.
        int markets = backend().table("markets").size();
        click(add, R.id.tv_ok);
        assertEquals("请输入市场名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_market_name)).setText("青菱配货站");
        click(add, R.id.tv_ok);
        assertEquals("请选择市场类型", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_market_type);
        // These picks decide both the stored type "24" and the type label that the edit form shows
        // later.
        pick(1);
        click(add, R.id.tv_market_wltype);
        pick(3);
        click(add, R.id.tv_ok);
        assertEquals("请输入市场描述", ShadowToast.getTextOfLatestToast());
        assertEquals(markets, backend().table("markets").size());

        ((EditText) add.findViewById(R.id.et_info_voice)).setText("零担配货，每天发车40台次");
        RecyclerView photos = add.findViewById(R.id.recycleView);
        layout(photos);
        // The first photo cell opens a chooser, and option 0 leads to the image picker that
        // takePhoto expects.
        photos.getChildAt(0).performClick();
        pick(0);
        takePhoto(add);
        click(add, R.id.tv_ok);
        assertTrue(await(() -> shownAlert() != null));
        assertEquals("添加成功", ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        // Confirming the success dialog closes the form.
        shownAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        JsonObject stored = last("markets");
        assertEquals("青菱配货站", stored.get("name").getAsString());
        assertEquals("24", stored.get("type").getAsString());
        // area_id follows from the tapped point, not from the user's settings.
        assertEquals("420111", stored.get("area_id").getAsString());
        // the tapped point, as precise as a pixel
        assertEquals(add.getIntent().getDoubleExtra("latitude", 0) + "," + add.getIntent().getDoubleExtra("longitude", 0),
                stored.get("coordinate").getAsString());
        assertTrue(stored.get("imges").getAsString().startsWith(backend().url() + "files/"));

        // back on the map, the new point shows where it was added and opens for editing
        controller.pause().resume();
        // The stored point is tapped until the map starts a screen; peekNextStartedActivity leaves
        // it queued for next() to take.
        tapUntil(view, add.getIntent().getDoubleExtra("latitude", 0), add.getIntent().getDoubleExtra("longitude", 0),
                () -> shadowOf(map).peekNextStartedActivity() != null);
        AddMapCBActivity edit = next(map, AddMapCBActivity.class);
        settle();
        assertEquals("配货站", text(edit, R.id.tv_market_wltype));
        // In edit mode the submit button is relabelled.
        assertEquals("修改", text(edit, R.id.tv_ok));
        ((EditText) edit.findViewById(R.id.et_info_voice)).setText("零担配货，每天发车60台次");
        click(edit, R.id.tv_ok);
        assertTrue(await(() -> shownAlert() != null && shownAlert().isShowing()));
        assertEquals("零担配货，每天发车60台次", last("markets").get("content").getAsString());
        // The edit sets no new photo, so the photo URL must stay the same.
        assertEquals(stored.get("imges"), last("markets").get("imges"));

        click(map, R.id.tv_sc_look);
        // The area now lists one more point than the 7 seen before.
        assertEquals("8个市场点", text(next(map, MapMarketListActivity.class), R.id.tv_filter_msg));
    }

    /** A drag of the map by dy pixels, as a finger does it. */
    static void drag(MapView view, int dy) throws Exception {
        // The drag starts at the centre, moves half of dy and then all of it over 150 ms before
        // lifting; a positive dy moves the finger down, which the search test reads as the centre
        // moving north, and dy/2 uses integer division, so -30 gives -15.
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /**
     * With no position in the intent, the address picker starts at the phone's position and
     * returns the chosen nearby place with its area fields.
     */
    @Test
    public void addressIsPickedNearTheDeviceAndReturnedToTheForm() throws Exception {
        login("lisi");
        // the add-customer form without a point yet sends no position: the picker starts where the phone is
        WXMapAddressActivity picker = Robolectric.buildActivity(WXMapAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXMapAddressActivity.class)).setup().get();
        settle();
        assertEquals("湖北省武汉市武昌区中北路108号", text(picker, R.id.tv_address));
        RecyclerView nearby = picker.findViewById(R.id.recycleView);
        layout(nearby);
        // Three nearby places are listed, and the second one is taken and confirmed with tv_right.
        assertEquals(3, nearby.getChildCount());
        assertEquals("楚河汉街公寓", ((TextView) nearby.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
        nearby.getChildAt(1).performClick();
        click(picker, R.id.tv_right);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The returned address joins the place's name and address with a space.
        assertEquals("东湖名居 湖北省中北路120号", result.getStringExtra("address"));
        assertEquals(30.5588, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("420106", result.getStringExtra("AdCode"));
        assertEquals("武汉市", result.getStringExtra("City"));
        assertEquals("武昌区", result.getStringExtra("District"));
    }

    @Test
    public void addressIsSearchedAndTheMapMoved() throws Exception {
        login("lisi");
        // a form that knows its point sends it as lat/lon
        WXMapAddressActivity picker = Robolectric.buildActivity(WXMapAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXMapAddressActivity.class).putExtra("lat", 30.5625).putExtra("lon", 114.3330)).setup().get();
        // A picker given lat/lon extras starts at that point instead of at the phone.
        settle();
        assertEquals("湖北省武汉市武昌区楚河汉街18号", text(picker, R.id.tv_address));

        click(picker, R.id.tv_search);
        // The search screen was started for a result, so it is built from that intent.
        ShadowActivity.IntentForResult toSearch = shadowOf(picker).getNextStartedActivityForResult();
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, toSearch.intent).setup().get();
        RecyclerView tips = search.findViewById(R.id.recycleView);
        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个地方");
        settle();
        // The adapter count is read because nothing has been laid out yet.
        assertEquals(0, tips.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("物流");
        settle();
        layout(tips);
        assertEquals(2, tips.getChildCount());
        assertEquals("洪山货运物流园", ((TextView) tips.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
        tips.getChildAt(0).performClick();
        // The main looper's clock is advanced 500 ms so that delayed work posted after the tap
        // runs before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shadowOf(picker).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals("湖北省武汉市洪山区白沙洲大道", text(picker, R.id.tv_address));

        // the map dragged some 3 km north, towards 光谷: the address of the new centre
        MapView view = picker.findViewById(R.id.mapView);
        // The picker's address follows the new map centre after a drag.
        drag(view, 6500);
        assertTrue(view.getMap().getCameraPosition().target.latitude > 30.49);
        assertEquals("湖北省武汉市洪山区珞喻路", text(picker, R.id.tv_address));
        click(picker, R.id.tv_right);
        // The confirmed latitude must be the camera's centre, within 1e-9.
        assertEquals(view.getMap().getCameraPosition().target.latitude, shadowOf(picker).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("湖北省武汉市洪山区珞喻路", shadowOf(picker).getResultIntent().getStringExtra("address"));
    }

    /**
     * A screen given lat and lon as Double extras centres the map there and shows that point's
     * address.
     */
    @Test
    public void customerAddressIsShownOnTheMap() throws Exception {
        login("lisi");
        // the basic-info form, not being edited, shows its point
        MapAddressActivity screen = Robolectric.buildActivity(MapAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapAddressActivity.class).putExtra("lat", Double.valueOf(30.6100)).putExtra("lon", Double.valueOf(114.3050))).setup().get();
        settle();
        assertEquals("湖北省武汉市江岸区中山大道1628号", text(screen, R.id.tv_address));
        // The camera must be centred on the passed latitude, within 1e-9.
        assertEquals(30.61, ((MapView) screen.findViewById(R.id.mapView)).getMap().getCameraPosition().target.latitude, 1e-9);
    }
}
