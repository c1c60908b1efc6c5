package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store.Banner;
import server.Store.Car;
import server.Store.City;
import server.Store.Province;
import server.Store.User;
import server.Store.Vehicle;
import server.Store.Violation;

/**
 * Violations: breakrulecity and the city list it points to (21 province keys, cities with their
 * engine/frame-number rules), breakrulecar (the plate's violations in that city, engine/frame numbers
 * checked against the city's rule, the query recorded for the user), breakrulecarhistory (the user's
 * queried cars, then own cars not queried yet), advertiseimage and the banner images.
 * Retcodes: 200 ok, 1001 unknown user, 3602 plate unknown to the traffic bureau, 3604 bad format
 * (plate, or engine/frame number missing or short), 3605 no such city code, 3606 engine/frame number
 * wrong, 3608 city under maintenance.
 */
final class ViolationApi {
    private ViolationApi() {
    }

    /** One recorded query of a user, by plate. */
    static final class Query {
        String hphm, city, queryCity, province, queryTime, engine, vin;
        int carId;
        List<Violation> lists = new ArrayList<>();
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "breakrulecity", req -> Reply.code(200, "city_json_url", req.base + "/api/v2.0/breakrulecitylist"));
        server.route("GET", "breakrulecitylist", req -> {
            Map<String, Object> result = Reply.obj();
            for (Map.Entry<String, Province> e : store.violationCities.entrySet()) {
                List<Object> citys = new ArrayList<>();
                for (City c : e.getValue().citys) {
                    citys.add(Reply.obj("city_name", c.city_name, "city_code", c.city_code, "abbr", c.abbr,
                            "engine", c.engine, "engineno", c.engineno, "classa", c.classa, "class", c.classX,
                            "classno", c.classno, "regist", c.regist, "registno", c.registno));
                }
                result.put(e.getKey(), Reply.obj("province", e.getValue().province, "province_code", e.getValue().province_code, "citys", citys));
            }
            return Reply.json(Reply.obj("resultcode", "200", "reason", "查询成功", "result", result, "error_code", 0));
        });
        server.route("POST", "breakrulecar", req -> query(store, req));
        server.route("GET", "breakrulecarhistory", req -> history(store, req));
        server.route("GET", "advertiseimage", req -> {
            List<Object> record = new ArrayList<>();
            List<Banner> banners = new ArrayList<>(store.banners);
            banners.sort((a, b) -> Integer.compare(a.rank_id, b.rank_id));
            for (Banner b : banners) record.add(Reply.obj("image_url", req.base + "/images/banner/" + b.rank_id + ".png", "rank_id", b.rank_id));
            return Reply.code(200, "record", record);
        });
        server.route("GET", "/images/banner/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            for (Banner b : store.banners) {
                if (String.valueOf(b.rank_id).equals(name)) return Reply.bytes("image/png", Images.png(b.color, 750, 300));
            }
            return Reply.status(404, "no such banner");
        });
    }

    static City city(Store store, String code) {
        for (Province p : store.violationCities.values()) for (City c : p.citys) if (c.city_code.equalsIgnoreCase(code)) return c;
        return null;
    }

    static Province provinceOf(Store store, City city) {
        for (Province p : store.violationCities.values()) if (p.citys.contains(city)) return p;
        return null;
    }

    private static Reply query(Store store, Req req) {
        User u = store.user(req);
        if (u == null) return Reply.code(1001, "record", null);
        String plate = req.get("car_number").trim().toUpperCase();
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,6}")) return Reply.code(3604, "record", null);
        City city = city(store, req.get("city").trim());
        if (city == null) return Reply.code(3605, "record", null);
        if (city.maintenance) return Reply.code(3608, "record", null);
        Vehicle v = null;
        for (Vehicle x : store.registry) if (x.hphm.equals(plate)) v = x;
        if (v == null) return Reply.code(3602, "record", null);
        String engine = req.get("car_engine_no_query").trim(), vin = req.get("car_vin_query").trim();
        int check = Math.max(check(city.engine, city.engineno, engine, v.engine_no), check(city.classa, city.classno, vin, v.vin));
        if (check != 0) return Reply.code(check, "record", null);

        Query q = new Query();
        q.hphm = plate;
        q.city = city.city_name;
        q.queryCity = city.city_code;
        Province p = provinceOf(store, city);
        q.province = p == null ? "" : p.province;
        q.queryTime = Store.now();
        q.engine = engine;
        q.vin = vin;
        Car own = store.carByPlate(plate);
        q.carId = own != null && u.user_id.equals(own.owner) ? own.car_id : 0;
        for (Violation x : store.violations) if (x.hphm.equals(plate) && x.city_code.equalsIgnoreCase(city.city_code)) q.lists.add(x);
        q.lists.sort((a, b) -> b.date.compareTo(a.date));
        u.queries.remove(plate);
        u.queries.put(plate, q);
        return Reply.code(200, "record", Reply.obj("hphm", plate, "city", q.city, "province", q.province, "hpzl", v.hpzl,
                "car_id", q.carId, "lists", lists(q.lists)));
    }

    /** 0 when the number meets the rule: flag "1" needs it; digits N = its last N characters (0 = whole). */
    private static int check(String flag, String digits, String given, String actual) {
        if (!"1".equals(flag)) return 0;
        int n = Store.parseInt(digits, 0);
        if (given.isEmpty() || given.length() < n) return 3604;
        String a = actual.toUpperCase(), g = given.toUpperCase();
        return (n == 0 ? a.equals(g) : a.endsWith(g)) ? 0 : 3606;
    }

    private static List<Object> lists(List<Violation> list) {
        List<Object> out = new ArrayList<>();
        for (Violation x : list) {
            out.add(Reply.obj("handled", x.handled, "act", x.act, "code", x.code, "date", x.date, "area", x.area, "fen", x.fen, "money", x.money));
        }
        return out;
    }

    private static Reply history(Store store, Req req) {
        User u = store.user(req);
        if (u == null) u = store.userByKey(req.get("user_id"));
        if (u == null) return Reply.code(1001, "record", new ArrayList<>());
        List<Object> record = new ArrayList<>();
        for (Query q : u.queries.values()) {
            int fen = 0, money = 0;
            for (Violation x : q.lists) {
                fen += Store.parseInt(x.fen, 0);
                money += Store.parseInt(x.money, 0);
            }
            record.add(Reply.obj("hphm", q.hphm, "city", q.city, "query_city", q.queryCity, "province", q.province,
                    "car_id", q.carId, "query_status", 1, "number_times", q.lists.size(), "sum_fen", fen, "sum_money", money,
                    "query_time", q.queryTime, "car_engine_no_query", q.engine, "car_vin_query", q.vin, "lists", lists(q.lists)));
        }
        for (Car c : store.ownCars(u)) {
            if (c.car_number == null || u.queries.containsKey(c.car_number.toUpperCase())) continue;
            City city = null;
            for (Province p : store.violationCities.values()) {
                for (City x : p.citys) if (city == null && c.car_number.startsWith(x.abbr)) city = x;
            }
            Province p = city == null ? null : provinceOf(store, city);
            record.add(Reply.obj("hphm", c.car_number, "city", city == null ? "北京" : city.city_name,
                    "query_city", city == null ? "BJ" : city.city_code, "province", p == null ? "北京" : p.province,
                    "car_id", c.car_id, "query_status", 0, "number_times", 0, "sum_fen", 0, "sum_money", 0,
                    "query_time", "", "car_engine_no_query", "", "car_vin_query", "", "lists", new ArrayList<>()));
        }
        return Reply.code(200, "record", record);
    }
}
