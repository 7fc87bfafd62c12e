/*
 * Drives the customer screen's demand and retained-car pages end to end under Robolectric against
 * the stub backend, and checks both the widgets and the backend rows they write. Each test resets
 * the backend and logs out in setUp, logs in, and opens a customer through customerScreen. It then
 * steps to each following activity with next and hands picked results back with answer. The
 * helpers here read the window root, the shown alert's text and a customer's rows in
 * customer_cars; the rest come from AppTestSupport and CustomerJobsTest. Read-only cases log in as
 * admin on another adviser's customer, and editable cases use the adviser who owns the customer.
 */
package net.galbemex.syy.ui.customer;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.record.CarListActivity;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static net.galbemex.syy.ui.work.CustomerJobsTest.answer;
import static net.galbemex.syy.ui.work.CustomerJobsTest.column;
import static net.galbemex.syy.ui.work.CustomerJobsTest.customerScreen;
import static net.galbemex.syy.ui.work.CustomerJobsTest.fragment;
import static net.galbemex.syy.ui.work.CustomerJobsTest.pick;
import static net.galbemex.syy.ui.work.CustomerJobsTest.popup;
import static net.galbemex.syy.ui.work.CustomerJobsTest.row;
import static net.galbemex.syy.ui.work.CustomerJobsTest.tap;
import static net.galbemex.syy.ui.work.CustomerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A customer's demands, retained cars and operation records, reached from the customer screen. */
@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the seeded rows, so edits made by one test do not leak counts,
        // such as the two retained cars, into the next.
        backend().reset();
        // Clearing the user makes the login in each test start from a signed-out app.
        App.setUser(null);
    }

    static View root(android.app.Activity a) {
        // The decor view covers the whole window, so ids inside any of the activity's fragments
        // can be found from it.
        return a.getWindow().getDecorView();
    }

    /** The demand screen that the chance page's "more" opens. */
    static <T extends android.app.Activity> T demandScreen(CustomerInfoActivity info, Class<T> type) throws Exception {
        // The more link of the record fragment's first entry. Which activity it opens depends on
        // whether the logged-in user may edit the demand (the tests get DemandInfoActivity2 or
        // AddDemandActivity), so the caller names the expected type.
        tap(fragment(info.getSupportFragmentManager(), CustomerRecordFragment.class).getView().findViewById(R.id.rl_list_more_0));
        return next(info, type);
    }

    static String alertText() {
        // Returns null while no alert is shown, so ok can poll it with await until the dialog
        // appears instead of failing at once.
        return shownAlert() == null ? null : text(shownAlert().getWindow().getDecorView(), android.R.id.message);
    }

    static void ok(String message) throws Exception {
        // The message doubles as the assert text, so a timeout reports which alert was awaited.
        // The positive button then dismisses the alert, which the tests need before they check
        // that the screen finishes.
        assertTrue(message, await(() -> message.equals(alertText())));
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static List<JsonObject> cars(String customerId) {
        // Filters by customer_id because other customers' cars sit in the same seeded table. Rows
        // keep the table's order, so index 2 is the third car of this customer.
        return backend().rows("customer_cars", r -> customerId.equals(Backend.str(r, "customer_id")));
    }

    @Test
    public void demandOfAnotherAdvisersCustomerOpensReadOnly() throws Exception {
        // admin is not this customer's adviser, so the more link opens the read-only
        // DemandInfoActivity2 instead of the edit form.
        CustomerInfoActivity info = customerScreen(login("admin"), "武汉顺达物流有限公司");
        assertTrue(await(() -> fragment(info.getSupportFragmentManager(), CustomerRecordFragment.class) != null));
        View v = root(demandScreen(info, DemandInfoActivity2.class));
        // The intended-car list fills in asynchronously, hence the await; the plain reads of the
        // other fields rely on the screen having loaded by then.
        assertTrue(await(() -> column(v, R.id.recycleView_car, R.id.tv_name).equals(Arrays.asList("东风天龙KL 465马力 6×4牵引车"))));
        assertEquals("H级", text(v, R.id.tv_intention_level));
        assertEquals("物流", text(v, R.id.tv_goal_industry));
        assertEquals("增购", text(v, R.id.tv_buy_type));
        assertEquals("解放,陕汽", text(v, R.id.tv_competitor));
        assertEquals("2", text(v, R.id.et_buy_num));
        assertEquals("铝合金储气筒,液缓", text(v, R.id.et_choice_equip));
        assertEquals(Arrays.asList("ZJV9400TPB"), column(v, R.id.recycleView_bgcar, R.id.tv_name));
        assertEquals(Arrays.asList("解放J6P 460马力 6×4牵引车", "陕汽德龙X3000 460马力 6×4牵引车"), column(v, R.id.recycleView, R.id.tv_name));
    }

    @Test
    public void demandEditIsSavedAndNoted() throws Exception {
        // The owning adviser gets AddDemandActivity, whose form fragment is attached after the
        // activity starts, hence the await on the fragment.
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        assertTrue(await(() -> fragment(info.getSupportFragmentManager(), CustomerRecordFragment.class) != null));
        AddDemandActivity edit = demandScreen(info, AddDemandActivity.class);
        assertTrue(await(() -> fragment(edit.getSupportFragmentManager(), AddDemandFragment2.class) != null));
        View d = fragment(edit.getSupportFragmentManager(), AddDemandFragment2.class).getView();
        assertEquals("A级", text(d, R.id.tv_intention_level));
        assertEquals("37", text(d, R.id.et_buy_price));
        // Option 0 of the level list replaces the seeded A级. It is stored as level 1 and shown as
        // H级 on the record fragment after the edit.
        tap(d.findViewById(R.id.tv_intention_level));
        pick(0);
        ((EditText) d.findViewById(R.id.et_buy_price)).setText("36.5");
        // Opens the car list for the alternative car. Row 2 of the 12 listed cars is stored as
        // alternative_car_ids 3, and answer hands the pick back to the form.
        tap(d.findViewById(R.id.ll_beixuan));
        CarListActivity cars = next(edit, CarListActivity.class);
        assertTrue(await(() -> text(root(cars), R.id.tv_filter_msg).equals("总共：12条")));
        tap(row(root(cars), R.id.recycleView, 2).findViewById(R.id.iv_select));
        tap(cars.findViewById(R.id.tv_ok_b));
        answer(edit, cars);
        tap(d.findViewById(R.id.tv_ok));
        // The save completes asynchronously, so the await polls offer_price before the other
        // fields are read. Competitor and intention car keep their seeded values 2 and 1.
        JsonObject chance = backend().find("intentions", "id", "1");
        assertTrue(await(() -> Backend.is(chance, "offer_price", "36.5")));
        assertEquals("1", Backend.str(chance, "level"));
        assertEquals("3", Backend.str(chance, "alternative_car_ids"));
        assertEquals("2", Backend.str(chance, "competitor_id"));
        assertEquals("1", Backend.str(chance, "intention_car_id"));
        // Each save writes exactly one note, tied to customer 1.
        assertTrue(backend().rows("notes", n -> Backend.is(n, "content", "修改销售机会1") && Backend.is(n, "customer_id", "1")).size() == 1);
        // The note is already there before the alert is confirmed, so the save writes it, not the
        // dismissal.
        ok("保存成功");
        assertTrue(edit.isFinishing());
        // After the edit screen finishes, the record fragment has to reload to show the new level.
        returnTo(info);
        assertTrue(await(() -> text(fragment(info.getSupportFragmentManager(), CustomerRecordFragment.class).getView(), R.id.tv_demand_level).equals("H级")));
    }

    @Test
    public void demandFormRequiresLevelCarAndQuantity() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        // tv_add opens an empty demand form for the same customer.
        tap(info.findViewById(R.id.tv_add));
        AddDemandActivity add = next(info, AddDemandActivity.class);
        View d = fragment(add.getSupportFragmentManager(), AddDemandFragment2.class).getView();
        // Validation runs in a fixed order: level, then a main or trailer car, then quantity. Each
        // tap reports only the first missing field.
        tap(d.findViewById(R.id.tv_ok));
        assertEquals("请选择意向级别", ShadowToast.getTextOfLatestToast());
        tap(d.findViewById(R.id.tv_intention_level));
        pick(1);
        tap(d.findViewById(R.id.tv_ok));
        assertEquals("请选择购买主销车型或半挂车型", ShadowToast.getTextOfLatestToast());
        tap(d.findViewById(R.id.ll_car_name));
        CarListActivity cars = next(add, CarListActivity.class);
        assertTrue(await(() -> text(root(cars), R.id.tv_filter_msg).equals("总共：12条")));
        tap(row(root(cars), R.id.recycleView, 0).findViewById(R.id.iv_select));
        tap(cars.findViewById(R.id.tv_ok_b));
        answer(add, cars);
        settle();
        tap(d.findViewById(R.id.tv_ok));
        // Quantity is checked last and shows as an EditText error rather than a toast.
        assertEquals("购买数量最少为1台", String.valueOf(((EditText) d.findViewById(R.id.et_buy_num)).getError()));
        settle();
        // Only the seeded intention of customer 1 exists, so none of the three refused taps wrote
        // a row.
        assertEquals(1, backend().rows("intentions", i -> Backend.is(i, "customer_id", "1")).size());
    }

    @Test
    public void retainedCarIsAddedWithItsAttachedCompany() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        // The tab label carries the count of retained cars; the seed has two for this customer.
        assertTrue(await(() -> text(root(info), R.id.title_3).equals("保有车辆2")));
        tap(info.findViewById(R.id.title_3));
        RetainCarListActivity list = next(info, RetainCarListActivity.class);
        assertTrue(await(() -> column(root(list), R.id.recycleView, R.id.tv_title).equals(Arrays.asList("陕汽", "解放"))));
        assertEquals(Arrays.asList("牵引车", "载货车"), column(root(list), R.id.recycleView, R.id.tv_label_1));
        tap(list.findViewById(R.id.tv_ok));
        AddRetainCarActivity add = next(list, AddRetainCarActivity.class);
        // The new-car form comes prefilled with the customer's name.
        assertEquals("王建国", text(root(add), R.id.tv_model1_1));
        // Each pair is a select view and the option index to pick. Indices 2, 2 and 3 are stored
        // as 3, 3 and 4, one above the index.
        int[][] picks = {{R.id.tv_model1_2, 2}, {R.id.tv_model1_3, 2}, {R.id.tv_model1_4, 3}};
        for (int[] p : picks) {
            tap(add.findViewById(p[0]));
            pick(p[1]);
        }
        ((EditText) add.findViewById(R.id.et_model1_5)).setText("400");
        ((EditText) add.findViewById(R.id.et_model1_6)).setText("鄂fc 7788");
        tap(add.findViewById(R.id.tv_model2_1));
        // Row 6 of the industry pop-up is stored as goal_industry 7.
        tap(row(popup().getContentView(), R.id.recyclerView, 6));
        tap(add.findViewById(R.id.tv_model1_8));
        AttachComListActivity companies = next(add, AttachComListActivity.class);
        // The attached-company list loads four rows. Row 3 comes back as affiliated_companyid 4,
        // and its name fills tv_model1_8.
        assertTrue(await(() -> column(root(companies), R.id.recycleView, R.id.item_tv).size() == 4));
        tap(row(root(companies), R.id.recycleView, 3));
        answer(add, companies);
        assertEquals("郑州中原运输服务有限公司", text(root(add), R.id.tv_model1_8));
        ((EditText) add.findViewById(R.id.et_model2_5)).setText("襄阳");
        ((EditText) add.findViewById(R.id.et_model2_12)).setText("25");
        tap(add.findViewById(R.id.btn_ok));
        // Waits for the third car to reach the backend. The plate typed in lower case with a space
        // is stored in upper case with the space removed.
        assertTrue(await(() -> cars("1").size() == 3));
        JsonObject car = cars("1").get(2);
        assertEquals(Arrays.asList("3", "3", "4", "400", "鄂FC7788", "7", "4", "襄阳", "25"), Arrays.asList(Backend.str(car, "goal_brands"),
                Backend.str(car, "goal_strain"), Backend.str(car, "car_drive"), Backend.str(car, "engine_power"), Backend.str(car, "car_no"),
                Backend.str(car, "goal_industry"), Backend.str(car, "affiliated_companyid"), Backend.str(car, "goods"), Backend.str(car, "num")));
        ok("添加成功");
        assertTrue(add.isFinishing());
        returnTo(list);
        // The list reloads on return and shows the new car's brand as a third title.
        assertTrue(await(() -> column(root(list), R.id.recycleView, R.id.tv_title).equals(Arrays.asList("陕汽", "解放", "重汽"))));
    }

    @Test
    public void retainedCarEditAndDeleteAreListedInTheOperationRecords() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        // Five operation records are seeded, and the edit and the delete below each add one,
        // giving seven.
        assertTrue(await(() -> text(root(info), R.id.title_1).equals("操作记录5")));
        tap(info.findViewById(R.id.title_3));
        RetainCarListActivity list = next(info, RetainCarListActivity.class);
        assertTrue(await(() -> column(root(list), R.id.recycleView, R.id.tv_title).size() == 2));
        tap(row(root(list), R.id.recycleView, 0));
        AddRetainCarActivity edit = next(list, AddRetainCarActivity.class);
        assertTrue(await(() -> text(root(edit), R.id.tv_model1_8).equals("武汉江城物流挂靠中心")));
        // An existing car opens with the add button hidden; btn_ok2 saves and btn_ok1 deletes.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_ok).getVisibility());
        ((EditText) edit.findViewById(R.id.et_model2_12)).setText("40");
        // a plate of a wrong length is refused, and the stored plate stays
        ((EditText) edit.findViewById(R.id.et_model1_6)).setText("鄂AD372");
        // Seven characters instead of the stored eight are refused with a toast. The unchanged
        // car_no read after settle shows nothing was written.
        tap(edit.findViewById(R.id.btn_ok2));
        assertEquals("车牌号格式不对", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("鄂AD3721", Backend.str(backend().find("customer_cars", "id", "1"), "car_no"));
        ((EditText) edit.findViewById(R.id.et_model1_6)).setText("鄂AD3721");
        tap(edit.findViewById(R.id.btn_ok2));
        // The second save goes through. goods keeps its stored value because only num and the
        // plate were touched.
        assertTrue(await(() -> Backend.is(backend().find("customer_cars", "id", "1"), "num", "40")));
        assertEquals("武汉", Backend.str(backend().find("customer_cars", "id", "1"), "goods"));
        ok("保存成功");
        returnTo(list);
        settle();
        tap(row(root(list), R.id.recycleView, 1));
        AddRetainCarActivity delete = next(list, AddRetainCarActivity.class);
        // Deleting asks for confirmation first, and a second alert reports the result.
        tap(delete.findViewById(R.id.btn_ok1));
        tap(shownAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        ok("删除成功");
        assertEquals(1, cars("1").size());
        returnTo(list);
        assertTrue(await(() -> column(root(list), R.id.recycleView, R.id.tv_title).equals(Arrays.asList("陕汽"))));

        returnTo(info);
        // Both tab counts refresh on return: two more records and one car fewer.
        assertTrue(await(() -> text(root(info), R.id.title_1).equals("操作记录7") && text(root(info), R.id.title_3).equals("保有车辆1")));
        tap(info.findViewById(R.id.title_1));
        View records = root(next(info, RecordManipulatedActivity.class));
        assertTrue(await(() -> column(records, R.id.recycleView, R.id.tv_content).size() == 7));
        List<String> contents = column(records, R.id.recycleView, R.id.tv_content);
        // Records are listed newest first, each prefixed with the actor's name, and the oldest is
        // the customer's creation.
        assertEquals(Arrays.asList("李四：删除保有车辆 解放 载货车", "李四：修改保有车辆 陕汽 牵引车"), contents.subList(0, 2));
        assertEquals("李四：新建客户", contents.get(6));
        // a day's second record shares the first one's date label
        assertEquals(View.VISIBLE, row(records, R.id.recycleView, 0).findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, row(records, R.id.recycleView, 1).findViewById(R.id.ll_top).getVisibility());
    }

    @Test
    public void retainedCarFormRequiresBrandStrainDriveAndPower() throws Exception {
        CustomerInfoActivity info = customerScreen(login("lisi"), "王建国");
        tap(info.findViewById(R.id.title_3));
        RetainCarListActivity list = next(info, RetainCarListActivity.class);
        tap(list.findViewById(R.id.tv_ok));
        AddRetainCarActivity add = next(list, AddRetainCarActivity.class);
        // Checks run brand first. After the three selects, the power field's toast comes, then the
        // purchase date's, and no row is written.
        tap(add.findViewById(R.id.btn_ok));
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        int[] selects = {R.id.tv_model1_2, R.id.tv_model1_3, R.id.tv_model1_4};
        for (int id : selects) {
            tap(add.findViewById(id));
            pick(0);
        }
        tap(add.findViewById(R.id.btn_ok));
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_model1_5)).setText("460");
        tap(add.findViewById(R.id.btn_ok));
        assertEquals("请选择购车日期", ShadowToast.getTextOfLatestToast());
        settle();
        // The seeded two cars remain, so none of the three refused taps saved.
        assertEquals(2, cars("1").size());
    }

    @Test
    public void anotherAdvisersRetainedCarsOpenReadOnlyWithoutAdd() throws Exception {
        CustomerInfoActivity info = customerScreen(login("admin"), "刘卫东");
        tap(info.findViewById(R.id.title_3));
        RetainCarListActivity list = next(info, RetainCarListActivity.class);
        // admin is not this customer's adviser, so the add button is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_ok).getVisibility());
        assertTrue(await(() -> column(root(list), R.id.recycleView, R.id.tv_title).equals(Arrays.asList("重汽", "陕汽"))));
        // A car without a model shows 无 after the prefix.
        assertEquals(Arrays.asList("车型：无", "车型：陕汽德龙X3000 460马力 6×4牵引车"), column(root(list), R.id.recycleView, R.id.item_tv));
        assertEquals("已交车", column(root(list), R.id.recycleView, R.id.tv_label_4).get(1));
        tap(row(root(list), R.id.recycleView, 0));
        AddRetainCarActivity view = next(list, AddRetainCarActivity.class);
        assertTrue(await(() -> text(root(view), R.id.tv_model1_2).equals("重汽")));
        // The form opens read-only: both button rows are hidden and the company picker is
        // disabled.
        assertEquals(View.GONE, view.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_ok).getVisibility());
        assertFalse(view.findViewById(R.id.tv_model1_8).isEnabled());
    }
}
