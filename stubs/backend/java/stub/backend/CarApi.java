/*
 * Backend stand-in, module of the car models and semi-trailers (not part of the app): the model list
 * with its filters and a model's detail, the trailers by type (CarService.getCarInfoList,
 * getCarInfoDetail, getTrailerlist, getTrailerlist2). A model's stock count is counted from
 * "stock_cars". A customer's retained cars (CarService.getRetainCar, getRetainCarDetail, addRetainCar,
 * updataRetainCar, deleteRetainCar): those entered by hand ("customer_cars") and those delivered to
 * him (deals 已交车); each change is noted in "notes".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.is;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.str;
import static stub.backend.CustomerApi.in;
import static stub.backend.CustomerApi.label;

class CarApi {
    /** the model list's filters, each a field of car_models */
    private static final String[] FILTERS = {"goal_strain", "goal_up", "car_drive", "goal_brands", "engine_brand",
            "discharge", "transmission", "rear_axle", "is_air"};
    /** a retained car's fields, as the form sends them (traffic as "Traffic") and the detail answers them */
    private static final String[] RETAINED = {"goal_brands", "goal_strain", "car_drive", "engine_power", "car_no",
            "buy_time", "affiliated_companyid", "buy_channel", "buy_reason", "car_maintain", "parking_place",
            "goal_industry", "transportation_route", "traffic", "resource_info", "goods", "driver", "month_price",
            "oil_wear", "oneway_transport", "monthly_attendance", "car_weight", "num"};
    private final Backend backend;

    CarApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/sale/carinfo/willcarlist", this::models);
        backend.route("mobile/sale/carinfo/info", call -> {
            JsonObject car = backend.find("car_models", "id", call.get("id"));
            return car == null ? fail("车型不存在") : ok(car);
        });
        backend.route("mobile/sale/carinfo/trailerlist", call -> ok(backend.json(trailers(call))));
        backend.route("mobile/sale/carinfo/trailerlist2", call -> CustomerApi.page(trailers(call), call, t -> t));
        backend.route("mobile/sale/customercar/list", this::retainedList);
        // the GET asks for the car (id only), the POST sends the edited form
        backend.route("mobile/sale/customercar/edit", call -> call.params.size() > 1
                ? saveCar(call, backend.find("customer_cars", "id", call.get("id"))) : retainedCar(call));
        backend.route("mobile/sale/customercar/add", call -> saveCar(call, new JsonObject()));
        backend.route("mobile/sale/customercar/del", call -> {
            JsonObject r = backend.find("customer_cars", "id", call.get("id"));
            JsonObject c = r == null ? null : backend.find("customers", "id", str(r, "customer_id"));
            if (c == null || !CustomerApi.editable(c, call)) {
                return fail("无权操作该车辆");
            }
            backend.delete("customer_cars", str(r, "id"));
            CustomerApi.note(backend, c, call, "删除保有车辆 " + describe(r));
            return answer(1, "删除成功", null);
        });
    }

    /** A customer's retained cars: those entered by hand, then the deals delivered to him. */
    static List<JsonObject> retained(Backend backend, String customerId) {
        List<JsonObject> list = backend.rows("customer_cars", r -> str(r, "customer_id").equals(customerId));
        list.addAll(backend.rows("deals", d -> str(d, "customer_id").equals(customerId) && is(d, "status", "4")));
        return list;
    }

    /** brand and strain, e.g. "解放 牵引车" */
    private String describe(JsonObject car) {
        return label(backend, "goal_brands", str(car, "goal_brands")) + " " + label(backend, "goal_strain", str(car, "goal_strain"));
    }

    /** customercar/list (RetainCarEntity): a car entered by hand has deal_id "0", a delivered one its deal's id and car */
    private Object retainedList(Backend.Call call) {
        List<JsonObject> all = retained(backend, call.get("id"));
        JsonArray data = new JsonArray();
        for (JsonObject r : Backend.page(all, call.getInt("page", 1), call.getInt("pagesize", CustomerApi.PAGE))) {
            JsonObject o = new JsonObject();
            boolean deal = r.has("intention_id");
            o.addProperty("id", deal ? "" : str(r, "id"));
            o.addProperty("deal_id", deal ? str(r, "id") : "0");
            if (deal) {
                JsonObject i = backend.find("intentions", "id", str(r, "intention_id"));
                JsonObject car = backend.find("car_models", "id", str(i, "intention_car_id"));
                JsonObject info = new JsonObject();
                info.addProperty("car_name", car == null ? str(r, "car_name") : str(car, "car_name"));
                info.addProperty("goal_brands", label(backend, "goal_brands", str(car, "goal_brands")));
                info.addProperty("goal_strain", label(backend, "goal_strain", str(car, "goal_strain")));
                info.addProperty("buy_way", label(backend, "buy_way", r.has("buy_way") ? str(r, "buy_way") : str(i, "buy_way")));
                info.addProperty("buy_type", label(backend, "buy_type", str(i, "buy_type")));
                o.add("car_info", info);
                o.addProperty("status", label(backend, "cusdeal_status", str(r, "status")));
            } else {
                o.addProperty("goal_brands", label(backend, "goal_brands", str(r, "goal_brands")));
                o.addProperty("goal_strain", label(backend, "goal_strain", str(r, "goal_strain")));
            }
            data.add(o);
        }
        JsonObject o = answer(1, "", data);
        o.addProperty("totalcon", String.valueOf(all.size()));
        return o;
    }

    /** customercar/edit (GET): the car's fields (RetainCarDeatailEntity), with its customer's and attached company's names */
    private Object retainedCar(Backend.Call call) {
        JsonObject r = backend.find("customer_cars", "id", call.get("id"));
        if (r == null) {
            return fail("车辆不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", str(r, "customer_id"));
        o.addProperty("customer_name", str(backend.find("customers", "id", str(r, "customer_id")), "name"));
        for (String f : RETAINED) {
            o.addProperty(f, str(r, f));
        }
        o.addProperty("affiliated_companyname", str(backend.find("attach_companies", "id", str(r, "affiliated_companyid")), "com_name"));
        return ok(o);
    }

    /** customercar/add (r is new) and customercar/edit: the form's fields; on an edit, a field that it leaves out is cleared */
    private Object saveCar(Backend.Call call, JsonObject r) {
        boolean add = r != null && !r.has("id");
        JsonObject c = r == null ? null : backend.find("customers", "id", add ? call.get("customer_id") : str(r, "customer_id"));
        if (c == null || !CustomerApi.editable(c, call)) {
            return fail("无权操作该车辆");
        }
        for (String f : RETAINED) {
            String key = "traffic".equals(f) ? "Traffic" : f;
            if (call.params.containsKey(key)) {
                r.addProperty(f, call.get(key));
            } else {
                r.remove(f);
            }
        }
        if (add) {
            r.addProperty("customer_id", str(c, "id"));
            r.addProperty("created", Backend.now());
            backend.insert("customer_cars", r);
        }
        CustomerApi.note(backend, c, call, (add ? "新增" : "修改") + "保有车辆 " + describe(r));
        return answer(1, add ? "添加成功" : "保存成功", null);
    }

    private Object models(Backend.Call call) {
        List<JsonObject> list = backend.rows("car_models", car -> {
            for (String f : FILTERS) {
                if (!in(call.get(f), str(car, f))) {
                    return false;
                }
            }
            return str(car, "car_name").contains(call.get("keywords"));
        });
        return CustomerApi.page(list, call, car -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", Backend.num(car, "id"));
            o.add("car_name", car.get("car_name"));
            o.addProperty("goal_brands", CustomerApi.label(backend, "goal_brands", str(car, "goal_brands")));
            o.addProperty("kucun_con", String.valueOf(backend.rows("stock_cars", s -> str(s, "car_id").equals(str(car, "id"))
                    && is(s, "company_id", str(call.user, "company_id")) && StockApi.inStock(s)).size()));
            return o;
        });
    }

    /** Trailers of the types asked for, matching the keywords by model or maker. */
    private List<JsonObject> trailers(Backend.Call call) {
        return backend.rows("trailers", t -> in(call.get("trailer_type"), str(t, "trailer_type"))
                && (str(t, "version_no") + str(t, "vender_name")).contains(call.get("keywords")));
    }
}
