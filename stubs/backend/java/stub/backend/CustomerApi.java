/*
 * Backend stand-in, module of the customers (not part of the app): the customer and sales-chance
 * lists with their filters, a customer's base info and detail (chances with their follow-ups, deals
 * and defeats), adding and editing a customer, adding a chance (CarService.addDemand), public sea /
 * claim and follow / unfollow, the advisers, whether a chance may get a deal or a defeat
 * (CustomerService), the check of the next follow-up date and a customer's follow-ups
 * (RecordService.getFollwoUpDay, getFollowUpList), a chance's demand and its edit (CarService.getDemandDetail,
 * updataDemand). Every change is noted in "notes", which the operation records list
 * (RecordService.getRecordList).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.str;

class CustomerApi {
    static final int PAGE = 10;
    private static final String[] CHANCE = {"", "未跟进", "跟进中", "已订车", "已交车", "已战败", "已失效"};
    private static final String[] FOLLOW = {"待审核", "审核通过", "已驳回"};
    private static final String[] DEFEAT = {"待审核", "通过", "驳回"};
    /** customer fields as the add and edit forms send them -> stored field */
    private static final String[][] FORM = {{"customer_type", "type"}, {"customer_level", "level"},
            {"customer_name", "name"}, {"telephone", "phone"}, {"customer_card", "card"}, {"company_name", "company"},
            {"company_code", "company_code"}, {"comapny_contact", "contact"}, {"phone", "phone2"},
            {"customer_birthday", "birthday"}, {"next_follow_time", "next_time"}, {"source_id", "source_id"},
            {"introducer_name", "introducer"}, {"introducer_phone", "introducer_phone"}, {"street", "street"},
            {"address", "address"}, {"coordinate", "coordinate"}, {"remarks", "remarks"}, {"customer_img", "img"}};
    /** the demand's fields, as the demand form sends them and the demand screens read them */
    private static final String[] DEMAND = {"goal_industry", "buy_content", "buy_type", "buy_way", "trailer_buy_type",
            "trailer_buy_way", "trailer_buy_money", "trailer_buy_num", "trailer_differentiation", "competitor_id",
            "intention_car_num", "offer_price", "differentiation", "car_color", "alternative_car_ids"};
    /** the demand's picks, sent by the form and answered as whole records */
    private static final String[] PICKS = {"intention_car_id", "trailer_id", "choice_equip"};
    private final Backend backend;

    CustomerApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/sale/customer/list", call -> page(customers(call), call, this::row));
        backend.route("mobile/sale/customerintention/list", this::chances);
        backend.route("mobile/sale/customer/cusinfo", this::base);
        backend.route("mobile/sale/customer/info", this::detail);
        backend.route("mobile/sale/customer/setpub", call -> change(call, "转入公海"));
        backend.route("mobile/sale/customer/setpersonal", call -> change(call, "认领客户"));
        backend.route("mobile/sale/customer/follow", call -> change(call, "关注客户"));
        backend.route("mobile/sale/customer/unfollow", call -> change(call, "取消关注"));
        backend.route("mobile/sale/customer/mycusadd", call -> save(call, new JsonObject()));
        backend.route("mobile/sale/customer/cusedit", call -> save(call, backend.find("customers", "id", call.get("id"))));
        backend.route("mobile/sale/customerdeal/next", this::enable);
        backend.route("mobile/sale/customer/userlist", this::advisers);
        backend.route("mobile/sale/customerintention/add", this::addChance);
        // the GET asks for the demand (id only), the POST sends the edited form
        backend.route("mobile/sale/customerintention/edit", call -> call.params.size() > 1 ? editChance(call) : demand(call));
        backend.route("mobile/sale/customer/cusnote", this::notes);
        backend.route("mobile/sale/follow/next", this::checkNextDay);
        backend.route("mobile/sale/follow/list", call -> ok(followups(c -> str(c, "customer_id").equals(call.get("cusid")))));
        // the companies that trucks are registered under (挂靠公司); is_owned "1": only the dealer's own
        backend.route("mobile/system/affiliated-com/listc", call -> {
            List<JsonObject> list = backend.rows("attach_companies", c -> str(c, "company_id").equals(str(call.user, "company_id"))
                    && (call.get("is_owned").isEmpty() || is(c, "is_owned", call.get("is_owned"))));
            return ok(backend.json(call.get("page").isEmpty() ? list : Backend.page(list, call.getInt("page", 1), call.getInt("pagesize", 10))));
        });
    }

    // ---- helpers ----

    /** One page of a list, as the list screens read it: status, detail, totalcon, data. */
    static JsonObject page(List<JsonObject> all, Backend.Call call, Function<JsonObject, JsonObject> row) {
        JsonArray data = new JsonArray();
        Backend.page(all, call.getInt("page", 1), PAGE).forEach(r -> data.add(row.apply(r)));
        JsonObject o = answer(1, data.size() == 0 && !all.isEmpty() ? "没有更多数据" : "", data);
        o.addProperty("totalcon", all.size());
        return o;
    }

    /** Whether value is one of the comma-separated codes; an empty list takes every value. */
    static boolean in(String codes, String value) {
        return codes.isEmpty() || Arrays.asList(codes.split(",")).contains(value);
    }

    /** Whether the date (or time) lies within s..e; empty ends are open. */
    static boolean within(String date, String s, String e) {
        String day = date.length() >= 10 ? date.substring(0, 10).replace('/', '-') : date;
        return (s.isEmpty() || !day.isEmpty() && day.compareTo(s.replace('/', '-')) >= 0)
                && (e.isEmpty() || !day.isEmpty() && day.compareTo(e.replace('/', '-')) <= 0);
    }

    private String label(String menu, String codes) {
        return label(backend, menu, codes);
    }

    /** The names of the comma-separated codes in a list of menu_config. */
    static String label(Backend backend, String menu, String codes) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : backend.store().getAsJsonObject("menu_config").getAsJsonArray(menu)) {
            if (!codes.isEmpty() && in(codes, str(e.getAsJsonObject(), "id"))) {
                names.add(str(e.getAsJsonObject(), "name"));
            }
        }
        return String.join(",", names);
    }

    private String name(String table, String key, String id, String field) {
        return str(backend.find(table, key, id), field);
    }

    private JsonObject customer(JsonObject intention) {
        return backend.find("customers", "id", str(intention, "customer_id"));
    }

    private List<JsonObject> chancesOf(JsonObject c) {
        return backend.rows("intentions", i -> str(i, "customer_id").equals(str(c, "id")));
    }

    /** A customer who took delivery of a car is an old customer. */
    private boolean old(JsonObject c) {
        return chancesOf(c).stream().anyMatch(i -> is(i, "status", "4"));
    }

    /** The earliest next follow-up of the open chances, else the customer's own. */
    private String nextTime(JsonObject c) {
        return chancesOf(c).stream().filter(i -> is(i, "status", "1", "2") && !str(i, "next_time").isEmpty())
                .map(i -> str(i, "next_time")).min(String::compareTo).orElse(str(c, "next_time"));
    }

    private String lastFollow(JsonObject c) {
        return backend.rows("followups", f -> str(f, "customer_id").equals(str(c, "id"))).stream()
                .map(f -> str(f, "created")).max(String::compareTo).map(t -> t.substring(0, 10)).orElse("");
    }

    static void note(Backend backend, JsonObject c, Backend.Call call, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("customer_id", str(c, "id"));
        n.addProperty("uid", call.uid());
        n.addProperty("content", content);
        n.addProperty("created", Backend.now());
        backend.insert("notes", n);
    }

    /** The customers of the tab that "status" names (1 public sea, 2 mine, 4 my team's), then the common filters. */
    private Predicate<JsonObject> visible(Backend.Call call) {
        Set<String> team = backend.team(call.user);
        String tab = call.get("status");
        return c -> str(c, "company_id").equals(str(call.user, "company_id"))
                && ("1".equals(tab) ? is(c, "pub", "1") : is(c, "pub", "0")
                && ("4".equals(tab) ? team.contains(str(c, "uid")) && !str(c, "uid").equals(call.uid()) : str(c, "uid").equals(call.uid())))
                && in(call.get("user_ids"), str(c, "uid"))
                && (call.get("customer_status").isEmpty() || call.get("customer_status").equals(old(c) ? "1" : "0"))
                && in(call.get("is_follow"), str(c, "follow"));
    }

    private boolean keyword(Backend.Call call, String... texts) {
        return Arrays.stream(texts).anyMatch(t -> t.contains(call.get("keywords")));
    }

    private <T extends Comparable<T>> Comparator<JsonObject> by(Function<JsonObject, T> key) {
        return Comparator.comparing(key);
    }

    /** The order that "sort" asks for (intention level, next follow-up, customer level, followed first), else the newest first. */
    private List<JsonObject> sorted(List<JsonObject> list, String sort, Function<JsonObject, JsonObject> customer, Function<JsonObject, JsonObject> chance) {
        list.sort(by((JsonObject r) -> str(r, "created")).reversed());
        Comparator<JsonObject> order = "intention".equals(sort) ? by(r -> chance.apply(r) == null ? "9" : str(chance.apply(r), "level"))
                : "follow".equals(sort) ? by(r -> nextTime(customer.apply(r)).isEmpty() ? "9" : nextTime(customer.apply(r)))
                : "level".equals(sort) ? by(r -> str(customer.apply(r), "level"))
                : "is_follow".equals(sort) ? by(r -> str(customer.apply(r), "follow")).reversed() : null;
        if (order != null) {
            list.sort(order);
        }
        return list;
    }

    private JsonObject last(JsonObject c) {
        List<JsonObject> chances = chancesOf(c);
        return chances.isEmpty() ? null : chances.get(chances.size() - 1);
    }

    // ---- customer list ----

    private List<JsonObject> customers(Backend.Call call) {
        List<JsonObject> list = backend.rows("customers", visible(call).and(c -> in(call.get("customer_type"), str(c, "type"))
                && in(call.get("customer_level"), str(c, "level")) && in(call.get("source_id"), str(c, "source_id"))
                && (call.get("chance_status").isEmpty() || chancesOf(c).stream().anyMatch(i ->
                in(call.get("chance_status").replace("-1", "0"), String.valueOf(Backend.num(i, "status") - 1))))
                && within(str(c, "created"), call.get("add_time_s"), call.get("add_time_e"))
                && within(nextTime(c), call.get("next_follow_time_s"), call.get("next_follow_time_e"))
                && in(call.get("province_id"), str(c, "province_id")) && in(call.get("city_id"), str(c, "city_id")) && in(call.get("area_id"), str(c, "area_id"))
                && keyword(call, str(c, "name"), str(c, "phone"), str(c, "company"))));
        return sorted(list, call.get("sort"), c -> c, this::last);
    }

    /** A row of the customer list (CustomerVO). */
    private JsonObject row(JsonObject c) {
        JsonObject last = last(c);
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.addProperty("customer_name", str(c, "name"));
        o.addProperty("customer_img", str(c, "img"));
        o.addProperty("company_name", str(c, "company"));
        o.addProperty("username", name("users", "uid", str(c, "uid"), "realname"));
        o.addProperty("old_user_name", name("users", "uid", str(c, "uid"), "realname"));
        o.addProperty("carname", last == null ? "" : name("car_models", "id", str(last, "intention_car_id"), "car_name"));
        o.addProperty("city_id", name("areas", "id", str(c, "city_id"), "name"));
        o.addProperty("area_id", name("areas", "id", str(c, "area_id"), "name"));
        o.addProperty("intention_level", last == null ? "" : label("intention_level", str(last, "level")));
        o.addProperty("new_follow_time", lastFollow(c).isEmpty() ? "无" : lastFollow(c));
        o.addProperty("next_follow_time", nextTime(c).isEmpty() ? "无" : nextTime(c));
        o.addProperty("add_time", str(c, "created").substring(0, 10));
        o.addProperty("customer_level", label("customer_level", str(c, "level")));
        o.addProperty("intention_times", String.valueOf(chancesOf(c).size()));
        o.addProperty("customer_status", old(c) ? "老客户" : "新客户");
        o.addProperty("cus_status", last == null ? "" : CHANCE[Backend.num(last, "status")]);
        o.addProperty("is_follow", str(c, "follow"));
        return o;
    }

    // ---- sales chances ----

    private Object chances(Backend.Call call) {
        Predicate<JsonObject> customerSeen = visible(call);
        List<JsonObject> list = backend.rows("intentions", i -> customer(i) != null && customerSeen.test(customer(i))
                && in(call.get("intention_level"), str(i, "level")) && in(call.get("intention_car_id"), str(i, "intention_car_id"))
                && in(call.get("channel_id"), str(i, "channel_id")) && in(call.get("goal_industry"), str(i, "goal_industry"))
                && in(call.get("cus_status"), str(i, "status")) && in(call.get("buy_way"), str(i, "buy_way"))
                && in(call.get("is_anchored_company"), str(i, "is_anchored_company").isEmpty() ? "2" : str(i, "is_anchored_company"))
                && in(call.get("is_buy_insurance"), str(i, "is_buy_insurance").isEmpty() ? "2" : str(i, "is_buy_insurance"))
                && deal(i, "reserve_time", call.get("destine_car_time_s"), call.get("destine_car_time_e"))
                && deal(i, "deliver_time", call.get("get_car_time_s"), call.get("get_car_time_e"))
                && keyword(call, str(customer(i), "name"), str(customer(i), "phone"), name("car_models", "id", str(i, "intention_car_id"), "car_name")));
        return page(sorted(list, call.get("sort"), this::customer, i -> i), call, this::chanceRow);
    }

    /** Whether the chance has a deal whose date lies in s..e (true when no range is asked for). */
    private boolean deal(JsonObject i, String field, String s, String e) {
        return s.isEmpty() && e.isEmpty() || backend.rows("deals", d -> str(d, "intention_id").equals(str(i, "id"))
                && !str(d, field).isEmpty() && within(str(d, field), s, e)).size() > 0;
    }

    /** A row of the chance list: the customer's id and the chance's number among his chances. */
    private JsonObject chanceRow(JsonObject i) {
        JsonObject c = customer(i);
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.addProperty("customer_name", str(c, "name"));
        o.addProperty("username", name("users", "uid", str(c, "uid"), "realname"));
        o.addProperty("carname", name("car_models", "id", str(i, "intention_car_id"), "car_name"));
        o.addProperty("buy_way", label("buy_way", str(i, "buy_way")));
        o.addProperty("intention_level", label("intention_level", str(i, "level")));
        o.addProperty("buy_type", label("buy_type", str(i, "buy_type")));
        o.addProperty("goal_strain", label("goal_strain", name("car_models", "id", str(i, "intention_car_id"), "goal_strain")));
        o.addProperty("no", chancesOf(c).indexOf(i) + 1);
        return o;
    }

    // ---- one customer ----

    private JsonObject area(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name("areas", "id", id, "name"));
        return o;
    }

    static boolean editable(JsonObject c, Backend.Call call) {
        return is(c, "pub", "0") && str(c, "uid").equals(call.uid());
    }

    /** mobile/sale/customer/cusinfo: the base info (CustomerEntity) */
    private Object base(Backend.Call call) {
        JsonObject c = backend.find("customers", "id", call.get("cusid"));
        if (c == null) {
            return fail("客户不存在");
        }
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        for (String[] f : FORM) {
            o.addProperty(f[0], str(c, f[1]));
        }
        o.addProperty("customer_status", old(c) ? "1" : "0");
        o.add("province", area(str(c, "province_id")));
        o.add("city", area(str(c, "city_id")));
        o.add("area", area(str(c, "area_id")));
        o.addProperty("next_follow_time", nextTime(c));
        o.addProperty("is_foll_time", chancesOf(c).isEmpty() ? 1 : 0);
        o.addProperty("real_name", name("users", "uid", str(c, "uid"), "realname"));
        o.addProperty("is_edit", editable(c, call) ? 1 : 0);
        o.addProperty("is_follow", str(c, "follow"));
        return ok(o);
    }

    /** A list of records as the customer screens read it: con and list. */
    private JsonObject records(String table, JsonObject intention, Function<JsonObject, JsonObject> item) {
        JsonArray list = new JsonArray();
        backend.rows(table, r -> str(r, "intention_id").equals(str(intention, "id"))).forEach(r -> list.add(item.apply(r)));
        JsonObject o = new JsonObject();
        o.addProperty("con", list.size());
        o.add("list", list);
        return o;
    }

    private JsonObject item(JsonObject r, String status, String... fields) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.addProperty("status", status);
        o.addProperty("date", str(r, "created").substring(0, 10));
        for (int k = 0; k < fields.length; k += 2) {
            o.addProperty(fields[k], fields[k + 1]);
        }
        return o;
    }

    private JsonObject followItem(JsonObject f) {
        return item(f, FOLLOW[Backend.num(f, "status")], "visit_type", label("visit_type", str(f, "visit_type")), "visit_summary", str(f, "content"));
    }

    private JsonArray followups(Predicate<JsonObject> filter) {
        List<JsonObject> list = backend.rows("followups", filter);
        list.sort(by((JsonObject f) -> str(f, "created")).reversed());
        JsonArray array = new JsonArray();
        list.forEach(f -> array.add(followItem(f)));
        return array;
    }

    /** mobile/sale/customer/info: the counts and each chance with its follow-ups, deals and defeats */
    private Object detail(Backend.Call call) {
        JsonObject c = backend.find("customers", "id", call.get("cusid"));
        if (c == null) {
            return fail("客户不存在");
        }
        List<JsonObject> chances = chancesOf(c);
        JsonObject count = new JsonObject();
        count.addProperty("note_con", String.valueOf(backend.rows("notes", n -> str(n, "customer_id").equals(str(c, "id"))).size()));
        count.addProperty("inten_con", String.valueOf(chances.size()));
        count.addProperty("car_con", String.valueOf(CarApi.retained(backend, str(c, "id")).size()));
        JsonArray titles = new JsonArray();
        JsonArray data = new JsonArray();
        for (JsonObject i : chances) {
            JsonObject t = new JsonObject();
            t.add("id", i.get("id"));
            t.addProperty("name", "销售机会" + (titles.size() + 1));
            titles.add(t);
            String car = name("car_models", "id", str(i, "intention_car_id"), "car_name");
            JsonObject d = new JsonObject();
            d.addProperty("car_name", car);
            d.addProperty("intention_level", label("intention_level", str(i, "level")));
            d.addProperty("buycontent", label("buy_content", str(i, "buy_content")));
            d.addProperty("status", Backend.num(i, "status"));
            d.add("followlist", records("followups", i, this::followItem));
            d.add("deallist", records("deals", i, r -> item(r, label("cusdeal_status", str(r, "status")), "car_name", car, "buy_way", label("buy_way", str(i, "buy_way")))));
            d.add("faillist", records("defeats", i, r -> item(r, DEFEAT[Backend.num(r, "status")], "fail_reason", label("fail_reason", str(r, "reason")), "fail_analysis", str(r, "content"))));
            data.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("cus_count", count);
        o.add("inten_list", chances.isEmpty() ? null : titles);
        o.add("inten_data", chances.isEmpty() ? null : data);
        return ok(o);
    }

    /** setpub, setpersonal, follow, unfollow: what the customer's adviser (or, for a claim, anyone on the sea) may do */
    private Object change(Backend.Call call, String what) {
        JsonObject c = backend.find("customers", "id", call.get("cusid"));
        boolean claim = "认领客户".equals(what);
        if (c == null || !str(c, "company_id").equals(str(call.user, "company_id"))) {
            return fail("客户不存在");
        }
        if (claim ? !is(c, "pub", "1") : !editable(c, call)) {
            return fail(claim ? "该客户已被认领" : "无权操作该客户");
        }
        if ("转入公海".equals(what) && old(c)) {
            return fail("老客户不可以转入公海");
        }
        if (claim) {
            c.addProperty("uid", call.uid());
            chancesOf(c).forEach(i -> i.addProperty("uid", call.uid()));
        }
        c.addProperty("pub", "转入公海".equals(what) ? "1" : "0");
        c.addProperty("follow", "关注客户".equals(what) ? "1" : "0");
        note(backend, c, call, what);
        return answer(1, what + "成功", null);
    }

    /** mycusadd (c is new) and cusedit (c is the stored customer): the form's fields, the area from area_id */
    private Object save(Backend.Call call, JsonObject c) {
        boolean add = c != null && !c.has("id");
        if (!add && (c == null || !editable(c, call))) {
            return fail("无权修改该客户");
        }
        for (String[] f : FORM) {
            if (call.params.containsKey(f[0])) {
                c.addProperty(f[1], call.get(f[0]));
            }
        }
        List<String> chain = new ArrayList<>();
        for (JsonObject a = backend.find("areas", "id", call.get("area_id")); a != null; a = backend.find("areas", "id", str(a, "pid"))) {
            chain.add(0, str(a, "id"));
        }
        String[] keys = {"province_id", "city_id", "area_id"};
        for (int k = 0; k < keys.length && !chain.isEmpty(); k++) {
            c.addProperty(keys[k], k < chain.size() ? chain.get(k) : "");
        }
        if (chain.isEmpty() && call.params.containsKey("area_id")) {
            c.addProperty("area_id", call.get("area_id"));
        }
        if (!add) {
            note(backend, c, call, "修改基本信息");
            return answer(1, "保存成功", null);
        }
        c.add("company_id", call.user.get("company_id"));
        c.addProperty("uid", call.uid());
        c.addProperty("pub", "0");
        c.addProperty("follow", "0");
        c.addProperty("created", Backend.now());
        JsonObject data = new JsonObject();
        data.addProperty("cusid", backend.insert("customers", c));
        note(backend, c, call, "新建客户");
        return answer(1, "添加成功", data);
    }

    /** customerintention/add: a new chance (未跟进) of the customer, with the demand's fields as sent */
    private Object addChance(Backend.Call call) {
        JsonObject c = backend.find("customers", "id", call.get("customer_id"));
        if (c == null || !editable(c, call)) {
            return fail("客户不存在");
        }
        JsonObject i = new JsonObject();
        i.addProperty("customer_id", str(c, "id"));
        i.addProperty("uid", str(c, "uid"));
        i.addProperty("status", "1");
        i.addProperty("level", call.get("intention_level"));
        i.addProperty("next_time", str(c, "next_time"));
        i.addProperty("created", Backend.now());
        call.params.forEach((k, v) -> {
            if (!i.has(k) && !"customer_id".equals(k) && !"intention_level".equals(k)) {
                i.addProperty(k, v);
            }
        });
        backend.insert("intentions", i);
        note(backend, c, call, "新建销售机会");
        JsonObject data = new JsonObject();
        data.addProperty("no", chancesOf(c).size());
        return answer(1, "添加成功", data);
    }

    /** customerintention/edit (GET): the demand of a chance (DemandDetailEntity), its car, trailer and alternatives as records */
    private Object demand(Backend.Call call) {
        JsonObject i = backend.find("intentions", "id", call.get("id"));
        if (i == null) {
            return fail("销售机会不存在");
        }
        JsonObject o = new JsonObject();
        o.add("id", i.get("id"));
        o.addProperty("customer_id", str(i, "customer_id"));
        o.addProperty("intention_level", str(i, "level"));
        o.addProperty("intention_levelname", label("intention_level", str(i, "level")));
        for (String f : DEMAND) {
            o.addProperty(f, str(i, f));
        }
        JsonObject car = backend.find("car_models", "id", str(i, "intention_car_id"));
        if (car != null && i.has("choice_equip")) {
            car = car.deepCopy();
            car.add("choice_equip", i.get("choice_equip"));
        }
        o.add("carinfo", car);
        o.add("trailerinfo", backend.find("trailers", "id", str(i, "trailer_id")));
        JsonArray spare = new JsonArray();
        for (String id : str(i, "alternative_car_ids").split(",")) {
            JsonObject s = backend.find("car_models", "id", id);
            if (s != null) {
                JsonObject a = new JsonObject();
                a.add("id", s.get("id"));
                a.add("car_name", s.get("car_name"));
                a.addProperty("goal_brands", label("goal_brands", str(s, "goal_brands")));
                spare.add(a);
            }
        }
        o.add("alternative_car", spare.size() == 0 ? null : spare);
        return ok(o);
    }

    /** customerintention/edit (POST): the demand as the form sends it; a field that it leaves out is cleared */
    private Object editChance(Backend.Call call) {
        JsonObject i = backend.find("intentions", "id", call.get("id"));
        JsonObject c = i == null ? null : customer(i);
        if (c == null || !editable(c, call)) {
            return fail("无权修改该销售机会");
        }
        i.addProperty("level", call.get("intention_level"));
        for (String[] fields : new String[][]{DEMAND, PICKS}) {
            for (String f : fields) {
                if (call.params.containsKey(f)) {
                    i.addProperty(f, call.get(f));
                } else {
                    i.remove(f);
                }
            }
        }
        note(backend, c, call, "修改销售机会" + (chancesOf(c).indexOf(i) + 1));
        return answer(1, "保存成功", null);
    }

    /** customer/cusnote: the customer's notes, newest first, each with who made the change */
    private Object notes(Backend.Call call) {
        List<JsonObject> list = backend.rows("notes", n -> str(n, "customer_id").equals(call.get("id")));
        list.sort(by((JsonObject n) -> str(n, "created")).thenComparing(n -> Backend.num(n, "id")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject n : Backend.page(list, call.getInt("page", 1), call.getInt("pagesize", PAGE))) {
            JsonObject o = new JsonObject();
            o.addProperty("date", str(n, "created").substring(0, 16));
            o.addProperty("content", name("users", "uid", str(n, "uid"), "realname") + "：" + str(n, "content"));
            data.add(o);
        }
        return ok(data);
    }

    /** customerdeal/next: a deal (type 1) or a defeat (type 2) only on a chance still being followed */
    private Object enable(Backend.Call call) {
        JsonObject i = backend.find("intentions", "id", call.get("intention_id"));
        if (i == null) {
            return fail("销售机会不存在");
        }
        if (!is(i, "status", "1", "2")) {
            return fail("该销售机会" + CHANCE[Backend.num(i, "status")] + "，不能" + ("1".equals(call.get("type")) ? "成交" : "战败"));
        }
        return answer(1, "", null);
    }

    /**
     * customer/userlist: with user_id, that user's team (the list filters); with m=1, the user's
     * superiors (the reviewer); else the company's users (the pickers of handlers and copies).
     */
    private Object advisers(Backend.Call call) {
        Set<String> uids = new LinkedHashSet<>();
        if (!call.get("user_id").isEmpty()) {
            JsonObject user = backend.user(call.get("user_id"));
            if (user != null) {
                uids.addAll(backend.team(user));
            }
        } else if ("1".equals(call.get("m"))) {
            for (JsonObject u = backend.user(str(call.user, "pid")); u != null && uids.add(str(u, "uid")); ) {
                u = backend.user(str(u, "pid"));
            }
        } else {
            backend.rows("users", u -> is(u, "company_id", str(call.user, "company_id"))).forEach(u -> uids.add(str(u, "uid")));
        }
        JsonArray data = new JsonArray();
        for (String uid : uids) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("realname", name("users", "uid", uid, "realname"));
            o.addProperty("avatar", name("users", "uid", uid, "avatar"));
            data.add(o);
        }
        JsonObject o = answer(1, "", data);
        o.addProperty("totalcon", String.valueOf(data.size()));
        return o;
    }

    /** follow/next: a next follow-up date in the past, or more than 30 days ahead, asks for a confirmation */
    private Object checkNextDay(Backend.Call call) {
        String day = call.get("next_follow_time");
        if (day.isEmpty()) {
            return fail("请选择下次跟进日期");
        }
        if (day.compareTo(Backend.today()) < 0) {
            return fail("下次跟进日期早于今天，确定继续吗？");
        }
        if (day.compareTo(LocalDate.now().plusDays(30).format(Backend.DATE)) > 0) {
            return fail("下次跟进日期距今超过30天，确定继续吗？");
        }
        return answer(1, "", null);
    }
}
