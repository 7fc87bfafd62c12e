/*
 * Backend stand-in, module of the sales map, attendance and visits (not part of the app): the map's
 * areas, customers, counts and market points (MapService), the attendance calendar, clock-in and
 * re-apply (LoginService mobile/system/sign-in...), the visit check-ins (LoginService
 * mobile/system/location-checkin...) and the customers a visit can name (UserService.getUserListName).
 *
 * Tables: map_areas (an area's centre), map_scopes (the areas of the company, uid "0", or of a user;
 * the first is the one the map opens on), corpinfos (the company's position), markets, punch_places
 * (where one may clock in, and how far from it), sign_ins (type 1 on duty, 2 off duty; bk "1" a
 * re-applied record) and checkins. A customer is on the map at its own "coordinate" or, failing
 * that, where its last visit was checked in.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.num;
import static stub.backend.Backend.str;

class MapApi {
    /** market types: top categories 1-3, then the sub-types of each (34 and 35 are read as actions) */
    private static final String[][] TYPES = {{"1", "市场信息"}, {"2", "物流网点"}, {"3", "动销行动"},
            {"11", "竞品动态"}, {"12", "价格信息"}, {"13", "政策信息"}, {"14", "客户需求"}, {"15", "行业动态"}, {"16", "服务信息"},
            {"21", "物流园"}, {"22", "停车场"}, {"23", "货运站"}, {"24", "配货站"}, {"25", "修理厂"}, {"26", "加油站"},
            {"31", "路演"}, {"32", "巡展"}, {"33", "试乘试驾"}, {"34", "客户答谢会"}, {"35", "上门拜访"}};
    private static final String[] MARKET_FIELDS = {"name", "type", "brand", "contactor", "phone", "content", "area_id", "address", "coordinate", "imges"};

    private final Backend backend;

    MapApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/sale/map/area", this::areaBound);
        backend.route("mobile/sale/map/userlist", this::mapCustomers);
        backend.route("mobile/sale/map/count", call -> {
            JsonObject data = new JsonObject();
            data.add("scope", summary(call.user, backend.team(call.user), "0"));
            data.add("user", summary(call.user, Set.of(call.uid()), call.uid()));
            return answer(1, "", data);
        });
        backend.route("mobile/sale/map/marketlist", call -> {
            List<String> types = list(call.get("type"));
            JsonArray list = new JsonArray();
            for (JsonObject m : backend.rows("markets", m -> company(m, call.user) && (types.isEmpty() || types.contains(str(m, "type"))))) {
                list.add(market(m));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return answer(1, "", data);
        });
        backend.route("mobile/sale/market/info", call -> {
            JsonObject m = backend.find("markets", "id", call.get("id"));
            return m == null || !company(m, call.user) ? fail("市场点不存在") : answer(1, "", market(m));
        });
        backend.route("mobile/sale/market/add", call -> {
            JsonObject m = new JsonObject();
            m.addProperty("company_id", str(call.user, "company_id"));
            m.addProperty("uid", call.uid());
            for (String key : MARKET_FIELDS) {
                m.addProperty(key, call.get(key));
            }
            m.addProperty("created", Backend.now());
            backend.insert("markets", m);
            return answer(1, "添加成功", null);
        });
        backend.route("mobile/sale/market/edit", call -> {
            JsonObject m = backend.find("markets", "id", call.get("id"));
            if (m == null || !company(m, call.user) || !str(m, "uid").equals(call.uid()) && num(call.user, "scope") <= 1) {
                return fail("无权修改该市场点");
            }
            for (String key : MARKET_FIELDS) {
                m.addProperty(key, call.get(key));
            }
            return answer(1, "修改成功", null);
        });

        backend.route("mobile/system/sign-in", call -> month(call, "sign_ins",
                day -> day.size() > 1, day -> !day.isEmpty()));
        backend.route("mobile/system/sign-in/info", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : day(call, "sign_ins")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(s, "id"));
                o.addProperty("title", is(s, "bk", "1") ? "补卡" : "打卡");
                o.add("times", s.get("time"));
                o.add("address", s.get("address"));
                o.add("repair_content", s.get("repair_content"));
                o.addProperty("isBK", is(s, "bk", "1"));
                list.add(o);
            }
            return answer(1, "", list);
        });
        backend.route("mobile/system/sign-in/getpunchlist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : backend.rows("punch_places", p -> company(p, call.user))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(p, "id"));
                o.add("latitude", p.get("latitude"));
                o.add("longitude", p.get("longitude"));
                o.add("valid_distance", p.get("valid_distance"));
                list.add(o);
            }
            return answer(1, "", list);
        });
        backend.route("mobile/system/sign-in/add", this::clockIn);
        backend.route("mobile/system/sign-in/edit", call -> {
            JsonObject s = backend.find("sign_ins", "id", call.get("id"));
            if (s == null || !str(s, "uid").equals(call.uid()) || !str(s, "date").equals(Backend.today())) {
                return fail("只能重新打今天的卡");
            }
            if (!punchPlace(call)) {
                return fail("打卡地点有误");
            }
            punch(s, call);
            return answer(1, "打卡成功", null);
        });
        backend.route("mobile/system/sign-in/reapply", this::reapply);

        backend.route("mobile/system/location-checkin", call -> month(call, "checkins",
                day -> !day.isEmpty(), day -> !day.isEmpty()));
        backend.route("mobile/system/location-checkin/info", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : day(call, "checkins")) {
                list.add(checkin(c));
            }
            return answer(1, "", list);
        });
        backend.route("mobile/system/location-checkin/add", call -> {
            JsonObject c = new JsonObject();
            c.addProperty("uid", call.uid());
            c.addProperty("customer_id", call.get("customer_id"));
            c.addProperty("remark", call.get("remark"));
            c.addProperty("address", call.get("address"));
            c.addProperty("coordinate", call.get("coordinate"));
            c.addProperty("imges", call.get("img"));
            c.addProperty("created", Backend.now());
            backend.insert("checkins", c);
            return answer(1, "签到成功", null);
        });
        // GET ?id= reads a check-in, POST (remark, id, img) changes its remark and photos
        backend.route("mobile/system/location-checkin/edit", call -> {
            JsonObject c = backend.find("checkins", "id", call.get("id"));
            if (c == null || !backend.team(call.user).contains(str(c, "uid"))) {
                return fail("签到记录不存在");
            }
            if (!call.params.containsKey("remark")) {
                return answer(1, "", checkin(c));
            }
            if (!str(c, "uid").equals(call.uid()) || !str(c, "created").startsWith(Backend.today())) {
                return fail("只能修改今天的签到");
            }
            c.addProperty("remark", call.get("remark"));
            c.addProperty("imges", call.get("img"));
            return answer(1, "修改成功", null);
        });
        backend.route("mobile/system/location-checkin/getcuslist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : backend.rows("customers", c -> str(c, "uid").equals(call.uid()) && is(c, "pub", "0"))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("customer_name", c.get("name"));
                list.add(o);
            }
            return answer(1, "", list);
        });
    }

    private static List<String> list(String commaList) {
        return commaList.isEmpty() ? new ArrayList<>() : Arrays.asList(commaList.split(","));
    }

    private static boolean company(JsonObject record, JsonObject user) {
        return str(record, "company_id").equals(str(user, "company_id"));
    }

    // ---- the map ----

    /** An area as AreaVO: id, title, level (1 province, 2 city, 3 district), centre. */
    private JsonObject area(String id) {
        JsonObject a = backend.find("areas", "id", id);
        JsonObject centre = backend.find("map_areas", "id", id);
        JsonObject o = new JsonObject();
        o.addProperty("area_id", id);
        o.addProperty("title", str(a, "name"));
        o.addProperty("level", "0".equals(str(a, "pid")) ? 1 : "0".equals(str(backend.find("areas", "id", str(a, "pid")), "pid")) ? 2 : 3);
        o.addProperty("latitude", centre == null ? 0 : centre.get("latitude").getAsDouble());
        o.addProperty("longitude", centre == null ? 0 : centre.get("longitude").getAsDouble());
        return o;
    }

    /** The areas of the company (uid "0") or of a user, the one the map opens on first. */
    private List<String> scopeAreas(JsonObject user, String uid) {
        List<JsonObject> rows = backend.rows("map_scopes", s -> company(s, user) && str(s, "uid").equals(uid));
        return rows.isEmpty() ? new ArrayList<>() : list(str(rows.get(0), "areas"));
    }

    /** mobile/sale/map/area: the company's and the user's areas, and the company's position. */
    private Object areaBound(Backend.Call call) {
        JsonObject data = new JsonObject();
        String[] keys = {"scope", "user"};
        String[] uids = {"0", call.uid()};
        for (int i = 0; i < 2; i++) {
            List<String> ids = scopeAreas(call.user, uids[i]);
            JsonObject bean = new JsonObject();
            bean.add("concerned_area", ids.isEmpty() ? area("") : area(ids.get(0)));
            JsonArray areas = new JsonArray();
            for (String id : ids.subList(Math.min(1, ids.size()), ids.size())) {
                areas.add(area(id));
            }
            bean.add("areas", areas);
            data.add(keys[i], bean);
        }
        JsonObject corp = backend.find("corpinfos", "company_id", str(call.user, "company_id"));
        if (corp != null) {
            JsonObject o = new JsonObject();
            o.add("latitude", corp.get("latitude"));
            o.add("longitude", corp.get("longitude"));
            data.add("corpinfos", o);
        }
        return answer(1, "", data);
    }

    /** A customer that has a delivered car is an old customer. */
    private boolean old(JsonObject customer) {
        return !backend.rows("deals", d -> str(d, "customer_id").equals(str(customer, "id")) && is(d, "status", "4")).isEmpty();
    }

    /** Where a customer is: its own "coordinate", else the place of its last visit; null if neither. */
    private double[] position(JsonObject customer) {
        String coordinate = str(customer, "coordinate");
        if (coordinate.isEmpty()) {
            for (JsonObject c : backend.rows("checkins", c -> str(c, "customer_id").equals(str(customer, "id")))) {
                coordinate = str(c, "coordinate");
            }
        }
        String[] s = coordinate.split(",");
        return s.length == 2 ? new double[]{Double.parseDouble(s[0]), Double.parseDouble(s[1])} : null;
    }

    /**
     * mobile/sale/map/userlist: the customers of the team and the company's public sea that have a
     * position, filtered by the comma lists customer_type, intention_level, goal_strain, goal_industry
     * (of the customer's sales chances) and user_id. is_sub: 0 the user's own, 2 public sea, 1 a
     * subordinate's.
     */
    private Object mapCustomers(Backend.Call call) {
        Set<String> team = backend.team(call.user);
        List<String> types = list(call.get("customer_type")), users = list(call.get("user_id"));
        JsonArray list = new JsonArray();
        for (JsonObject c : backend.rows("customers", c -> company(c, call.user) && (is(c, "pub", "1") || team.contains(str(c, "uid"))))) {
            double[] at = position(c);
            if (at == null || !types.isEmpty() && !types.contains(str(c, "type")) || !users.isEmpty() && !users.contains(str(c, "uid"))
                    || !chance(c, "level", call.get("intention_level")) || !chance(c, "goal_strain", call.get("goal_strain"))
                    || !chance(c, "goal_industry", call.get("goal_industry"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("user_id", c.get("uid"));
            o.add("customer_name", c.get("name"));
            o.addProperty("customer_type", option("customer_type", str(c, "type")));
            o.addProperty("customer_status", old(c) ? "1" : "0");
            o.add("realname", backend.user(str(c, "uid")).get("realname"));
            o.addProperty("is_sub", is(c, "pub", "1") ? 2 : call.uid().equals(str(c, "uid")) ? 0 : 1);
            o.addProperty("latitude", at[0]);
            o.addProperty("longitude", at[1]);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(1, "", data);
    }

    /** Whether one of the customer's sales chances has field in the comma list (true for no list). */
    private boolean chance(JsonObject customer, String field, String commaList) {
        List<String> values = list(commaList);
        return values.isEmpty() || !backend.rows("intentions", i -> str(i, "customer_id").equals(str(customer, "id"))
                && values.contains(str(i, field))).isEmpty();
    }

    /** The name of an option of the menu config. */
    private String option(String menu, String id) {
        for (JsonElement e : backend.store().getAsJsonObject("menu_config").getAsJsonArray(menu)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /**
     * The bottom summary of the customers (not public sea) owned by uids: new and old, strategic
     * (level 1), model (level 2) and normal, the cars delivered this year against the year targets,
     * and the new and old counts of each area of the company (owner "0") or the user and of the
     * districts under them.
     */
    private JsonObject summary(JsonObject user, Set<String> uids, String owner) {
        List<JsonObject> customers = backend.rows("customers", c -> uids.contains(str(c, "uid")) && is(c, "pub", "0"));
        int old = (int) customers.stream().filter(this::old).count();
        int sold = backend.rows("deals", d -> uids.contains(str(d, "uid")) && is(d, "status", "4") && HomeApi.thisYear(str(d, "deliver_time"))).size();
        int target = 0;
        for (JsonObject t : backend.rows("targets", t -> uids.contains(str(t, "uid")) && HomeApi.thisYear(str(t, "year")))) {
            target += num(t, "year_total");
        }
        JsonObject o = new JsonObject();
        o.addProperty("newcus_no", String.valueOf(customers.size() - old));
        o.addProperty("oldcus_no", String.valueOf(old));
        o.addProperty("strategycus_no", String.valueOf(customers.stream().filter(c -> is(c, "level", "1")).count()));
        o.addProperty("modelcus_no", String.valueOf(customers.stream().filter(c -> is(c, "level", "2")).count()));
        o.addProperty("normalcus_no", String.valueOf(customers.stream().filter(c -> !is(c, "level", "1", "2")).count()));
        o.addProperty("completion", (target == 0 ? 0 : Math.round(sold * 1000.0 / target) / 10.0) + "%");
        o.addProperty("saleNum", sold);
        o.addProperty("target", target);
        JsonArray scope = new JsonArray(), districts = new JsonArray();
        for (String id : scopeAreas(user, owner)) {
            scope.add(counted(area(id), customers));
            for (JsonObject d : backend.rows("areas", a -> str(a, "pid").equals(id))) {
                districts.add(counted(area(str(d, "id")), customers));
            }
        }
        JsonObject areas = new JsonObject();
        areas.add("area_scope", scope);
        areas.add("areas", districts);
        o.add("areas", areas);
        return o;
    }

    /** The area with the new and old counts of the customers in it. */
    private JsonObject counted(JsonObject area, List<JsonObject> customers) {
        String id = str(area, "area_id");
        int all = 0, old = 0;
        for (JsonObject c : customers) {
            if (is(c, "province_id", id) || is(c, "city_id", id) || is(c, "area_id", id)) {
                all++;
                old += old(c) ? 1 : 0;
            }
        }
        area.addProperty("newcus_no", String.valueOf(all - old));
        area.addProperty("oldcus_no", String.valueOf(old));
        return area;
    }

    /** A market point as MarketVO; photos are stored as whole URLs, so baseImges is "". */
    private JsonObject market(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String key : MARKET_FIELDS) {
            o.add(key, m.get(key));
        }
        o.add("id", m.get("id"));
        o.add("realname", backend.user(str(m, "uid")).get("realname"));
        String[] at = str(m, "coordinate").split(",");
        o.addProperty("latitude", at.length == 2 ? Double.parseDouble(at[0]) : 0);
        o.addProperty("longitude", at.length == 2 ? Double.parseDouble(at[1]) : 0);
        o.addProperty("baseImges", "");
        int type = num(m, "type");
        o.addProperty("p_type", type < 10 ? "0" : String.valueOf(type / 10));
        for (String[] t : TYPES) {
            if (t[0].equals(str(m, "type"))) {
                o.addProperty("type_name", t[1]);
            }
        }
        o.addProperty("brand_show", option("goal_brands", str(m, "brand")));
        return o;
    }

    // ---- attendance and visits ----

    /** The user whose records are read: user_id when the signed-in user may see that user, else the signed-in user. */
    private String whose(Backend.Call call) {
        String uid = call.get("user_id");
        return !uid.isEmpty() && backend.team(call.user).contains(uid) ? uid : call.uid();
    }

    /** A record's day: sign-ins have "date", check-ins the date of "created". */
    private static String date(JsonObject record) {
        return record.has("date") ? str(record, "date") : str(record, "created").substring(0, 10);
    }

    /** "yyyy-MM-d" as the app sends it (the day not padded) */
    private static LocalDate date(String dates) {
        String[] d = dates.split("-");
        return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }

    /** The records of table of one day ("dates") of the user read, by type and time. */
    private List<JsonObject> day(Backend.Call call, String table) {
        String date = date(call.get("dates")).format(Backend.DATE);
        String uid = whose(call);
        List<JsonObject> list = backend.rows(table, r -> str(r, "uid").equals(uid) && date(r).equals(date));
        list.sort((a, b) -> (str(a, "type") + str(a, "created")).compareTo(str(b, "type") + str(b, "created")));
        return list;
    }

    /**
     * The month (year, month) of the user read as calendar days: blank cells (day 32, type 0) up to
     * the first weekday, then each day: 3 today, 4 a future day or a Sunday with no record, 1 a past
     * day that is done, else 2.
     */
    private Object month(Backend.Call call, String table, Predicate<List<JsonObject>> done, Predicate<List<JsonObject>> any) {
        LocalDate first = LocalDate.of(call.getInt("year", 0), call.getInt("month", 0), 1);
        String uid = whose(call);
        JsonArray list = new JsonArray();
        for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) {
            list.add(cell(32, 0));
        }
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            String date = d.format(Backend.DATE);
            List<JsonObject> records = backend.rows(table, r -> str(r, "uid").equals(uid) && date(r).equals(date));
            int type = d.isEqual(LocalDate.now()) ? 3 : d.isAfter(LocalDate.now()) ? 4 : done.test(records) ? 1
                    : d.getDayOfWeek() == DayOfWeek.SUNDAY && !any.test(records) ? 4 : 2;
            list.add(cell(d.getDayOfMonth(), type));
        }
        JsonObject data = new JsonObject();
        data.add("scope", call.user.get("scope"));
        data.add("list", list);
        return answer(1, "", data);
    }

    private static JsonObject cell(int day, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("day", day);
        o.addProperty("type", type);
        return o;
    }

    private boolean punchPlace(Backend.Call call) {
        JsonObject place = backend.find("punch_places", "id", call.get("punch_id"));
        return place != null && company(place, call.user);
    }

    private static void punch(JsonObject s, Backend.Call call) {
        s.addProperty("time", Backend.now().substring(11, 16));
        s.addProperty("address", call.get("address"));
        s.addProperty("coordinate", call.get("coordinate"));
        s.addProperty("punch_id", call.get("punch_id"));
    }

    /** mobile/system/sign-in/add: today's on-duty punch, or the off-duty one once on duty is punched. */
    private Object clockIn(Backend.Call call) {
        if (!punchPlace(call)) {
            return fail("打卡地点有误");
        }
        List<JsonObject> today = backend.rows("sign_ins", s -> str(s, "uid").equals(call.uid()) && str(s, "date").equals(Backend.today()));
        if (today.size() > 1) {
            return fail("今天的上下班卡都已打过");
        }
        JsonObject s = new JsonObject();
        s.addProperty("uid", call.uid());
        s.addProperty("date", Backend.today());
        s.addProperty("type", today.isEmpty() ? "1" : "2");
        punch(s, call);
        s.addProperty("repair_content", "");
        s.addProperty("bk", "0");
        backend.insert("sign_ins", s);
        return answer(1, "打卡成功", null);
    }

    /**
     * mobile/system/sign-in/reapply: with id, changes the reason of one's re-applied record; with
     * dates and type, re-applies a missed punch of a past day.
     */
    private Object reapply(Backend.Call call) {
        if (call.params.containsKey("id")) {
            JsonObject s = backend.find("sign_ins", "id", call.get("id"));
            if (s == null || !str(s, "uid").equals(call.uid()) || !is(s, "bk", "1")) {
                return fail("补卡记录不存在");
            }
            s.addProperty("repair_content", call.get("repair_content"));
            return answer(1, "补卡申请已修改", null);
        }
        LocalDate asked = date(call.get("dates"));
        String date = asked.format(Backend.DATE);
        if (!asked.isBefore(LocalDate.now()) || !backend.rows("sign_ins", s -> str(s, "uid").equals(call.uid())
                && str(s, "date").equals(date) && is(s, "type", call.get("type"))).isEmpty()) {
            return fail("该时段不需要补卡");
        }
        JsonObject s = new JsonObject();
        s.addProperty("uid", call.uid());
        s.addProperty("date", date);
        s.addProperty("type", call.get("type"));
        s.addProperty("time", "");
        s.addProperty("address", call.get("address"));
        s.addProperty("coordinate", call.get("coordinate"));
        s.addProperty("repair_content", call.get("repair_content"));
        s.addProperty("bk", "1");
        backend.insert("sign_ins", s);
        return answer(1, "补卡申请已提交", null);
    }

    /** A check-in as PositionCheckVO; photos are whole URLs, so baseImges is "". */
    private JsonObject checkin(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("times", str(c, "created").substring(11, 16));
        o.add("remark", c.get("remark"));
        o.add("address", c.get("address"));
        o.addProperty("customer_name", str(backend.find("customers", "id", str(c, "customer_id")), "name"));
        o.add("coordinate", c.get("coordinate"));
        o.add("imges", c.get("imges"));
        o.addProperty("baseImges", "");
        return o;
    }
}
