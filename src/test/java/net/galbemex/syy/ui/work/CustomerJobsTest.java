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
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.main.WorkFragment;
import net.galbemex.syy.ui.record.CarListActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The Work tab's page of the given type, after a tap on the tab. */
    static <T extends Fragment> T workPage(MainActivity main, Class<T> type) throws Exception {
        main.findViewById(R.id.rl_home_2).performClick();
        settle();
        WorkFragment work = fragment(main.getSupportFragmentManager(), WorkFragment.class);
        return fragment(work.getChildFragmentManager(), type);
    }

    /** Lays the view out tall enough to hold every row. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 40000);
    }

    /** The text of a view in each row of a list. */
    static List<String> column(View root, int list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount(); i++) {
            texts.add(text(row(root, list, i), id));
        }
        return texts;
    }

    /** A pull up on the list's refresh layout, which asks for the next page. */
    static void pullUp(View refresh) {
        layout(refresh);
        long t = SystemClock.uptimeMillis();
        float[] ys = {20000, 19000, 18000, 18000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 540, ys[i], 0));
        }
    }

    /** A tap, and the main looper idled after it (ButterKnife takes one click a frame). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks an entry of the list popup that shows now. */
    static void pick(int position) {
        ListView list = popup().getContentView().findViewById(R.id.pupwnd_lv);
        list.performItemClick(null, position, position);
    }

    /** Confirms the wheel popup (a date or a region) that shows now. */
    static void confirm() {
        popup().getContentView().findViewById(R.id.widget_popup_ok).performClick();
    }

    /** Hands the result that a picker screen set back to the screen that started it. */
    static void answer(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row of a list at position, laid out. */
    static View row(View root, int list, int position) {
        layout(root);
        RecyclerView rv = root.findViewById(list);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static JsonObject stored(String table, String id) {
        return backend().find(table, "id", id);
    }

    @Test
    public void customerListPagesAndSearches() throws Exception {
        MainActivity main = login("lisi");
        View view = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        List<String> names = column(view, R.id.recycleView, R.id.tv_name);
        assertEquals(10, names.size());
        assertEquals("王建国", names.get(0));
        pullUp(view.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> column(view, R.id.recycleView, R.id.tv_name).size() == 12));
        assertEquals("马红军", column(view, R.id.recycleView, R.id.tv_name).get(11));

        EditText search = view.findViewById(R.id.et_search);
        search.setText("冷链");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：1条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司"), column(view, R.id.recycleView, R.id.tv_name));
        assertEquals("2个机会", column(view, R.id.recycleView, R.id.label_2).get(0));
    }

    @Test
    public void customerFilterShowsStatusLabelsAndSendsTheirCodes() throws Exception {
        MainActivity main = login("lisi");
        View view = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        tap(view.findViewById(R.id.ll_tf_3));
        assertEquals(Arrays.asList("未跟进", "跟进中", "已订车", "已交车"), column(view, R.id.recycleView4, R.id.tv_filter_text));
        tap(row(view, R.id.recycleView4, 0));
        tap(view.findViewById(R.id.tv_ok));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：3条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司", "黄志勇", "吴建平"), column(view, R.id.recycleView, R.id.tv_name));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tf_red).getVisibility());
    }

    @Test
    public void salesChancesFilterByCarIndustryAndStatus() throws Exception {
        MainActivity main = login("lisi");
        View view = workPage(main, SalesChanceFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
        tap(view.findViewById(R.id.ll_tf_3));

        tap(view.findViewById(R.id.tv_car_num));
        CarListActivity cars = next(main, CarListActivity.class);
        assertTrue(await(() -> text(cars.getWindow().getDecorView(), R.id.tv_filter_msg).equals("总共：12条")));
        tap(row(cars.getWindow().getDecorView(), R.id.recycleView, 9).findViewById(R.id.iv_select));
        tap(cars.findViewById(R.id.tv_ok_b));
        answer(main, cars);
        assertEquals("福田奥铃 4.08米冷藏轻卡", text(view, R.id.tv_car_num));

        tap(view.findViewById(R.id.tv_hang_ye));
        GoalInsturyListActivity industries = next(main, GoalInsturyListActivity.class);
        tap(row(industries.getWindow().getDecorView(), R.id.recycleView, 2));
        tap(industries.findViewById(R.id.tv_right));
        answer(main, industries);
        assertEquals(Arrays.asList("冷链"), column(view, R.id.recycleView3, R.id.tv_filter_text));

        assertEquals(Arrays.asList("未跟进", "跟进中", "已订车", "已交车"), column(view, R.id.recycleView4, R.id.tv_filter_text));
        tap(row(view, R.id.recycleView4, 1));
        tap(view.findViewById(R.id.tv_ok));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：1条")));
        assertEquals(Arrays.asList("武汉长江冷链物流有限公司"), column(view, R.id.recycleView, R.id.tv_name));

        tap(row(view, R.id.recycleView, 0));
        CustomerInfoActivity info = next(main, CustomerInfoActivity.class);
        assertEquals(1, info.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void adviserPickerGroupsByPinyinAndFiltersTheTeamsCustomers() throws Exception {
        MainActivity main = login("admin");
        View view = workPage(main, CustomerFragment.class).getView();
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：14条")));
        tap(view.findViewById(R.id.tv_filter_adviser));
        AdviserListActivity advisers = next(main, AdviserListActivity.class);
        View list = advisers.getWindow().getDecorView();
        assertTrue(await(() -> text(list, R.id.tv_num).equals("4位责任人")));
        assertEquals(Arrays.asList("李四", "王五", "张经理", "赵六"), column(list, R.id.recycleView, R.id.item_tv));
        assertEquals(Arrays.asList("L", "W", "Z", ""), column(list, R.id.recycleView, R.id.item_letter));
        tap(row(list, R.id.recycleView, 0));
        tap(advisers.findViewById(R.id.tv_right));
        answer(main, advisers);
        assertEquals("责任人(1)", text(view, R.id.tv_filter_adviser));
        assertTrue(await(() -> text(view, R.id.tv_filter_msg).equals("总共：12条")));
    }

    @Test
    public void adviserRowsOpenTheirAttendanceAndCheckIns() throws Exception {
        login("admin");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        tap(calendar.findViewById(R.id.iv_right));
        AdviserListActivity advisers = next(calendar, AdviserListActivity.class);
        View list = advisers.getWindow().getDecorView();
        assertTrue(await(() -> text(list, R.id.tv_num).equals("4位责任人")));
        assertEquals(View.INVISIBLE, row(list, R.id.recycleView, 0).findViewById(R.id.item_status).getVisibility());
        tap(row(list, R.id.recycleView, 0));
        Intent open = shadowOf(advisers).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("user_id"));
        assertEquals("李四", open.getStringExtra("name"));
    }
}
