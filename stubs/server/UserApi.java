package server;

import java.util.ArrayList;

import server.Store.User;

/**
 * Users and sessions: register (steps 1, 2, 3), phonefirstlogin, login (auto-login by user_id),
 * thirdpartylogin, logout, userinfo GET/POST, headphoto. The caller is known by the Basic
 * Authorization header's user part; bodies' "token" placeholders are ignored.
 * Retcodes: 200 ok, 1001 unknown user / wrong phone-password pair, 1002 code not sent (bad phone),
 * 1011 phone already registered, 1012 phone not registered, 1013 no photo, 1014 wrong code or no password.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("POST", "register", req -> registerStep(store, req));
        server.route("POST", "phonefirstlogin", req -> {
            User u = store.userByPhone(req.get("phone"));
            return u != null && u.password != null && u.password.equals(req.get("password")) ? loginShape(store, u) : loginFailed();
        });
        server.route("POST", "login", req -> {
            User u = store.userByKey(req.authUser);
            return u == null ? loginFailed() : loginShape(store, u);
        });
        server.route("POST", "thirdpartylogin", req -> thirdParty(store, req));
        server.route("POST", "logout", req -> Reply.code(store.user(req) == null ? 1001 : 200));
        server.route("GET", "userinfo", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001, "username", "", "genders", "", "age", "", "head_url", null);
            return Reply.code(200, "username", u.username, "genders", u.genders, "age", u.age,
                    "head_url", u.head_url == null ? null : req.base + u.head_url);
        });
        server.route("POST", "userinfo", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001);
            if (req.fields.containsKey("username")) u.username = req.fields.get("username");
            if (req.fields.containsKey("genders")) u.genders = req.fields.get("genders");
            if (req.fields.containsKey("age")) u.age = req.fields.get("age");
            return Reply.code(200);
        });
        server.route("POST", "headphoto", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001);
            byte[] photo = req.files.get("photo");
            if (photo == null || photo.length == 0) return Reply.code(1013);
            u.head_url = store.putFile("head-" + u.user_id, sniff(photo), photo);
            return Reply.code(200, "head_url", req.base + u.head_url);
        });
    }

    /** Step 1 sends a code to an unregistered phone, step 3 to a registered one; step 2 checks it and sets the password. */
    private static Reply registerStep(Store store, Req req) {
        String phone = req.get("phone").trim();
        User u = store.userByPhone(phone);
        switch (req.get("register_step")) {
            case "1":
            case "3":
                boolean reset = req.get("register_step").equals("3");
                if (!reset && u != null) return Reply.code(1011);
                if (reset && u == null) return Reply.code(1012);
                if (!phone.matches("1\\d{10}")) return Reply.code(1002);
                String code = store.randomCode(4);
                store.smsCodes.put(phone, code);
                BackendServer.log("SMS to " + phone + ": " + (reset ? "重置密码" : "注册") + "验证码 " + code);
                return Reply.code(200);
            case "2":
                String expected = store.smsCodes.get(phone);
                String password = req.get("password");
                if (expected == null || !expected.equals(req.get("register_code").trim()) || password.isEmpty()) return Reply.code(1014);
                store.smsCodes.remove(phone);
                if (u == null) {
                    u = new User();
                    u.user_id = String.valueOf(store.nextUserId++);
                    u.phone = phone;
                    u.username = phone.substring(0, 3) + "****" + phone.substring(7);
                    u.genders = "保密";
                    u.age = "";
                    store.users.add(u);
                }
                u.password = password;
                return Reply.code(200, "user_id", u.user_id);
            default:
                return Reply.code(1031);
        }
    }

    private static Reply thirdParty(Store store, Req req) {
        String party = req.get("third_party"), id = req.get("third_party_id");
        if (party.isEmpty() || id.isEmpty()) return loginFailed();
        for (User u : store.users) {
            if (party.equals(u.third_party) && id.equals(u.third_party_id)) return loginShape(store, u);
        }
        User u = new User();
        u.user_id = String.valueOf(store.nextUserId++);
        u.phone = "";
        u.password = "";
        u.third_party = party;
        u.third_party_id = id;
        u.username = party + "用户";
        u.genders = "保密";
        u.age = "";
        store.users.add(u);
        return loginShape(store, u);
    }

    /** The login shape: user_id, integral, today_integral, merged, car_list (each car with car_score). */
    static Reply loginShape(Store store, User u) {
        return Reply.code(200, "user_id", u.user_id, "integral", PointsApi.total(u), "today_integral", PointsApi.today(u),
                "merged", false, "car_list", CarApi.scoredCars(store, u));
    }

    /** Same shape, empty: user_id is never null in a reply (the app keeps it as its token). */
    private static Reply loginFailed() {
        return Reply.code(1001, "user_id", "", "integral", 0, "today_integral", 0, "merged", false, "car_list", new ArrayList<>());
    }

    static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }
}
