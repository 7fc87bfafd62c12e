/*
 * Backend stand-in, module of the to-do tab, the daily logs, the notices and the messages (not part
 * of the app): the to-do counts (MineService.getMassageWait, also the home's to-do badge), the daily
 * logs with their check (DailyService), the notices with their approval (getMessageListn,
 * getMessageNoticeadd/-edit, postMessageNoticeadd/-edit, getMessageDel, postMessageCheck) and the
 * messages (getMessageList, getMessageInfo; their counts are ToolsApi's message/index).
 *
 * A daily log's status: 1 草稿, 2 待审核 (check_uid checks it), 3 已审核. A notice's state: 0 待提交,
 * 1 待审核 (verify_uid, the author's superior, approves it), 2 审核通过, 3 已驳回; an approved notice
 * becomes a message (type 2, company) of each user it is sent to (ccid, or else the whole company).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.page;
import static stub.backend.Backend.str;

class TodoApi {
    private static final String[] TYPES = {"", "日报", "周报", "月报", "季报", "年报", "其他"};
    private static final String[] NOTICE_STATES = {"待提交", "待审核", "审核通过", "已驳回"};
    private final Backend backend;

    TodoApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/system/message/wait", call -> {
            int[] counts = counts(backend, call.user);
            JsonObject data = new JsonObject();
            for (int i = 0; i < counts.length; i++) {
                data.addProperty("count" + (i + 1), String.valueOf(counts[i]));
            }
            return answer(1, "", data);
        });
        // GET (no form) gives the form's defaults, POST stores
        backend.route("mobile/sale/daily/add", call -> call.params.containsKey("work_time") ? saveDaily(call, null) : dailyDefaults(call));
        backend.route("mobile/sale/daily/edit", call -> {
            JsonObject d = backend.find("dailies", "id", call.get("id"));
            if (d == null || !seen(call.user, d)) {
                return fail("日志不存在");
            }
            return call.params.containsKey("work_time") ? saveDaily(call, d) : answer(1, "", daily(d));
        });
        backend.route("mobile/sale/daily/check", this::checkDaily);
        backend.route("mobile/sale/daily/list", call -> dailies(call, d -> seen(call.user, d)));
        backend.route("mobile/sale/daily/waitlist", call -> {
            String waiting = call.get("waiting");
            return dailies(call, d -> "3".equals(waiting) ? is(d, "uid", call.uid())
                    : is(d, "check_uid", call.uid()) && is(d, "status", "1".equals(waiting) ? "2" : "3"));
        });
        backend.route("mobile/system/message/listn", this::notices);
        backend.route("mobile/system/message/noticeadd", call -> call.params.containsKey("title") ? saveNotice(call, null)
                : answer(1, "", named("pid_name", str(colleague(call.user, call.get("pid")), "realname"))));
        backend.route("mobile/system/message/noticeedit", call -> {
            JsonObject n = backend.find("notices", "id", call.get("id"));
            if (n == null || !is(n, "company_id", str(call.user, "company_id"))) {
                return fail("公告不存在");
            }
            return call.params.containsKey("title") ? saveNotice(call, n) : answer(1, "", notice(n, call.uid()));
        });
        backend.route("mobile/system/message/noticedel", call -> {
            JsonObject n = backend.find("notices", "id", call.get("id"));
            return n == null || !is(n, "uid", call.uid()) || !backend.delete("notices", str(n, "id"))
                    ? fail("无权删除该公告") : answer(1, "删除成功", null);
        });
        backend.route("mobile/system/message/check", this::checkNotice);
        backend.route("mobile/system/message/list", this::messages);
        backend.route("mobile/system/message/info", call -> {
            JsonObject m = backend.find("messages", "id", call.get("id"));
            if (m == null || !is(m, "uid", call.uid())) {
                return fail("消息不存在");
            }
            m.addProperty("read", "1");
            JsonObject data = named("title", str(m, "title"));
            data.add("content", m.get("content"));
            data.add("create_time", m.get("created"));
            return answer(1, "", data);
        });
    }

    /**
     * What waits for the user, in the order of the to-do's counts: 1 deals (reserve or delivery), 2
     * follow-ups, 3 defeats of the users directly under him; 4 notices and 5 daily logs he approves,
     * 6 reimbursements whose turn he is.
     */
    static int[] counts(Backend b, JsonObject user) {
        String me = str(user, "uid");
        Predicate<JsonObject> under = r -> str(b.user(str(r, "uid")), "pid").equals(me);
        return new int[]{
                b.rows("deals", d -> is(d, "status", "1", "3") && under.test(d)).size(),
                b.rows("followups", f -> is(f, "status", "0") && under.test(f)).size(),
                b.rows("defeats", d -> is(d, "status", "0") && under.test(d)).size(),
                b.rows("notices", n -> is(n, "state", "1") && is(n, "verify_uid", me)).size(),
                b.rows("dailies", d -> is(d, "status", "2") && is(d, "check_uid", me)).size(),
                b.rows("refunds", r -> is(r, "state", "2") && is(r, "reviewer", me)).size()};
    }

    private static JsonObject named(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** The user of the same company with that uid, or null. */
    private JsonObject colleague(JsonObject user, String uid) {
        JsonObject u = backend.user(uid);
        return u != null && is(u, "company_id", str(user, "company_id")) ? u : null;
    }

    // ---- daily logs ----

    /** A log the user sees: his own, or a submitted one that he checks, is copied on or whose writer he sees. */
    private boolean seen(JsonObject user, JsonObject d) {
        String me = str(user, "uid");
        return is(d, "uid", me) || !is(d, "status", "1") && (is(d, "check_uid", me)
                || backend.team(user).contains(str(d, "uid")) || Arrays.asList(str(d, "cc_ids").split(",")).contains(me));
    }

    /** daily/add (GET): the reviewer a new log goes to, the user's superior. */
    private Object dailyDefaults(Backend.Call call) {
        return answer(1, "", named("pidname", str(colleague(call.user, str(call.user, "pid")), "realname")));
    }

    /** daily/add and daily/edit (POST): work_time, type, content, cc_ids, check_uid (else the superior), status 1 save or 2 submit. */
    private Object saveDaily(Backend.Call call, JsonObject d) {
        if (d != null && (!is(d, "uid", call.uid()) || !is(d, "status", "1"))) {
            return fail("该日志不可修改");
        }
        if (call.get("content").trim().isEmpty()) {
            return fail("请填写工作描述");
        }
        String checker = call.get("check_uid").isEmpty() ? str(call.user, "pid") : call.get("check_uid");
        if ("2".equals(call.get("status")) && colleague(call.user, checker) == null) {
            return fail("请选择审核人");
        }
        JsonObject log = d == null ? new JsonObject() : d;
        log.addProperty("uid", call.uid());
        for (String key : new String[]{"type", "work_time", "content", "cc_ids"}) {
            log.addProperty(key, call.get(key));
        }
        log.addProperty("status", "2".equals(call.get("status")) ? "2" : "1");
        log.addProperty("check_uid", checker);
        if (d == null) {
            log.addProperty("check_con", "");
            log.addProperty("created", Backend.now());
            backend.insert("dailies", log);
        }
        return answer(1, "2".equals(call.get("status")) ? "提交成功" : "保存成功", null);
    }

    private Object checkDaily(Backend.Call call) {
        JsonObject d = backend.find("dailies", "id", call.get("id"));
        if (d == null || !is(d, "check_uid", call.uid()) || !is(d, "status", "2")) {
            return fail("无权审核该日志");
        }
        d.addProperty("status", "3");
        d.addProperty("check_con", call.get("check_con"));
        return answer(1, "审核成功", null);
    }

    /** A log as the list and the form read it. */
    private JsonObject daily(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Backend.num(d, "id"));
        o.addProperty("realname", str(backend.user(str(d, "uid")), "realname"));
        o.addProperty("status", Backend.num(d, "status"));
        o.addProperty("type", Backend.num(d, "type"));
        o.addProperty("typename", TYPES[Math.max(0, Math.min(6, Backend.num(d, "type")))]);
        o.add("work_time", d.get("work_time"));
        o.add("content", d.get("content"));
        o.add("add_time", d.get("created"));
        o.addProperty("check_uid", Backend.num(d, "check_uid"));
        o.addProperty("check_name", str(backend.user(str(d, "check_uid")), "realname"));
        o.add("check_con", d.get("check_con"));
        JsonArray cc = new JsonArray();
        for (String uid : str(d, "cc_ids").split(",")) {
            if (backend.user(uid) != null) {
                JsonObject u = named("user_id", uid);
                u.addProperty("realname", str(backend.user(uid), "realname"));
                cc.add(u);
            }
        }
        o.add("cc_ids", cc);
        return o;
    }

    /** The logs that which lets through, narrowed by the filter (start_date..end_date, type, user_id, check_uid, status); newest day first, 10 a page. */
    private Object dailies(Backend.Call call, Predicate<JsonObject> which) {
        String from = call.get("start_date");
        String to = call.get("end_date");
        List<JsonObject> list = backend.rows("dailies", d -> which.test(d)
                && (from.isEmpty() || str(d, "work_time").compareTo(from) >= 0 && str(d, "work_time").compareTo(to) <= 0));
        for (String[] f : new String[][]{{"type", "type"}, {"user_id", "uid"}, {"check_uid", "check_uid"}, {"status", "status"}}) {
            list.removeIf(d -> !call.get(f[0]).isEmpty() && !is(d, f[1], call.get(f[0])));
        }
        list.sort(Comparator.comparing((JsonObject d) -> str(d, "work_time") + str(d, "created")).reversed());
        JsonArray data = new JsonArray();
        page(list, call.getInt("page", 1), 10).forEach(d -> data.add(daily(d)));
        JsonObject answer = answer(1, data.size() == 0 ? "暂无更多数据" : "", data);
        answer.addProperty("totalcon", list.size());
        return answer;
    }

    // ---- notices ----

    /** message/listn: state (a comma list), verify_user 1 those the user approves, 2 his own; page, pagesize. */
    private Object notices(Backend.Call call) {
        List<String> states = Arrays.asList(call.get("state").split(","));
        String who = "1".equals(call.get("verify_user")) ? "verify_uid" : "uid";
        List<JsonObject> list = backend.rows("notices", n -> is(n, who, call.uid()) && states.contains(str(n, "state")));
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "created")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject n : page(list, call.getInt("page", 1), call.getInt("pagesize", 10))) {
            JsonObject o = named("id", str(n, "id"));
            o.add("title", n.get("title"));
            o.add("des", n.get("content"));
            o.addProperty("state_name", NOTICE_STATES[Backend.num(n, "state")]);
            o.add("create_time", n.get("created"));
            data.add(o);
        }
        JsonObject answer = answer(1, "", data);
        answer.addProperty("totalcon", list.size());
        return answer;
    }

    /** A notice as the detail and the edit form read it, for the user uid. */
    private JsonObject notice(JsonObject n, String uid) {
        JsonObject o = named("title", str(n, "title"));
        o.add("content", n.get("content"));
        o.add("state", n.get("state"));
        o.addProperty("state_name", NOTICE_STATES[Backend.num(n, "state")]);
        o.addProperty("create_user", str(backend.user(str(n, "uid")), "realname"));
        o.add("create_time", n.get("created"));
        o.addProperty("pid_name", str(backend.user(str(n, "verify_uid")), "realname"));
        o.add("verify_comment", n.get("verify_comment"));
        o.addProperty("is_check", is(n, "state", "1") && is(n, "verify_uid", uid) ? 1 : 0);
        JsonArray cc = new JsonArray();
        for (String id : str(n, "ccid").split(",")) {
            if (backend.user(id) != null) {
                JsonObject u = named("user_id", id);
                u.addProperty("realname", str(backend.user(id), "realname"));
                cc.add(u);
            }
        }
        o.add("ccid", cc);
        return o;
    }

    /**
     * noticeadd and noticeedit (POST): title, content, ccid; state 1 publishes (to the author's
     * superior, or straight out when he has none), none keeps a draft. Only a draft or a rejected
     * notice of one's own is edited.
     */
    private Object saveNotice(Backend.Call call, JsonObject n) {
        if (n != null && (!is(n, "uid", call.uid()) || !is(n, "state", "0", "3"))) {
            return fail("该公告不可编辑");
        }
        if (call.get("title").trim().isEmpty() || call.get("content").trim().isEmpty()) {
            return fail("标题和内容不能为空");
        }
        JsonObject notice = n == null ? new JsonObject() : n;
        notice.add("company_id", call.user.get("company_id"));
        notice.addProperty("uid", call.uid());
        for (String key : new String[]{"title", "content", "ccid"}) {
            notice.addProperty(key, call.get(key));
        }
        JsonObject superior = colleague(call.user, str(call.user, "pid"));
        notice.addProperty("verify_uid", superior == null ? "" : str(superior, "uid"));
        notice.addProperty("state", !"1".equals(call.get("state")) ? "0" : superior == null ? "2" : "1");
        notice.addProperty("created", Backend.now());
        if (n == null) {
            notice.addProperty("verify_comment", "");
            backend.insert("notices", notice);
        }
        if (is(notice, "state", "2")) {
            deliver(notice);
        }
        return answer(1, is(notice, "state", "0") ? "已存草稿" : "发布成功", null);
    }

    /** message/check: id, state 2 approves (the notice goes out), 3 rejects; verify_comment. */
    private Object checkNotice(Backend.Call call) {
        JsonObject n = backend.find("notices", "id", call.get("id"));
        if (n == null || !is(n, "verify_uid", call.uid()) || !is(n, "state", "1") || !Arrays.asList("2", "3").contains(call.get("state"))) {
            return fail("无权审核该公告");
        }
        n.addProperty("state", call.get("state"));
        n.addProperty("verify_comment", call.get("verify_comment"));
        if (is(n, "state", "2")) {
            deliver(n);
        }
        return answer(1, is(n, "state", "2") ? "审核成功" : "已驳回", null);
    }

    /** An approved notice becomes an unread company message of each user it goes to, its author aside. */
    private void deliver(JsonObject n) {
        List<String> ccid = Arrays.asList(str(n, "ccid").split(","));
        for (JsonObject u : backend.rows("users", u -> is(u, "company_id", str(n, "company_id")) && !is(u, "uid", str(n, "uid"))
                && (str(n, "ccid").isEmpty() || ccid.contains(str(u, "uid"))))) {
            JsonObject m = named("uid", str(u, "uid"));
            m.add("title", n.get("title"));
            m.add("content", n.get("content"));
            m.addProperty("read", "0");
            m.addProperty("created", Backend.now());
            m.addProperty("type", "2");
            backend.insert("messages", m);
        }
    }

    // ---- messages ----

    /** message/list: the user's messages of a kind (actype 1 official, 2 company, 3 system), newest first, 10 a page. */
    private Object messages(Backend.Call call) {
        String kind = call.get("actype");
        List<JsonObject> list = backend.rows("messages", m -> is(m, "uid", call.uid())
                && (kind.isEmpty() || (is(m, "type", "1", "2") ? str(m, "type") : "3").equals(kind)));
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "created")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject m : page(list, call.getInt("page", 1), 10)) {
            JsonObject o = named("id", str(m, "id"));
            o.add("title", m.get("title"));
            o.add("content", m.get("content"));
            o.add("create_time", m.get("created"));
            o.addProperty("type", str(m, "type"));
            o.add("is_read", m.get("read"));
            data.add(o);
        }
        JsonObject answer = answer(1, data.size() == 0 ? "暂无更多数据" : "", data);
        answer.addProperty("totalcon", list.size());
        return answer;
    }
}
