/*
 * Backend stand-in, module of the feedback and the accounts (not part of the app): the user's own
 * feedback with its replies and a new feedback (MineService.getFeedbackList, getFeedbackAdd), and the
 * account management of a manager: the company's users, the options of a new account and the new
 * account (UserService.getUserList, AddInitial, AddUser; an account's detail is ToolsApi's user/info).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.galbemex.syy.utils.AESCrypt;

import java.util.List;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.num;
import static stub.backend.Backend.str;

class AccountApi {
    private static final int FEEDBACK_PAGE = 10;

    private final Backend backend;

    AccountApi(Backend backend) {
        this.backend = backend;
        backend.route("mobile/system/feedback/list-reply", this::feedbackList);
        backend.route("mobile/system/feedback/add", this::feedbackAdd);
        backend.route("mobile/user/list", call -> manager(call) ? userList(call) : fail("没有账号管理权限"));
        backend.route("mobile/user/add-initial", call -> manager(call) ? options(call) : fail("没有账号管理权限"));
        backend.route("mobile/user/add", call -> manager(call) ? addUser(call) : fail("没有账号管理权限"));
    }

    /** Account management is the managers' (scope above 1), those to whom the home page shows it. */
    private static boolean manager(Backend.Call call) {
        return num(call.user, "scope") > 1;
    }

    /** list-reply?page: the user's feedback, newest first, with the reply when there is one. */
    private Object feedbackList(Backend.Call call) {
        List<JsonObject> mine = backend.rows("feedback", f -> str(f, "uid").equals(call.uid()));
        mine.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        JsonArray data = new JsonArray();
        for (JsonObject f : Backend.page(mine, call.getInt("page", 1), FEEDBACK_PAGE)) {
            JsonObject o = new JsonObject();
            o.add("id", f.get("id"));
            o.add("content", f.get("content"));
            o.add("create_time", f.get("created"));
            o.add("reply", f.get("reply"));
            o.add("reply_time", f.get("reply_time"));
            data.add(o);
        }
        return answer(1, "", data);
    }

    /** feedback/add: title (the phone given), content, type; stored without a reply. */
    private Object feedbackAdd(Backend.Call call) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", call.uid());
        for (String key : new String[]{"title", "content", "type"}) {
            f.addProperty(key, call.get(key));
        }
        f.addProperty("created", Backend.now());
        f.addProperty("reply", "");
        f.addProperty("reply_time", "");
        JsonObject data = new JsonObject();
        data.addProperty("id", backend.insert("feedback", f));
        return answer(1, "提交成功，感谢您的反馈", data);
    }

    /** user/list?page&pagesize: the users of the company, by uid. */
    private Object userList(Backend.Call call) {
        List<JsonObject> users = backend.rows("users", u -> str(u, "company_id").equals(str(call.user, "company_id")));
        JsonArray data = new JsonArray();
        for (JsonObject u : Backend.page(users, call.getInt("page", 1), call.getInt("pagesize", 20))) {
            JsonObject o = new JsonObject();
            o.add("id", u.get("uid"));
            for (String key : new String[]{"avatar", "realname", "username", "phone"}) {
                o.add(key, u.get(key));
            }
            o.addProperty("dept_id_name", str(backend.find("departments", "id", str(u, "dept_id")), "name"));
            o.add("duties_name", u.get("duties"));
            data.add(o);
        }
        return answer(1, data.size() == 0 ? "暂无数据" : "", data);
    }

    /** user/add-initial?page&pagesize: the company's roles, duties, departments, and its managers (a page) as superiors. */
    private Object options(Backend.Call call) {
        String company = str(call.user, "company_id");
        JsonObject data = new JsonObject();
        data.add("roleList", names("roles", company));
        data.add("dutyList", names("duties", company));
        JsonArray leaders = new JsonArray();
        List<JsonObject> managers = backend.rows("users", u -> str(u, "company_id").equals(company) && num(u, "scope") > 1);
        for (JsonObject u : Backend.page(managers, call.getInt("page", 1), call.getInt("pagesize", 10))) {
            JsonObject o = new JsonObject();
            o.add("id", u.get("uid"));
            o.add("name", u.get("realname"));
            o.add("duty", u.get("duties"));
            leaders.add(o);
        }
        data.add("pUserList", leaders);
        data.add("deptList", names("departments", company));
        return answer(1, "", data);
    }

    private JsonArray names(String table, String company) {
        JsonArray array = new JsonArray();
        for (JsonObject r : backend.rows(table, r -> str(r, "company_id").equals(company))) {
            JsonObject o = new JsonObject();
            o.add("id", r.get("id"));
            o.add("name", r.get("name"));
            array.add(o);
        }
        return array;
    }

    /**
     * user/add: the new user of the company, who logs in with username and password (AES); roles and
     * duties are ids, stored as their names (the role gives the scope); the phone must be a mobile number
     * and the username new in the company.
     */
    private Object addUser(Backend.Call call) {
        String company = str(call.user, "company_id");
        JsonObject role = backend.find("roles", "id", call.get("roles"));
        if (!call.get("phone").matches("^1[3-9]\\d{9}$")) {
            return fail("手机号格式有误");
        }
        if (!backend.rows("users", u -> str(u, "company_id").equals(company) && str(u, "username").equals(call.get("username"))).isEmpty()) {
            return fail("登录账号已存在");
        }
        String password;
        try {
            password = new AESCrypt().decrypt(call.get("password"));
        } catch (Exception e) {
            return fail("密码有误");
        }
        int uid = 0;
        for (JsonObject u : backend.rows("users", u -> true)) {
            uid = Math.max(uid, num(u, "uid"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(uid + 1));
        u.addProperty("company_id", company);
        u.addProperty("dept_id", call.get("dept_id"));
        u.addProperty("username", call.get("username"));
        u.addProperty("password", password);
        u.addProperty("realname", call.get("realname"));
        u.addProperty("scope", Math.max(1, num(role, "scope")));
        u.addProperty("pid", call.params.getOrDefault("pid", "0"));
        u.addProperty("phone", call.get("phone"));
        u.addProperty("locked", false);
        u.addProperty("role", str(role, "name"));
        u.addProperty("avatar", call.get("avatar"));
        u.addProperty("gender", call.getInt("gender", 0));
        for (String key : new String[]{"user_no", "email", "shortphone", "telephone", "area_id"}) {
            u.addProperty(key, call.get(key));
        }
        u.addProperty("duties", str(backend.find("duties", "id", call.get("duties")), "name"));
        backend.table("users").add(u);
        JsonObject data = new JsonObject();
        data.add("id", u.get("uid"));
        return answer(1, "", data);
    }
}
