package net.galbemex.syy.ui.todo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.mine.MessageActivity;
import net.galbemex.syy.ui.mine.MessageDetailsActivity;
import net.galbemex.syy.ui.mine.MessageListActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.laidOut;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.pick;
import static net.galbemex.syy.AppTestSupport.pickDate;
import static net.galbemex.syy.AppTestSupport.pullUp;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.row;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.shown;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The To-do tab, the approval lists (DealActivity), the notices and the messages. */
@RunWith(RobolectricTestRunner.class)
public class TodoJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the reset backend with no user, so counts and approvals done in
        // one test never reach another.
        backend().reset();
        App.setUser(null);
    }

    public static String text(View root, int id) {
        // Reads a TextView's text under root; a missing id or a view that is not a TextView
        // throws, failing the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches the whole window, so ids inside fragments and included layouts are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The To-do tab, one of its pages (title_1 待办, title_2 已办, title_3 我的申请), a row of it. */
    public static void todo(MainActivity main, int page, int row) throws Exception {
        main.findViewById(R.id.rl_home_4).performClick();
        // settle lets the tab's content show before a page title (title_1 to title_3) and a row on
        // that page are tapped.
        settle();
        main.findViewById(page).performClick();
        main.findViewById(row).performClick();
    }

    private static DealActivity records(MainActivity main, int page, int row, String title) throws Exception {
        todo(main, page, row);
        DealActivity deal = next(main, DealActivity.class);
        // Titles read as the name followed by the count in full-width parentheses, e.g. 跟进记录（2）;
        // matching the name plus '（' waits until the list has loaded its count.
        assertTrue(await(() -> text(deal, R.id.tv_title).startsWith(title + "（")));
        return deal;
    }

    private static List<String> names(Activity screen) {
        return shown(screen.findViewById(R.id.recycleView), R.id.tv_name);
    }

    /** The screen and id that a tap on the row of customer opens. */
    private static String opens(DealActivity deal, String customer) {
        // Where a name repeats, the first row showing it is tapped.
        row(deal.findViewById(R.id.recycleView), R.id.tv_name, customer).performClick();
        // Robolectric records the start instead of launching it, and taking the intent removes it,
        // so each call sees only its own tap.
        Intent intent = shadowOf(deal).getNextStartedActivity();
        // Strips everything up to the last dot of the class name, giving e.g.
        // 'FollowUpDetailActivity 4'.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("id");
    }

    private static String status(String table, String id) {
        return backend().find(table, "id", id).get("status").getAsString();
    }

    @Test
    public void todoCountsComeFromTheRecordsAndEachRowOpensItsList() throws Exception {
        MainActivity main = login("admin");
        // the deals waiting for approval (reservations and deliveries), all of his advisers'
        int deals = backend().rows("deals", d -> d.get("status").getAsString().matches("[13]")).size();
        // the home's to-do badge is the same count
        assertTrue(await(() -> String.valueOf(9 + deals).equals(text(main, R.id.h_unread_msg_number_4))));
        main.findViewById(R.id.rl_home_4).performClick();
        int[] numbers = {R.id.todo_1to_tv_1deal_num, R.id.todo_1to_tv_2lose_num, R.id.todo_1to_tv_3follow_num,
                R.id.todo_1to_tv_4announcement_num, R.id.todo_1to_tv_5daily_num, R.id.todo_1to_tv_6stock_num};
        List<String> counts = new ArrayList<>();
        // Waits on the last count, the reimbursements, then reads all six once it is filled.
        assertTrue(await(() -> !text(main, numbers[5]).isEmpty()));
        for (int id : numbers) {
            counts.add(text(main, id));
        }
        // deals, defeats, follow-ups of lisi and zhaoliu, notices and logs he approves, reimbursements his turn
        assertEquals(Arrays.asList(String.valueOf(deals), "1", "2", "2", "2", "2"), counts);

        int[] rows = {R.id.todo_1to_ll_1deal, R.id.todo_1to_ll_2lose, R.id.todo_1to_ll_3follow,
                R.id.todo_1to_ll_4announcement, R.id.todo_1to_ll_5daily, R.id.todo_1to_ll_6stock};
        String[] opened = {"DealActivity 成交", "DealActivity 战败", "DealActivity 跟进", "NoticeActivity 公告", "DailyListActivity null", "ReimburseListActivity null"};
        // The notice row passes no WAITING extra, hence null; the reimbursement row passes 2 where
        // the others pass 1.
        String[] waiting = {"1", "1", "1", null, "1", "2"};
        for (int i = 0; i < rows.length; i++) {
            // Each click's intent is taken before the next click, so opened[i] and waiting[i] line
            // up with rows[i] by index.
            main.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i], intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(GlobalField.TYPE));
            assertEquals(waiting[i], intent.getStringExtra(GlobalField.WAITING));
        }
    }

    @Test
    public void approvalListsShowWhatWaitsForTheManagerAndOpenTheDetail() throws Exception {
        MainActivity main = login("admin");
        DealActivity follow = records(main, R.id.title_1, R.id.todo_1to_ll_3follow, "跟进记录");
        assertEquals(Arrays.asList("襄阳宏远运输车队", "武汉顺达物流有限公司"), names(follow));
        assertEquals("跟进记录（2）", text(follow, R.id.tv_title));
        // Follow-up 4 belongs to that customer, so its detail screen opens with id 4.
        assertEquals("FollowUpDetailActivity 4", opens(follow, "襄阳宏远运输车队"));
        // approved on the detail screen: it leaves the waiting list when the list comes back
        backend().find("followups", "id", "4").addProperty("status", "1");
        // Once the list is back in front it reloads and shows only the record still waiting.
        returnTo(follow);
        assertTrue(await(() -> names(follow).equals(Arrays.asList("武汉顺达物流有限公司"))));

        DealActivity deals = records(main, R.id.title_1, R.id.todo_1to_ll_1deal, "成交记录");
        // The deal list holds the same status 1 or 3 rows the badge counted.
        assertEquals(backend().rows("deals", d -> d.get("status").getAsString().matches("[13]")).size(), names(deals).size());
        assertEquals("DeliverAllDetailActivity 5", opens(deals, "襄阳宏远运输车队"));
        DealActivity defeats = records(main, R.id.title_1, R.id.todo_1to_ll_2lose, "战败记录");
        assertEquals(Arrays.asList("周师傅"), names(defeats));
        assertEquals("DefeatDetailActivity 2", opens(defeats, "周师傅"));
        // 已办: the follow-ups of his advisers that are no longer waiting
        DealActivity done = records(main, R.id.title_2, R.id.todo_2finish_ll_3follow, "跟进记录");
        // Done follow-ups are those not at status 0 whose uid is not 1.
        assertEquals(backend().rows("followups", f -> !"0".equals(f.get("status").getAsString())
                && !"1".equals(f.get("uid").getAsString())).size(), names(done).size());
    }

    @Test
    public void salesmanWaitsForNothingAndHisOwnRecordsOpenByState() throws Exception {
        MainActivity main = login("lisi");
        main.findViewById(R.id.rl_home_4).performClick();
        settle();
        // A salesman has no waiting count: the badges are hidden rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.todo_1to_tv_3follow_num).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.h_unread_msg_number_4).getVisibility());
        DealActivity waiting = records(main, R.id.title_1, R.id.todo_1to_ll_3follow, "跟进记录");
        // The waiting list still opens, empty, with a count of 0.
        assertEquals("跟进记录（0）", text(waiting, R.id.tv_title));

        // 我的申请: waiting or rejected ones open the form, approved ones the detail
        DealActivity follow = records(main, R.id.title_3, R.id.todo_3apply_ll_3follow, "跟进记录");
        assertEquals(Arrays.asList("武汉顺达物流有限公司", "王建国", "王建国", "马红军"), names(follow));
        // Two rows share this customer; the first, record 1, opens the detail, while record 2 of
        // the other customer opens the form.
        assertEquals("FollowUpDetailActivity 1", opens(follow, "王建国"));
        assertEquals("FollowUpAddOrEditActivity 2", opens(follow, "武汉顺达物流有限公司"));
        DealActivity deals = records(main, R.id.title_3, R.id.todo_3apply_ll_1deal, "成交记录");
        assertEquals("DeliverEditActivity 1", opens(deals, "武汉顺达物流有限公司"));
        assertEquals("DeliverAllDetailActivity 2", opens(deals, "刘卫东"));
        DealActivity defeats = records(main, R.id.title_3, R.id.todo_3apply_ll_2lose, "战败记录");
        assertEquals("DefeatAddOrEditActivity 2", opens(defeats, "周师傅"));
    }

    @Test
    public void followUpRecordsPageAndFilterByTypeStateAdviserAndDate() throws Exception {
        // Nine copies of follow-up 3 dated 20 to 28 days back: they push the list onto a second
        // page and fall outside the 7-to-5-days range picked later.
        for (int i = 0; i < 9; i++) {
            JsonObject f = backend().find("followups", "id", "3").deepCopy();
            f.addProperty("created", LocalDate.now().minusDays(20 + i) + " 09:00:00");
            backend().insert("followups", f);
        }
        MainActivity main = login("admin");
        row(main.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts, "跟进").performClick();
        DealActivity deal = next(main, DealActivity.class);
        // every stored follow-up is of his department
        int total = backend().table("followups").size();
        // The first page holds 10 rows while the title shows the stored total.
        assertTrue(await(() -> names(deal).size() == 10));
        assertEquals("跟进记录（" + total + "）", text(deal, R.id.tv_title));
        pullUp(deal.findViewById(R.id.refreshLayout));
        // The second page brings the list to the total, capped at 20 for two pages of 10.
        assertTrue(await(() -> names(deal).size() == Math.min(total, 20)));

        // tv_right opens the filter panel, in which a tap on an option selects it.
        deal.findViewById(R.id.tv_right).performClick();
        row(deal.findViewById(R.id.recycleView1_1), R.id.tv_filter_text, "到店").performClick();
        row(deal.findViewById(R.id.recycleView1_2), R.id.tv_filter_text, "审核通过").performClick();
        // the adviser picker answers with the advisers ticked
        laidOut((RecyclerView) deal.findViewById(R.id.recycleView1_3)).getChildAt(0).performClick();
        Intent picker = shadowOf(deal).getNextStartedActivity();
        assertEquals(AdviserListActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Adviser.DataBean> picked = new ArrayList<>(Arrays.asList(new Adviser.DataBean("4", "赵六")));
        // The cast selects the Serializable overload of putExtra, which ArrayList satisfies, so
        // the list travels under list_filter.
        shadowOf(deal).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list_filter", (Serializable) picked));
        deal.findViewById(R.id.create_start_time1).performClick();
        // From 7 days back to 5 days back: with the type, state and adviser filters this leaves
        // one record, of the 到店 type.
        pickDate(LocalDate.now().minusDays(7));
        deal.findViewById(R.id.create_end_time1).performClick();
        pickDate(LocalDate.now().minusDays(5));
        deal.findViewById(R.id.tv_ok1).performClick();
        assertTrue(await(() -> names(deal).equals(Arrays.asList("襄阳宏远运输车队"))));
        assertEquals(Arrays.asList("到店"), shown(deal.findViewById(R.id.recycleView), R.id.label_1));
    }

    @Test
    public void dealFilterNoMatchesRecordsWithoutTheFlag() throws Exception {
        MainActivity main = login("admin");
        row(main.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts, "成交").performClick();
        DealActivity deal = next(main, DealActivity.class);
        // With no filter set, every stored deal is listed.
        assertTrue(await(() -> names(deal).size() == backend().table("deals").size()));
        deal.findViewById(R.id.tv_right).performClick();
        // 是否挂靠: 否 (2), and 全款
        row(deal.findViewById(R.id.recycleView2_9), R.id.tv_filter_text, "否").performClick();
        row(deal.findViewById(R.id.recycleView2_6), R.id.tv_filter_text, "全款").performClick();
        deal.findViewById(R.id.tv_ok2).performClick();
        // One deal matches both choices, and its label is 外拓.
        assertTrue(await(() -> names(deal).equals(Arrays.asList("周师傅"))));
        assertEquals(Arrays.asList("外拓"), shown(deal.findViewById(R.id.recycleView), R.id.label_1));
    }

    @Test
    public void managerApprovesANoticeIntoTheUsersMessagesAndRejectsAnother() throws Exception {
        MainActivity main = login("admin");
        todo(main, R.id.title_1, R.id.todo_1to_ll_4announcement);
        NoticeActivity notices = next(main, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycleView);
        // Two notices wait, both labelled 待审核.
        assertTrue(await(() -> shown(list, R.id.item_msg_title).equals(Arrays.asList("五一车展活动安排", "郑州车展人员安排"))));
        assertEquals(Arrays.asList("待审核", "待审核"), shown(list, R.id.item_msg_label));
        row(list, R.id.item_msg_title, "五一车展活动安排").performClick();
        NoticeInfoActivity info = next(notices, NoticeInfoActivity.class);
        // The approve button appears once the notice has loaded for its approver.
        assertTrue(await(() -> info.findViewById(R.id.tv_ok).getVisibility() == View.VISIBLE));
        assertEquals("李四", text(info, R.id.tv_issuer));
        assertEquals("全公司", text(info, R.id.tv_copy_to));
        info.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(info::isFinishing));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // State 2 marks a notice as approved; the rejection below sets 3 and stores the comment in
        // verify_comment.
        assertEquals("2", backend().find("notices", "id", "1").get("state").getAsString());
        // the whole company but its author gets it as an unread company message
        assertEquals(Arrays.asList("1", "3", "4"), backend().rows("messages", m -> m.get("title").getAsString().equals("五一车展活动安排")
                && m.get("read").getAsString().equals("0") && m.get("type").getAsString().equals("2")).stream().map(m -> m.get("uid").getAsString()).collect(java.util.stream.Collectors.toList()));
        // Back on the list, the approved notice no longer waits.
        returnTo(notices);
        assertTrue(await(() -> shown(list, R.id.item_msg_title).equals(Arrays.asList("郑州车展人员安排"))));

        row(list, R.id.item_msg_title, "郑州车展人员安排").performClick();
        NoticeInfoActivity other = next(notices, NoticeInfoActivity.class);
        assertTrue(await(() -> other.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE));
        other.findViewById(R.id.tv_no).performClick();
        NoticeTurnDownActivity turnDown = next(other, NoticeTurnDownActivity.class);
        // With no comment the screen only toasts and stays open; a comment is required.
        turnDown.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        turnDown.editText(R.id.et_info).setText("驻场人员名单不全");
        turnDown.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(turnDown::isFinishing));
        // The rejection screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(turnDown).getResultCode());
        JsonObject rejected = backend().find("notices", "id", "5");
        assertEquals("3", rejected.get("state").getAsString());
        assertEquals("驻场人员名单不全", rejected.get("verify_comment").getAsString());

        // eleven more wait: the second page, then a notice opened and closed shows the first page
        // again, with no row twice
        for (int i = 1; i <= 11; i++) {
            // Copies of notice 1 set back to state 1 with distinct titles: after the two handled
            // above, these 11 are all that wait.
            JsonObject notice = backend().find("notices", "id", "1").deepCopy();
            notice.addProperty("state", "1");
            notice.addProperty("title", "通知" + i);
            backend().insert("notices", notice);
        }
        returnTo(notices);
        assertTrue(await(() -> shown(list, R.id.item_msg_title).size() == 10));
        pullUp(notices.findViewById(R.id.refreshLayout));
        // 10 + 1 = 11 after the pull-up.
        assertTrue(await(() -> shown(list, R.id.item_msg_title).size() == 11));
        list.getChildAt(0).performClick();
        next(notices, NoticeInfoActivity.class);
        returnTo(notices);
        // The reload replaces the list with page one instead of appending to it, so the size drops
        // from 11 back to 10.
        assertTrue(await(() -> shown(list, R.id.item_msg_title).size() == 10));
    }

    @Test
    public void noticeIsPublishedToTheSuperiorAndADraftIsEditedAndSent() throws Exception {
        MainActivity main = login("lisi");
        main.findViewById(R.id.rl_home_5).performClick();
        settle();
        // The messages screen's right action opens a menu, from which pick chooses an entry by its
        // text.
        main.findViewById(R.id.me_ll_message).performClick();
        MessageActivity messages = next(main, MessageActivity.class);
        messages.findViewById(R.id.tv_right).performClick();
        pick("发布");
        NoticeAddActivity add = next(messages, NoticeAddActivity.class);
        // The approver is filled in from the user's superior before the form is sent.
        assertTrue(await(() -> "张经理".equals(text(add, R.id.tv_approval))));
        int notices = backend().table("notices").size();
        // An empty title only toasts; the table size is unchanged, so nothing was stored.
        add.findViewById(R.id.tv_ok).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(notices, backend().table("notices").size());
        add.editText(R.id.et_title).setText("六月团购活动通知");
        add.editText(R.id.et_info).setText("六月购买牵引车三台以上享团购价");
        add.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(add::isFinishing));
        JsonObject added = backend().find("notices", "title", "六月团购活动通知");
        // A sent notice waits for approval, state 1, with uid 1 as approver.
        assertEquals("1", added.get("state").getAsString());
        assertEquals("1", added.get("verify_uid").getAsString());

        messages.findViewById(R.id.tv_right).performClick();
        pick("草稿箱");
        NoticeActivity drafts = next(messages, NoticeActivity.class);
        RecyclerView list = drafts.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(list, R.id.item_msg_title).equals(Arrays.asList("月度销售例会通知"))));
        row(list, R.id.item_msg_title, "月度销售例会通知").performClick();
        NoticeAddActivity edit = next(drafts, NoticeAddActivity.class);
        assertTrue(await(() -> "月度销售例会通知".equals(edit.editText(R.id.et_title).getText().toString())));
        edit.editText(R.id.et_title).setText("月度销售例会改期通知");
        edit.findViewById(R.id.tv_ok).performClick();
        // Sending a draft asks for confirmation first; the positive button sends it.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(edit::isFinishing));
        JsonObject sent = backend().find("notices", "id", "4");
        assertEquals("月度销售例会改期通知", sent.get("title").getAsString());
        assertEquals("1", sent.get("state").getAsString());
        returnTo(drafts);
        // With its only draft sent, the drafts list shows its no-data view.
        assertTrue(await(() -> drafts.findViewById(R.id.view_dnodata).getVisibility() == View.VISIBLE));
    }

    @Test
    public void rejectedNoticeShowsWhyAndIsEditedOrDeletedByItsAuthorOnly() throws Exception {
        MainActivity main = login("lisi");
        todo(main, R.id.title_3, R.id.todo_3apply_ll_4announcement);
        NoticeActivity mine = next(main, NoticeActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(list, R.id.item_msg_title).equals(Arrays.asList("五一车展活动安排", "牵引车促销政策"))));
        // The author's own list shows one notice waiting and one rejected.
        assertEquals(Arrays.asList("待审核", "已驳回"), shown(list, R.id.item_msg_label));
        // he does not approve his own
        row(list, R.id.item_msg_title, "五一车展活动安排").performClick();
        NoticeInfoActivity waiting = next(mine, NoticeInfoActivity.class);
        assertTrue(await(() -> "待审核".equals(text(waiting, R.id.tv_type))));
        // The author cannot approve his own notice, so the approve button stays hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_ok).getVisibility());

        row(list, R.id.item_msg_title, "牵引车促销政策").performClick();
        NoticeInfoActivity rejected = next(mine, NoticeInfoActivity.class);
        assertTrue(await(() -> rejected.findViewById(R.id.ll_reject).getVisibility() == View.VISIBLE));
        assertEquals("促销价格需再确认", text(rejected, R.id.tv_reject));
        // On a rejected notice tv_right opens the edit form, which also shows the rejection; its
        // own right action deletes the notice after confirmation.
        rejected.findViewById(R.id.tv_right).performClick();
        NoticeAddActivity edit = next(rejected, NoticeAddActivity.class);
        assertTrue(await(() -> edit.findViewById(R.id.ll_reject).getVisibility() == View.VISIBLE));
        edit.findViewById(R.id.tv_right).performClick();
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(edit::isFinishing));
        // The deletion removes the row, so find returns null.
        assertNull(backend().find("notices", "id", "3"));
    }

    @Test
    public void readingAMessageLowersTheUnreadCountsOfHomeAndMe() throws Exception {
        MainActivity main = login("admin");
        // The manager starts with 3 unread on home.
        assertTrue(await(() -> "3".equals(text(main, R.id.tv_home1_num))));
        main.findViewById(R.id.ll_home_msg).performClick();
        MessageActivity messages = next(main, MessageActivity.class);
        assertTrue(await(() -> messages.findViewById(R.id.msg_tv_num1).getVisibility() == View.VISIBLE));
        // One unread in each of the three kinds; the company kind shows its latest message as a
        // preview.
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(messages, R.id.msg_tv_num),
                text(messages, R.id.msg_tv_num1), text(messages, R.id.msg_tv_num2)));
        assertEquals("本月展厅值班表已更新，请按时到岗", text(messages, R.id.msg_tv_info1));
        messages.findViewById(R.id.msg_rl_company).performClick();
        MessageListActivity list = next(messages, MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(rows, R.id.item_msg_title).equals(Arrays.asList("展厅值班安排"))));
        // item_msg_is_read marks the row as unread; laidOut makes sure the row view exists before
        // getChildAt reads it.
        assertEquals(View.VISIBLE, laidOut(rows).getChildAt(0).findViewById(R.id.item_msg_is_read).getVisibility());
        rows.getChildAt(0).performClick();
        MessageDetailsActivity detail = next(list, MessageDetailsActivity.class);
        assertTrue(await(() -> "本月展厅值班表已更新，请按时到岗".equals(text(detail, R.id.tv_msg_details_5info))));
        // Opening the detail marks message 12 read in the backend.
        assertEquals("1", backend().find("messages", "id", "12").get("read").getAsString());
        returnTo(messages);
        // The company badge hides at zero, and home then drops from 3 to 2.
        assertTrue(await(() -> messages.findViewById(R.id.msg_tv_num1).getVisibility() == View.GONE));
        returnTo(main);
        assertTrue(await(() -> "2".equals(text(main, R.id.tv_home1_num))));

        // Me → 消息: Me's count follows when the messages close
        main.findViewById(R.id.rl_home_5).performClick();
        assertTrue(await(() -> "2".equals(text(main, R.id.tv_message_num))));
        main.findViewById(R.id.me_ll_message).performClick();
        // peek leaves the intent queued for next() and keeps it here, so the request can be
        // answered later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        MessageActivity again = next(main, MessageActivity.class);
        again.findViewById(R.id.msg_rl_official).performClick();
        MessageListActivity official = next(again, MessageListActivity.class);
        RecyclerView officialRows = official.findViewById(R.id.recycleView);
        assertTrue(await(() -> shown(officialRows, R.id.item_msg_title).equals(Arrays.asList("平台升级公告"))));
        officialRows.getChildAt(0).performClick();
        next(official, MessageDetailsActivity.class);
        // Message 5 is marked read while the messages screen is still open.
        assertTrue(await(() -> "1".equals(backend().find("messages", "id", "5").get("read").getAsString())));
        // Answering the request as the closed messages screen would makes Me's count follow, from
        // 2 to 1.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(await(() -> "1".equals(text(main, R.id.tv_message_num))));
    }
}
