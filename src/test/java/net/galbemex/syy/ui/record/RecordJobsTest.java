package net.galbemex.syy.ui.record;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import net.galbemex.syy.ui.customer.CustomerInfoActivity;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import stub.backend.Backend;

import static net.galbemex.syy.AppTestSupport.await;
import static net.galbemex.syy.AppTestSupport.backend;
import static net.galbemex.syy.AppTestSupport.login;
import static net.galbemex.syy.AppTestSupport.next;
import static net.galbemex.syy.AppTestSupport.returnTo;
import static net.galbemex.syy.ui.todo.TodoJobsTest.shown;
import static net.galbemex.syy.ui.todo.TodoJobsTest.todo;
import static net.galbemex.syy.ui.work.CustomerJobsTest.column;
import static net.galbemex.syy.ui.work.CustomerJobsTest.confirm;
import static net.galbemex.syy.ui.work.CustomerJobsTest.customerScreen;
import static net.galbemex.syy.ui.work.CustomerJobsTest.pick;
import static net.galbemex.syy.ui.work.CustomerJobsTest.popup;
import static net.galbemex.syy.ui.work.CustomerJobsTest.tap;
import static net.galbemex.syy.ui.work.CustomerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Follow-ups, deals and defeats: added and edited from a customer, approved from the to-do lists, their photos. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() throws Exception {
        backend().reset();
        App.setUser(null);
    }

    private static View view(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The records of table that the test added (those past the seed's ids). */
    private static List<JsonObject> added(String table, int seed) {
        return backend().rows(table, r -> Backend.num(r, "id") > seed);
    }

    /** Ticks the entries of the multiple-choice popup that shows now, then 确定. */
    private static void tick(int... positions) {
        ListView list = popup().getContentView().findViewById(R.id.pupwnd_lv);
        for (int p : positions) {
            list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        }
        tap(popup().getContentView().findViewById(R.id.pupwnd_ok));
    }

    /** The list of a To-do page's row (title_1 待办, title_2 已办, title_3 我的申请), loaded. */
    private static DealActivity records(MainActivity main, int page, int row) throws Exception {
        todo(main, page, row);
        DealActivity list = next(main, DealActivity.class);
        assertTrue(await(() -> text(view(list), R.id.tv_title).contains("（")));
        return list;
    }

    private static List<String> names(DealActivity list) {
        return shown(list.findViewById(R.id.recycleView), R.id.tv_name);
    }

    @Test
    public void followUpAddedFromTheCustomerShowsOnItAndWaitsForTheManager() throws Exception {
        int seed = backend().table("followups").size();
        MainActivity main = login("lisi");
        CustomerInfoActivity info = customerScreen(main, "王建国");
        tap(info.findViewById(R.id.btn_1));
        FollowUpAddOrEditActivity form = next(info, FollowUpAddOrEditActivity.class);
        View v = view(form);
        assertTrue(await(() -> text(v, R.id.tv_fu_3).equals("王建国")));
        assertEquals("13971000001", text(v, R.id.tv_fu_7));
        assertEquals("张经理", text(v, R.id.tv_fu_12));
        assertEquals(Backend.today(), text(v, R.id.tv_fu_2));
        tap(form.findViewById(R.id.tv_fu_1));
        tick(0);
        assertEquals("销售机会1", text(v, R.id.tv_fu_1));
        tap(form.findViewById(R.id.tv_fu_4));
        pick(1);
        tap(form.findViewById(R.id.tv_fu_5));
        confirm();
        ((EditText) v.findViewById(R.id.et_fu_9)).setText("介绍J6P金融方案");
        ((EditText) v.findViewById(R.id.et_fu_10)).setText("客户认可首付三成，下周来店签约");
        tap(form.findViewById(R.id.btn_ok));
        assertTrue(await(() -> added("followups", seed).size() == 1));
        JsonObject f = added("followups", seed).get(0);
        assertEquals("1", Backend.str(f, "intention_id"));
        assertEquals("2", Backend.str(f, "visit_type"));
        assertEquals("0", Backend.str(f, "status"));
        assertEquals(Backend.today(), Backend.str(backend().find("intentions", "id", "1"), "next_time"));
        assertTrue(await(form::isFinishing));

        returnTo(info);
        assertTrue(await(() -> column(view(info), R.id.recycleView1, R.id.item_con).contains("客户认可首付三成，下周来店签约")));

        MainActivity manager = login("admin");
        DealActivity waiting = records(manager, R.id.title_1, R.id.todo_1to_ll_3follow);
        assertTrue(names(waiting).contains("王建国"));
    }
}
