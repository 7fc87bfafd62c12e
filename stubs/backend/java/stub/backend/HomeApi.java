/*
 * Backend stand-in, module of the home page (not part of the app): the home figures, reminders,
 * to-do and message counts (HomeService.getHomeInfo) and the company's areas (getAreaList), all
 * counted from the stored records of the users that the signed-in user sees.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.num;
import static stub.backend.Backend.str;

class HomeApi {
    private final Backend backend;

    HomeApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/sale/index", this::index);
        backend.route("sale/area/list", call -> answer(1, "", areas(str(call.user, "company_id"), "0", 0)));
    }

    /** Provinces, their cities and the cities' districts, as the area pickers read them. */
    private JsonArray areas(String company, String pid, int level) {
        JsonArray array = new JsonArray();
        for (JsonObject a : backend.rows("areas", a -> str(a, "company_id").equals(company) && str(a, "pid").equals(pid))) {
            JsonObject o = new JsonObject();
            o.add("id", a.get("id"));
            o.add("name", a.get("name"));
            if (level < 2) {
                o.add(level == 0 ? "city" : "area", areas(company, str(a, "id"), level + 1));
            }
            array.add(o);
        }
        return array;
    }

    /** Records of a table owned by the users that user sees. */
    List<JsonObject> mine(String table, JsonObject user, Predicate<JsonObject> filter) {
        Set<String> team = backend.team(user);
        return backend.rows(table, r -> team.contains(str(r, "uid")) && filter.test(r));
    }

    static boolean thisMonth(String date) {
        return date.startsWith(Backend.today().substring(0, 7));
    }

    static boolean thisYear(String date) {
        return date.startsWith(Backend.today().substring(0, 4));
    }

    /** A date (or the date of a time) within from..to days of today. */
    static boolean within(String date, int from, int to) {
        if (date.length() < 10) {
            return false;
        }
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        LocalDate today = LocalDate.now();
        return !day.isBefore(today.plusDays(from)) && !day.isAfter(today.plusDays(to));
    }

    private Object index(Backend.Call call) {
        JsonObject user = call.user;
        JsonObject data = new JsonObject();
        data.addProperty("account", num(user, "scope") > 1 ? 1 : 0);

        JsonObject sale = new JsonObject();
        Set<String> team = backend.team(user);
        for (String[] figure : new String[][]{{"jike", "集客"}, {"reservecar", "定车"}, {"getcar", "交车"}, {"failes", "战败"}}) {
            sale.addProperty(figure[0], ToolsApi.figure(backend, figure[1], r -> team.contains(str(r, "uid")), HomeApi::thisMonth).size());
        }
        data.add("saletotal", sale);

        JsonObject target = new JsonObject();
        target.add("month", goal(user, true));
        target.add("year", goal(user, false));
        data.add("targettotal", target);

        JsonObject remind = new JsonObject();
        int[] counts = reminders(user);
        String[] keys = {"today", "10expire", "today_birthday", "3day_car", "change_car"};
        String[] labels = {"今日跟进", "首保到期", "今日生日", "3天内提车", "换车提醒"};
        int sum = 0;
        for (int i = 0; i < keys.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("date", labels[i]);
            item.addProperty("con", counts[i]);
            remind.add(keys[i], item);
            sum += counts[i];
        }
        data.add("remind", remind);
        data.addProperty("indexcon", sum);
        data.addProperty("needcon", waiting(user));

        List<JsonObject> unread = backend.rows("messages", m -> str(m, "uid").equals(call.uid()) && "0".equals(str(m, "read")));
        unread.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        JsonObject notice = new JsonObject();
        notice.addProperty("totalcon", unread.size());
        JsonArray list = new JsonArray();
        for (JsonObject m : unread) {
            JsonObject item = new JsonObject();
            item.add("content", m.get("content"));
            list.add(item);
        }
        notice.add("list", list);
        data.add("notice", notice);
        return answer(1, "", data);
    }

    /** Deliveries of the month (or year) against the targets of the users seen. */
    private JsonObject goal(JsonObject user, boolean month) {
        int finished = mine("deals", user, d -> "4".equals(str(d, "status"))
                && (month ? thisMonth(str(d, "deliver_time")) : thisYear(str(d, "deliver_time")))).size();
        int total = 0;
        for (JsonObject t : mine("targets", user, t -> thisYear(str(t, "year")))) {
            total += num(t, month ? "month_total" : "year_total");
        }
        JsonObject o = new JsonObject();
        o.addProperty("finished", finished);
        o.addProperty("total", total);
        o.addProperty("rate", total == 0 ? 0 : Math.round(finished * 1000.0 / total) / 10.0);
        return o;
    }

    /**
     * The five reminder counts of the home page: the first entry of each reminder list (ToolsApi.remind):
     * follow-ups due today, first maintenances due within 10 days, customers born today, reserved cars
     * to pick up within 3 days (overdue ones too), and cars one year old within 30 days either way.
     */
    int[] reminders(JsonObject user) {
        int[] counts = new int[5];
        for (int tx = 1; tx <= 5; tx++) {
            counts[tx - 1] = ToolsApi.remind(backend, backend.team(user), tx, "1", tx == 4 ? 3 : 30).size();
        }
        return counts;
    }

    /** What waits for this user's approval: the sum of the to-do counts (TodoApi.counts). */
    int waiting(JsonObject user) {
        return java.util.Arrays.stream(TodoApi.counts(backend, user)).sum();
    }
}
