/*
 * Robolectric tests that drive the Me and Home screens the way a user would, by clicking views and
 * typing into fields, and then check the texts and toasts on screen and the rows the test backend
 * stores. Each test starts from a reset backend with no user logged in. It logs a user in through
 * login() and moves from one activity to the next with next(), so the click that starts an
 * activity must come before the next() call. The list helpers lay a list out at a fixed size so
 * every row has a view before reading it, and pick() works on whichever pop-up window opened last.
 * A Canvas subclass counts draw calls by paint colour to check what the guide charts render.
 */
package net.galbemex.syy.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.test.ListViewMultiChartActivity;
import net.galbemex.syy.ui.account.AccountActivity;
import net.galbemex.syy.ui.account.AddAccountActivity;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.main.MainActivity;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.settle;
import static net.galbemex.syy.AppTestSupport.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me → feedback and the guide charts; Home → 账号管理: the company's accounts, a new one, its detail. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test: the backend goes back to its seeded rows, so counts such as the four
     * feedback rows hold, and the static user is cleared so one test's login does not carry into
     * the next.
     */
    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /**
     * The cast throws if the id names a view that is not a TextView, and a missing id fails with a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a list out tall enough that every row has a view. */
    private static void layout(ViewGroup list) {
        // Both specs are EXACTLY, so the list is forced to 1080×4000 pixels and creates a child
        // for each row that fits in that height, not only the rows that fit on a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The texts of a view id in each row of a list. */
    private static List<String> texts(ViewGroup list, int id) {
        // Lays the list out first so that getChildCount covers all rows; the texts come back in
        // child order, top row first.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** Picks the entry of the pop-up list that shows now. */
    private static void pick(String label) {
        // Only the latest pop-up window is read, so the click that opens it must come just before
        // this call; its list has the id pupwnd_lv.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupwnd_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on a prefix of the item's toString, so the first entry whose text starts
            // with the label is clicked even if that text goes on past the label.
            if (list.getAdapter().getItem(i).toString().startsWith(label)) {
                // Clicks with a null view; position and id are both the index i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no entry starts with the label, and it fails the test with that label.
        throw new AssertionError("no entry " + label);
    }

    /** The Me tab of the user's main screen. */
    private static MainActivity me(String username) throws Exception {
        // rl_home_5 switches the main screen to its Me tab.
        MainActivity main = login(username);
        main.findViewById(R.id.rl_home_5).performClick();
        // Waits until the Me layout is present, checked through its guide row, before any test
        // clicks inside it.
        assertTrue(await(() -> main.findViewById(R.id.me_ll_guide) != null));
        return main;
    }

    /** Me → 意见反馈 → 我要反馈 */
    private static FeedbackSubmitActivity openSubmit(FeedbackActivity[] list) throws Exception {
        // Feedback is always sent as admin.
        MainActivity main = me("admin");
        main.findViewById(R.id.me_ll_feedback).performClick();
        // The one-element array works as an out-parameter, so the caller also gets the feedback
        // list screen and can return to it after submitting.
        list[0] = next(main, FeedbackActivity.class);
        list[0].findViewById(R.id.tv_right).performClick();
        return next(list[0], FeedbackSubmitActivity.class);
    }

    @Test
    public void feedbackIsSubmittedAndListedWithTheReplies() throws Exception {
        // Filled in by openSubmit with the list screen that opened the form.
        FeedbackActivity[] feedback = new FeedbackActivity[1];
        FeedbackSubmitActivity submit = openSubmit(feedback);
        ViewGroup list = feedback[0].findViewById(R.id.recycleView);
        // The seeded list shows three rows: the first awaiting a reply and the other two replied.
        // await polls because the rows arrive from the backend.
        assertTrue(await(() -> texts(list, R.id.item_feedback_tv_status).equals(List.of("待回复", "已回复", "已回复"))));
        // Only replied rows carry a reply text, shown after the "回复：" prefix; the second row is
        // one of them.
        assertEquals("回复：当天的日报已可在详情页修改", text(list.getChildAt(1), R.id.item_feedback_tv_reply));

        submit.editText(R.id.feeback_submit_et_info).setText("希望增加自卸车的库存提醒");
        submit.editText(R.id.feeback_submit_et_tel).setText("13800000001");
        submit.findViewById(R.id.tv_ok).performClick();
        // On a successful save the form finishes itself, and the toast thanks the user.
        assertTrue(await(submit::isFinishing));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored row keeps the content, the logged-in admin's uid 1, and the phone number in
        // its title column.
        JsonObject stored = backend().find("feedback", "content", "希望增加自卸车的库存提醒");
        assertEquals("1", stored.get("uid").getAsString());
        assertEquals("13800000001", stored.get("title").getAsString());

        // Back on the list, the new feedback is the fourth row and sits first, awaiting a reply.
        returnTo(feedback[0]);
        assertTrue(await(() -> texts(list, R.id.item_feedback_tv_content).size() == 4));
        assertEquals("希望增加自卸车的库存提醒", texts(list, R.id.item_feedback_tv_content).get(0));
        assertEquals("待回复", texts(list, R.id.item_feedback_tv_status).get(0));
    }

    @Test
    public void feedbackFormRefusesEmptyLongTextAndBadPhone() throws Exception {
        FeedbackSubmitActivity submit = openSubmit(new FeedbackActivity[1]);
        // An empty form is refused first, before the length check.
        submit.findViewById(R.id.tv_ok).performClick();
        assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        // The text is 501 copies of one character, one over the limit, so the counter reads
        // (501/500) and the submit is refused.
        submit.editText(R.id.feeback_submit_et_info).setText(new String(new char[501]).replace('\0', '车'));
        assertEquals("(501/500)", text(submit.getWindow().getDecorView(), R.id.tv_num));
        submit.findViewById(R.id.tv_ok).performClick();
        assertEquals("反馈字数超出了限定范围！", ShadowToast.getTextOfLatestToast());
        // The content is now valid, but the phone has only seven digits.
        submit.editText(R.id.feeback_submit_et_info).setText("牵引车");
        submit.editText(R.id.feeback_submit_et_tel).setText("1380000");
        submit.findViewById(R.id.tv_ok).performClick();
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish, so any request that had gone out would have reached the
        // backend; the table keeps its seeded 4 rows, which shows none of the three refused
        // submits stored anything.
        settle();
        assertEquals(4, backend().table("feedback").size());
    }

    /** Home → 账号管理 (the manager's pop-up) → 添加 */
    private static AddAccountActivity openAdd(AccountActivity[] accounts, Intent[] request) throws Exception {
        // admin is the manager here: iv_right opens the manager's pop-up, and its pup_1 entry
        // opens account management.
        MainActivity main = login("admin");
        main.findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pup_1).performClick();
        accounts[0] = next(main, AccountActivity.class);
        accounts[0].findViewById(R.id.tv_right).performClick();
        // The intent is peeked, not taken, before next() uses it, so a result can later be fed
        // back for this exact request.
        request[0] = shadowOf(accounts[0]).peekNextStartedActivity();
        AddAccountActivity add = next(accounts[0], AddAccountActivity.class);
        // Lets the form finish loading before fill() picks from its pop-up lists.
        settle();
        return add;
    }

    /** Fills the new account's form as a user does, the three tabs in turn. */
    private static void fill(AddAccountActivity add, String phone) {
        // The three tabs share one ViewPager, so the fields of every tab are looked up through
        // that pager.
        add.editText(R.id.add_account_et_name).setText("钱进");
        add.findViewById(R.id.add_account_et_department).performClick();
        // The department pop-up; the pick later shows up as dept_id 3 on the saved user.
        pick("销售二组");
        View page = add.findViewById(R.id.viewpager);
        ((TextView) page.findViewById(R.id.information_et1_number)).setText("XS007");
        ((TextView) page.findViewById(R.id.information_et6_cellphone)).setText(phone);
        // The boss pop-up; picking 张经理 is saved as pid 1.
        page.findViewById(R.id.information_et5_boss).performClick();
        pick("张经理");
        ((TabLayout) add.findViewById(R.id.tabs)).getTabAt(1).select();
        ((TextView) page.findViewById(R.id.administer_et1_account)).setText("qianjin");
        ((TextView) page.findViewById(R.id.administer_et2_pwd)).setText("123456");
        ((TabLayout) add.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 is selected just before this, so the permission fields exist; role and job both
        // get the same entry.
        page.findViewById(R.id.permissions_et1_role).performClick();
        pick("销售顾问");
        page.findViewById(R.id.permissions_et2_job).performClick();
        pick("销售顾问");
    }

    @Test
    public void managerAddsAnAccountThatLogsInAndOpensItsDetail() throws Exception {
        // Out-parameters filled by openAdd: the list screen and the intent it started.
        AccountActivity[] accounts = new AccountActivity[1];
        Intent[] request = new Intent[1];
        AddAccountActivity add = openAdd(accounts, request);
        ViewGroup list = accounts[0].findViewById(R.id.recycleView);
        // The four seeded accounts in list order. The department line joins the group and the job
        // with " · ", as the fourth row shows.
        assertEquals(List.of("张经理", "李四", "王五", "赵六"), texts(list, R.id.item_account_tv_name));
        assertEquals("销售二组 · 销售顾问", texts(list, R.id.item_account_tv_dept).get(3));

        // An 11-digit phone, so this form passes every check.
        fill(add, "13800000008");
        add.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(add::isFinishing));
        assertEquals("添加用户成功", ShadowToast.getTextOfLatestToast());
        // The saved user carries the picks converted to ids: department 销售二组 becomes dept_id 3 and
        // boss 张经理 becomes pid 1, while the role stays as text.
        JsonObject user = backend().find("users", "username", "qianjin");
        assertEquals("3", user.get("dept_id").getAsString());
        assertEquals("1", user.get("pid").getAsString());
        assertEquals("销售顾问", user.get("role").getAsString());

        // the form sets no result: the list reloads whatever comes back
        shadowOf(accounts[0]).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        // The new account shows up as a fifth row, so index 4 below opens it.
        assertTrue(await(() -> texts(list, R.id.item_account_tv_name).contains("钱进")));
        list.getChildAt(4).performClick();
        // Tapping a row opens the same form activity in detail mode: the title changes, the fields
        // fill from the server, and the save button is gone.
        AddAccountActivity detail = next(accounts[0], AddAccountActivity.class);
        assertEquals("用户账号详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // Polls because the fields fill in only after the detail has loaded.
        assertTrue(await(() -> "钱进".equals(text(detail.getWindow().getDecorView(), R.id.add_account_et_name))));
        View page = detail.findViewById(R.id.viewpager);
        assertEquals("张经理", text(page, R.id.information_et5_boss));
        assertEquals("qianjin", text(page, R.id.administer_et1_account));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_ok).getVisibility());

        // the new salesman logs in; account management is not his
        LoginActivity login = submitLogin("演示车行", "qianjin", "123456");
        // Login is complete once App's second user holder carries the new user's uid.
        assertTrue(await(() -> user.get("uid").getAsString().equals(App.getUser_2().getUid())));
        MainActivity main = next(login, MainActivity.class);
        // For this user the manager's top-right entry is hidden.
        assertTrue(await(() -> main.findViewById(R.id.iv_right).getVisibility() == View.GONE));
    }

    @Test
    public void accountFormChecksItsFieldsAndRefusesABadPhone() throws Exception {
        AddAccountActivity add = openAdd(new AccountActivity[1], new Intent[1]);
        // With every field empty, the name is the first check to fail.
        add.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写用户姓名", ShadowToast.getTextOfLatestToast());
        // Filling with a seven-digit phone lets every local check pass except the password; a
        // five-character password then fails the 6 to 16 length rule.
        fill(add, "1380000");
        View page = add.findViewById(R.id.viewpager);
        ((TextView) page.findViewById(R.id.administer_et2_pwd)).setText("12345");
        add.findViewById(R.id.tv_ok).performClick();
        assertEquals("密码长度应为6~16位", ShadowToast.getTextOfLatestToast());

        // the phone's SMS button checks the number; the save is refused by the server
        ((TabLayout) add.findViewById(R.id.tabs)).getTabAt(0).select();
        // The SMS icon checks the number locally, shows a toast, and starts no activity.
        page.findViewById(R.id.information_iv6_sms).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        ((TextView) page.findViewById(R.id.administer_et2_pwd)).setText("123456");
        // With the password restored, the form goes out, so the phone refusal comes back from the
        // server: await is needed, the form stays open and no user is stored.
        add.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> "手机号格式有误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!add.isFinishing() && backend().find("users", "username", "qianjin") == null);
    }

    /** Counts what a chart draws in its bar and line colours. */
    private static final class Recorder extends Canvas {
        /**
         * Count of drawRect calls in the bar colour; rectangles in any other colour are ignored.
         */
        int bars;
        /**
         * Count of drawPath calls in the line colour.
         */
        int lines;

        /**
         * The canvas needs a bitmap to draw into, but the counts never look at its pixels.
         */
        Recorder() {
            super(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Neither override calls super, so nothing is painted; each call is only counted. This
            // also counts the legend square drawn in the bar colour.
            bars += paint.getColor() == Color.rgb(30, 136, 229) ? 1 : 0;
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // A line data set is expected to add one path in this colour per chart.
            lines += paint.getColor() == Color.rgb(251, 140, 0) ? 1 : 0;
        }
    }

    @Test
    public void guideChartsOpenAndDrawBarsAndLines() throws Exception {
        // The guide is opened as lisi.
        MainActivity main = me("lisi");
        main.findViewById(R.id.me_ll_guide).performClick();
        ListViewMultiChartActivity guide = next(main, ListViewMultiChartActivity.class);
        ListView list = guide.findViewById(R.id.listView);
        // Lays out the list so that at least the first three chart rows have views.
        layout(list);
        assertTrue(list.getChildCount() >= 3);
        for (int i = 0; i < 3; i++) {
            Recorder canvas = new Recorder();
            ((CombinedChart) list.getChildAt(i)).draw(canvas);
            // rows go bars, line, bars and line; a bar set draws 12 months and its legend square
            assertEquals(i == 1 ? 0 : 13, canvas.bars);
            // Traced through the rows: row 0 gives 13 bars and no line, row 1 gives no bars and 1
            // line, and row 2 gives 13 bars and 1 line.
            assertEquals(i == 0 ? 0 : 1, canvas.lines);
        }
    }
}
