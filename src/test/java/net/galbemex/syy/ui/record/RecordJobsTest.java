/*
 * Robolectric tests that drive the app's screens end to end against an in-process backend to check
 * the follow-up, defeat and deal records of a customer. Each test logs in as a sales or admin
 * account and moves through the screens in the order a user would: the customer screen, the record
 * form, then the manager's to-do list and detail. It then asserts on the rows that the backend
 * holds. Small helpers here, and shared ones from the other job tests, tap views, wait for
 * asynchronous loads with await, and catch the next started screen. The backend and the logged-in
 * user are static state, so setUp clears both before every test.
 */
package net.galbemex.syy.ui.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.customer.AddDemandActivity;
import net.galbemex.syy.ui.customer.AddDemandFragment2;
import net.galbemex.syy.ui.customer.BasicInfoActivity;
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.stock.StoreListActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.ui.work.CustomerFragment;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.laidOut;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.row;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shown;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static net.galbemex.syy.ui.todo.TodoJobsTest.todo;
import static net.galbemex.syy.ui.work.CustomerJobsTest.answer;
import static net.galbemex.syy.ui.work.CustomerJobsTest.column;
import static net.galbemex.syy.ui.work.CustomerJobsTest.confirm;
import static net.galbemex.syy.ui.work.CustomerJobsTest.customerScreen;
import static net.galbemex.syy.ui.work.CustomerJobsTest.fragment;
import static net.galbemex.syy.ui.work.CustomerJobsTest.pick;
import static net.galbemex.syy.ui.work.CustomerJobsTest.popup;
import static net.galbemex.syy.ui.work.CustomerJobsTest.tap;
import static net.galbemex.syy.ui.work.CustomerJobsTest.text;
import static net.galbemex.syy.ui.work.CustomerJobsTest.workPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow-ups, deals and defeats: added and edited from a customer, approved from the to-do lists, their photos. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the backend rows to their seed and drops the logged-in user, so that changes made
        // by one test never reach the next.
        backend().reset();
        App.setUser(null);
    }

    private static View view(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The records of table that the test added to those it held before. */
    private static List<JsonObject> added(String table, List<JsonObject> before) {
        // Compares rows by JsonObject equality against the snapshot, so a new row equal in content
        // to a seeded one would not be counted.
        return backend().rows(table, r -> !before.contains(r));
    }

    /** Ticks the entries of the multiple-choice popup that shows now, then 确定. */
    private static void tick(int... positions) {
        ListView list = popup().getContentView().findViewById(R.id.pupwnd_lv);
        for (int p : positions) {
            // Clicks each position through the adapter's own row view, passing the position also
            // as the id, the same way a user tap would.
            list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        }
        // The ok button is tapped only after every position, so the popup reports all ticks at
        // once.
        tap(popup().getContentView().findViewById(R.id.pupwnd_ok));
    }

    /** The list of a To-do page's row (title_1 待办, title_2 已办, title_3 我的申请), loaded. */
    private static DealActivity records(MainActivity main, int page, int row) throws Exception {
        todo(main, page, row);
        DealActivity list = next(main, DealActivity.class);
        // The title gains a full-width bracket only after the list has loaded, so waiting on it
        // keeps later row lookups from seeing an empty list.
        assertTrue(await(() -> text(view(list), R.id.tv_title).contains("（")));
        return list;
    }

    private static List<String> names(DealActivity list) {
        return shown(list.findViewById(R.id.recycleView), R.id.tv_name);
    }

    /** The message of the alert that shows now, or null. */
    private static String alertMessage() {
        // Returns null when no alert shows, so await can keep polling instead of failing on a
        // missing dialog.
        return shownAlert() == null ? null : text(shownAlert().getWindow().getDecorView(), android.R.id.message);
    }

    /** Confirms the alert that shows now once it says message. */
    private static void confirmAlert(String message) throws Exception {
        // Waits for the exact message before tapping the positive button, so the confirmation
        // cannot land on an earlier alert.
        assertTrue(message, await(() -> message.equals(alertMessage())));
        tap(shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The screen that from starts once the stand-in answered (a check before the start). */
    private static <T extends Activity> T answered(Activity from, Class<T> type) throws Exception {
        // The screen starts only after an asynchronous check answers, so the test waits until a
        // start is recorded before catching it; calling next at once could find nothing.
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return next(from, type);
    }

    /** A photo file of the device, picked in the image picker that a tap on the add tile opens (本地图册). */
    private static void pickPhoto(Activity screen, View addTile) throws Exception {
        tap(addTile);
        pick(1);
        // getNextStartedActivity takes the picker's intent off the queue; it is checked to be the
        // image grid and then answered below.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_2.jpg");
        // Writes a real 40 by 30 JPEG into the app cache, so the form has an actual file to show
        // and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(new ImageItem(photo.getPath())));
        // Delivers the picked item under the picker's own result code and extra, the way the image
        // grid answers the form.
        shadowOf(screen).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** A stock car of the chance's model picked in the chassis picker that button opens. */
    private static void pickCar(Activity screen, View button, String chassis) throws Exception {
        tap(button);
        StoreListActivity cars = next(screen, StoreListActivity.class);
        RecyclerView list = cars.findViewById(R.id.recycleView);
        // The car list loads asynchronously, so the row is tapped only once the wanted chassis
        // shows.
        assertTrue(await(() -> shown(list, R.id.tv_name).contains(chassis)));
        tap(row(list, R.id.tv_name, chassis));
        tap(cars.findViewById(R.id.tv_ok));
        answer(screen, cars);
    }

    /** The customer screen of one of the user's customers, its chances loaded. */
    private static CustomerInfoActivity customer(MainActivity main, String name) throws Exception {
        CustomerInfoActivity info = customerScreen(main, name);
        // The chance count and list fill in after a request; waiting until the title is no longer
        // the zero count and the list has entries keeps forms from opening without a chance.
        assertTrue(await(() -> !text(view(info), R.id.title_2).equals("销售机会0") && !column(view(info), R.id.ry_view_title, R.id.item_tv).isEmpty()));
        return info;
    }

    /** The screen that a tap on the row of customer in a to-do list opens. */
    private static <T extends Activity> T open(DealActivity list, String customer, Class<T> type) throws Exception {
        // Picks the row by the customer name in tv_name, so the test does not depend on the order
        // of the rows.
        tap(row(list.findViewById(R.id.recycleView), R.id.tv_name, customer));
        return next(list, type);
    }

    @Test
    public void followUpAddedFromTheCustomerShowsOnItAndWaitsForTheManager() throws Exception {
        // Snapshot of the seeded follow-ups, taken before any screen opens, so added can pick out
        // the one this test creates.
        List<JsonObject> seed = backend().rows("followups", r -> true);
        MainActivity main = login("lisi");
        CustomerInfoActivity info = customer(main, "王建国");
        tap(info.findViewById(R.id.btn_1));
        FollowUpAddOrEditActivity form = next(info, FollowUpAddOrEditActivity.class);
        View v = view(form);
        // The form fills the customer fields after a load, so the first check waits and the rest
        // can read directly.
        assertTrue(await(() -> text(v, R.id.tv_fu_3).equals("王建国")));
        assertEquals("13971000001", text(v, R.id.tv_fu_7));
        assertEquals("张经理", text(v, R.id.tv_fu_12));
        assertEquals(Backend.today(), text(v, R.id.tv_fu_2));
        tap(form.findViewById(R.id.tv_fu_1));
        // Ticks the first chance in the popup; its label then replaces the field's text.
        tick(0);
        assertEquals("销售机会1", text(v, R.id.tv_fu_1));
        tap(form.findViewById(R.id.tv_fu_4));
        pick(1);
        tap(form.findViewById(R.id.tv_fu_5));
        // The next-follow-up date is confirmed unchanged, so it stays today, which the chance's
        // next_time must match below.
        confirm();
        ((EditText) v.findViewById(R.id.et_fu_9)).setText("介绍J6P金融方案");
        ((EditText) v.findViewById(R.id.et_fu_10)).setText("客户认可首付三成，下周来店签约");
        tap(form.findViewById(R.id.btn_ok));
        // Exactly one new row must appear; a second save would fail this count.
        assertTrue(await(() -> added("followups", seed).size() == 1));
        JsonObject f = added("followups", seed).get(0);
        assertEquals("1", Backend.str(f, "intention_id"));
        assertEquals("2", Backend.str(f, "visit_type"));
        assertEquals("0", Backend.str(f, "status"));
        // Saving the follow-up also writes the chosen chance's next_time, not only the follow-up
        // row.
        assertEquals(Backend.today(), Backend.str(backend().find("intentions", "id", "1"), "next_time"));
        assertTrue(await(form::isFinishing));

        // After the form finishes, the customer screen reloads its follow-ups, which must now hold
        // the new summary.
        returnTo(info);
        assertTrue(await(() -> column(view(info), R.id.recycleView1, R.id.item_con).contains("客户认可首付三成，下周来店签约")));

        // Logging in as the admin account shows the new follow-up in the manager's waiting list.
        MainActivity manager = login("admin");
        DealActivity waiting = records(manager, R.id.title_1, R.id.todo_1to_ll_3follow);
        assertTrue(names(waiting).contains("王建国"));
    }

    @Test
    public void managerApprovesOneFollowUpAndRejectsAnotherWithAComment() throws Exception {
        MainActivity main = login("admin");
        DealActivity waiting = records(main, R.id.title_1, R.id.todo_1to_ll_3follow);
        FollowUpDetailActivity detail = open(waiting, "武汉顺达物流有限公司", FollowUpDetailActivity.class);
        // The buttons row is shown only for a waiting record; the rejected one below shows it
        // GONE.
        assertTrue(await(() -> text(view(detail), R.id.tv_status).equals("[待审核]")));
        assertEquals("电话沟通车价，约下周到店", text(view(detail), R.id.tv_fu_10));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn).getVisibility());
        tap(detail.findViewById(R.id.btn_ok1));
        confirmAlert("审核成功");
        // A confirmed approval finishes the detail screen at once.
        assertTrue(detail.isFinishing());
        JsonObject approved = backend().find("followups", "id", "2");
        assertEquals("1", Backend.str(approved, "status"));
        assertEquals("同意", Backend.str(approved, "check_con"));
        returnTo(waiting);
        // Back on the list, the approved follow-up leaves the waiting list while the other stays.
        assertTrue(await(() -> names(waiting).contains("襄阳宏远运输车队") && !names(waiting).contains("武汉顺达物流有限公司")));

        FollowUpDetailActivity other = open(waiting, "襄阳宏远运输车队", FollowUpDetailActivity.class);
        assertTrue(await(() -> other.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE));
        tap(other.findViewById(R.id.btn_ok2));
        // A rejection with an empty comment only toasts; the row's status stays 0.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.str(backend().find("followups", "id", "4"), "status"));
        ((EditText) view(other).findViewById(R.id.et_sh_content)).setText("请补充车队规模");
        tap(other.findViewById(R.id.btn_ok2));
        confirmAlert("审核成功");
        assertEquals("2", Backend.str(backend().find("followups", "id", "4"), "status"));

        // 已办: the rejected one shows its state and the comment, without the buttons
        DealActivity done = records(main, R.id.title_2, R.id.todo_2finish_ll_3follow);
        FollowUpDetailActivity rejected = open(done, "襄阳宏远运输车队", FollowUpDetailActivity.class);
        assertTrue(await(() -> text(view(rejected), R.id.tv_status).equals("[被驳回]")));
        assertEquals("请补充车队规模", text(view(rejected), R.id.et_sh_content));
        assertEquals(View.GONE, rejected.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void defeatAddedFromTheCustomerNeedsAReasonAndIsEditedWhileItWaits() throws Exception {
        // Seeded defeats, kept so the new row can be found after saving.
        List<JsonObject> seed = backend().rows("defeats", r -> true);
        CustomerInfoActivity info = customer(login("lisi"), "王建国");
        tap(info.findViewById(R.id.btn_3));
        // The defeat form starts only after an asynchronous check, so answered is used rather than
        // next.
        DefeatAddOrEditActivity form = answered(info, DefeatAddOrEditActivity.class);
        View v = view(form);
        assertTrue(await(() -> text(v, R.id.tv_zb_1).equals("销售机会1")));
        assertEquals("解放J6P 460马力 6×4牵引车", text(v, R.id.tv_zb_4));
        assertEquals(Backend.today(), text(v, R.id.tv_zb_2));
        ((EditText) v.findViewById(R.id.et_zb_8)).setText("客户选择了竞品的分期方案");
        // Saving with no reason picked toasts and adds no row.
        tap(form.findViewById(R.id.tv_ok));
        assertEquals("请选择战败原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, added("defeats", seed).size());
        tap(form.findViewById(R.id.tv_zb_7));
        // Reason position 2 is stored as reason 3; position 0 below is stored as 1, so the stored
        // value is the position plus one.
        pick(2);
        tap(form.findViewById(R.id.tv_ok));
        confirmAlert("添加成功");
        assertTrue(form.isFinishing());
        JsonObject d = added("defeats", seed).get(0);
        assertEquals(Arrays.asList("1", "3", "客户选择了竞品的分期方案", "0"), Arrays.asList(Backend.str(d, "intention_id"),
                Backend.str(d, "reason"), Backend.str(d, "content"), Backend.str(d, "status")));

        // while it waits, 战败 on the customer opens it for editing
        returnTo(info);
        // Waits until the customer's defeat list shows the new reason before tapping, so the
        // button opens the waiting defeat for editing instead of a new one.
        assertTrue(await(() -> column(view(info), R.id.recycleView3, R.id.item_type).contains("选择竞品")));
        tap(info.findViewById(R.id.btn_3));
        DefeatAddOrEditActivity edit = next(info, DefeatAddOrEditActivity.class);
        assertTrue(await(() -> text(view(edit), R.id.tv_zb_7).equals("选择竞品")));
        tap(edit.findViewById(R.id.tv_zb_7));
        pick(0);
        tap(edit.findViewById(R.id.tv_ok));
        confirmAlert("保存成功");
        // d is the row object taken before the edit; this check relies on the backend changing
        // that object in place.
        assertEquals("1", Backend.str(d, "reason"));
    }

    @Test
    public void approvedDefeatMovesTheCustomerToDefeated() throws Exception {
        // 李四 asked for a defeat of 王建国's chance
        JsonObject asked = backend().find("defeats", "id", "2").deepCopy();
        asked.addProperty("intention_id", "1");
        asked.addProperty("customer_id", "1");
        backend().insert("defeats", asked);
        MainActivity main = login("admin");
        DefeatDetailActivity detail = open(records(main, R.id.title_1, R.id.todo_1to_ll_2lose), "王建国", DefeatDetailActivity.class);
        assertTrue(await(() -> text(view(detail), R.id.tv_status).equals("[待审核]")));
        assertEquals("暂不购买", text(view(detail), R.id.tv_zb_7));
        tap(detail.findViewById(R.id.btn_ok1));
        confirmAlert("审核成功");
        // asked is the inserted object, so its status shows the approval written by the backend.
        assertEquals("1", Backend.str(asked, "status"));
        // Approving a defeat also changes the chance's status, and the sales user's customer list
        // then labels that customer with the defeated state.
        assertEquals("5", Backend.str(backend().find("intentions", "id", "1"), "status"));

        View list = workPage(login("lisi"), CustomerFragment.class).getView();
        assertTrue(await(() -> column(list, R.id.recycleView, R.id.tv_name).contains("王建国")));
        // Reads the label from the row at the customer's index, since the list order is not fixed.
        assertEquals("已战败", column(list, R.id.recycleView, R.id.label_4).get(column(list, R.id.recycleView, R.id.tv_name).indexOf("王建国")));
    }

    @Test
    public void dealRecordedWithAStockCarAndAPhotoIsApprovedIntoReservedAndTheHomeFigure() throws Exception {
        List<JsonObject> seed = backend().rows("deals", r -> true);
        // 王建国's address was picked on the map before (a deal needs it)
        backend().find("customers", "id", "1").addProperty("coordinate", "30.5416,114.3512");
        CustomerInfoActivity info = customer(login("lisi"), "王建国");
        tap(info.findViewById(R.id.btn_2));
        // 完善基本信息, then 完善销售机会, then the deal
        BasicInfoActivity basic = answered(info, BasicInfoActivity.class);
        assertTrue(await(() -> text(view(basic), R.id.et_info_name).equals("王建国")));
        tap(basic.findViewById(R.id.tv_ok));
        AddDemandActivity demand = answered(basic, AddDemandActivity.class);
        assertTrue(await(() -> fragment(demand.getSupportFragmentManager(), AddDemandFragment2.class) != null));
        tap(fragment(demand.getSupportFragmentManager(), AddDemandFragment2.class).getView().findViewById(R.id.tv_ok));
        NewRecordDeliverActivity form = answered(demand, NewRecordDeliverActivity.class);
        View v = view(form);
        assertTrue(await(() -> text(v, R.id.tv_cj_1).equals("销售机会1")));
        // The price field comes filled with the chance's price, 37.0.
        assertEquals("37.0", text(v, R.id.et_cj_7));
        assertEquals("张经理", text(v, R.id.tv_fu_12));
        tap(form.findViewById(R.id.tv_ok));
        // Saving before a sales method is chosen only toasts.
        assertEquals("请选择销售方式", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tv_cj_2));
        pick(0);
        ((EditText) v.findViewById(R.id.et_cj_6)).setText("50");
        tap(form.findViewById(R.id.tv_cj_8));
        confirm();
        tap(form.findViewById(R.id.tv_cj_9));
        confirm();
        pickCar(form, form.findViewById(R.id.tv_dipan_go), "LFWSRXSJ1NAD00103");
        assertEquals("LFWSRXSJ1NAD00103", text(v, R.id.et_dipan));
        // The add tile is the first child of the photo list, so the list must be laid out before
        // it can be tapped.
        pickPhoto(form, laidOut((RecyclerView) form.findViewById(R.id.recycleView)).getChildAt(0));
        // Lets the picked photo reach the form before saving, so the deal is saved with the
        // uploaded contract image.
        settle();
        tap(form.findViewById(R.id.tv_ok));
        // A deposit of 50 against a price of 37.0 sets an error on the price field naming the
        // deposit; 3 below is under 37.0 and passes.
        assertEquals("价格数值应大于定金金额(50)", ((EditText) v.findViewById(R.id.et_cj_7)).getError().toString());
        ((EditText) v.findViewById(R.id.et_cj_6)).setText("3");
        tap(form.findViewById(R.id.tv_ok));
        confirmAlert("添加成功");
        JsonObject deal = added("deals", seed).get(0);
        assertEquals(Arrays.asList("1", "1", "LFWSRXSJ1NAD00103", Backend.today(), "解放J6P 460马力 6×4牵引车"), Arrays.asList(Backend.str(deal, "status"),
                Backend.str(deal, "show_type"), Backend.str(deal, "chassis_num"), Backend.str(deal, "reserve_time"), Backend.str(deal, "car_name")));
        // The photo was uploaded on save: the stored image URL points into the backend's files
        // path.
        assertTrue(Backend.str(deal, "contract_img").startsWith(backend().url() + "files/"));

        MainActivity main = login("admin");
        assertTrue(await(() -> !text(view(main), R.id.tv_home_zb2_reservecar).isEmpty()));
        // The home figure is read before approval, so the test can expect it one higher
        // afterwards.
        int reserved = Integer.parseInt(text(view(main), R.id.tv_home_zb2_reservecar));
        DeliverAllDetailActivity detail = open(records(main, R.id.title_1, R.id.todo_1to_ll_1deal), "王建国", DeliverAllDetailActivity.class);
        assertTrue(await(() -> text(view(detail), R.id.tv_status).equals("[定车待审核]")));
        assertEquals("LFWSRXSJ1NAD00103", text(view(detail), R.id.tv_dipan0));
        tap(detail.findViewById(R.id.btn_ok1));
        confirmAlert("审核成功");
        // Approval moves the deal's status from 1 to 2 and sets the chance's status to 3.
        assertEquals("2", Backend.str(deal, "status"));
        assertEquals("3", Backend.str(backend().find("intentions", "id", "1"), "status"));
        returnTo(main);
        // Returning to the home screen reloads the figure; with 7 before, it must show 8.
        assertTrue(await(() -> text(view(main), R.id.tv_home_zb2_reservecar).equals(String.valueOf(reserved + 1))));
    }

    @Test
    public void deliveryNeedsAChassisIsApprovedIntoDeliveredAndIsSupplemented() throws Exception {
        CustomerInfoActivity info = customer(login("lisi"), "武汉顺达物流有限公司");
        tap(info.findViewById(R.id.btn_2));
        DeliverEditActivity form = next(info, DeliverEditActivity.class);
        View v = view(form);
        // For a customer that already has a deal, the same button opens the delivery form.
        assertTrue(await(() -> text(v, R.id.tv_title).equals("成交记录(交车)")));
        assertEquals("已定车", text(v, R.id.tv_status));
        assertEquals("是", text(v, R.id.tv_company));
        tap(form.findViewById(R.id.tv_ok));
        // The delivery form requires a chassis before anything else.
        assertEquals("请填写底盘号", ShadowToast.getTextOfLatestToast());
        pickCar(form, form.findViewById(R.id.tv_dipan_go), "LGAX5D350NL200502");
        tap(form.findViewById(R.id.tv_jiaoche_time));
        confirm();
        tap(form.findViewById(R.id.tv_open_time));
        confirm();
        tap(form.findViewById(R.id.tv_baopai));
        pick(0);
        tap(form.findViewById(R.id.tv_instance));
        pick(1);
        tap(form.findViewById(R.id.tv_ok));
        // With the company field showing 是, saving also requires a company, which is checked only
        // after the other fields are set.
        assertEquals("请选择相应的挂靠公司", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tv_wuliu));
        // The company list loads on tapping; with this company choice it holds exactly one entry.
        assertTrue(await(() -> ((ListView) popup().getContentView().findViewById(R.id.pupwnd_lv)).getCount() == 1));
        pick(0);
        assertEquals("武汉演示汽车运输服务有限公司", text(v, R.id.tv_wuliu));
        tap(form.findViewById(R.id.tv_ok));
        confirmAlert("保存成功");
        JsonObject deal = backend().find("deals", "id", "1");
        // Saving sets the delivery fields and moves the deal's status from 2 to 3.
        assertEquals(Arrays.asList("3", "LGAX5D350NL200502", Backend.today(), "1", "1"), Arrays.asList(Backend.str(deal, "status"),
                Backend.str(deal, "chassis_num"), Backend.str(deal, "deliver_time"), Backend.str(deal, "is_cards"), Backend.str(deal, "tran_company")));

        MainActivity main = login("admin");
        DeliverAllDetailActivity check = open(records(main, R.id.title_1, R.id.todo_1to_ll_1deal), "武汉顺达物流有限公司", DeliverAllDetailActivity.class);
        assertTrue(await(() -> text(view(check), R.id.tv_status).equals("[交车待审核]")));
        tap(check.findViewById(R.id.btn_ok1));
        confirmAlert("审核成功");
        // Approval moves the deal to 4 and sets the chance's status to 4 as well.
        assertEquals("4", Backend.str(deal, "status"));
        assertEquals("4", Backend.str(backend().find("intentions", "id", "2"), "status"));

        // delivered: 成交 on the customer opens the detail, whose 补充资料 changes the plate and the company
        CustomerInfoActivity again = customer(login("lisi"), "武汉顺达物流有限公司");
        tap(again.findViewById(R.id.btn_2));
        DeliverAllDetailActivity detail = next(again, DeliverAllDetailActivity.class);
        // Once delivered, the detail shows the supplement action in its title bar.
        assertTrue(await(() -> text(view(detail), R.id.tv_right).equals("补充资料")));
        tap(detail.findViewById(R.id.tv_right));
        DeliverEditComplementActivity more = next(detail, DeliverEditComplementActivity.class);
        ((EditText) view(more).findViewById(R.id.et_car_no)).setText("鄂a d5678");
        tap(more.findViewById(R.id.tv_company));
        // Changing the company field to position 1 changes the company list to four entries, and
        // position 2 is stored as 3.
        pick(1);
        tap(more.findViewById(R.id.tv_wuliu));
        assertTrue(await(() -> ((ListView) popup().getContentView().findViewById(R.id.pupwnd_lv)).getCount() == 4));
        pick(2);
        tap(more.findViewById(R.id.tv_ok));
        confirmAlert("保存成功");
        // The plate is stored in upper case without the space: the typed text with the lower-case
        // letter and space becomes one upper-case run.
        assertEquals(Arrays.asList("鄂AD5678", "2", "3"), Arrays.asList(Backend.str(deal, "car_no"),
                Backend.str(deal, "is_anchored_company"), Backend.str(deal, "tran_company")));
        returnTo(detail);
        // The detail reloads after the supplement and shows the newly picked company.
        assertTrue(await(() -> text(view(detail), R.id.tv_wuliu).equals("武汉江城物流挂靠中心")));
    }

    @Test
    public void aDealsUploadedPhotoOpensFullScreenFromTheStandInsUrl() throws Exception {
        CustomerInfoActivity info = customer(login("lisi"), "刘卫东");
        // the delivered deal holds the contract photo that 李四 uploaded with it
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Builds the same multipart form as an upload, a type field and one JPEG part, and sends
        // it through the app's own Retrofit service.
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2")
                .addFormDataPart("contract.jpg", "contract.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())).build().parts();
        // Blocks on the upload and reads the URL from data.imgurl of the JSON reply, then stores
        // it on the delivered deal.
        String url = new JSONObject(RetrofitUtils.getInstance().getCommonService().uploadImg(parts).toBlocking().first().string())
                .getJSONObject("data").getString("imgurl");
        backend().find("deals", "id", "2").addProperty("contract_img", url);

        tap(info.findViewById(R.id.btn_2));
        DeliverAllDetailActivity detail = next(info, DeliverAllDetailActivity.class);
        RecyclerView photos = detail.findViewById(R.id.recycleView);
        // The detail loads its photo list after a request, so the tap waits until one item shows.
        assertTrue(await(() -> photos.getAdapter().getItemCount() == 1));
        tap(laidOut(photos).getChildAt(0));
        PhotoviewListActivity viewer = next(detail, PhotoviewListActivity.class);
        assertEquals("照片(1/1)", text(view(viewer), R.id.tv_title));
        FragmentPhoto page = (FragmentPhoto) viewer.getSupportFragmentManager().getFragments().get(0);
        // The viewer page gets the stored URL unchanged as its path argument.
        assertEquals(url, page.getArguments().getString("path"));
        ImageView photo = page.getView().findViewById(R.id.photoview);
        // the 40×30 photo, decoded from the URL and fitted to the screen's width
        assertTrue(await(() -> photo.getDrawable() instanceof GlideBitmapDrawable));
        // Fitting a 40 by 30 photo to the view's width keeps the ratio, so the height is three
        // quarters of the width: 480 wide gives 360.
        assertEquals(photo.getWidth() * 3 / 4, photo.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void followUpFormRefusesEmptyFieldsAndQueriesAFarDateAndEditsAWaitingOne() throws Exception {
        List<JsonObject> seed = backend().rows("followups", r -> true);
        MainActivity main = login("lisi");
        CustomerInfoActivity info = customer(main, "王建国");
        tap(info.findViewById(R.id.btn_1));
        FollowUpAddOrEditActivity form = next(info, FollowUpAddOrEditActivity.class);
        View v = view(form);
        assertTrue(await(() -> text(v, R.id.tv_fu_3).equals("王建国")));
        // The refusals come in this order; each pass taps save, checks the toast, then fills only
        // the field that toast named.
        String[] refusals = {"请选择拜访类型", "请选择下次跟进日期", "请填写跟进目的", "请填写跟进总结"};
        for (int step = 0; step < refusals.length; step++) {
            tap(form.findViewById(R.id.btn_ok));
            assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
            if (step == 0) {
                tap(form.findViewById(R.id.tv_fu_4));
                pick(0);
            } else if (step == 1) {
                tap(form.findViewById(R.id.tv_fu_5));
                NumberPicker year = popup().getContentView().findViewById(R.id.widget_picker_1);
                // Moving the year one forward puts the next date more than 30 days away, which
                // makes the save ask for confirmation.
                year.setValue(year.getValue() + 1);
                confirm();
            } else {
                ((EditText) v.findViewById(step == 2 ? R.id.et_fu_9 : R.id.et_fu_10)).setText("电话回访");
            }
        }
        tap(form.findViewById(R.id.btn_ok));
        assertTrue(await(() -> "下次跟进日期距今超过30天，确定继续吗？".equals(alertMessage())));
        // Cancelling the confirmation saves nothing.
        tap(shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, added("followups", seed).size());

        // 我的申请: a waiting follow-up opens in its form, which saves the change
        DealActivity mine = records(main, R.id.title_3, R.id.todo_3apply_ll_3follow);
        FollowUpAddOrEditActivity edit = open(mine, "武汉顺达物流有限公司", FollowUpAddOrEditActivity.class);
        View e = view(edit);
        assertTrue(await(() -> text(e, R.id.tv_status).equals("张经理[待审核]")));
        assertEquals("电话", text(e, R.id.tv_fu_4));
        assertEquals("销售机会1", text(e, R.id.tv_fu_1));
        ((EditText) e.findViewById(R.id.et_fu_10)).setText("电话沟通车价，客户要求再降五千");
        tap(edit.findViewById(R.id.btn_ok));
        // Saving an edit finishes the form, toasts, and writes the new summary to the same row,
        // whose status stays 0.
        assertTrue(await(edit::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = backend().find("followups", "id", "2");
        assertEquals("电话沟通车价，客户要求再降五千", Backend.str(saved, "content"));
        assertEquals("0", Backend.str(saved, "status"));
    }

    @Test
    public void rejectedDeliveryNeedsACommentAndGoesBackToItsOwnerWhoseEditWaitsAgain() throws Exception {
        MainActivity main = login("admin");
        DealActivity waiting = records(main, R.id.title_1, R.id.todo_1to_ll_1deal);
        // Picks the waiting delivery by its type label, so the row is found whatever its customer
        // name.
        tap(row(waiting.findViewById(R.id.recycleView), R.id.label_2, "交车"));
        DeliverAllDetailActivity check = next(waiting, DeliverAllDetailActivity.class);
        assertTrue(await(() -> text(view(check), R.id.tv_status).equals("[交车待审核]")));
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_btn).getVisibility());
        tap(check.findViewById(R.id.btn_ok2));
        // A rejection with an empty comment only toasts.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) view(check).findViewById(R.id.et_sh_content)).setText("开票日期有误，请核对");
        tap(check.findViewById(R.id.btn_ok2));
        confirmAlert("审核成功");
        JsonObject deal = backend().find("deals", "id", "1401");
        // Rejecting the delivery sets the deal's status to 6 and leaves its chance at 3.
        assertEquals("6", Backend.str(deal, "status"));
        assertEquals("3", Backend.str(backend().find("intentions", "id", "1401"), "status"));

        // 赵六 sees why in the delivery form; his edit waits for 张经理 again
        DealActivity mine = records(login("zhaoliu"), R.id.title_3, R.id.todo_3apply_ll_1deal);
        // The owner finds the rejected deal by the car name in tv_number.
        tap(row(mine.findViewById(R.id.recycleView), R.id.tv_number, "重汽豪沃TX 8×4自卸车"));
        DeliverEditActivity edit = next(mine, DeliverEditActivity.class);
        View v = view(edit);
        assertTrue(await(() -> text(v, R.id.tv_title).equals("成交记录(交车)")));
        assertEquals("交车驳回", text(v, R.id.tv_status));
        // For a rejected deal, the form shows the feedback block with the manager's comment and
        // labels the save button 修改.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_result_faceback).getVisibility());
        assertEquals("开票日期有误，请核对", text(v, R.id.et_sh_content));
        assertEquals("修改", text(v, R.id.tv_ok));
        tap(edit.findViewById(R.id.tv_ok));
        confirmAlert("保存成功");
        // Saving the owner's edit sets the deal back to 3, so it waits for approval again.
        assertEquals("3", Backend.str(deal, "status"));
    }
}
