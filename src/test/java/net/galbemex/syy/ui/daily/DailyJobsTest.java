/*
 * Exercises the daily-log screens under Robolectric against the stub backend. These are the list,
 * reached from the home shortcut menu or from a to-do entry, its filter screen, the write/edit
 * form and the check a reviewer makes. Each test resets the backend and logs out first, then
 * drives views by clicks and reads both the shown rows and the dailies table. Results between
 * activities are delivered by hand with shadowOf(...).receiveResult. The main looper is idled
 * where the screens post work before the next read.
 */
package net.galbemex.syy.ui.daily;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.ui.home.ShortcutActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.widget.draglist.PluginItem;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.pick;
import static net.galbemex.syy.AppTestSupport.pickDate;
import static net.galbemex.syy.AppTestSupport.pullUp;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.AppTestSupport.row;
import static net.galbemex.syy.AppTestSupport.shown;
import static net.galbemex.syy.AppTestSupport.shownAlert;
import static net.galbemex.syy.ui.todo.TodoJobsTest.text;
import static net.galbemex.syy.ui.todo.TodoJobsTest.todo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily logs: the lists (the team's, waiting for me), the filter, writing and editing one, the check. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    /** The home page's 更多, then 工作日志 in the menu. */
    private static DailyListActivity homeMenu(MainActivity main) throws Exception {
        // 更多 in the home shortcut bar opens the full shortcut list.
        row(main.findViewById(R.id.recyclerview_short), R.id.tv_shortcuts, "更多").performClick();
        ShortcutActivity more = next(main, ShortcutActivity.class);
        ListView menu = more.findViewById(R.id.draglist);
        ListAdapter entries = menu.getAdapter();
        // Scans the drag list's adapter for the PluginItem labelled 工作日志 and clicks its row view.
        // Entries of other types are skipped, and every matching entry is clicked, not only the
        // first.
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItem(i) instanceof PluginItem && "工作日志".equals(((PluginItem) entries.getItem(i)).getmName())) {
                entries.getView(i, null, menu).performClick();
            }
        }
        return next(more, DailyListActivity.class);
    }

    private static List<String> contents(Activity list) {
        // Counts only rows that are shown, so the size follows paging.
        return shown(list.findViewById(R.id.recycleView), R.id.tv_item_content);
    }

    private static JsonObject daily(String id) {
        return backend().find("dailies", "id", id);
    }

    @Test
    public void teamLogsAreListedPagedAndTheFilterReachesTheRequest() throws Exception {
        // Six copies of log 4, dated 30 to 35 days back, push the admin's visible logs past one
        // page of ten, so the pull-up below has an eleventh to load.
        for (int i = 0; i < 6; i++) {
            JsonObject old = daily("4").deepCopy();
            old.addProperty("work_time", LocalDate.now().minusDays(30 + i).toString());
            backend().insert("dailies", old);
        }
        DailyListActivity list = homeMenu(login("admin"));
        // the team's submitted logs and his own draft, not lisi's draft
        assertTrue(await(() -> contents(list).size() == 10));
        assertFalse(contents(list).contains("整理意向客户资料"));
        // Pulling up fetches page two, which adds a single row to the ten.
        pullUp(list.findViewById(R.id.refreshLayout));
        assertTrue(await(() -> contents(list).size() == 11));

        list.findViewById(R.id.iv_right).performClick();
        DailyFilterActivity filter = next(list, DailyFilterActivity.class);
        row(filter.findViewById(R.id.recycleView1), R.id.tv_filter_text, "日报").performClick();
        // a type picked before the list is expanded stays picked
        filter.findViewById(R.id.iv_ry_1).performClick();
        // Runs the work posted by the expand tap before the row's colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView type = row(filter.findViewById(R.id.recycleView1), R.id.tv_filter_text, "日报").findViewById(R.id.tv_filter_text);
        // The picked type is drawn in text_blue.
        assertEquals(filter.getResources().getColor(R.color.text_blue), type.getCurrentTextColor());
        row(filter.findViewById(R.id.recycleView2), R.id.tv_filter_text, "待审核").performClick();
        filter.findViewById(R.id.create_start_time).performClick();
        // Yesterday to today; together with type, status and writer this leaves a single log.
        pickDate(LocalDate.now().minusDays(1));
        filter.findViewById(R.id.create_end_time).performClick();
        pickDate(LocalDate.now());
        // the writer, as the adviser picker answers in single-select mode
        filter.findViewById(R.id.tv_person_tx).performClick();
        // Instead of running the picker, the test answers the intent it started with a chosen
        // adviser, as the picker would in single-select mode.
        Intent picker = shadowOf(filter).getNextStartedActivity();
        assertEquals(AdviserListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(filter).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("Adviser", new Adviser.DataBean("2", "李四")));
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.tv_ok).performClick();
        // The filter's result is handed to the list by hand, with the filter's own intent as the
        // request.
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        returnTo(list);
        // Only one log matches type, status, dates and writer.
        assertTrue(await(() -> contents(list).equals(Arrays.asList("到店接待王建国，试驾牵引车，意向较强"))));
        assertEquals(Arrays.asList("李四"), shown(list.findViewById(R.id.recycleView), R.id.tv_item_name));
    }

    @Test
    public void logIsWrittenSavedThenEditedAndSubmitted() throws Exception {
        DailyListActivity list = homeMenu(login("lisi"));
        // This adviser sees three logs.
        assertTrue(await(() -> contents(list).size() == 3));
        list.findViewById(R.id.tv_ok).performClick();
        DailyAddOrEditActivity form = next(list, DailyAddOrEditActivity.class);
        // The form prefills the writer label and today's date.
        assertTrue(await(() -> "张经理".equals(text(form, R.id.tv_daily_person))));
        assertEquals(LocalDate.now().toString(), text(form, R.id.tv_daily_time));
        form.findViewById(R.id.tv_daily_type).performClick();
        pick("周报");
        // Row count before the save, to show that an empty description writes nothing.
        int logs = backend().table("dailies").size();
        form.findViewById(R.id.tv_ok1).performClick();
        assertEquals("请填写工作描述", ShadowToast.getTextOfLatestToast());
        assertEquals(logs, backend().table("dailies").size());

        form.editText(R.id.et_content).setText("本周到店客户六组，成交两台");
        // Lets posted text-change work run before the save reads the content.
        shadowOf(Looper.getMainLooper()).idle();
        // tv_ok1 saves without submitting.
        form.findViewById(R.id.tv_ok1).performClick();
        assertTrue(await(() -> shownAlert() != null));
        assertEquals("保存成功", ((android.widget.TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(form::isFinishing));
        JsonArray table = backend().table("dailies");
        JsonObject saved = table.get(table.size() - 1).getAsJsonObject();
        // The new row is the table's last: writer uid 2, type 2 for the weekly pick, status 1
        // after a plain save, and check_uid 1.
        assertEquals(Arrays.asList("2", "2", "1", "1"), Arrays.asList(saved.get("uid").getAsString(), saved.get("type").getAsString(),
                saved.get("status").getAsString(), saved.get("check_uid").getAsString()));

        returnTo(list);
        assertTrue(await(() -> contents(list).contains("本周到店客户六组，成交两台")));
        row(list.findViewById(R.id.recycleView), R.id.tv_item_content, "本周到店客户六组，成交两台").performClick();
        DailyAddOrEditActivity edit = next(list, DailyAddOrEditActivity.class);
        assertTrue(await(() -> "周报".equals(text(edit, R.id.tv_daily_type))));
        edit.editText(R.id.et_content).setText("本周到店客户六组，成交两台，下周跟进顺达物流");
        // tv_ok2 submits, moving the same log to status 2 with the new text.
        edit.findViewById(R.id.tv_ok2).performClick();
        assertTrue(await(() -> shownAlert() != null));
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(edit::isFinishing));
        assertEquals("2", saved.get("status").getAsString());
        assertEquals("本周到店客户六组，成交两台，下周跟进顺达物流", saved.get("content").getAsString());
    }

    @Test
    public void managerChecksALogAndItLeavesHisWaitingList() throws Exception {
        MainActivity main = login("admin");
        // The to-do tab's daily entry leads to the logs waiting for this reviewer; two are listed.
        todo(main, R.id.title_1, R.id.todo_1to_ll_5daily);
        DailyListActivity list = next(main, DailyListActivity.class);
        assertTrue(await(() -> contents(list).equals(Arrays.asList("电话回访襄阳宏远车队，约定周末到店", "到店接待王建国，试驾牵引车，意向较强"))));
        row(list.findViewById(R.id.recycleView), R.id.tv_item_content, "到店接待王建国，试驾牵引车，意向较强").performClick();
        DailyAddOrEditActivity check = next(list, DailyAddOrEditActivity.class);
        // The check buttons appear once the log loads, while the content stays read-only for the
        // reviewer.
        assertTrue(await(() -> check.findViewById(R.id.ll_btn_2).getVisibility() == View.VISIBLE));
        assertEquals("[待审核]", text(check, R.id.tv_status));
        assertEquals("赵六", text(check, R.id.tv_cs));
        assertFalse(check.findViewById(R.id.et_content).isEnabled());
        check.editText(R.id.et_sh_content).setText("试驾反馈要跟上");
        // tv_ok3 records the check: status becomes 3, the comment is stored as check_con, the
        // button disables, and the log leaves the waiting list on return.
        check.findViewById(R.id.tv_ok3).performClick();
        assertTrue(await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[审核通过]", text(check, R.id.tv_status));
        assertFalse(check.findViewById(R.id.tv_ok3).isEnabled());
        assertEquals("3", daily("2").get("status").getAsString());
        assertEquals("试驾反馈要跟上", daily("2").get("check_con").getAsString());
        returnTo(list);
        assertTrue(await(() -> contents(list).equals(Arrays.asList("电话回访襄阳宏远车队，约定周末到店"))));
    }

    @Test
    public void writerSeesHisWaitingLogReadOnlyWithoutTheCheckAndNoPersonFilter() throws Exception {
        MainActivity main = login("lisi");
        // The writer's own to-do tab lists his three logs awaiting check, with the filter icon
        // hidden.
        todo(main, R.id.title_3, R.id.todo_3apply_ll_5daily);
        DailyListActivity list = next(main, DailyListActivity.class);
        assertTrue(await(() -> contents(list).size() == 3));
        assertEquals(View.GONE, list.findViewById(R.id.iv_right).getVisibility());
        row(list.findViewById(R.id.recycleView), R.id.tv_item_content, "到店接待王建国，试驾牵引车，意向较强").performClick();
        DailyAddOrEditActivity log = next(list, DailyAddOrEditActivity.class);
        assertTrue(await(() -> "[待审核]".equals(text(log, R.id.tv_status))));
        // While the log waits, the writer gets neither the edit buttons, nor the check buttons,
        // nor the feedback area.
        assertEquals(View.GONE, log.findViewById(R.id.ll_btn_1).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.ll_btn_2).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.ll_result_faceback).getVisibility());
        assertFalse(log.findViewById(R.id.et_content).isEnabled());

        // The full list from the home menu has the filter, but for this user without the person
        // row.
        DailyListActivity all = homeMenu(main);
        all.findViewById(R.id.iv_right).performClick();
        DailyFilterActivity filter = next(all, DailyFilterActivity.class);
        assertEquals(View.GONE, filter.findViewById(R.id.ll_person).getVisibility());
    }
}
