/*
 * Backend stand-in, module of the follow-ups, deals and defeats (not part of the app): the add forms'
 * prefill, adding, editing and approving them, a delivered deal's supplement (RecordService's
 * follow/add, follow/edit, follow/check, customerdeal/*, fail/*; the next follow-up date check, a
 * customer's follow-ups and the attached companies are CustomerApi's). A GET of a shared path reads,
 * its POST writes.
 *
 * A record waits for its owner's superior (pid), who alone approves or rejects it; its owner edits
 * it while it waits or was rejected. Stored states are those of the core tables: follow-ups and
 * defeats 0 waiting, 1 approved, 2 rejected (the screens read 3/5/4 and 1/2/3); deals 1 定车待审核,
 * 2 已定车, 3 交车待审核, 4 已交车, 5 已驳回, and 6, a rejected delivery, as the app sends it. An
 * approved deal moves its chance (intentions.status) to 3 已订车, an approved delivery to 4 已交车,
 * an approved defeat to 5 已战败; a follow-up moves a chance not yet followed to 2 跟进中 and sets
 * its next follow-up date. Every change is noted in "notes".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.str;

class RecordApi {
    /** stored state -> the code the follow-up and defeat screens read */
    private static final String[] FOLLOW = {"3", "5", "4"};
    private static final String[] DEFEAT = {"1", "2", "3"};
    /** the deal's fields served as stored; a missing code reads "0" (unset) */
    private static final String[] DEAL = {"id", "intention_id", "customer_id", "price", "deposit", "buy_num", "contract_img",
            "invoice_img", "car_no", "chassis_num", "buy_insurance_time", "get_cards_time", "billing_time", "tran_company", "status", "check_con"};
    private static final String[] CODES = {"show_type", "goal_industry", "goal_up", "channel_id", "is_cards", "is_buy_insurance",
            "insurance_company_id", "is_anchored_company", "is_sms"};
    /** the forms' names of the fields stored under another name; the dates of follow_time and fail_time become "created" */
    private static final String[][] STORED = {{"visit_summary", "content"}, {"next_follow_time", "next_time"},
            {"fail_reason", "reason"}, {"fail_analysis", "content"}, {"customer_intention_id", "intention_id"},
            {"destine_car_time", "reserve_time"}, {"leave_car_time", "pickup_time"}, {"get_car_time", "deliver_time"},
            {"follow_time", "created"}, {"fail_time", "created"}};
    private final Backend backend;

    RecordApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/sale/follow/add", call -> posted(call) ? addFollowUp(call)
                : followUp(call, null, backend.find("intentions", "id", call.get("intention_id")),
                backend.find("customers", "id", call.get("customer_id"))));
        backend.route("mobile/sale/follow/edit", call -> {
            JsonObject f = backend.find("followups", "id", call.get("id"));
            return f == null ? fail("跟进记录不存在") : !posted(call) ? followUp(call, f, chance(f), customer(f))
                    : !editable(f, call, "0") ? fail("该跟进记录不可修改") : saveFollowUp(call, f, "修改跟进记录");
        });
        backend.route("mobile/sale/follow/check", call -> check(call, "followups", new String[][]{{"5", "0", "1", ""}, {"4", "0", "2", ""}}));
        backend.route("mobile/sale/fail/add", call -> posted(call) ? save(call, "defeats", new JsonObject(), "0", "新建战败记录")
                : defeat(call, null, backend.find("intentions", "id", call.get("intention_id"))));
        backend.route("mobile/sale/fail/edit", call -> {
            JsonObject d = backend.find("defeats", "id", call.get("id"));
            return d == null ? fail("战败记录不存在") : !posted(call) ? defeat(call, d, chance(d))
                    : !editable(d, call, "0", "2") ? fail("该战败记录不可修改") : save(call, "defeats", d, "0", "修改战败记录");
        });
        backend.route("mobile/sale/fail/check", call -> check(call, "defeats", new String[][]{{"2", "0", "1", "5"}, {"3", "0", "2", ""}}));
        backend.route("mobile/sale/customerdeal/add", call -> {
            JsonObject i = backend.find("intentions", "id", call.get("intention_id"));
            if (i == null || !is(i, "status", "1", "2")) {
                return fail("该销售机会不能成交");
            }
            JsonObject d = new JsonObject();
            d.addProperty("car_name", str(model(i), "car_name"));
            d.addProperty("buy_num", str(i, "intention_car_num").isEmpty() ? "1" : str(i, "intention_car_num"));
            d.addProperty("buy_way", str(i, "buy_way"));
            d.addProperty("deliver_time", "");
            return save(call, "deals", d, "1", "新建成交记录（定车）");
        });
        backend.route("mobile/sale/customerdeal/edit", call -> {
            JsonObject d = backend.find("deals", "id", call.get("id"));
            if (d == null) {
                return fail("成交记录不存在");
            } else if (!posted(call)) {
                return ok(deal(d, call));
            }
            boolean order = is(d, "status", "1", "5");
            if (!editable(d, call, "1", "5", "2", "3", "6")) {
                return fail("该成交记录不可修改");
            }
            JsonObject c = customer(d);
            for (String[] f : new String[][]{{"customer_card", "card"}, {"company_code", "company_code"}}) {
                if (call.params.containsKey(f[0])) {
                    c.addProperty(f[1], call.params.remove(f[0]));
                }
            }
            return save(call, "deals", d, order ? "1" : "3", order ? "修改成交记录（定车）" : "提交交车资料");
        });
        backend.route("mobile/sale/customerdeal/check", call -> check(call, "deals",
                new String[][]{{"2", "1", "2", "3"}, {"5", "1", "5", ""}, {"4", "3", "4", "4"}, {"6", "3", "6", ""}}));
        backend.route("mobile/sale/customerdeal/supplement", call -> {
            JsonObject d = backend.find("deals", "id", call.get("id"));
            return d == null || !editable(d, call, "4") ? fail("该成交记录不可补充") : save(call, "deals", d, "4", "补充交车资料");
        });
    }

    // ---- helpers ----

    /** A POST (the form's write) rather than a GET of the same path. */
    private static boolean posted(Backend.Call call) {
        return call.header("Content-Type") != null;
    }

    private JsonObject chance(JsonObject r) {
        return backend.find("intentions", "id", str(r, "intention_id"));
    }

    private JsonObject customer(JsonObject r) {
        return backend.find("customers", "id", str(r, "customer_id"));
    }

    private JsonObject model(JsonObject chance) {
        return backend.find("car_models", "id", str(chance, "intention_car_id"));
    }

    private String realname(String uid) {
        return str(backend.user(uid), "realname");
    }

    /** The owner's superior, who approves the owner's records. */
    private String superior(String uid) {
        return str(backend.user(uid), "pid");
    }

    /** "销售机会N": the chance's number among its customer's chances. */
    private String chanceName(JsonObject chance) {
        List<JsonObject> all = backend.rows("intentions", i -> str(i, "customer_id").equals(str(chance, "customer_id")));
        return "销售机会" + (all.indexOf(chance) + 1);
    }

    private JsonObject option(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** The copied advisers (cc_ids "2,4") as the forms read them. */
    private JsonArray copied(JsonObject r) {
        JsonArray list = new JsonArray();
        for (String uid : str(r, "cc_ids").split(",")) {
            if (backend.user(uid) != null) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", uid);
                o.addProperty("realname", realname(uid));
                list.add(o);
            }
        }
        return list;
    }

    /** Whether the caller owns the record and it is in one of the states. */
    private boolean editable(JsonObject r, Backend.Call call, String... states) {
        return str(r, "uid").equals(call.uid()) && is(r, "status", states);
    }

    /** Whether the record (of table) waits for the caller's approval. */
    private boolean checkable(JsonObject r, Backend.Call call, String table) {
        return superior(str(r, "uid")).equals(call.uid()) && is(r, "status", "deals".equals(table) ? new String[]{"1", "3"} : new String[]{"0"});
    }

    private void note(JsonObject r, Backend.Call call, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("customer_id", str(r, "customer_id"));
        n.addProperty("uid", call.uid());
        n.addProperty("content", content);
        n.addProperty("created", Backend.now());
        backend.insert("notes", n);
    }

    /** The owner's part of a form: who, the customer, the chance and the approver. */
    private JsonObject head(String uid, JsonObject c, JsonObject chance) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", str(c, "id"));
        o.addProperty("user_id", uid);
        o.addProperty("real_name", realname(uid));
        o.addProperty("customer_name", str(c, "name"));
        o.addProperty("pid_name", realname(superior(uid)));
        o.addProperty("intention_name", chance == null ? "" : chanceName(chance));
        return o;
    }

    /** Stores the form's fields on r under their stored names, in state status, and notes it; a new record is the caller's. */
    private Object save(Backend.Call call, String table, JsonObject r, String status, String what) {
        boolean add = !r.has("id");
        call.params.forEach((k, v) -> {
            String key = Arrays.stream(STORED).filter(f -> f[0].equals(k)).map(f -> f[1]).findFirst().orElse(k);
            if (!"id".equals(k)) {
                r.addProperty(key, "created".equals(key) ? v + Backend.now().substring(10) : v);
            }
        });
        r.addProperty("status", status);
        if (add) {
            r.addProperty("uid", call.uid());
            if (!r.has("created")) {
                r.addProperty("created", Backend.now());
            }
            backend.insert(table, r);
        }
        note(r, call, what);
        return answer(1, add ? "添加成功" : "保存成功", null);
    }

    /** Approval: moves {the status sent, the stored state, the new state, the chance's new status or ""}. */
    private Object check(Backend.Call call, String table, String[][] moves) {
        JsonObject r = backend.find(table, "id", call.get("id"));
        if (r == null || !checkable(r, call, table)) {
            return fail("无权审核该记录");
        }
        for (String[] m : moves) {
            if (m[0].equals(call.get("status")) && is(r, "status", m[1])) {
                r.addProperty("status", m[2]);
                r.addProperty("check_con", call.get("check_con"));
                r.addProperty("check_uid", call.uid());
                r.addProperty("check_time", Backend.now());
                if (!m[3].isEmpty()) {
                    chance(r).addProperty("status", m[3]);
                }
                note(r, call, "审核" + ("followups".equals(table) ? "跟进" : "deals".equals(table) ? "成交" : "战败") + "记录：" + call.get("check_con"));
                return answer(1, "审核成功", null);
            }
        }
        return fail("该记录不在待审核状态");
    }

    // ---- follow-ups ----

    /** follow/add (f null: the customer's, or the chance's, prefill) and follow/edit (the stored f). */
    private Object followUp(Backend.Call call, JsonObject f, JsonObject chance, JsonObject customer) {
        JsonObject c = customer == null ? customer(chance) : customer;
        if (c == null) {
            return fail("客户不存在");
        }
        JsonObject o = head(f == null ? str(c, "uid") : str(f, "uid"), c, chance);
        o.remove("intention_name");
        o.addProperty("telephone", str(c, "phone"));
        o.addProperty("phone", str(c, "phone2"));
        o.addProperty("comapny_contact", str(c, "contact"));
        o.addProperty("intention_name2", chance == null ? "" : chanceName(chance));
        JsonArray all = new JsonArray();
        JsonArray chosen = new JsonArray();
        for (JsonObject i : backend.rows("intentions", i -> str(i, "customer_id").equals(str(c, "id")))) {
            all.add(option(str(i, "id"), chanceName(i)));
            if (f != null && Arrays.asList(str(f, "intention_ids").isEmpty() ? str(f, "intention_id").split(",")
                    : str(f, "intention_ids").split(",")).contains(str(i, "id"))) {
                chosen.add(option(str(i, "id"), chanceName(i)));
            }
        }
        o.add("inten_list", all);
        o.add("intention_name", chosen);
        if (f != null) {
            o.addProperty("follow_time", str(f, "created").substring(0, 10));
            o.addProperty("next_follow_time", str(f, "next_time"));
            o.addProperty("visit_type", CustomerApi.label(backend, "visit_type", str(f, "visit_type")));
            o.addProperty("visit_purpose", str(f, "visit_purpose"));
            o.addProperty("visit_summary", str(f, "content"));
            o.addProperty("address", str(f, "address"));
            o.addProperty("coordinate", str(f, "coordinate"));
            o.addProperty("is_sms", str(f, "is_sms").isEmpty() ? "0" : str(f, "is_sms"));
            o.addProperty("status", FOLLOW[Backend.num(f, "status")]);
            o.addProperty("check_con", str(f, "check_con"));
            o.addProperty("is_check", checkable(f, call, "followups") ? 1 : 0);
            o.add("cc_ids", copied(f));
        }
        return ok(o);
    }

    /** follow/add: the follow-up of the chances chosen (intention_ids, "null" when none), waiting for approval. */
    private Object addFollowUp(Backend.Call call) {
        JsonObject c = backend.find("customers", "id", call.get("customer_id"));
        if (c == null) {
            return fail("客户不存在");
        }
        return saveFollowUp(call, new JsonObject(), "新建跟进记录");
    }

    /** Stores the follow-up; its chances not yet followed are followed now, and each takes the next date. */
    private Object saveFollowUp(Backend.Call call, JsonObject f, String what) {
        String ids = call.params.remove("intention_ids");
        ids = ids == null || "null".equals(ids) ? "" : ids;
        f.addProperty("intention_ids", ids);
        f.addProperty("intention_id", ids.split(",")[0]);
        Object answer = save(call, "followups", f, "0", what);
        for (String id : ids.split(",")) {
            JsonObject i = backend.find("intentions", "id", id);
            if (i != null) {
                i.addProperty("status", is(i, "status", "1") ? "2" : str(i, "status"));
                i.addProperty("next_time", call.get("next_follow_time"));
            }
        }
        if (ids.isEmpty()) {
            customer(f).addProperty("next_time", call.get("next_follow_time"));
        }
        return answer;
    }

    // ---- defeats ----

    /** fail/add (d null: the chance's prefill, also the deal form's) and fail/edit (the stored d). */
    private Object defeat(Backend.Call call, JsonObject d, JsonObject chance) {
        if (chance == null) {
            return fail("销售机会不存在");
        }
        JsonObject car = model(chance);
        JsonObject o = head(d == null ? str(chance, "uid") : str(d, "uid"), customer(chance), chance);
        o.addProperty("intention_car_id", str(chance, "intention_car_id"));
        o.addProperty("intention_car_num", str(chance, "intention_car_num").isEmpty() ? "1" : str(chance, "intention_car_num"));
        String price = str(chance, "offer_price").isEmpty() ? str(car, "price") : str(chance, "offer_price");
        o.addProperty("offer_price", price.isEmpty() ? 0 : Double.parseDouble(price));
        o.addProperty("car_name", str(car, "car_name"));
        o.addProperty("goal_brands", CustomerApi.label(backend, "goal_brands", str(car, "goal_brands")));
        o.addProperty("goal_strain", CustomerApi.label(backend, "goal_strain", str(car, "goal_strain")));
        if (d != null) {
            o.addProperty("fail_time", str(d, "created").substring(0, 10));
            o.addProperty("fail_reason", str(d, "reason").isEmpty() ? "0" : str(d, "reason"));
            o.addProperty("fail_analysis", str(d, "content"));
            o.addProperty("is_sms", str(d, "is_sms").isEmpty() ? "0" : str(d, "is_sms"));
            o.addProperty("status", DEFEAT[Backend.num(d, "status")]);
            o.addProperty("check_con", str(d, "check_con"));
            o.addProperty("is_check", checkable(d, call, "defeats") ? 1 : 0);
            o.add("cc_ids", copied(d));
        }
        return ok(o);
    }

    // ---- deals ----

    /** customerdeal/edit (GET): the deal as the deal screens read it (DeliverEditEntity). */
    private JsonObject deal(JsonObject d, Backend.Call call) {
        JsonObject chance = chance(d);
        JsonObject c = customer(d);
        JsonObject o = head(str(d, "uid"), c, chance);
        for (String key : DEAL) {
            o.addProperty(key, str(d, key));
        }
        for (String key : CODES) {
            o.addProperty(key, str(d, key).isEmpty() ? "0" : str(d, key));
        }
        o.addProperty("destine_car_time", str(d, "reserve_time"));
        o.addProperty("leave_car_time", str(d, "pickup_time"));
        o.addProperty("get_car_time", str(d, "deliver_time"));
        for (String key : new String[]{"buy_content", "buy_type", "buy_way", "trailer_buy_way"}) {
            o.addProperty(key, str(d, key).isEmpty() ? str(chance, key) : str(d, key));
        }
        o.addProperty("car_id", str(chance, "intention_car_id"));
        o.addProperty("tran_company_name", str(backend.find("attach_companies", "id", str(d, "tran_company")), "com_name"));
        // the images under the stand-in's files/ base, their paths relative to it
        String base = backend.url() + "files/";
        o.addProperty("baseimges", base);
        for (String key : new String[]{"contract_img", "invoice_img"}) {
            o.addProperty(key, str(d, key).replace(base, ""));
        }
        o.addProperty("customer_card", str(c, "card"));
        o.addProperty("company_code", str(c, "company_code"));
        o.addProperty("customer_type", Backend.num(c, "type"));
        o.addProperty("add_time", str(d, "created"));
        o.add("cc_ids", copied(d));
        o.addProperty("is_check", checkable(d, call, "deals") ? 1 : 0);
        o.addProperty("is_edit", str(d, "uid").equals(call.uid()) ? 1 : 0);
        return o;
    }
}
