/*
 * Backend stand-in, module of the sign-in (not part of the app): login, logout, unlocking and password
 * reset by SMS code, the version check, the device report, the menu config and image uploads
 * (LoginService, CommonService, HomeService.getVersion).
 */
package stub.backend;

import com.google.gson.JsonObject;

import net.galbemex.syy.utils.AESCrypt;

import static stub.backend.Backend.answer;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.str;

class SignInApi {
    private final Backend backend;

    SignInApi(Backend backend) {
        this.backend = backend;
        backend.open("site/login", this::login);
        backend.route("site/logout", call -> {
            backend.endSession(call.header("Authorization"));
            return answer(1, "已退出登录", null);
        });
        backend.open("site/locksend", this::sendCode);
        backend.open("getpass/send", this::sendCode);
        backend.open("site/unlock", this::unlock);
        backend.open("getpass/checkcode", call -> {
            JsonObject user = userByPhone(call);
            if (user == null) {
                return fail("该手机号未注册");
            }
            return backend.checkSms(call.get("phone"), call.get("code")) ? answer(1, "验证成功", null) : fail("验证码错误");
        });
        backend.open("getpass/resetpass", this::resetPassword);
        backend.open("mobile/site/getversion", call -> version());
        backend.route("mobile/sale/index/device", call -> {
            JsonObject device = new JsonObject();
            device.addProperty("uid", call.uid());
            device.addProperty("device_type", call.get("device_type"));
            device.addProperty("app_version", call.get("app_version"));
            device.addProperty("facility_information", call.get("facility_information"));
            device.addProperty("created", Backend.now());
            backend.insert("devices", device);
            return answer(1, "", null);
        });
        backend.route("mobile/sale/area/deploy", call -> answer(1, "", backend.store().get("menu_config")));
        backend.route("mobile/system/upload", this::upload);
        backend.route("mobile/system/upload/del", call -> {
            boolean deleted = false;
            for (String url : call.get("url").split(",")) {
                deleted |= backend.deleteFile(url.trim());
            }
            return deleted ? answer(1, "删除成功", null) : Backend.fail("图片不存在");
        });
    }

    /** mobile/system/upload: every file part is kept; data.imgurl is their URLs joined by ",". */
    private Object upload(Backend.Call call) {
        StringBuilder urls = new StringBuilder();
        for (java.util.List<Backend.Upload> files : call.files.values()) {
            for (Backend.Upload file : files) {
                urls.append(urls.length() > 0 ? "," : "").append(backend.saveFile(file));
            }
        }
        if (urls.length() == 0) {
            return Backend.fail("请选择图片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", urls.toString());
        return answer(1, "上传成功", data);
    }

    private JsonObject company(String name) {
        return backend.find("companies", "name", name);
    }

    /** The user of the company named by companyname with the phone given. */
    private JsonObject userByPhone(Backend.Call call) {
        JsonObject company = company(call.get("companyname"));
        for (JsonObject user : backend.rows("users", u -> str(u, "phone").equals(call.get("phone")))) {
            if (company != null && str(user, "company_id").equals(str(company, "id"))) {
                return user;
            }
        }
        return null;
    }

    /** web/mobile.php?r=site/login: companyname, username, password (AES, as the app's AESCrypt) */
    private Object login(Backend.Call call) {
        JsonObject company = company(call.get("companyname"));
        JsonObject user = null;
        for (JsonObject u : backend.rows("users", u -> str(u, "username").equals(call.get("username")))) {
            if (company != null && str(u, "company_id").equals(str(company, "id"))) {
                user = u;
            }
        }
        String password;
        try {
            password = new AESCrypt().decrypt(call.get("password"));
        } catch (Exception e) {
            password = null;
        }
        if (user == null || !str(user, "password").equals(password)) {
            return fail("公司、账号或密码错误");
        }
        if (user.get("locked").getAsBoolean()) {
            JsonObject data = new JsonObject();
            data.add("phone", user.get("phone"));
            return answer(-4, "账号已锁定，请通过手机验证码解锁", data);
        }
        JsonObject data = new JsonObject();
        data.add("uid", user.get("uid"));
        data.addProperty("token", backend.startSession(user));
        data.add("realname", user.get("realname"));
        data.add("scope", user.get("scope"));
        data.add("pid", user.get("pid"));
        data.add("phone", user.get("phone"));
        data.add("company_name", company.get("name"));
        data.add("company_img", company.get("img"));
        return answer(1, "登录成功", data);
    }

    /** site/locksend and getpass/send: phone, companyname */
    private Object sendCode(Backend.Call call) {
        if (userByPhone(call) == null) {
            return fail("该手机号未注册");
        }
        backend.sendSms(call.get("phone"));
        return answer(1, "验证码已发送", null);
    }

    /** site/unlock: phone, companyname, code */
    private Object unlock(Backend.Call call) {
        JsonObject user = userByPhone(call);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!backend.checkSms(call.get("phone"), call.get("code"))) {
            return fail("验证码错误");
        }
        backend.consumeSms(call.get("phone"));
        user.addProperty("locked", false);
        return answer(1, "账号已解锁，请重新登录", null);
    }

    /** getpass/resetpass: phone, code, companyname, newpass, newpass2 */
    private Object resetPassword(Backend.Call call) {
        JsonObject user = userByPhone(call);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!backend.checkSms(call.get("phone"), call.get("code"))) {
            return fail("验证码错误");
        }
        String password = call.get("newpass");
        if (password.length() < 6 || password.length() > 16 || !password.equals(call.get("newpass2"))) {
            return fail("新密码有误");
        }
        backend.consumeSms(call.get("phone"));
        user.addProperty("password", password);
        return answer(1, "密码修改成功，请重新登录", null);
    }

    /** mobile/site/getversion: the newest app version, with its download address on this server */
    private Object version() {
        JsonObject data = backend.store().getAsJsonObject("version").deepCopy();
        data.addProperty("Android_url", backend.url() + "download/syy_" + data.get("Android_VersionName").getAsString() + ".apk");
        return answer(1, "", data);
    }
}
