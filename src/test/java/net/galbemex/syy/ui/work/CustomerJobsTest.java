/*
 * Robolectric tests that drive the customer, sales-chance and adviser screens through taps and
 * check the screens against rows in the in-process stub backend. Each test resets that backend,
 * logs in as a seeded user, reaches a screen through the main activity's tabs or buttons, and
 * waits with await for results that arrive asynchronously. The static helpers find fragments, lay
 * out recycler views so their rows exist, and work popups and picker screens. Picker screens never
 * return on their own, so answer feeds each one's result back to the screen that started it.
 */
package net.galbemex.syy.ui.work;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.customer.AddDemandFragment2;
import net.galbemex.syy.ui.customer.AddHomeActivity;
import net.galbemex.syy.ui.customer.AddInfoFragment;
import net.galbemex.syy.ui.customer.BasicInfoActivity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.customer.CustomerRecordFragment;
import net.galbemex.syy.ui.main.HomeFragment;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.main.WorkFragment;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.ui.record.HalfCarListActivity;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the backend restores the seeded tables, so row counts such as the 18 customers
        // or the 12 shown to one user hold in every test whatever an earlier test wrote.
        backend().reset();
        // Clears any user kept from an earlier test, so each test's login starts from a logged-out
        // app.
        App.setUser(null);
    }

    /**
     * Walks the manager's fragments in order and returns the first that is an instance of type,
     * subclasses included; it returns null when none matches, and callers either dereference that
     * or poll it inside await.
     */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The Work tab's page of the given type, after a tap on the tab. */
    public static <T extends Fragment> T workPage(MainActivity main, Class<T> type) throws Exception {
        // The tab click swaps fragments through a transaction that only runs once the looper is
        // settled, so without settle the WorkFragment lookup below could return null.
        main.findViewById(R.id.rl_home_2).performClick();
        settle();
        WorkFragment work = fragment(main.getSupportFragmentManager(), WorkFragment.class);
        // The page sits in the WorkFragment's child manager, not the activity's, so a lookup in
        // the activity's manager would not find it.
        return fragment(work.getChildFragmentManager(), type);
    }

    /** Lays the view out tall enough to hold every row. */
    public static void layout(View v) {
        // Both specs are EXACTLY, so the view is 1080 wide and 40000 tall whatever its layout
        // params ask. At that height a recycler binds a holder for every row, which row and column
        // rely on.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 40000);
    }

    /** The text of a view in each row of a list. */
    public static List<String> column(View root, int list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads the item count from the adapter on every pass, so rows that the adapter gains
        // while looping are read too. Each pass calls row, which lays out the whole tree again.
        for (int i = 0; i < ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount(); i++) {
            texts.add(text(row(root, list, i), id));
        }
        return texts;
    }

    /** A pull up on the list's refresh layout, which asks for the next page. */
    public static void pullUp(View refresh) {
        // Layout comes first because the refresh layout sees no touch target until it has a size.
        layout(refresh);
        long t = SystemClock.uptimeMillis();
        // All four events sit at x 540, the middle of the 1080-wide layout. The finger goes down
        // at 20000 and moves to 19000, then 18000, then lifts there, so the drag is 2000 pixels
        // upward. That is a pull up from the list's end rather than a pull down.
        float[] ys = {20000, 19000, 18000, 18000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event reuses the same down and event time t, so the gesture has no elapsed
            // time between its steps.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 540, ys[i], 0));
        }
    }

    /** A tap, and the main looper idled after it (ButterKnife takes one click a frame). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PopupWindow popup() {
        // Robolectric keeps only the last popup window shown, so this reads whichever popup the
        // latest tap opened. A helper called before any popup shows works on a null window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks an entry of the list popup that shows now. */
    public static void pick(int position) {
        // The list sits in the content view of whichever popup showed last, so a tap on another
        // popup-opening view in between would change which list this finds.
        ListView list = popup().getContentView().findViewById(R.id.pupwnd_lv);
        // No row view is passed, and the position doubles as the item id. Positions count from
        // zero, so pick(1) chooses the second entry.
        list.performItemClick(null, position, position);
    }

    /** Confirms the wheel popup (a date or a region) that shows now. */
    public static void confirm() {
        // Confirms whatever the wheels show, so without turning a wheel first this keeps the
        // popup's starting value. The add tests rely on that for today's date and a default
        // region.
        popup().getContentView().findViewById(R.id.widget_popup_ok).performClick();
    }

    /** Hands the result that a picker screen set back to the screen that started it. */
    public static void answer(Activity caller, Activity picker) {
        // The picker's own starting intent is the request, so the caller's shadow can match the
        // result to the startActivityForResult call it made. The result code and intent are
        // whatever the picker set before finishing.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row of a list at position, laid out. */
    public static View row(View root, int list, int position) {
        // Lays out the root and then the recycler itself. The tall layout makes the holder at any
        // bound position exist; a position outside the adapter gives a null holder and so a
        // NullPointerException.
        layout(root);
        RecyclerView rv = root.findViewById(list);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the alert that shows now, or null. */
    static String alertMessage() {
        // Looks the message up under the platform's android.R.id.message in the alert's decor
        // view, and calls shownAlert twice, so both calls must see the same dialog.
        return shownAlert() == null ? null : text(shownAlert().getWindow().getDecorView(), android.R.id.message);
    }

    static JsonObject stored(String table, String id) {
        // Looks a row up by its "id" column in the named backend table, reading the state the
        // app's requests left there.
        return backend().find(table, "id", id);
    }

    @Test
    public void customerListPagesAndSearches() throws Exception {
        // The seeded user here sees 12 customers: the first page holds 10 and the pull up loads
        // the other 2.
        MainActivity main = login("lisi");
        View view = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        List<String> names = column(view, R.id.recycleView, R.id.tv_name);
        assertEquals(10, names.size());
        assertEquals("王建国", names.get(0));
        pullUp(view.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> column(view, R.id.recycleView, R.id.tv_name).size() == 12));
        assertEquals("郑建军", column(view, R.id.recycleView, R.id.tv_name).get(11));

        EditText search = view.findViewById(R.id.et_search);
        search.setText("冷链");
        // The search runs on the keyboard's search action rather than on each change of text, so
        // setText alone would not filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：1条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司"), column(view, R.id.recycleView, R.id.tv_name));
        // label_2 of the one matching row shows that customer's chance count.
        assertEquals("2个机会", column(view, R.id.recycleView, R.id.label_2).get(0));
    }

    @Test
    public void customerFilterShowsStatusLabelsAndSendsTheirCodes() throws Exception {
        MainActivity main = login("lisi");
        View view = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        // ll_tf_3 opens the filter panel; recycleView4 in it lists the four status choices in the
        // order asserted.
        tap(view.findViewById(R.id.ll_tf_3));
        assertEquals(Arrays.asList("未跟进", "跟进中", "已订车", "已交车"), column(view, R.id.recycleView4, R.id.tv_filter_text));
        // Selects the first status; its code only goes to the backend once tv_ok is tapped, which
        // narrows the 12 to 3.
        tap(row(view, R.id.recycleView4, 0));
        tap(view.findViewById(R.id.tv_ok));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：3条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司", "黄志勇", "吴建平"), column(view, R.id.recycleView, R.id.tv_name));
        // tf_red shows while a filter is active on the panel.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tf_red).getVisibility());

        tap(view.findViewById(R.id.ll_tf_3));
        // Reset clears the status chosen above before the date range is set, so only the follow-up
        // dates filter the second query.
        tap(view.findViewById(R.id.tv_reset));
        tap(view.findViewById(R.id.followup_start_time));
        // Both date wheels are confirmed at their starting values, and only one seeded customer
        // falls in that range.
        confirm();
        tap(view.findViewById(R.id.followup_end_time));
        confirm();
        tap(view.findViewById(R.id.tv_ok));
        assertTrue(await(() -> column(view, R.id.recycleView, R.id.tv_name).equals(Arrays.asList("王建国"))));
    }

    @Test
    public void salesChancesFilterByCarIndustryAndStatus() throws Exception {
        MainActivity main = login("lisi");
        View view = workPage(main, SalesChanceFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        tap(view.findViewById(R.id.ll_tf_3));

        // tv_car_num opens the car list as a separate activity; next returns that activity as
        // started from main.
        tap(view.findViewById(R.id.tv_car_num));
        CarListActivity cars = next(main, CarListActivity.class);
        assertTrue(await(() -> text(cars.getWindow().getDecorView(), R.id.tv_filter_msg).equals("总共：12条")));
        // Selects the tenth car (position 9) through its select icon rather than the row, then
        // confirms with tv_ok_b. The chosen model's name then shows on tv_car_num.
        tap(row(cars.getWindow().getDecorView(), R.id.recycleView, 9).findViewById(R.id.iv_select));
        tap(cars.findViewById(R.id.tv_ok_b));
        answer(main, cars);
        assertEquals("福田奥铃 4.08米冷藏轻卡", text(view, R.id.tv_car_num));

        tap(view.findViewById(R.id.tv_hang_ye));
        GoalInsturyListActivity industries = next(main, GoalInsturyListActivity.class);
        // Selects the third industry (position 2); recycleView3 afterwards shows that industry as
        // the only chip.
        tap(row(industries.getWindow().getDecorView(), R.id.recycleView, 2));
        tap(industries.findViewById(R.id.tv_right));
        answer(main, industries);
        assertEquals(Arrays.asList("冷链"), column(view, R.id.recycleView3, R.id.tv_filter_text));

        assertEquals(Arrays.asList("未跟进", "跟进中", "已订车", "已交车"), column(view, R.id.recycleView4, R.id.tv_filter_text));
        // The second status (position 1) combined with the car and industry leaves one chance in
        // the list.
        tap(row(view, R.id.recycleView4, 1));
        tap(view.findViewById(R.id.tv_ok));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：1条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司"), column(view, R.id.recycleView, R.id.tv_name));

        tap(row(view, R.id.recycleView, 0));
        CustomerInfoActivity info = next(main, CustomerInfoActivity.class);
        // getIntExtra falls back to 0 when the extra is absent, so reading 1 proves the row sent
        // the tab position 1.
        assertEquals(1, info.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void adviserPickerGroupsByPinyinAndFiltersTheTeamsCustomers() throws Exception {
        MainActivity main = login("admin");
        View view = workPage(main, CustomerFragment.class).getView();
        // The admin user sees 14 customers, two more than the 12 of the adviser chosen below.
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：14条")));
        tap(view.findViewById(R.id.tv_filter_adviser));
        AdviserListActivity advisers = next(main, AdviserListActivity.class);
        View list = advisers.getWindow().getDecorView();
        assertTrue(await(() -> text(list, R.id.tv_num).equals("4位责任人")));
        assertEquals(Arrays.asList("李四", "王五", "张经理", "赵六"), column(list, R.id.recycleView, R.id.item_tv));
        // Advisers are sorted by the pinyin initial of their names. The letter header shows only
        // on the first row of a group, so the fourth row, which shares Z with the third, shows an
        // empty letter.
        assertEquals(Arrays.asList("L", "W", "Z", ""), column(list, R.id.recycleView, R.id.item_letter));
        tap(row(list, R.id.recycleView, 0));
        tap(advisers.findViewById(R.id.tv_right));
        answer(main, advisers);
        // The adviser button's label shows how many advisers are picked, and the list narrows to
        // that adviser's 12 customers.
        assertEquals("责任人(1)", text(view, R.id.tv_filter_adviser));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
    }

    @Test
    public void adviserRowsOpenTheirAttendanceAndCheckIns() throws Exception {
        login("admin");
        // The calendar screen is built directly with an explicit intent rather than reached
        // through the main screen; setup runs it through create, start and resume.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        tap(calendar.findViewById(R.id.iv_right));
        AdviserListActivity advisers = next(calendar, AdviserListActivity.class);
        View list = advisers.getWindow().getDecorView();
        assertTrue(await(() -> text(list, R.id.tv_num).equals("4位责任人")));
        // item_status is INVISIBLE rather than GONE on rows of the list opened from the calendar,
        // so the row keeps its layout.
        assertEquals(View.INVISIBLE, row(list, R.id.recycleView, 0).findViewById(R.id.item_status).getVisibility());
        tap(row(list, R.id.recycleView, 0));
        Intent open = shadowOf(advisers).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
        // Tapping an adviser starts another calendar screen for that adviser's user_id and name.
        // "2" is the id that later tests find as the owner of a claimed customer.
        assertEquals("2", open.getStringExtra("user_id"));
        assertEquals("李四", open.getStringExtra("name"));
    }

    /** The add-customer screen, from the main screen's "+" button. */
    static AddHomeActivity addScreen(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.iv_home_3));
        // next fetches the AddHomeActivity that the tap started from main.
        return next(main, AddHomeActivity.class);
    }

    /** A photo picked in the image picker: the picker's own result, with a photo file of the device. */
    static void pickPhoto(Activity screen, View button) throws Exception {
        tap(button);
        // The second popup entry (pick(1)) opens the image picker; the assertion proves that it
        // was ImageGridActivity that was started.
        pick(1);
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
        // Writes a real 40 by 30 RGB JPEG into the app's cache directory, so the screen finds an
        // existing, decodable file when it reads or uploads the photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(photo.getPath()));
        // The result goes back under the picker's own RESULT_CODE_ITEMS with the items list, the
        // shape an ImagePicker result takes.
        shadowOf(screen).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    static JsonObject customerNamed(String name) {
        // Matches on the exact stored name and returns the first matching customer, or null when
        // none, so await can poll it until the app's save lands.
        List<JsonObject> found = backend().rows("customers", c -> name.equals(Backend.str(c, "name")));
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void addedCustomerWithPhotoAndDemandIsInTheList() throws Exception {
        MainActivity main = login("lisi");
        View list = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(list, R.id.tv_filter_msg).equals("总共：12条")));
        AddHomeActivity add = addScreen(main);
        View form = fragment(add.getSupportFragmentManager(), AddInfoFragment.class).getView();
        tap(form.findViewById(R.id.tv_info_level));
        // The second level (pick(1)) is stored as level "2" below, so the stored codes count from
        // one.
        pick(1);
        ((EditText) form.findViewById(R.id.et_info_name)).setText("钱志刚");
        ((EditText) form.findViewById(R.id.et_info_tel)).setText("13971000099");
        tap(form.findViewById(R.id.tv_info_followup));
        confirm();
        tap(form.findViewById(R.id.tv_info_from));
        pick(0);
        tap(form.findViewById(R.id.tv_info_address));
        // The region wheel is confirmed at its start, which the assertions below show is the
        // district 420102 in city 420100.
        confirm();
        pickPhoto(add, form.findViewById(R.id.iv_info_img));
        tap(form.findViewById(R.id.iv_info_img));
        // The third entry of the photo popup opens the viewer, whose title counts one picked photo
        // out of one.
        pick(2);
        assertEquals("照片(1/1)", text(next(add, PhotoviewListActivity.class).getWindow().getDecorView(), R.id.tv_title));
        tap(form.findViewById(R.id.tv_ok));
        assertTrue(await(() -> customerNamed("钱志刚") != null));
        JsonObject customer = customerNamed("钱志刚");
        assertEquals("13971000099", Backend.str(customer, "phone"));
        assertEquals("2", Backend.str(customer, "level"));
        assertEquals("420102", Backend.str(customer, "area_id"));
        assertEquals("420100", Backend.str(customer, "city_id"));
        assertEquals(Backend.today(), Backend.str(customer, "next_time"));
        // The photo is stored as the backend's file URL, so it was uploaded before the customer
        // was saved, not kept as a local path.
        assertTrue(Backend.str(customer, "img").startsWith(backend().url() + "files/"));

        // The demand form only appears after the customer save returns, so its fragment is polled
        // for rather than read at once.
        assertTrue(await(() -> fragment(add.getSupportFragmentManager(), AddDemandFragment2.class) != null));
        View d = fragment(add.getSupportFragmentManager(), AddDemandFragment2.class).getView();
        tap(d.findViewById(R.id.tv_intention_level));
        pick(1);
        tap(d.findViewById(R.id.ll_car_name));
        CarListActivity cars = next(add, CarListActivity.class);
        assertTrue(await(() -> text(cars.getWindow().getDecorView(), R.id.tv_filter_msg).equals("总共：12条")));
        tap(row(cars.getWindow().getDecorView(), R.id.recycleView, 0).findViewById(R.id.iv_select));
        tap(cars.findViewById(R.id.tv_ok_b));
        answer(add, cars);
        // Settles the car result before the trailer list opens, so the first answer is applied
        // before the next picker starts.
        settle();
        tap(d.findViewById(R.id.ll_bg_car_name));
        HalfCarListActivity trailers = next(add, HalfCarListActivity.class);
        assertTrue(await(() -> text(trailers.getWindow().getDecorView(), R.id.tv_filter_msg).equals("总共：12条")));
        tap(row(trailers.getWindow().getDecorView(), R.id.recycleView, 0).findViewById(R.id.iv_select));
        tap(trailers.findViewById(R.id.tv_ok_b));
        answer(add, trailers);
        ((EditText) d.findViewById(R.id.et_buy_num)).setText("2");
        tap(d.findViewById(R.id.tv_ok));
        // Matches chances by the new customer's stored id, so chances of seeded customers are not
        // counted.
        Predicate<JsonObject> hers = i -> Backend.str(customer, "id").equals(Backend.str(i, "customer_id"));
        assertTrue(await(() -> backend().rows("intentions", hers).size() == 1));
        List<JsonObject> chances = backend().rows("intentions", hers);
        // The first car and first trailer in their lists are stored as ids "1", and intention
        // level pick(1) is stored as "2" like the customer level.
        assertEquals("4", Backend.str(chances.get(0), "buy_content"));
        assertEquals("1", Backend.str(chances.get(0), "trailer_id"));
        assertEquals("1", Backend.str(chances.get(0), "intention_car_id"));
        assertEquals("2", Backend.str(chances.get(0), "intention_car_num"));
        assertEquals("2", Backend.str(chances.get(0), "level"));
        assertTrue(await(() -> "添加成功".equals(alertMessage())));
        // Confirming the success alert finishes the add screen, after which the list reloads with
        // 13 rows and the new customer first.
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(add.isFinishing());
        assertTrue(await(() -> text(list, R.id.tv_filter_msg).equals("总共：13条")
                && column(list, R.id.recycleView, R.id.tv_name).indexOf("钱志刚") == 0));
    }

    @Test
    public void addFormRefusesEmptyNameAndBadPhoneAndQueriesAFarFollowUpDate() throws Exception {
        View form = fragment(addScreen(login("lisi")).getSupportFragmentManager(), AddInfoFragment.class).getView();
        tap(form.findViewById(R.id.tv_info_level));
        pick(1);
        // With no name entered the save is refused with a toast, and nothing goes to the backend.
        tap(form.findViewById(R.id.tv_ok));
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_info_name)).setText("钱志刚");
        ((EditText) form.findViewById(R.id.et_info_tel)).setText("1397100");
        tap(form.findViewById(R.id.tv_ok));
        assertEquals("电话号码格式有误", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_info_tel)).setText("13971000099");
        tap(form.findViewById(R.id.tv_info_followup));
        NumberPicker year = popup().getContentView().findViewById(R.id.widget_picker_1);
        // Turning the year wheel one step moves the follow-up date about a year ahead, past the 30
        // days the form accepts without asking.
        year.setValue(year.getValue() + 1);
        confirm();
        tap(form.findViewById(R.id.tv_info_from));
        pick(0);
        tap(form.findViewById(R.id.tv_info_address));
        confirm();
        tap(form.findViewById(R.id.tv_ok));
        assertTrue(await(() -> shownAlert() != null));
        assertEquals("下次跟进日期距今超过30天，确定继续吗？", alertMessage());
        tap(shownAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Cancelling the confirmation leaves the table at its seeded 18 customers, so no request
        // was made on the way to the alert.
        assertEquals(18, backend().table("customers").size());
    }

    /** The customer screen of a row of the customer list. */
    public static CustomerInfoActivity customerScreen(MainActivity main, String name) throws Exception {
        View list = workPage(main, CustomerFragment.class).getView();
        // Waits until the name appears, since the list loads asynchronously, then taps the row at
        // that name's index.
        assertTrue(await(() -> column(list, R.id.recycleView, R.id.tv_name).contains(name)));
        tap(row(list, R.id.recycleView, column(list, R.id.recycleView, R.id.tv_name).indexOf(name)));
        CustomerInfoActivity info = next(main, CustomerInfoActivity.class);
        assertTrue(await(() -> text(info.getWindow().getDecorView(), R.id.tv_name).equals(name)));
        return info;
    }

    /** The screen that from started last and its extras, e.g. "DefeatAddOrEditActivity{intention_id=1}"; null if none. */
    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reports a different
        // start and a second call after one start gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // A TreeMap sorts the extras by key, so the string is stable: "cusid", "intention_id",
        // "isDeliver" appear in that order.
        Map<String, Object> extras = new TreeMap<>();
        for (String key : intent.getExtras().keySet()) {
            extras.put(key, intent.getExtras().get(key));
        }
        // The regex strips everything up to the last dot, so ".ui.customer.BasicInfoActivity"
        // becomes "BasicInfoActivity" before the map's {key=value} text is appended.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras;
    }

    @Test
    public void customerInfoShowsChancesWithTheirRecordsAndOpensTheirScreens() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "武汉顺达物流有限公司");
        View v = info.getWindow().getDecorView();
        // title_2 carries the chance count, and the chance detail is shown by a
        // CustomerRecordFragment inside the screen.
        assertTrue(await(() -> text(v, R.id.title_2).equals("销售机会1")));
        assertEquals("公司客户", text(v, R.id.tv_type));
        assertEquals("武汉顺达物流有限公司", text(v, R.id.tv_content));
        assertEquals(Arrays.asList("销售机会1"), column(v, R.id.ry_view_title, R.id.item_tv));
        View chance = fragment(info.getSupportFragmentManager(), CustomerRecordFragment.class).getView();
        assertEquals("东风天龙KL 465马力 6×4牵引车", text(chance, R.id.tv_car_name));
        assertEquals("牵引车+半挂车", text(chance, R.id.tv_follow_time));
        assertEquals(Arrays.asList("电话沟通车价，约下周到店"), column(chance, R.id.recycleView1, R.id.item_con));
        assertEquals(Arrays.asList("定车"), column(chance, R.id.recycleView2, R.id.item_type2));

        tap(info.findViewById(R.id.btn_1));
        assertEquals("FollowUpAddOrEditActivity{customer_id=2}", started(info));
        tap(info.findViewById(R.id.btn_2));
        // This customer's chance has a car already ordered, so btn_2 opens the delivery editor
        // instead of the basic info screen.
        assertEquals("DeliverEditActivity{id=1, isOrderCar=true}", started(info));
        tap(info.findViewById(R.id.btn_3));
        assertTrue(await(() -> "该销售机会已订车，不能战败".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal toast comes without starting a screen, which null from started proves.
        assertEquals(null, started(info));
        // no map app to navigate with: the download that it offers comes over https
        tap(info.findViewById(R.id.iv_address));
        // Confirming the offered download starts a view intent whose URI scheme is https.
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("https", shadowOf(info).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void customerButtonsFollowTheChanceState() throws Exception {
        MainActivity main = login("lisi");
        CustomerInfoActivity info = customerScreen(main, "王建国");
        assertTrue(await(() -> text(info.getWindow().getDecorView(), R.id.title_2).equals("销售机会1")));
        tap(info.findViewById(R.id.btn_2));
        // peekNextStartedActivity waits for the start without consuming it, leaving the intent for
        // started to read.
        assertTrue(await(() -> shadowOf(info).peekNextStartedActivity() != null));
        // For a chance without an ordered car, btn_2 opens the basic info screen marked isDeliver
        // with the customer and chance ids.
        assertEquals("BasicInfoActivity{cusid=1, intention_id=1, isDeliver=true}", started(info));
        tap(info.findViewById(R.id.btn_3));
        assertTrue(await(() -> shadowOf(info).peekNextStartedActivity() != null));
        assertEquals("DefeatAddOrEditActivity{intention_id=1}", started(info));

        CustomerInfoActivity noChance = customerScreen(main, "马红军");
        View v = noChance.getWindow().getDecorView();
        // A customer with no chance shows the follow-up section ll_genjin and a count of zero in
        // its title.
        assertTrue(await(() -> v.findViewById(R.id.ll_genjin).getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("电话回访，客户暂无购车计划"), column(v, R.id.recycleView_gj, R.id.item_con));
        assertEquals("销售机会0", text(v, R.id.title_2));
    }

    @Test
    public void managerSeesASubordinatesCustomerWithoutItsButtons() throws Exception {
        CustomerInfoActivity info = customerScreen(login("admin"), "王建国");
        View v = info.getWindow().getDecorView();
        assertTrue(await(() -> text(v, R.id.title_2).equals("销售机会1")));
        // For the admin viewing another user's customer, the bottom buttons and the add button are
        // GONE and the menu icon is INVISIBLE.
        assertEquals(View.GONE, v.findViewById(R.id.bottom_btn).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_add).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void followThenPublicSeaThenClaimFromTheHomeEntry() throws Exception {
        MainActivity main = login("lisi");
        CustomerInfoActivity info = customerScreen(main, "王建国");
        View v = info.getWindow().getDecorView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_followup).getVisibility());
        tap(info.findViewById(R.id.iv_right));
        // The menu's first entry reads as the unfollow action while the customer is followed;
        // tapping it stores follow "0" and hides iv_followup.
        assertEquals("取消关注", text(popup().getContentView(), R.id.pup_1));
        tap(popup().getContentView().findViewById(R.id.pup_1));
        assertTrue(await(() -> v.findViewById(R.id.iv_followup).getVisibility() == View.GONE));
        assertEquals("0", Backend.str(stored("customers", "1"), "follow"));

        tap(info.findViewById(R.id.iv_right));
        assertEquals("关注", text(popup().getContentView(), R.id.pup_1));
        tap(popup().getContentView().findViewById(R.id.pup_2));
        // The second entry asks for confirmation before moving the customer to the public sea,
        // which stores pub "1".
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(await(() -> Backend.is(stored("customers", "1"), "pub", "1")));
        assertTrue(await(() -> "转入公海成功".equals(alertMessage())));
        // Confirming the success alert finishes the info screen; settle lets the main screen
        // resume before the home tab is tapped.
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(info.isFinishing());
        settle();

        tap(main.findViewById(R.id.rl_home_1));
        View home = fragment(main.getSupportFragmentManager(), HomeFragment.class).getView();
        assertEquals("公海", text(row(home, R.id.recyclerview_short, 1), R.id.tv_shortcuts));
        // The second home shortcut (row 1) opens the Work tab with the customer list switched to
        // the public-sea filter, which lists three customers.
        tap(row(home, R.id.recyclerview_short, 1));
        View list = workPage(main, CustomerFragment.class).getView();
        assertEquals("公海客户", text(list, R.id.tv_filter_1));
        assertTrue(await(() -> column(list, R.id.recycleView, R.id.tv_name).equals(Arrays.asList("王建国", "周师傅", "许大海"))));
        // Public-sea rows name the original adviser in place of the current one.
        assertEquals("原销售顾问：李四", column(list, R.id.recycleView, R.id.tv_adviser).get(0));
        tap(row(list, R.id.recycleView, 0));
        CustomerInfoActivity sea = next(main, CustomerInfoActivity.class);
        assertTrue(await(() -> text(sea.getWindow().getDecorView(), R.id.tv_name).equals("王建国")));
        tap(sea.findViewById(R.id.iv_right));
        assertEquals("认领客户", text(popup().getContentView(), R.id.pup_2));
        tap(popup().getContentView().findViewById(R.id.pup_2));
        assertTrue(await(() -> Backend.is(stored("customers", "1"), "pub", "0")));
        // Claiming sets pub back to "0" and makes uid "2", the id of the user logged in here.
        assertEquals("2", Backend.str(stored("customers", "1"), "uid"));
    }

    @Test
    public void basicInfoEditIsSavedWithItsPhotoAndRefusesABadPhone() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        // Two passes: the first saves a photo and the second does not, so the final check shows
        // that a save without a new photo keeps the stored one.
        for (int edit = 0; edit < 2; edit++) {
            tap(info.findViewById(R.id.iv_me_message));
            BasicInfoActivity basic = next(info, BasicInfoActivity.class);
            View v = basic.getWindow().getDecorView();
            // The region text only shows after the customer loads, which marks the form as filled
            // before it is edited.
            assertTrue(await(() -> text(v, R.id.tv_info_address).equals("湖北省 武汉市 武昌区")));
            ((EditText) v.findViewById(R.id.et_info_tel)).setText("1397100");
            tap(basic.findViewById(R.id.tv_ok));
            assertEquals("电话号码格式有误", ShadowToast.getTextOfLatestToast());
            ((EditText) v.findViewById(R.id.et_info_tel)).setText("1397100010" + edit);
            ((EditText) v.findViewById(R.id.et_info_name)).setText("王建华" + edit);
            if (edit == 0) {
                pickPhoto(basic, v.findViewById(R.id.iv_info_img));
            }
            tap(basic.findViewById(R.id.tv_ok));
            String phone = "1397100010" + edit, name = "王建华" + edit;
            // The screen finishes only after a successful save, so the stored phone is read after
            // that.
            assertTrue(await(basic::isFinishing));
            assertEquals(phone, Backend.str(stored("customers", "1"), "phone"));
            // The info screen reloads and shows the new name without being reopened.
            assertTrue(await(() -> text(info.getWindow().getDecorView(), R.id.tv_name).equals(name)));
        }
        assertTrue(Backend.str(stored("customers", "1"), "img").startsWith(backend().url() + "files/"));
    }
}
