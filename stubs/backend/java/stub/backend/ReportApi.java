/*
 * Backend stand-in, module of the reports and the ranking (not part of the app): the department
 * tree, the work report, targets against results, the analysis by dimension with its region
 * choices and the car model search, conversion and repurchase, the finance, insurance and licence
 * share of deliveries, the chance and customer statistics (MineService.getReport*,
 * getDepartmentListtree, getallcarlist) and the rankings by customers won and by deals
 * (UserService.getdeptlist, getRankJike, getRankDeal). Every figure is counted from the stored
 * customers, chances, follow-ups, deals, defeats and targets of the users that the signed-in user
 * sees, for the period and the department sent.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.is;
import static stub.backend.Backend.num;
import static stub.backend.Backend.str;

class ReportApi {
    private final Backend backend;

    ReportApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/department/listtree", call -> answer(1, "", tree(call.user)));
        backend.route("mobile/sale/report/workinfo", this::work);
        backend.route("mobile/sale/report/goal", this::goal);
        backend.route("mobile/sale/report/analysis-select", call -> answer(1, "", provinces(str(call.user, "company_id"))));
        backend.route("mobile/sale/report/analysis-report", this::analysis);
        backend.route("mobile/sale/carinfo/getallcarlist", call -> answer(1, "", series(call.get("key"))));
        backend.route("mobile/sale/report/transformation", this::conversion);
        backend.route("mobile/sale/report/repurchase", this::repurchase);
        backend.route("mobile/sale/report/market", this::penetration);
        backend.route("mobile/sale/report/analysis", this::chances);
        backend.route("mobile/sale/report/analysiscus", this::clients);
        // the ranges of the ranking: 1 the users of the company, 2 its departments
        backend.route("mobile/sale/ranking/deptlist", call -> answer(1, "", JsonParser.parseString("[{\"name\":\"个人\",\"id\":1},{\"name\":\"部门\",\"id\":2}]")));
        backend.route("mobile/sale/ranking/jikelist", call -> rank(call, "customers", c -> true, "created"));
        backend.route("mobile/sale/ranking/deallist", call -> rank(call, "deals", d -> is(d, "status", "2", "3", "4"), "reserve_time"));
    }

    // ---- scope and period ----

    /** The users counted: those the signed-in user sees, within dept_id and the departments under it when sent. */
    private List<JsonObject> users(Backend.Call call) {
        Set<String> team = backend.team(call.user);
        Set<String> depts = call.get("dept_id").isEmpty() ? null : subtree(call.get("dept_id"));
        return backend.rows("users", u -> team.contains(str(u, "uid")) && (depts == null || depts.contains(str(u, "dept_id"))));
    }

    private Set<String> subtree(String dept) {
        Set<String> depts = new LinkedHashSet<>(Collections.singleton(dept));
        for (boolean grown = true; grown; ) {
            grown = false;
            for (JsonObject d : backend.rows("departments", d -> depts.contains(str(d, "pid")))) {
                grown |= depts.add(str(d, "id"));
            }
        }
        return depts;
    }

    private static Set<String> uids(Collection<JsonObject> users) {
        Set<String> uids = new LinkedHashSet<>();
        users.forEach(u -> uids.add(str(u, "uid")));
        return uids;
    }

    /** Records of a table owned by one of the uids that pass the filter. */
    private List<JsonObject> of(String table, Collection<String> uids, Predicate<JsonObject> filter) {
        return backend.rows(table, r -> uids.contains(str(r, "uid")) && filter.test(r));
    }

    /**
     * Whether a date (or the date of a time) lies in the period: type 1 the day, 2 the month, 3 the
     * year that date gives (today's when empty), 4 start..end, 5 this week (date 1) or last week (2).
     */
    static Predicate<String> period(String type, String date, String start, String end) {
        if ("5".equals(type)) {
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks("2".equals(date) ? 1 : 0);
            return period("4", "", monday.format(Backend.DATE), monday.plusDays(6).format(Backend.DATE));
        }
        if ("4".equals(type)) {
            return d -> d.length() >= 10 && (start.isEmpty() || d.substring(0, 10).compareTo(start) >= 0)
                    && (end.isEmpty() || d.substring(0, 10).compareTo(end) <= 0);
        }
        String prefix = !date.isEmpty() ? date : Backend.today().substring(0, "3".equals(type) ? 4 : "2".equals(type) ? 7 : 10);
        return d -> !d.isEmpty() && d.startsWith(prefix);
    }

    private static String year(Backend.Call call) {
        return call.get("date").isEmpty() ? Backend.today().substring(0, 4) : call.get("date").substring(0, 4);
    }

    /** n of base as "12.5%", "0%" on a zero base. */
    static String pct(int n, int base) {
        double v = base == 0 ? 0 : Math.round(n * 1000.0 / base) / 10.0;
        return (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)) + "%";
    }

    private static JsonObject row(String title) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        return row;
    }

    // ---- department tree, regions, rankings ----

    /** Scope 3 sees the company's departments from the top, the others their own department and those under it. */
    private JsonArray tree(JsonObject user) {
        boolean company = num(user, "scope") >= 3;
        JsonArray roots = new JsonArray();
        for (JsonObject d : backend.rows("departments", d -> company ? str(d, "company_id").equals(str(user, "company_id"))
                && "0".equals(str(d, "pid")) : str(d, "id").equals(str(user, "dept_id")))) {
            roots.add(node(d));
        }
        return roots;
    }

    private JsonObject node(JsonObject dept) {
        JsonObject o = new JsonObject();
        o.add("id", dept.get("id"));
        o.add("pid", dept.get("pid"));
        o.add("name", dept.get("name"));
        JsonArray child = new JsonArray();
        backend.rows("departments", d -> str(d, "pid").equals(str(dept, "id"))).forEach(d -> child.add(node(d)));
        o.add("child", child);
        return o;
    }

    private JsonArray provinces(String company) {
        JsonArray array = new JsonArray();
        for (JsonObject p : backend.rows("areas", a -> str(a, "company_id").equals(company) && "0".equals(str(a, "pid")))) {
            JsonObject o = new JsonObject();
            o.add("province_id", p.get("id"));
            o.add("title", p.get("name"));
            JsonArray child = new JsonArray();
            for (JsonObject c : backend.rows("areas", a -> str(a, "pid").equals(str(p, "id")))) {
                JsonObject city = new JsonObject();
                city.add("city_id", c.get("id"));
                city.add("title", c.get("name"));
                child.add(city);
            }
            o.add("child", child);
            array.add(o);
        }
        return array;
    }

    /**
     * The company's users (type 1) or departments (type 2) ranked by the records of the table in the
     * period (d_type 1 year, 2 month, 3 week, 4 day); info is the signed-in user's (department's) place.
     */
    private Object rank(Backend.Call call, String table, Predicate<JsonObject> filter, String dateField) {
        int dType = call.getInt("d_type", 4);
        Predicate<String> in = period(new String[]{"1", "3", "2", "5", "1"}[dType >= 1 && dType <= 4 ? dType : 0], call.get("date"), "", "");
        boolean depts = "2".equals(call.get("type"));
        String company = str(call.user, "company_id");
        List<JsonObject> entries = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject unit : backend.rows(depts ? "departments" : "users", u -> str(u, "company_id").equals(company))) {
            Set<String> uids = depts ? uids(backend.rows("users", u -> str(u, "dept_id").equals(str(unit, "id")))) : Collections.singleton(str(unit, "uid"));
            String dept = depts ? str(unit, "name") : str(backend.find("departments", "id", str(unit, "dept_id")), "name");
            JsonObject e = new JsonObject();
            e.addProperty("con", of(table, uids, r -> filter.test(r) && in.test(str(r, dateField))).size());
            e.addProperty("realname", depts ? dept : str(unit, "realname"));
            e.addProperty("dept_name", dept);
            entries.add(e);
            if (depts ? str(unit, "id").equals(str(call.user, "dept_id")) : str(unit, "uid").equals(call.uid())) {
                mine = e;
            }
        }
        entries.sort((a, b) -> num(b, "con") - num(a, "con"));
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).addProperty("number", i + 1);
        }
        JsonObject data = new JsonObject();
        data.add("info", mine);
        data.add("list", backend.json(entries));
        return answer(1, "", data);
    }

    // ---- the reports ----

    /** Per user: customers won, cars reserved, delivered, defeats, follow-ups and chances overdue for a follow-up. */
    private Object work(Backend.Call call) {
        Predicate<String> in = period(call.get("type"), call.get("date"), call.get("start_date"), call.get("end_date"));
        String today = Backend.today();
        String[] keys = {"jike", "dingche", "jiaoche", "fail", "follow", "follow"};
        int[] total = new int[6];
        JsonArray list = new JsonArray();
        for (JsonObject u : Backend.page(users(call), call.getInt("page", 1), call.getInt("pagesize", 500))) {
            Set<String> uid = Collections.singleton(str(u, "uid"));
            int[] n = {
                    of("customers", uid, c -> in.test(str(c, "created"))).size(),
                    of("deals", uid, d -> is(d, "status", "2", "3", "4") && in.test(str(d, "reserve_time"))).size(),
                    of("deals", uid, d -> is(d, "status", "4") && in.test(str(d, "deliver_time"))).size(),
                    of("defeats", uid, d -> is(d, "status", "1") && in.test(str(d, "created"))).size(),
                    of("followups", uid, f -> in.test(str(f, "created"))).size(),
                    of("intentions", uid, i -> is(i, "status", "1", "2") && in.test(str(i, "next_time"))
                            && str(i, "next_time").compareTo(today) < 0).size()};
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(u, "uid"));
            row.addProperty("realname", str(u, "realname"));
            for (int k = 0; k < 6; k++) {
                row.addProperty(keys[k] + "_con" + (k == 5 ? "_gq" : ""), n[k]);
                total[k] += n[k];
            }
            list.add(row);
        }
        JsonObject sum = new JsonObject();
        for (int k = 0; k < 6; k++) {
            sum.addProperty(keys[k] + "_total" + (k == 5 ? "_gq" : ""), total[k]);
        }
        JsonObject data = new JsonObject();
        data.add("total", sum);
        data.add("list", list);
        return answer(1, "", data);
    }

    /**
     * Targets against results in the year: the department (or the whole team) first, then each
     * user; type 1 customers won against jike targets, 2 deliveries against sales targets.
     */
    private Object goal(Backend.Call call) {
        boolean jike = "1".equals(call.get("type"));
        String year = year(call);
        List<JsonObject> users = users(call);
        String dept = call.get("dept_id").isEmpty() ? str(call.user, "dept_id") : call.get("dept_id");
        JsonArray data = new JsonArray();
        data.add(goalGroup(str(backend.find("departments", "id", dept), "name"), "部门", users, jike, year));
        for (JsonObject u : users) {
            data.add(goalGroup(str(u, "realname"), "", Collections.singletonList(u), jike, year));
        }
        return answer(1, "", data);
    }

    private JsonObject goalGroup(String name, String category, List<JsonObject> users, boolean jike, String year) {
        Set<String> uids = uids(users);
        int[] goal = new int[13];
        int[] done = new int[13];
        for (JsonObject t : of("targets", uids, t -> str(t, "year").startsWith(year))) {
            goal[0] += num(t, jike ? "jike_year" : "year_total");
            for (int m = 1; m <= 12; m++) {
                goal[m] += num(t, jike ? "jike_month" : "month_total");
            }
        }
        for (JsonObject r : jike ? of("customers", uids, c -> true) : of("deals", uids, d -> is(d, "status", "4"))) {
            String date = str(r, jike ? "created" : "deliver_time");
            if (date.startsWith(year) && date.length() >= 7) {
                done[0]++;
                done[Integer.parseInt(date.substring(5, 7))]++;
            }
        }
        JsonArray rows = new JsonArray();
        String[] titles = {"目标量", "完成量", "完成率"};
        for (int k = 0; k < 3; k++) {
            JsonObject row = row(titles[k]);
            row.addProperty("category_name", category);
            for (int m = 0; m <= 12; m++) {
                // a rate without a target is shown as "-"
                String v = k == 0 ? "" + goal[m] : k == 1 ? "" + done[m] : goal[m] == 0 ? "-" : pct(done[m], goal[m]);
                row.addProperty(m == 0 ? "year_goal" : "m" + m + "_goal", v);
            }
            rows.add(row);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray list = new JsonArray();
        list.add(rows);
        group.add("list", list);
        return group;
    }

    /**
     * The team's customers (created within date_s..date_e; customer_status 0 those without a
     * delivery, 1 those with one) by the values of one dimension (term): customers, walk-ins
     * (source 到店), cars delivered and their rate.
     */
    private Object analysis(Backend.Call call) {
        Set<String> team = backend.team(call.user);
        Predicate<String> in = period("4", "", call.get("date_s"), call.get("date_e"));
        String status = call.get("customer_status");
        List<JsonObject> customers = backend.rows("customers", c -> team.contains(str(c, "uid")) && in.test(str(c, "created"))
                && (status.isEmpty() || "1".equals(status) == !delivered(c).isEmpty()));
        Map<String, String> titles = new LinkedHashMap<>();
        Function<JsonObject, Collection<String>> keys;
        String term = call.get("term");
        if ("1".equals(term)) {
            String province = call.get("province_id");
            String city = call.get("city_id");
            for (JsonObject a : backend.rows("areas", a -> str(a, "company_id").equals(str(call.user, "company_id"))
                    && str(a, "pid").equals(province.isEmpty() ? "0" : province) && (city.isEmpty() || str(a, "id").equals(city)))) {
                titles.put(str(a, "id"), str(a, "name"));
            }
            keys = c -> Collections.singleton(str(c, province.isEmpty() ? "province_id" : "city_id"));
        } else if ("4".equals(term)) {
            options(titles, "customer_type", call.get("customer_type"));
            keys = c -> Collections.singleton(str(c, "type"));
        } else if ("7".equals(term)) {
            for (String id : call.get("intention_car_ids").split(",")) {
                titles.put("1:" + id, str(backend.find("car_models", "id", id), "car_name"));
            }
            for (String id : call.get("trailer_ids").split(",")) {
                titles.put("2:" + id, str(backend.find("trailers", "id", id), "version_no"));
            }
            titles.remove("1:");
            titles.remove("2:");
            keys = c -> values(chances(c), i -> "1:" + str(i, "intention_car_id"), i -> "2:" + str(i, "trailer_id"));
        } else if ("8".equals(term)) {
            options(titles, "fail_reason", call.get("fail_reason"));
            keys = c -> values(backend.rows("defeats", d -> is(d, "status", "1") && str(d, "customer_id").equals(str(c, "id"))), d -> str(d, "reason"));
        } else {
            // 2 行业, 3 意向级别 (fields of the chances), 5 销售方式 (of their deals), 6 品系 (of their car
            // models, with 半挂, after the strains, for chances with a trailer)
            int t = "2".equals(term) ? 0 : "5".equals(term) ? 2 : "6".equals(term) ? 3 : 1;
            Function<JsonObject, List<JsonObject>> records = t == 2
                    ? c -> backend.rows("deals", d -> str(d, "customer_id").equals(str(c, "id"))) : this::chances;
            Function<JsonObject, String> field = t == 3 ? i -> str(backend.find("car_models", "id", str(i, "intention_car_id")), "goal_strain")
                    : i -> str(i, new String[]{"goal_industry", "level", "show_type"}[t]);
            String param = new String[]{"goal_industry", "intention_level", "show_type", "goal_strain"}[t];
            options(titles, param, call.get(param));
            String trailer = "" + (backend.store().getAsJsonObject("menu_config").getAsJsonArray("goal_strain").size() + 1);
            if (t == 3 && (call.get(param).isEmpty() || call.get(param).equals(trailer))) {
                titles.put(trailer, "半挂");
            }
            keys = c -> values(records.apply(c), field, i -> t == 3 && !str(i, "trailer_id").isEmpty() ? trailer : "");
        }
        if (titles.isEmpty()) {
            return answer(1, "暂无数据", new JsonArray());
        }
        JsonArray sonarr = new JsonArray();
        Set<JsonObject> all = new LinkedHashSet<>();
        for (Map.Entry<String, String> e : titles.entrySet()) {
            List<JsonObject> with = new ArrayList<>();
            customers.stream().filter(c -> keys.apply(c).contains(e.getKey())).forEach(with::add);
            all.addAll(with);
            sonarr.add(analysisRow(e.getValue(), with));
        }
        JsonObject data = new JsonObject();
        data.add("totalinfo", analysisRow("合计", all));
        data.add("sonarr", sonarr);
        return answer(1, "", data);
    }

    /** getallcarlist: the car models (type 1) and the trailers (type 2, by model number) whose names hold the key. */
    private JsonArray series(String key) {
        JsonArray data = new JsonArray();
        String[][] kinds = {{"car_models", "car_name"}, {"trailers", "version_no"}};
        for (int k = 0; k < 2; k++) {
            String[] kind = kinds[k];
            for (JsonObject c : backend.rows(kind[0], c -> str(c, kind[1]).contains(key))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.addProperty("type", k + 1);
                o.add("car_name", c.get(kind[1]));
                data.add(o);
            }
        }
        return data;
    }

    private JsonObject analysisRow(String title, Collection<JsonObject> customers) {
        int cars = 0;
        for (JsonObject c : customers) {
            cars += delivered(c).size();
        }
        JsonObject row = row(title);
        row.addProperty("cus_con", customers.size());
        row.addProperty("in_total", (int) customers.stream().filter(c -> is(c, "source_id", "1")).count());
        row.addProperty("car_total", cars);
        row.addProperty("rate", pct(cars, customers.size()));
        return row;
    }

    /** The menu options (id, name) of a menu_config list, only the chosen one when chosen. */
    private void options(Map<String, String> titles, String menu, String chosen) {
        for (JsonElement e : backend.store().getAsJsonObject("menu_config").getAsJsonArray(menu)) {
            JsonObject o = e.getAsJsonObject();
            if (chosen.isEmpty() || chosen.equals(str(o, "id"))) {
                titles.put(str(o, "id"), str(o, "name"));
            }
        }
    }

    @SafeVarargs
    private static Set<String> values(List<JsonObject> records, Function<JsonObject, String>... fields) {
        Set<String> set = new HashSet<>();
        for (JsonObject r : records) {
            for (Function<JsonObject, String> f : fields) {
                set.add(f.apply(r));
            }
        }
        return set;
    }

    private List<JsonObject> chances(JsonObject customer) {
        return backend.rows("intentions", i -> str(i, "customer_id").equals(str(customer, "id")));
    }

    private List<JsonObject> delivered(JsonObject customer) {
        return backend.rows("deals", d -> is(d, "status", "4") && str(d, "customer_id").equals(str(customer, "id")));
    }

    /**
     * Chances created in the year by month of creation: the share reserved (type2 1) or defeated (2)
     * in the 1st..6th month from creation (type1 1), or by then (type1 2); headarr over all months.
     */
    private Object conversion(Backend.Call call) {
        String year = year(call);
        boolean reserved = !"2".equals(call.get("type2"));
        boolean sum = "2".equals(call.get("type1"));
        int[][] counts = new int[13][7];
        for (JsonObject i : of("intentions", uids(users(call)), i -> str(i, "created").startsWith(year))) {
            String created = str(i, "created");
            List<JsonObject> events = reserved
                    ? backend.rows("deals", d -> is(d, "status", "2", "3", "4") && str(d, "intention_id").equals(str(i, "id")))
                    : backend.rows("defeats", d -> is(d, "status", "1") && str(d, "intention_id").equals(str(i, "id")));
            String when = events.stream().map(e -> str(e, reserved ? "reserve_time" : "created")).filter(s -> s.length() >= 7).min(String::compareTo).orElse("");
            int m = Integer.parseInt(created.substring(5, 7));
            int k = when.isEmpty() ? 0 : months(when) - months(created) + 1;
            for (int[] c : new int[][]{counts[0], counts[m]}) {
                c[0]++;
                if (k >= 1 && k <= 6) {
                    c[k]++;
                }
            }
        }
        if (counts[0][0] == 0) {
            return answer(1, "暂无数据", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            if (counts[m][0] > 0) {
                list.add(conversionRow(m + "月", counts[m], sum));
            }
        }
        JsonObject data = new JsonObject();
        data.add("headarr", conversionRow("合计", counts[0], sum));
        data.add("list", list);
        return answer(1, "", data);
    }

    private static int months(String date) {
        return Integer.parseInt(date.substring(0, 4)) * 12 + Integer.parseInt(date.substring(5, 7));
    }

    private static JsonObject conversionRow(String title, int[] c, boolean sum) {
        JsonObject row = row(title);
        int n = 0;
        for (int k = 1; k <= 6; k++) {
            n = sum ? n + c[k] : c[k];
            row.addProperty("m" + k, pct(n, c[0]));
        }
        return row;
    }

    /**
     * Deliveries of the year by month (customers, type1 1, or cars, 2): type2 1 the share of first
     * and repeat purchases, 2 the repeat purchases and their rate among the customers who had
     * bought before the month.
     */
    private Object repurchase(Backend.Call call) {
        String year = year(call);
        boolean cars = "2".equals(call.get("type1"));
        boolean share = !"2".equals(call.get("type2"));
        Set<String> uids = uids(users(call));
        List<JsonObject> delivered = backend.rows("deals", d -> is(d, "status", "4") && str(d, "deliver_time").length() >= 10);
        List<JsonObject> all = of("deals", uids, delivered::contains);
        JsonObject head = row("合计");
        JsonObject first = row(share ? "首购" : "复购");
        JsonObject second = row(share ? "复购" : "复购率");
        for (int m = 1; m <= 12; m++) {
            String month = year + "-" + (m < 10 ? "0" : "") + m;
            Set<String> buyers = new HashSet<>();
            Set<String> repeaters = new HashSet<>();
            Set<String> before = new HashSet<>();
            int units = 0;
            int repeatUnits = 0;
            for (JsonObject d : all) {
                String time = str(d, "deliver_time");
                String customer = str(d, "customer_id");
                if (time.compareTo(month) < 0) {
                    before.add(customer);
                } else if (time.startsWith(month)) {
                    boolean repeat = delivered.stream().anyMatch(e -> str(e, "customer_id").equals(customer) && str(e, "deliver_time").compareTo(time) < 0);
                    units++;
                    buyers.add(customer);
                    if (repeat) {
                        repeatUnits++;
                        repeaters.add(customer);
                    }
                }
            }
            int total = cars ? units : buyers.size();
            int repeat = cars ? repeatUnits : repeaters.size();
            head.addProperty("m" + m, "" + total);
            first.addProperty("m" + m, share ? pct(total - repeat, total) : "" + repeat);
            second.addProperty("m" + m, share ? pct(repeat, total) : pct(repeaters.size(), before.size()));
        }
        JsonObject data = new JsonObject();
        data.add("headarr", head);
        data.add("list", backend.json(Arrays.asList(first, second)));
        return answer(1, "", data);
    }

    /**
     * Deliveries of the year by month and user with finance (type 1, buy_way 2 按揭), insurance
     * bought here (2) or the licence plate done (3): cars (classid 2) or their share (1).
     */
    private Object penetration(Backend.Call call) {
        String year = year(call);
        boolean rate = "1".equals(call.get("classid"));
        String type = call.get("type");
        Predicate<JsonObject> with = "1".equals(type)
                ? d -> "2".equals(str(d, "buy_way").isEmpty() ? str(backend.find("intentions", "id", str(d, "intention_id")), "buy_way") : str(d, "buy_way"))
                : d -> is(d, "2".equals(type) ? "is_buy_insurance" : "is_cards", "1");
        List<JsonObject> users = users(call);
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            list.add(penetrationRow(str(u, "realname"), Collections.singleton(str(u, "uid")), year, with, rate));
        }
        JsonObject data = new JsonObject();
        data.add("headarr", penetrationRow("合计", uids(users), year, with, rate));
        data.add("list", list);
        return answer(1, "", data);
    }

    private JsonObject penetrationRow(String title, Set<String> uids, String year, Predicate<JsonObject> with, boolean rate) {
        JsonObject row = row(title);
        for (int m = 1; m <= 12; m++) {
            String month = year + "-" + (m < 10 ? "0" : "") + m;
            List<JsonObject> sold = of("deals", uids, d -> is(d, "status", "4") && str(d, "deliver_time").startsWith(month));
            int n = (int) sold.stream().filter(with).count();
            row.addProperty("m" + m, rate ? pct(n, sold.size()) : "" + n);
        }
        return row;
    }

    /** Chances created in the period (type 1 day, 2 month, 3 year) per user by state, counts (class 1) or shares in % (2). */
    private Object chances(Backend.Call call) {
        Predicate<String> in = period(call.get("type"), call.get("date"), "", "");
        boolean share = "2".equals(call.get("class"));
        String[] keys = {"qz", "yx", "dingche", "jiaoche", "fail"};
        int[] total = new int[5];
        JsonArray list = new JsonArray();
        for (JsonObject u : Backend.page(users(call), call.getInt("page", 1), call.getInt("pagesize", 100))) {
            int[] n = new int[5];
            for (JsonObject i : of("intentions", Collections.singleton(str(u, "uid")), i -> in.test(str(i, "created")))) {
                int s = num(i, "status");
                if (s >= 1 && s <= 5) {
                    n[s - 1]++;
                    total[s - 1]++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(u, "uid"));
            row.addProperty("realname", str(u, "realname"));
            counts(row, keys, "_con", n, share);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("total", counts(new JsonObject(), keys, "_total", total, share));
        data.add("list", list);
        return answer(1, "", data);
    }

    private static JsonObject counts(JsonObject o, String[] keys, String suffix, int[] n, boolean share) {
        int sum = 0;
        for (int v : n) {
            sum += v;
        }
        for (int k = 0; k < keys.length; k++) {
            o.addProperty(keys[k] + suffix, !share ? n[k] : sum == 0 ? 0 : Math.round(n[k] * 100f / sum));
        }
        return o;
    }

    /** Customers of the users counted: in the public sea or not, and per department those not in it. */
    private Object clients(Backend.Call call) {
        List<JsonObject> users = users(call);
        List<JsonObject> customers = of("customers", uids(users), c -> true);
        JsonArray list = new JsonArray();
        for (JsonObject d : backend.rows("departments", d -> users.stream().anyMatch(u -> str(u, "dept_id").equals(str(d, "id"))))) {
            Set<String> members = uids(backend.rows("users", u -> users.contains(u) && str(u, "dept_id").equals(str(d, "id"))));
            JsonObject row = new JsonObject();
            row.add("id", d.get("id"));
            row.add("name", d.get("name"));
            row.addProperty("total_cus", "" + customers.stream().filter(c -> members.contains(str(c, "uid")) && is(c, "pub", "0")).count());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pub_total", customers.stream().filter(c -> is(c, "pub", "1")).count());
        data.addProperty("npub_total", customers.stream().filter(c -> is(c, "pub", "0")).count());
        data.add("list", list);
        return answer(1, "", data);
    }
}
