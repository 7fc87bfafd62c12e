/*
 * Backend stand-in, module of the car models and semi-trailers (not part of the app): the model list
 * with its filters and a model's detail, the trailers by type (CarService.getCarInfoList,
 * getCarInfoDetail, getTrailerlist, getTrailerlist2). A model's stock count is counted from
 * "stock_cars".
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.List;

import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.str;
import static stub.backend.CustomerApi.in;

class CarApi {
    /** the model list's filters, each a field of car_models */
    private static final String[] FILTERS = {"goal_strain", "goal_up", "car_drive", "goal_brands", "engine_brand",
            "discharge", "transmission", "rear_axle", "is_air"};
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
            o.addProperty("kucun_con", String.valueOf(backend.rows("stock_cars", s -> str(s, "car_id").equals(str(car, "id"))).size()));
            return o;
        });
    }

    /** Trailers of the types asked for, matching the keywords by model or maker. */
    private List<JsonObject> trailers(Backend.Call call) {
        return backend.rows("trailers", t -> in(call.get("trailer_type"), str(t, "trailer_type"))
                && (str(t, "version_no") + str(t, "vender_name")).contains(call.get("keywords")));
    }
}
