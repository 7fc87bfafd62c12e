/*
 * Drives the reimbursement screens under Robolectric through logins, the To-do tab and the home
 * menu. It checks both what the lists show and what backend() stores afterwards. Screens that must
 * later be paused and resumed are built through open, which turns the last started intent into an
 * ActivityController, and a resume makes a list reload. setUp resets the backend to its seeded
 * reimbursements. Tests read and add rows through find, insert and table, while titles, rowOf and
 * text read list rows. pickPerson and filter walk the person picker and the filter screen and pass
 * their answers back to the caller.
 */
package net.galbemex.syy.ui.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.home.ShortcutActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.widget.draglist.PluginItem;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.laidOut;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.pick;
import static net.galbemex.syy.AppTestSupport.pickDate;
import static net.galbemex.syy.AppTestSupport.pullUp;
import static net.galbemex.syy.AppTestSupport.row;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shown;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static net.galbemex.syy.ui.work.CustomerJobsTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reimbursement jobs: the lists and their filter, adding and editing, approving, the log. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resetting restores the seeded reimbursements, so counts such as the 5 in
        // formRefusesAnEmptyTitleOrAmount hold in every test. Clearing the user makes each test
        // log in again.
        backend().reset();
        App.setUser(null);
    }

    /** The screen that from started last, kept by its controller to pause and resume it. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Idling runs posted work, so a click's startActivity has happened before the next started
        // intent is taken. The class check fails at once when a different screen started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the started intent. The
        // controller is returned so a test can pause and resume it later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The To-do tab, one of its pages (title_1 待办, title_2 已办, title_3 我的申请), its reimbursement row. */
    private static ActivityController<ReimburseListActivity> todo(MainActivity main, int page, int row) throws Exception {
        // Each click needs the previous one to have run: the tab's page and row views exist only
        // after settle.
        main.findViewById(R.id.rl_home_4).performClick();
        settle();
        main.findViewById(page).performClick();
        settle();
        main.findViewById(row).performClick();
        return open(main, ReimburseListActivity.class);
    }

    private static List<String> titles(ReimburseListActivity list) {
        // Reads the displayed contents and strips the 报销主题： prefix, so titles compare as bare
        // strings.
        return shown(list.findViewById(R.id.recycleView), R.id.tv_item_content).stream()
                .map(t -> t.replace("报销主题：", "")).collect(Collectors.toList());
    }

    private static View rowOf(ReimburseListActivity list, String title) {
        return row(list.findViewById(R.id.recycleView), R.id.tv_item_content, "报销主题：" + title);
    }

    /** The person tapped in AdviserListActivity, which answers in single-select mode; the names it offered. */
    private static List<String> pickPerson(Activity screen, View field, String name) throws Exception {
        // Waits for the picker to load the name, records the names offered before tapping, then
        // passes the picker's answer back through answer. Idling afterwards lets the caller's
        // field update.
        field.performClick();
        AdviserListActivity picker = next(screen, AdviserListActivity.class);
        RecyclerView people = picker.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(people, R.id.item_tv).contains(name)));
        List<String> offered = shown(people, R.id.item_tv);
        row(people, R.id.item_tv, name).performClick();
        answer(screen, picker);
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(String table) {
        // Row count of a backend table, used to see whether records were added or kept back.
        return backend().table(table).size();
    }

    /** The home page's 更多, then 日常报销 in the menu: the reimbursements of the users one sees. */
    private static ActivityController<ReimburseListActivity> homeMenu(MainActivity main) throws Exception {
        // 更多 opens ShortcutActivity. Its draglist adapter is scanned for the PluginItem named
        // 日常报销, and the view the adapter builds for that entry is clicked. The scan does not stop
        // at the first match.
        row(main.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts, "更多").performClick();
        ShortcutActivity more = next(main, ShortcutActivity.class);
        ListView menu = more.findViewById(R.id.draglist);
        ListAdapter entries = menu.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItem(i) instanceof PluginItem && "日常报销".equals(((PluginItem) entries.getItem(i)).getmName())) {
                entries.getView(i, null, menu).performClick();
            }
        }
        return open(more, ReimburseListActivity.class);
    }

    /** The list's filter (its title's right icon), set up by choose, then 确定 back to the list. */
    private interface Choice {
        void on(ReimburseFilterActivity filter) throws Exception;
    }

    private static void filter(ActivityController<ReimburseListActivity> lists, Choice choose) throws Exception {
        // Opens the filter from iv_right, lets choose set it up, and confirms. The list is paused
        // before the result is delivered and resumed after, so the resume reloads it with the new
        // filter.
        ReimburseListActivity list = lists.get();
        list.findViewById(R.id.iv_right).performClick();
        ReimburseFilterActivity filter = open(list, ReimburseFilterActivity.class).get();
        choose.on(filter);
        filter.findViewById(R.id.tv_ok).performClick();
        lists.pause();
        shadowOf(list).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        lists.resume();
    }

    @Test
    public void myReimbursementsFromTheHomeMenuArePaged() throws Exception {
        // Ten copies of record 2 are added under new titles; deepCopy keeps the stored original
        // from being changed by addProperty. The first page shows 10 titles, and pulling up loads
        // the other 3, 13 in all.
        for (int i = 0; i < 10; i++) {
            JsonObject r = backend().find("refunds", "id", "2").deepCopy();
            r.addProperty("title", "往期餐费" + i);
            backend().insert("refunds", r);
        }
        ReimburseListActivity list = homeMenu(login("lisi")).get();
        assertTrue(await(() -> titles(list).size() == 10));
        assertEquals(Arrays.asList("本月手机话费", "襄阳客户拜访差旅费"), titles(list).subList(0, 2));
        assertEquals("草稿", text(rowOf(list, "本月手机话费"), R.id.tv_item_status));
        assertEquals("处理人：张经理", text(rowOf(list, "襄阳客户拜访差旅费"), R.id.tv_item_type));
        pullUp(list.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> titles(list).size() == 13));
    }

    @Test
    public void filterDatesTypeAndWriterReachTheRequest() throws Exception {
        // admin sees 5 reimbursements from the home menu before any filter.
        ActivityController<ReimburseListActivity> lists = homeMenu(login("admin"));
        ReimburseListActivity list = lists.get();
        assertTrue(await(() -> titles(list).size() == 5));

        // The dates, nine to four days back, together with the type leave one record. A second
        // filter by writer 李四 returns his three.
        filter(lists, filter -> {
            filter.findViewById(R.id.create_start_time).performClick();
            pickDate(LocalDate.now().minusDays(9));
            filter.findViewById(R.id.create_end_time).performClick();
            pickDate(LocalDate.now().minusDays(4));
            // the filter lists its types under the daily log's names: the second (id 2) is 交通费 here
            row(filter.findViewById(R.id.recycleView1), R.id.tv_filter_text, "周报").performClick();
        });
        assertTrue(await(() -> titles(list).equals(Arrays.asList("送车油费及过路费"))));

        filter(lists, filter -> pickPerson(filter, filter.findViewById(R.id.tv_person_tx), "李四"));
        assertTrue(await(() -> titles(list).equals(Arrays.asList("本月手机话费", "襄阳客户拜访差旅费", "顺达物流客户接待餐费"))));
    }

    @Test
    public void addedReimbursementWithAPhotoGoesToTheChosenApprover() throws Exception {
        MainActivity main = login("lisi");
        ActivityController<ReimburseListActivity> lists = todo(main, R.id.title_3, R.id.todo_3apply_ll_6stock);
        ReimburseListActivity list = lists.get();
        assertTrue(await(() -> titles(list).size() == 3));
        list.findViewById(R.id.tv_ok).performClick();
        AddReimburseActivity form = next(list, AddReimburseActivity.class);
        settle();
        form.editText(R.id.et_title).setText("襄阳车展住宿费");
        form.editText(R.id.et_amount).setText("580");
        form.findViewById(R.id.tv_market_type).performClick();
        pick("差旅费");
        form.findViewById(R.id.tv_bx_date).performClick();
        pickDate(LocalDate.now().minusDays(1));
        // a salesman is offered the company's users, his manager among them
        assertEquals(Arrays.asList("李四", "王五", "张经理", "赵六"), pickPerson(form, form.findViewById(R.id.tv_daily_person), "张经理"));

        // 本地图册 starts the gallery. Its answer is fed back by hand with request code 1004 and the
        // picked items under extra_result_items, after which the form uploads the file and
        // refund_files grows to 1.
        form.findViewById(R.id.iv_poi_photo).performClick();
        pick("本地图册");
        Intent gallery = shadowOf(form).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<ImageItem> picked = new ArrayList<>(Arrays.asList(new ImageItem(photo.getPath())));
        shadowOf(form).receiveResult(gallery, 1004, new Intent().putExtra("extra_result_items", picked));
        assertTrue(await(() -> count("refund_files") == 1));
        settle();

        // The stored record must hold the typed title and amount, reason 1 from 差旅费, yesterday's
        // date, reviewer 1 from 张经理, state 2 and the uploaded file's id in file_ids.
        form.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(form::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = backend().find("refunds", "title", "襄阳车展住宿费");
        assertEquals("580", added.get("amount").getAsString());
        assertEquals("1", added.get("reason").getAsString());
        assertEquals(LocalDate.now().minusDays(1).toString(), added.get("date").getAsString());
        assertEquals("1", added.get("reviewer").getAsString());
        assertEquals("2", added.get("state").getAsString());
        assertEquals(backend().table("refund_files").get(0).getAsJsonObject().get("id").getAsString(), added.get("file_ids").getAsString());

        // Pausing and resuming reloads the list, so the new title comes first with status 待审核.
        lists.pause();
        lists.resume();
        assertTrue(await(() -> titles(list).get(0).equals("襄阳车展住宿费")));
        assertEquals("待审核", text(rowOf(list, "襄阳车展住宿费"), R.id.tv_item_status));
        // not editable while it waits: the row opens the detail, whose photo the stand-in serves
        rowOf(list, "襄阳车展住宿费").performClick();
        ReimburseDetailActivity detail = next(list, ReimburseDetailActivity.class);
        RecyclerView photos = detail.findViewById(R.id.recycleView);
        assertTrue(await(() -> photos.getAdapter().getItemCount() == 1));
        // Tapping the laid-out photo starts PhotoviewListActivity with the image under paths. Its
        // large-image URL lies under the backend's files path and is fetched to prove that bytes
        // come back.
        laidOut(photos).getChildAt(0).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoviewListActivity.class.getName(), viewer.getComponent().getClassName());
        String url = ((List<ImageVO>) viewer.getSerializableExtra("paths")).get(0).getWebpathL();
        assertTrue(url, url.startsWith(backend().url() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void formRefusesAnEmptyTitleOrAmount() throws Exception {
        MainActivity main = login("lisi");
        ReimburseListActivity list = todo(main, R.id.title_3, R.id.todo_3apply_ll_6stock).get();
        list.findViewById(R.id.tv_ok).performClick();
        AddReimburseActivity form = next(list, AddReimburseActivity.class);
        // An empty form refuses on the title first and then, once a title is typed, on the amount.
        // Each settle lets the toast pass before the next tap, and refunds stays at its 5 seeded
        // records.
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入报销主题", ShadowToast.getTextOfLatestToast());
        form.editText(R.id.et_title).setText("停车费");
        settle();
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入报销金额（元）", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(5, count("refunds"));
    }

    @Test
    public void approverPassesItAndItMovesFromWaitingToDoneWithItsLog() throws Exception {
        MainActivity main = login("admin");
        // admin's waiting page lists two, and it has no add button.
        ActivityController<ReimburseListActivity> waiting = todo(main, R.id.title_1, R.id.todo_1to_ll_6stock);
        ReimburseListActivity list = waiting.get();
        assertTrue(await(() -> titles(list).equals(Arrays.asList("车展物料运输费", "襄阳客户拜访差旅费"))));
        assertEquals(View.GONE, list.findViewById(R.id.tv_ok).getVisibility());

        rowOf(list, "襄阳客户拜访差旅费").performClick();
        ReimburseDetailActivity detail = next(list, ReimburseDetailActivity.class);
        assertTrue(await(() -> detail.findViewById(R.id.ll_ok).getVisibility() == View.VISIBLE));
        assertEquals("[待审核]", detail.textView(R.id.tv_status).getText().toString());
        ((EditText) detail.findViewById(R.id.et_sh_content)).setText("票据齐全，同意");
        // btn_ok3 with a comment passes the record. The alert confirms 审核成功, its positive button
        // closes the detail, and record 1 gets state 3 with the comment as review_des.
        detail.findViewById(R.id.btn_ok3).performClick();
        assertTrue(await(() -> shownAlert() != null));
        assertEquals("审核成功", ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(detail::isFinishing));
        JsonObject passed = backend().find("refunds", "id", "1");
        assertEquals("3", passed.get("state").getAsString());
        assertEquals("票据齐全，同意", passed.get("review_des").getAsString());

        // After the reload the record leaves the waiting list and heads the done list. Its detail
        // shows the comment with the action bar gone, and its log lists the newest step first.
        waiting.pause();
        waiting.resume();
        assertTrue(await(() -> titles(list).equals(Arrays.asList("车展物料运输费"))));
        ReimburseListActivity done = todo(main, R.id.title_2, R.id.todo_2finish_ll_6stock).get();
        assertTrue(await(() -> titles(done).equals(Arrays.asList("襄阳客户拜访差旅费", "送车油费及过路费", "顺达物流客户接待餐费"))));
        assertEquals("已审核", text(rowOf(done, "襄阳客户拜访差旅费"), R.id.tv_item_status));

        rowOf(done, "襄阳客户拜访差旅费").performClick();
        ReimburseDetailActivity read = next(done, ReimburseDetailActivity.class);
        assertTrue(await(() -> "票据齐全，同意".equals(((EditText) read.findViewById(R.id.et_sh_content)).getText().toString())));
        assertEquals(View.GONE, read.findViewById(R.id.ll_ok).getVisibility());
        read.findViewById(R.id.img_right).performClick();
        RecordStockActivity log = next(read, RecordStockActivity.class);
        RecyclerView steps = log.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(steps, R.id.tv_content).size() == 2));
        assertEquals(Arrays.asList("张经理 审核通过", "李四 提交报销，待张经理审核"), shown(steps, R.id.tv_content));
    }

    @Test
    public void forwardingNeedsTheNextApproverAndHandsItToThemWithTheCopies() throws Exception {
        MainActivity main = login("admin");
        ReimburseListActivity list = todo(main, R.id.title_1, R.id.todo_1to_ll_6stock).get();
        assertTrue(await(() -> titles(list).size() == 2));
        rowOf(list, "车展物料运输费").performClick();
        ReimburseDetailActivity detail = next(list, ReimburseDetailActivity.class);
        assertTrue(await(() -> detail.findViewById(R.id.ll_ok).getVisibility() == View.VISIBLE));
        // Without a next person btn_ok1 only shows a toast; settle lets the toast pass before the
        // picker opens.
        detail.findViewById(R.id.btn_ok1).performClick();
        assertEquals("请选择下一步处理人", ShadowToast.getTextOfLatestToast());
        settle();
        pickPerson(detail, detail.findViewById(R.id.tv_daily_person), "李四");
        // copies: AdviserListActivity in multi-select mode answers the whole list under "list_filter"
        detail.findViewById(R.id.tv_cs).performClick();
        // The multi-select answer is fed back by hand as one Adviser.DataBean for 赵六, which tv_cs
        // shows after idling.
        ArrayList<Adviser.DataBean> copies = new ArrayList<>(Arrays.asList(new Adviser.DataBean("4", "赵六")));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("list_filter", copies));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赵六", detail.textView(R.id.tv_cs).getText().toString());
        // Forwarding keeps state 2, sets reviewer to 李四's id 2, review_des to 同意 with no comment
        // typed, and cc_uids to 4. It also appends the log line checked last.
        detail.findViewById(R.id.btn_ok1).performClick();
        assertTrue(await(() -> shownAlert() != null));
        JsonObject forwarded = backend().find("refunds", "id", "5");
        assertEquals("2", forwarded.get("state").getAsString());
        assertEquals("2", forwarded.get("reviewer").getAsString());
        assertEquals("同意", forwarded.get("review_des").getAsString());
        assertEquals("4", forwarded.get("cc_uids").getAsString());
        assertEquals("张经理 审核通过，转李四审核", backend().table("refund_logs").get(count("refund_logs") - 1).getAsJsonObject().get("log").getAsString());
    }

    @Test
    public void rejectionNeedsACommentAndSendsItBackToItsWriterToEdit() throws Exception {
        MainActivity main = login("admin");
        ReimburseListActivity list = todo(main, R.id.title_1, R.id.todo_1to_ll_6stock).get();
        assertTrue(await(() -> titles(list).size() == 2));
        rowOf(list, "襄阳客户拜访差旅费").performClick();
        ReimburseDetailActivity detail = next(list, ReimburseDetailActivity.class);
        assertTrue(await(() -> detail.findViewById(R.id.ll_ok).getVisibility() == View.VISIBLE));
        // btn_ok2 without a comment shows a toast and leaves state 2. With 缺住宿发票 typed, the state
        // becomes 4.
        detail.findViewById(R.id.btn_ok2).performClick();
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend().find("refunds", "id", "1").get("state").getAsString());
        settle();
        ((EditText) detail.findViewById(R.id.et_sh_content)).setText("缺住宿发票");
        detail.findViewById(R.id.btn_ok2).performClick();
        assertTrue(await(() -> "4".equals(backend().find("refunds", "id", "1").get("state").getAsString())));

        // the writer's own list opens it in the form, with the reason it came back
        ReimburseListActivity mine = todo(login("lisi"), R.id.title_3, R.id.todo_3apply_ll_6stock).get();
        // Logging in as lisi within the same test switches users. The rejected row reads 已驳回 and
        // opens AddReimburseActivity filled with the comment, the amount 860.00 and reviewer 张经理.
        // Resubmitting with 1060 returns it to state 2 under reviewer 1.
        assertTrue(await(() -> titles(mine).contains("襄阳客户拜访差旅费")));
        assertEquals("已驳回", text(rowOf(mine, "襄阳客户拜访差旅费"), R.id.tv_item_status));
        rowOf(mine, "襄阳客户拜访差旅费").performClick();
        AddReimburseActivity form = next(mine, AddReimburseActivity.class);
        assertTrue(await(() -> "缺住宿发票".equals(form.textView(R.id.tv_sh_content).getText().toString())));
        assertEquals("860.00", form.editText(R.id.et_amount).getText().toString());
        assertEquals("张经理", form.textView(R.id.tv_daily_person).getText().toString());
        form.editText(R.id.et_amount).setText("1060");
        form.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(form::isFinishing));
        JsonObject again = backend().find("refunds", "id", "1");
        assertEquals("1060", again.get("amount").getAsString());
        assertEquals("2", again.get("state").getAsString());
        assertEquals("1", again.get("reviewer").getAsString());
    }

    @Test
    public void aPhotoDeletedWhileEditingIsDeletedFromTheStandIn() throws Exception {
        MainActivity main = login("zhaoliu");
        // the rejected reimbursement already holds a photo that its writer uploaded
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "2")
                .addFormDataPart("toll.jpg", "toll.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build().parts();
        // The upload goes through the app's Retrofit stock service, and toBlocking().first() waits
        // for the response body. Its data.id is the new file's id, which becomes record 3's
        // file_ids; the file's pathname gives the URL.
        String id = new JSONObject(RetrofitUtils.getInstance().getStockService().uploadFile(parts).toBlocking().first().string())
                .getJSONObject("data").getString("id");
        backend().find("refunds", "id", "3").addProperty("file_ids", id);
        String url = backend().url() + backend().find("refund_files", "id", id).get("pathname").getAsString();

        ReimburseListActivity mine = todo(main, R.id.title_3, R.id.todo_3apply_ll_6stock).get();
        assertTrue(await(() -> titles(mine).contains("送车油费及过路费")));
        rowOf(mine, "送车油费及过路费").performClick();
        AddReimburseActivity form = next(mine, AddReimburseActivity.class);
        RecyclerView photos = form.findViewById(R.id.recycleView);
        // After loading, the form's photo list holds two items, with the uploaded photo at
        // position 1. Tapping it starts the viewer with that URL.
        assertTrue(await(() -> photos.getAdapter().getItemCount() == 2));
        laidOut(photos).getChildAt(1).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        PhotoviewListActivity viewer = Robolectric.buildActivity(PhotoviewListActivity.class, request).setup().get();
        assertEquals(url, ((List<ImageVO>) request.getSerializableExtra("paths")).get(0).getWebpathL());
        // tv_right asks about the deletion and the alert's negative button confirms it. img_left
        // closes the viewer, and its result is passed back by hand, leaving one item.
        viewer.findViewById(R.id.tv_right).performClick();
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.findViewById(R.id.img_left).performClick();
        shadowOf(form).receiveResult(request, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(1, photos.getAdapter().getItemCount());

        // Submitting deletes the file from the backend and empties file_ids, after which the URL
        // answers 404.
        form.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> backend().find("refund_files", "id", id) == null));
        assertTrue(await(form::isFinishing));
        assertEquals("", backend().find("refunds", "id", "3").get("file_ids").getAsString());
        assertEquals(404, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
