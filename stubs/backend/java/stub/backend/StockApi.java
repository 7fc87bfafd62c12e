/*
 * Backend stand-in, module of the stock and the reimbursements (not part of the app): the stock
 * cars of the company's stores (CarService.getCarStoreList, getStoreDetail), the stock report
 * (getKucunList, getKucunCar) and the in and out report counted from the stock movements
 * (getChuruList); the reimbursements with their approval flow and log, their reasons and their
 * files (StockService).
 *
 * A stock car is in stock until its out_time; it is 预警 once its stock age (days since in_time,
 * until out_time) reaches its warn_age, and 警告 past twice that. A reimbursement's state: 1 草稿,
 * 2 待审核 (reviewer = whose turn it is), 3 已审核, 4 已驳回 (back to its author to edit).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.num;
import static stub.backend.Backend.page;
import static stub.backend.Backend.str;

class StockApi {
    private static final String[] STATES = {"", "草稿", "待审核", "已审核", "已驳回"};
    private final Backend backend;

    StockApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/system/inventory/list", this::storeList);
        backend.route("mobile/system/inventory/info", call -> {
            JsonObject car = backend.find("stock_cars", "id", call.get("id"));
            return car == null || !mine(call, car) ? fail("库存不存在") : answer(1, "", car(car, true));
        });
        backend.route("mobile/system/inventory/kucunlist", this::stockReport);
        backend.route("mobile/system/inventory/kucunlist_car", this::stockReportCars);
        backend.route("mobile/system/inventory/churulist", this::inOutReport);
        backend.route("mobile/refund/refund/get-list", this::refundList);
        backend.route("mobile/refund/refund/reason-list", call -> answer(1, "", backend.json(
                backend.rows("refund_reasons", r -> str(r, "company_id").equals(str(call.user, "company_id"))))));
        backend.route("mobile/refund/refund/info", call -> {
            JsonObject r = backend.find("refunds", "id", call.get("id"));
            return r == null ? fail("报销不存在") : answer(1, "", refund(r, call.uid()));
        });
        backend.route("mobile/refund/refund/add", call -> save(call, new JsonObject()));
        backend.route("mobile/refund/refund/modify", call -> {
            JsonObject r = backend.find("refunds", "id", call.get("id"));
            return r == null || refund(r, call.uid()).get("is_edit").getAsInt() != 1 ? fail("该报销不可修改") : save(call, r);
        });
        backend.route("mobile/refund/refund/review", this::review);
        backend.route("mobile/refund/refund/logs", call -> {
            List<JsonObject> logs = backend.rows("refund_logs", l -> str(l, "refund_id").equals(call.get("id")));
            logs.sort(Comparator.comparing((JsonObject l) -> str(l, "time")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject l : page(logs, 1, call.getInt("pagesize", 20))) {
                JsonObject o = new JsonObject();
                o.add("date", l.get("time"));
                o.add("log", l.get("log"));
                o.add("des", l.get("des"));
                data.add(o);
            }
            return answer(1, "", data);
        });
        backend.route("mobile/system/file/upload", this::upload);
        backend.route("mobile/system/file/del", call -> {
            boolean deleted = false;
            for (String id : call.get("id").split(",")) {
                JsonObject f = backend.find("refund_files", "id", id.trim());
                if (f != null && str(f, "uid").equals(call.uid())) {
                    backend.deleteFile(backend.url() + str(f, "pathname"));
                    deleted |= backend.delete("refund_files", id.trim());
                }
            }
            return deleted ? answer(1, "删除成功", null) : fail("文件不存在");
        });
    }

    // ---- stock ----

    private boolean mine(Backend.Call call, JsonObject car) {
        return str(car, "company_id").equals(str(call.user, "company_id"));
    }

    static boolean inStock(JsonObject car) {
        return str(car, "out_time").isEmpty();
    }

    /** Days in stock: from in_time to out_time, or to today while in stock. */
    private static long age(JsonObject car) {
        LocalDate end = inStock(car) ? LocalDate.now() : LocalDate.parse(str(car, "out_time").substring(0, 10));
        return ChronoUnit.DAYS.between(LocalDate.parse(str(car, "in_time").substring(0, 10)), end);
    }

    private static boolean yujing(JsonObject car) {
        return age(car) >= num(car, "warn_age");
    }

    private static boolean warning(JsonObject car) {
        return age(car) >= 2L * num(car, "warn_age");
    }

    /** The car's latest movement of that kind ("in" or "out"), or null. */
    private JsonObject move(JsonObject car, String kind) {
        return backend.rows("stock_moves", m -> str(m, "stock_id").equals(str(car, "id")) && str(m, "kind").equals(kind))
                .stream().max(Comparator.comparing(m -> str(m, "time"))).orElse(null);
    }

    /** A stock car as the detail (info) or the report's car list (kucunlist_car) reads it. */
    private JsonObject car(JsonObject car, boolean info) {
        JsonObject in = move(car, "in");
        JsonObject out = move(car, "out");
        JsonObject o = new JsonObject();
        o.add("id", car.get("id"));
        o.add("car_id", car.get("car_id"));
        o.add("car_name", car.get("car_name"));
        o.addProperty(info ? "address_name" : "address_id", str(backend.find("stores", "id", str(car, "store_id")), "name"));
        o.addProperty("status", inStock(car) ? "在库" : "已出库");
        o.addProperty("warning", warning(car) ? "警告" : "正常");
        o.addProperty("is_yujing", yujing(car) ? "是" : "否");
        o.add("chassis_num", car.get("chassis_num"));
        o.add("engine_number", car.get("engine_number"));
        o.add(info ? "color_name" : "color", car.get("color"));
        o.add("production_time", car.get("production_time"));
        o.add("warehousing_time", car.get("in_time"));
        o.addProperty("warehousing_age", age(car));
        o.addProperty("warehousing_number", str(in, "number"));
        o.addProperty("type", str(in, "way"));
        o.add("price", car.get("price"));
        o.add("differentiation", car.get("differentiation"));
        o.addProperty("churu_type", str(out, "way"));
        o.addProperty("outof_number", str(out, "number"));
        o.add("outof_time", car.get("out_time"));
        o.add("imgarr", new JsonArray());
        return o;
    }

    /**
     * inventory/list: the cars of a model (car_id) in stock, newest in first, searched by keywords
     * (chassis or engine number, colour, store); chassis_num, the number a record holds already,
     * is listed even when that car has left the stock. 10 a page.
     */
    private Object storeList(Backend.Call call) {
        String keywords = call.get("keywords");
        List<JsonObject> cars = backend.rows("stock_cars", c -> mine(call, c) && str(c, "car_id").equals(call.get("car_id"))
                && (inStock(c) || str(c, "chassis_num").equals(call.get("chassis_num"))));
        cars.removeIf(c -> !keywords.isEmpty() && !(str(c, "chassis_num") + str(c, "engine_number") + str(c, "color")
                + str(backend.find("stores", "id", str(c, "store_id")), "name")).contains(keywords));
        cars.sort(Comparator.comparing((JsonObject c) -> str(c, "in_time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject c : page(cars, call.getInt("page", 1), 10)) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("chassis_num", c.get("chassis_num"));
            o.add("warehousing_time", c.get("in_time"));
            o.add("price", c.get("price"));
            o.addProperty("address_id", str(backend.find("stores", "id", str(c, "store_id")), "name"));
            o.addProperty("is_yujing", yujing(c) ? 1 : 0);
            o.addProperty("warning", warning(c) ? 2 : 1);
            data.add(o);
        }
        return answer(1, "", data);
    }

    /** kucunlist: per model, the cars in stock and those of them past their warning age. */
    private Object stockReport(Backend.Call call) {
        Map<String, JsonObject> models = new LinkedHashMap<>();
        for (JsonObject c : backend.rows("stock_cars", c -> mine(call, c) && inStock(c))) {
            JsonObject m = models.computeIfAbsent(str(c, "car_id"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("car_id", id);
                o.add("car_name", c.get("car_name"));
                o.addProperty("con", 0);
                o.addProperty("yj_con", 0);
                return o;
            });
            m.addProperty("con", num(m, "con") + 1);
            m.addProperty("yj_con", num(m, "yj_con") + (yujing(c) ? 1 : 0));
        }
        return answer(1, "", backend.json(page(List.copyOf(models.values()), call.getInt("page", 1), call.getInt("pageSize", 20))));
    }

    /**
     * kucunlist_car: the cars of a model behind a report cell: type 1 in stock, 2 in stock past the
     * warning age, 3 come in and 4 gone out within date (a day, month or year, as d_type chose it).
     */
    private Object stockReportCars(Backend.Call call) {
        String type = call.get("type");
        String date = call.get("date");
        List<JsonObject> cars = backend.rows("stock_cars", c -> mine(call, c) && str(c, "car_id").equals(call.get("car_id")));
        cars.removeIf(c -> !("1".equals(type) ? inStock(c) : "2".equals(type) ? inStock(c) && yujing(c)
                : !date.isEmpty() && !backend.rows("stock_moves", m -> is(m, "stock_id", str(c, "id"))
                && is(m, "kind", "3".equals(type) ? "in" : "out") && str(m, "time").startsWith(date)).isEmpty()));
        JsonArray data = new JsonArray();
        page(cars, call.getInt("page", 1), 20).forEach(c -> data.add(car(c, false)));
        return answer(1, "", data);
    }

    /** churulist: per model, the cars come in and gone out within date (d_type: 1 day, 2 month, 3 year). */
    private Object inOutReport(Backend.Call call) {
        String date = call.get("date");
        Map<String, JsonObject> models = new LinkedHashMap<>();
        for (JsonObject m : backend.rows("stock_moves", m -> !date.isEmpty() && str(m, "time").startsWith(date))) {
            JsonObject c = backend.find("stock_cars", "id", str(m, "stock_id"));
            if (c == null || !mine(call, c)) {
                continue;
            }
            JsonObject row = models.computeIfAbsent(str(c, "car_id"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("car_id", id);
                o.add("car_name", c.get("car_name"));
                o.addProperty("ruku_con", 0);
                o.addProperty("chuku_con", 0);
                return o;
            });
            String key = "in".equals(str(m, "kind")) ? "ruku_con" : "chuku_con";
            row.addProperty(key, num(row, key) + 1);
        }
        return answer(1, "", backend.json(page(List.copyOf(models.values()), call.getInt("page", 1), 20)));
    }

    // ---- reimbursements ----

    private String name(String uid) {
        return str(backend.user(uid), "realname");
    }

    /**
     * get-list: waiting 1 my own, 5 those of the users I see, 2 waiting for my approval, 3 those I
     * have approved or rejected; then the filter: date range, type (the reason), user_id (the
     * author), check_uid (the reviewer), status. Latest change first, 10 a page.
     */
    private Object refundList(Backend.Call call) {
        String me = call.uid();
        Set<String> team = backend.team(call.user);
        String waiting = call.get("waiting");
        List<JsonObject> list = backend.rows("refunds", r -> "1".equals(waiting) ? is(r, "uid", me)
                : "2".equals(waiting) ? is(r, "state", "2") && is(r, "reviewer", me)
                : "3".equals(waiting) ? !is(r, "uid", me) && !backend.rows("refund_logs", l -> is(l, "refund_id", str(r, "id")) && is(l, "uid", me)).isEmpty()
                : team.contains(str(r, "uid")));
        list.removeIf(r -> !call.get("start_date").isEmpty() && (str(r, "date").compareTo(call.get("start_date")) < 0
                || str(r, "date").compareTo(call.get("end_date")) > 0)
                || !call.get("type").isEmpty() && !is(r, "reason", call.get("type"))
                || !call.get("user_id").isEmpty() && !is(r, "uid", call.get("user_id"))
                || !call.get("check_uid").isEmpty() && !is(r, "reviewer", call.get("check_uid"))
                || !call.get("status").isEmpty() && !is(r, "state", call.get("status")));
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "updated")).reversed());
        JsonArray rows = new JsonArray();
        page(list, call.getInt("page", 1), 10).forEach(r -> rows.add(refund(r, me)));
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return answer(1, "", data);
    }

    /** A reimbursement as the list and the detail read it, for the user uid. */
    private JsonObject refund(JsonObject r, String uid) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("title", r.get("title"));
        o.add("amount", r.get("amount"));
        o.addProperty("reason", num(r, "reason"));
        o.addProperty("reason_name", str(backend.find("refund_reasons", "id", str(r, "reason")), "name"));
        o.add("date", r.get("date"));
        o.add("detail", r.get("detail"));
        o.add("create_date", r.get("created"));
        o.add("latest_time", r.get("updated"));
        o.addProperty("refund_uname", name(str(r, "uid")));
        o.addProperty("review_state_name", STATES[num(r, "state")]);
        o.add("last_review_des", r.get("review_des"));
        o.addProperty("last_reviewer", num(r, "reviewer"));
        o.addProperty("last_reviewer_name", name(str(r, "reviewer")));
        o.add("cc_uids", r.get("cc_uids"));
        StringBuilder cc = new StringBuilder();
        for (String id : str(r, "cc_uids").split(",")) {
            cc.append(id.isEmpty() ? "" : (cc.length() > 0 ? "," : "") + name(id));
        }
        o.addProperty("cc_u_names", cc.toString());
        o.addProperty("is_edit", is(r, "uid", uid) && is(r, "state", "1", "4") ? 1 : 0);
        o.addProperty("is_review", is(r, "reviewer", uid) && is(r, "state", "2") ? 1 : 0);
        JsonArray images = new JsonArray();
        JsonArray files = new JsonArray();
        for (String id : str(r, "file_ids").split(",")) {
            JsonObject f = backend.find("refund_files", "id", id);
            if (f != null) {
                JsonObject file = new JsonObject();
                file.add("id", f.get("id"));
                file.add("title", f.get("title"));
                file.add("pathname", f.get("pathname"));
                (str(f, "title").toLowerCase().matches(".*\\.(jpe?g|png|gif)") ? images : files).add(file);
            }
        }
        o.add("images", images);
        o.add("files", files);
        return o;
    }

    private void log(JsonObject r, Backend.Call call, String log) {
        JsonObject l = new JsonObject();
        l.add("refund_id", r.get("id"));
        l.addProperty("uid", call.uid());
        l.addProperty("log", name(call.uid()) + " " + log);
        l.addProperty("des", call.get("des"));
        l.addProperty("time", Backend.now());
        backend.insert("refund_logs", l);
    }

    /** add and modify: the form's fields; the reimbursement goes to next_uid for approval. */
    private Object save(Backend.Call call, JsonObject r) {
        if (call.get("title").trim().isEmpty() || call.get("amount").trim().isEmpty()) {
            return fail("请填写报销主题和金额");
        }
        if (backend.user(call.get("next_uid")) == null) {
            return fail("请选择下一步处理人");
        }
        for (String key : Arrays.asList("title", "amount", "reason", "date", "detail", "cc_uids", "file_ids")) {
            r.addProperty(key, call.get(key));
        }
        r.addProperty("state", "2");
        r.addProperty("reviewer", call.get("next_uid"));
        r.addProperty("review_des", "");
        r.addProperty("updated", Backend.now());
        boolean added = !r.has("id");
        if (added) {
            r.addProperty("uid", call.uid());
            r.addProperty("created", Backend.now());
            backend.insert("refunds", r);
        }
        log(r, call, (added ? "提交报销" : "修改报销") + "，待" + name(call.get("next_uid")) + "审核");
        JsonObject data = new JsonObject();
        data.add("id", r.get("id"));
        return answer(1, "提交成功", data);
    }

    /** review: motion review (approve, on to next_uid), pass (approve, done) or reject (with des). */
    private Object review(Backend.Call call) {
        JsonObject r = backend.find("refunds", "id", call.get("id"));
        if (r == null || !is(r, "state", "2") || !is(r, "reviewer", call.uid())) {
            return fail("该报销不在您的待审核中");
        }
        String motion = call.get("motion");
        if ("review".equals(motion) && backend.user(call.get("next_uid")) == null) {
            return fail("请选择下一步处理人");
        }
        if ("reject".equals(motion) && call.get("des").trim().isEmpty()) {
            return fail("请填写审核意见");
        }
        if ("review".equals(motion)) {
            r.addProperty("reviewer", call.get("next_uid"));
            log(r, call, "审核通过，转" + name(call.get("next_uid")) + "审核");
        } else if ("pass".equals(motion) || "reject".equals(motion)) {
            r.addProperty("state", "pass".equals(motion) ? "3" : "4");
            log(r, call, "pass".equals(motion) ? "审核通过" : "驳回");
        } else {
            return fail("未知操作");
        }
        if (call.params.containsKey("cc_uids")) {
            r.addProperty("cc_uids", call.get("cc_uids"));
        }
        r.addProperty("review_des", call.get("des"));
        r.addProperty("updated", Backend.now());
        return answer(1, "reject".equals(motion) ? "已驳回" : "审核成功", null);
    }

    /** file/upload: every file part is kept; data.id gives their record ids joined by ",". */
    private Object upload(Backend.Call call) {
        StringBuilder ids = new StringBuilder();
        for (List<Backend.Upload> files : call.files.values()) {
            for (Backend.Upload file : files) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", call.uid());
                f.addProperty("title", file.filename);
                f.addProperty("pathname", backend.saveFile(file).substring(backend.url().length()));
                ids.append(ids.length() > 0 ? "," : "").append(backend.insert("refund_files", f));
            }
        }
        if (ids.length() == 0) {
            return fail("请选择文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", ids.toString());
        return answer(1, "上传成功", data);
    }
}
