/*
 * Backend stand-in, module of the home tools and the Me tab (not part of the app): the five work
 * reminders and their advisers (HomeService.getRemind*, CustomerService.getWorkuserlist), the records
 * behind the home figures and the work report's cells (MineService.getReportJikeList, getReportDetail,
 * getReportDefeat, getReportFollowList, getReportClick), the loan plans (HomeService.getLoanList,
 * getLoanInfo), the user's profile and its edits (MineService.getUserInfo, getUserModify) and the
 * message counts (getMessageIndex). HomeApi counts its figures and reminders with figure and remind.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.galbemex.syy.utils.AESCrypt;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.str;

class ToolsApi {
    /** kind, table, date field, the states that count ("" all) */
    private static final String[][] FIGURES = {
            {"集客", "customers", "created", ""},
            {"定车", "deals", "reserve_time", "2,3,4"},
            {"交车", "deals", "deliver_time", "4"},
            {"战败", "defeats", "created", "1"},
            {"跟进", "followups", "created", ""},
            {"跟进超期", "followups", "next_time", ""},
            {"成交", "deals", "created", ""},
            {"战败记录", "defeats", "created", ""}};
    /** the work report's columns, pro 1..6 */
    private static final String[] COLUMNS = {"集客", "定车", "交车", "战败", "跟进", "跟进超期"};
    /** DealActivity's date ranges: parameter prefix, field */
    private static final String[][] RANGES = {{"destine_time", "reserve_time"}, {"leave_car_time", "pickup_time"},
            {"getcar_time", "deliver_time"}, {"fail_time", "created"}, {"follow_time", "created"}, {"next_follow_time", "next_time"}};
    private static final String[] REVIEW = {"待审核", "审核通过", "已驳回"};
    private final Backend backend;

    ToolsApi(Backend backend) {
        this.backend = backend;
        String[] reminders = {"mobile/follow/latestlist", "mobile/sale/customerdeal/near-expire", "mobile/sale/customer/cbrlist",
                "mobile/sale/customerdeal/topickuplist", "mobile/sale/customercar/hclist"};
        for (int i = 0; i < reminders.length; i++) {
            int tx = i + 1;
            backend.route(reminders[i], call -> remindList(call, tx));
        }
        backend.route("mobile/system/area/workuserlist", this::advisers);
        backend.route("mobile/sale/customer/jikelist", call -> records(call, "集客"));
        backend.route("mobile/sale/customerdeal/detail", call -> records(call, "1".equals(call.get("category")) ? "定车"
                : "2".equals(call.get("category")) ? "交车" : "成交"));
        // the home figure (today) counts approved defeats, DealActivity lists them all
        backend.route("mobile/sale/fail/defeat", call -> records(call, call.params.containsKey("today") ? "战败" : "战败记录"));
        backend.route("mobile/sale/follow/followlist", call -> records(call, "跟进"));
        backend.route("mobile/sale/report/worklist", call -> records(call, COLUMNS[Math.max(0, Math.min(5, call.getInt("pro", 1) - 1))]));
        backend.route("mobile/system/loan/list", this::loanPlans);
        backend.route("mobile/system/loan/info", this::loanItems);
        backend.route("mobile/user/info", this::userInfo);
        backend.route("mobile/user/modify", this::modify);
        backend.route("mobile/system/message/index", this::messageIndex);
    }

    /** A date as the app and the seed write it (yyyy-MM-dd, y-M-d, or a time); null when there is none. */
    static LocalDate day(String date) {
        try {
            return LocalDate.parse(date.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Days from today to the date; null when there is none. */
    static Long days(String date) {
        LocalDate day = day(date);
        return day == null ? null : ChronoUnit.DAYS.between(LocalDate.now(), day);
    }

    /**
     * The records of reminder list tx that the users uids own: 1 open chances to follow up today
     * (type 1), tomorrow (2) or overdue (3); 2 delivered cars whose first maintenance (type 1, within
     * 10 days), insurance (2, 60 days) or annual inspection (3, 30 days) is due; 3 customers born
     * today (1), tomorrow (2), this week (3) or this month (4); 4 reserved cars to pick up within
     * period days, overdue ones too; 5 delivered cars that turn type (the car age in years) within
     * period days either way.
     */
    static List<JsonObject> remind(Backend b, Set<String> uids, int tx, String type, int period) {
        LocalDate today = LocalDate.now();
        switch (tx) {
            case 1:
                return b.rows("intentions", i -> {
                    Long d = days(str(i, "next_time"));
                    return uids.contains(str(i, "uid")) && is(i, "status", "1", "2") && d != null
                            && ("3".equals(type) ? d < 0 : d == ("2".equals(type) ? 1 : 0));
                });
            case 2:
                String field = "1".equals(type) ? "maintain_time" : "2".equals(type) ? "insure_time" : "inspect_time";
                int window = "1".equals(type) ? 10 : "2".equals(type) ? 60 : 30;
                return b.rows("deals", r -> {
                    Long d = days(str(r, field));
                    return uids.contains(str(r, "uid")) && is(r, "status", "4") && d != null && d >= 0 && d <= window;
                });
            case 3:
                LocalDate monday = today.with(DayOfWeek.MONDAY);
                return b.rows("customers", c -> {
                    LocalDate born = day(str(c, "birthday"));
                    if (!uids.contains(str(c, "uid")) || born == null) {
                        return false;
                    }
                    LocalDate birthday = MonthDay.from(born).atYear(today.getYear());
                    return "2".equals(type) ? birthday.equals(today.plusDays(1))
                            : "3".equals(type) ? !birthday.isBefore(monday) && !birthday.isAfter(monday.plusDays(6))
                            : "4".equals(type) ? birthday.getMonth() == today.getMonth() : birthday.equals(today);
                });
            case 4:
                return b.rows("deals", r -> {
                    Long d = days(str(r, "pickup_time"));
                    return uids.contains(str(r, "uid")) && is(r, "status", "2") && d != null && d <= period;
                });
            default:
                return b.rows("deals", r -> {
                    LocalDate delivered = day(str(r, "deliver_time"));
                    if (!uids.contains(str(r, "uid")) || !is(r, "status", "4") || delivered == null || !type.matches("\\d+")) {
                        return false;
                    }
                    return Math.abs(ChronoUnit.DAYS.between(today, delivered.plusYears(Integer.parseInt(type)))) <= period;
                });
        }
    }

    /** The uids a call is about: those the user sees, narrowed to user_id (a comma list) and dept_id when sent. */
    private Set<String> who(Backend.Call call) {
        Set<String> uids = backend.team(call.user);
        if (!call.get("user_id").isEmpty()) {
            uids.retainAll(Arrays.asList(call.get("user_id").split(",")));
        }
        if (!call.get("dept_id").isEmpty()) {
            JsonObject dept = new JsonObject();
            dept.add("company_id", call.user.get("company_id"));
            dept.addProperty("dept_id", call.get("dept_id"));
            dept.addProperty("scope", 2);
            uids.retainAll(backend.team(dept));
        }
        return uids;
    }

    /** The reminder lists: type (car_age for tx 5), period, user_id, page, pageSize. */
    private Object remindList(Backend.Call call, int tx) {
        String type = call.get(tx == 5 ? "car_age" : "type");
        List<JsonObject> rows = remind(backend, who(call), tx, type, call.getInt("period", 0));
        JsonArray list = new JsonArray();
        for (JsonObject r : Backend.page(rows, call.getInt("page", 1), call.getInt("pageSize", 20))) {
            JsonObject c = tx == 3 ? r : backend.find("customers", "id", str(r, "customer_id"));
            JsonObject o = new JsonObject();
            o.addProperty(tx == 1 || tx == 3 ? "id" : "customer_id", str(c, "id"));
            o.add("user_id", r.get("uid"));
            o.addProperty("customer_name", str(c, "name"));
            o.addProperty("telephone", str(c, "phone"));
            if (tx == 1 || tx == 3) {
                o.addProperty("customer_status", menu("customer_level", str(c, "level")));
            }
            if (tx == 1) {
                o.addProperty("expire_times", backend.rows("followups", f -> str(f, "intention_id").equals(str(r, "id"))).size());
            } else if (tx == 2) {
                o.add("car_no", r.get("car_no"));
                o.addProperty("left_day", days(str(r, "1".equals(type) ? "maintain_time" : "2".equals(type) ? "insure_time" : "inspect_time")));
            } else if (tx == 3) {
                LocalDate born = day(str(c, "birthday"));
                o.addProperty("birth_day", born.format(DateTimeFormatter.ofPattern("MM-dd")));
                o.addProperty("age", LocalDate.now().getYear() - born.getYear());
            } else if (tx == 4) {
                o.add("leave_car_time", r.get("pickup_time"));
                o.addProperty("remain_days", days(str(r, "pickup_time")));
            } else {
                o.add("goal_brands", r.get("car_name"));
                o.addProperty("car_age", type);
                o.addProperty("area", place(c, "city_id"));
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("list", list);
        return answer(1, "", data);
    }

    /** The advisers behind a reminder list (tx_type and that list's filter), each with his count. */
    private Object advisers(Backend.Call call) {
        int tx = call.getInt("tx_type", 1);
        List<JsonObject> rows = remind(backend, who(call), tx, call.get(tx == 5 ? "car_age" : "type"), call.getInt("period", 0));
        JsonArray data = new JsonArray();
        for (String uid : backend.team(call.user)) {
            long con = rows.stream().filter(r -> str(r, "uid").equals(uid)).count();
            if (con > 0) {
                JsonObject u = backend.user(uid);
                JsonObject o = new JsonObject();
                o.add("user_id", u.get("uid"));
                o.add("realname", u.get("realname"));
                o.add("avatar", u.get("avatar"));
                o.addProperty("con", String.valueOf(con));
                data.add(o);
            }
        }
        JsonObject answer = answer(1, "", data);
        answer.addProperty("totalcon", rows.size());
        return answer;
    }

    /**
     * The records behind a home figure or a report cell (kind), those that filter lets through
     * whose date field is in the period, in the states that count.
     */
    static List<JsonObject> figure(Backend b, String kind, Predicate<JsonObject> filter, Predicate<String> period) {
        for (String[] f : FIGURES) {
            if (f[0].equals(kind)) {
                return b.rows(f[1], r -> filter.test(r) && period.test(str(r, f[2]))
                        && (f[3].isEmpty() || Arrays.asList(f[3].split(",")).contains(str(r, "status")))
                        && (!"跟进超期".equals(kind) || overdue(b, r)));
            }
        }
        return new ArrayList<>();
    }

    /** A follow-up whose next date has passed, the last of a chance that is still open. */
    private static boolean overdue(Backend b, JsonObject f) {
        Long d = days(str(f, "next_time"));
        return d != null && d < 0 && is(b.find("intentions", "id", str(f, "intention_id")), "status", "1", "2")
                && b.rows("followups", o -> str(o, "intention_id").equals(str(f, "intention_id"))
                && str(o, "created").compareTo(str(f, "created")) > 0).isEmpty();
    }

    /** The work report's period, by the report's own rules (ReportApi.period). */
    private static Predicate<String> period(Backend.Call call) {
        return ReportApi.period(call.get("type"), call.get("date"), call.get("start_date"), call.get("end_date"));
    }

    private static boolean between(String date, String from, String to) {
        LocalDate d = day(date);
        return d != null && (day(from) == null || !d.isBefore(day(from))) && (day(to) == null || !d.isAfter(day(to)));
    }

    /**
     * The record lists: ZbDetailActivity (today: the home figure's month), ZbDetailActivity2 (pro and
     * the report's period, user_id, dept_id) and DealActivity (waiting 1 to approve, 2 approved by
     * me, 3 mine; keywords, customer_id, intention_id, status, fail_reason, show_type, buy_way,
     * visit_type, the yes (1) / no (2) flags is_cards, is_buy_insurance, is_anchored_company, date
     * ranges); page, pagesize.
     */
    private Object records(Backend.Call call, String kind) {
        String me = call.uid();
        String waiting = call.get("waiting");
        Set<String> uids = who(call);
        String table = "";
        String dateField = "";
        for (String[] f : FIGURES) {
            if (f[0].equals(kind)) {
                table = f[1];
                dateField = f[2];
            }
        }
        String[] pending = "deals".equals(table) ? new String[]{"1", "3"} : new String[]{"0"};
        Predicate<JsonObject> filter = r -> waiting.isEmpty() ? uids.contains(str(r, "uid"))
                : "3".equals(waiting) ? str(r, "uid").equals(me)
                : str(backend.user(str(r, "uid")), "pid").equals(me) && is(r, "status", pending) == "1".equals(waiting);
        for (String key : new String[]{"customer_id", "intention_id"}) {
            String value = call.get(key);
            filter = filter.and(r -> value.isEmpty() || value.equals(str(r, key)));
        }
        for (String[] in : new String[][]{{"status", "status"}, {"fail_reason", "reason"}, {"user_id", "uid"}, {"show_type", "show_type"},
                {"buy_way", "buy_way"}, {"visit_type", "visit_type"}, {"is_cards", ""}, {"is_buy_insurance", ""}, {"is_anchored_company", ""}}) {
            List<String> values = Arrays.asList(call.get(in[0]).split(","));
            filter = filter.and(r -> call.get(in[0]).isEmpty() || values.contains(in[1].isEmpty()
                    ? ("1".equals(str(r, in[0])) ? "1" : "2") : str(r, in[1])));
        }
        for (String[] range : RANGES) {
            String from = call.get(range[0] + "_begin");
            String to = call.get(range[0] + "_end");
            filter = filter.and(r -> from.isEmpty() && to.isEmpty() || between(str(r, range[1]), from, to));
        }
        String keywords = call.get("keywords");
        boolean own = "customers".equals(table);
        filter = filter.and(r -> {
            JsonObject c = own ? r : backend.find("customers", "id", str(r, "customer_id"));
            return str(c, "name").contains(keywords) || str(c, "phone").contains(keywords);
        });
        Predicate<String> period = call.params.containsKey("today") ? HomeApi::thisMonth
                : call.get("type").isEmpty() ? d -> true : period(call);
        List<JsonObject> rows = figure(backend, kind, filter, period);
        String sortBy = dateField;
        rows.sort((a, b) -> str(b, sortBy).compareTo(str(a, sortBy)));
        JsonArray data = new JsonArray();
        for (JsonObject r : Backend.page(rows, call.getInt("page", 1), call.getInt("pagesize", 10))) {
            data.add(record(table, kind, r, me, pending));
        }
        JsonObject answer = answer(1, data.size() == 0 ? "暂无数据" : "", data);
        answer.addProperty("totalcon", rows.size());
        return answer;
    }

    private JsonObject record(String table, String kind, JsonObject r, String me, String[] pending) {
        JsonObject c = "customers".equals(table) ? r : backend.find("customers", "id", str(r, "customer_id"));
        boolean mine = str(r, "uid").equals(me);
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.addProperty("customer_name", str(c, "name"));
        o.addProperty("real_name", str(backend.user(str(r, "uid")), "realname"));
        if (!"defeats".equals(table) && !"followups".equals(table)) {
            o.addProperty("city_id", place(c, "city_id"));
            o.addProperty("area_id", place(c, "area_id"));
        }
        if ("customers".equals(table)) {
            List<JsonObject> chances = backend.rows("intentions", i -> str(i, "customer_id").equals(str(c, "id")));
            o.addProperty("intention_level", chances.isEmpty() ? "" : menu("intention_level", str(chances.get(chances.size() - 1), "level")));
            o.add("add_time", r.get("created"));
            o.addProperty("is_edit", mine ? 1 : 0);
            return o;
        }
        o.addProperty("is_edit", mine && (is(r, "status", pending) || is(r, "status", "deals".equals(table) ? "5" : "2")) ? 1 : 0);
        if ("deals".equals(table)) {
            for (String key : new String[]{"deposit", "price", "car_name", "buy_num"}) {
                o.add(key, r.get(key));
            }
            o.add("date_time", r.get("交车".equals(kind) ? "deliver_time" : "reserve_time"));
            o.addProperty("status", menu("cusdeal_status", str(r, "status")));
            o.addProperty("show_type", menu("show_type", str(r, "show_type")));
        } else if ("defeats".equals(table)) {
            o.addProperty("fail_reason", menu("fail_reason", str(r, "reason")));
            o.add("fail_analysis", r.get("content"));
            o.add("fail_time", r.get("created"));
            o.addProperty("status", REVIEW[Backend.num(r, "status")]);
        } else {
            o.addProperty("visit_type", menu("visit_type", str(r, "visit_type")));
            o.add("visit_summary", r.get("content"));
            o.add("follow_time", r.get("created"));
            o.addProperty("status", REVIEW[Backend.num(r, "status")]);
        }
        return o;
    }

    /** The name of an option of the menu config. */
    private String menu(String list, String id) {
        for (JsonElement e : backend.store().getAsJsonObject("menu_config").getAsJsonArray(list)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The name of the area a record names under key. */
    private String place(JsonObject record, String key) {
        return str(backend.find("areas", "id", str(record, key)), "name");
    }

    /** mobile/system/loan/list: the company's loan plans. */
    private Object loanPlans(Backend.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject p : backend.rows("loan_plans", p -> str(p, "company_id").equals(str(call.user, "company_id")))) {
            JsonObject o = new JsonObject();
            o.add("plan_id", p.get("id"));
            for (String key : new String[]{"plan_name", "year_rate", "month_rate"}) {
                o.add(key, p.get(key));
            }
            data.add(o);
        }
        return answer(1, data.size() == 0 ? "暂无贷款方案" : "", data);
    }

    /** mobile/system/loan/info?plan_id: the plan's fee items. */
    private Object loanItems(Backend.Call call) {
        JsonObject plan = backend.find("loan_plans", "id", call.get("plan_id"));
        if (plan == null || !str(plan, "company_id").equals(str(call.user, "company_id"))) {
            return fail("贷款方案不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject item : backend.rows("loan_items", i -> str(i, "plan_id").equals(call.get("plan_id")))) {
            JsonObject o = item.deepCopy();
            o.remove("id");
            o.remove("plan_id");
            data.add(o);
        }
        return answer(1, "", data);
    }

    /** The user of the caller's company with the uid id. */
    private JsonObject colleague(Backend.Call call) {
        JsonObject u = backend.user(call.get("id"));
        return u != null && str(u, "company_id").equals(str(call.user, "company_id")) ? u : null;
    }

    /** mobile/user/info?id: the profile with the names of its company, department, area and superior. */
    private Object userInfo(Backend.Call call) {
        JsonObject u = colleague(call);
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("user_id", u.get("uid"));
        for (String key : new String[]{"avatar", "realname", "gender", "user_no", "username", "phone", "shortphone", "telephone", "email", "scope"}) {
            data.add(key, u.get(key));
        }
        data.addProperty("company_id_name", str(backend.find("companies", "id", str(u, "company_id")), "name"));
        data.addProperty("dept_id_name", str(backend.find("departments", "id", str(u, "dept_id")), "name"));
        JsonObject area = backend.find("areas", "id", str(u, "area_id"));
        JsonObject city = backend.find("areas", "id", str(area, "pid"));
        data.addProperty("area_name", area == null ? "" : (str(backend.find("areas", "id", str(city, "pid")), "name") + " "
                + str(city, "name") + " " + str(area, "name")).trim());
        data.addProperty("pid_name", str(backend.user(str(u, "pid")), "realname"));
        data.add("roles_name", u.get("role"));
        data.add("duties_name", u.get("duties"));
        return answer(1, "", data);
    }

    /** mobile/user/modify: id and the fields to change; a new password (newpass) needs the old one (password), both AES. */
    private Object modify(Backend.Call call) {
        JsonObject u = colleague(call);
        if (u == null) {
            return fail("用户不存在");
        }
        if (call.params.containsKey("newpass")) {
            try {
                if (!str(u, "password").equals(new AESCrypt().decrypt(call.get("password")))) {
                    return fail("旧密码错误");
                }
                u.addProperty("password", new AESCrypt().decrypt(call.get("newpass")));
            } catch (Exception e) {
                return fail("旧密码错误");
            }
        }
        for (String key : call.params.keySet()) {
            if (!Arrays.asList("id", "is_app", "password", "newpass").contains(key)) {
                u.addProperty(key, call.get(key));
            }
        }
        return answer(1, "修改成功", null);
    }

    /** mobile/system/message/index: the unread count, and each kind's (type 1 official, 2 company, else system) unread count and latest. */
    private Object messageIndex(Backend.Call call) {
        List<JsonObject> mine = backend.rows("messages", m -> str(m, "uid").equals(call.uid()));
        mine.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        JsonObject data = new JsonObject();
        data.addProperty("totalcon", mine.stream().filter(m -> "0".equals(str(m, "read"))).count());
        String[][] kinds = {{"gf_info", "1"}, {"gs_info", "2"}, {"sys_info", "3"}};
        for (String[] kind : kinds) {
            List<JsonObject> list = new ArrayList<>();
            mine.stream().filter(m -> (is(m, "type", "1", "2") ? str(m, "type") : "3").equals(kind[1])).forEach(list::add);
            JsonObject info = new JsonObject();
            info.addProperty("con", list.stream().filter(m -> "0".equals(str(m, "read"))).count());
            info.addProperty("des", list.isEmpty() ? "" : str(list.get(0), "content"));
            info.addProperty("date", list.isEmpty() ? "" : str(list.get(0), "created"));
            data.add(kind[0], info);
        }
        return answer(1, "", data);
    }
}
