package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store.Car;
import server.Store.Device;
import server.Store.User;

/**
 * Cars: GET car (car_type 1 all with scores, 2 bound, 3 unbound, 4 followed), POST car (operate add,
 * update, delete, bind, unbind, share, unshare, attention, unattention), cardetail, carmodelchoice and
 * the car model list it points to.
 * Retcodes: 200 ok, 1001 unknown user, 1021 plate already there, 1022 that car is not shared,
 * 1023 no car has that share code, 1024 own car, 1025 already followed, 1026 unknown device code,
 * 1027 device already bound, 1028 not the user's car (or not followed), 1029 a bound car can't be
 * deleted / an unbound car can't be shared, 1031 bad parameter.
 */
final class CarApi {
    private CarApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "car", req -> list(store, req));
        server.route("POST", "car", req -> operate(store, req));
        server.route("GET", "cardetail", req -> detail(store, req));
        server.route("GET", "carmodelchoice", req -> Reply.code(200, "car_model_json_url", req.base + "/api/v2.0/carmodellist"));
        server.route("GET", "carmodellist", req -> Reply.json(Reply.obj("reason", "查询成功", "error_code", 0, "result", store.carModels)));
    }

    /** car_type as the main page reads it: 0 own car without device, 1 own car with device, 2 followed. */
    static Map<String, Object> scoredEntry(Store store, Car c, int carType) {
        return Reply.obj(
                "car_id", c.car_id,
                "car_number", c.car_number,
                "car_type", carType,
                "device_id", c.device_id,
                "share_code", c.share_code,
                "share_status", c.share_status,
                "find_status", c.device_id == null ? 0 : 1,
                "car_pingfen", 0,
                "car_score", TrackerApi.latestScore(store, c));
    }

    /** All the user's cars (own, then followed), each with its car_score: the login car_list and car_type=1. */
    static List<Object> scoredCars(Store store, User u) {
        List<Object> list = new ArrayList<>();
        for (Car c : store.ownCars(u)) list.add(scoredEntry(store, c, c.device_id == null ? 0 : 1));
        for (Car c : store.followedCars(u)) list.add(scoredEntry(store, c, 2));
        return list;
    }

    static Reply list(Store store, Req req) {
        User u = store.user(req);
        List<Object> record = new ArrayList<>();
        if (u == null) return Reply.code(1001, "record", record);
        switch (req.get("car_type")) {
            case "1":
                record = scoredCars(store, u);
                break;
            case "2":
                for (Car c : store.ownCars(u)) {
                    if (c.device_id == null) continue;
                    Device d = store.devices.get(c.device_id);
                    record.add(Reply.obj("car_id", c.car_id, "car_number", c.car_number, "share_status", c.share_status,
                            "device_id", c.device_id, "scan_code", d == null ? "" : d.scan_code, "share_code", c.share_code));
                }
                break;
            case "3":
                for (Car c : store.ownCars(u)) {
                    if (c.device_id == null) record.add(Reply.obj("car_id", c.car_id, "car_number", c.car_number, "share_status", c.share_status));
                }
                break;
            case "4":
                for (Car c : store.followedCars(u)) {
                    record.add(Reply.obj("car_id", c.car_id, "car_number", c.car_number, "share_status", c.share_status, "device_id", c.device_id));
                }
                break;
            default:
                return Reply.code(1031, "record", record);
        }
        return Reply.code(200, "record", record);
    }

    static Reply detail(Store store, Req req) {
        User u = store.user(req);
        if (u == null) return Reply.code(1001, "record", null);
        Car c = store.cars.get(Store.parseInt(req.get("car_id"), -1));
        if (c == null || !(u.user_id.equals(c.owner) || u.follows.contains(c.car_id))) return Reply.code(1028, "record", null);
        return Reply.code(200, "record", Reply.obj(
                "car_id", c.car_id,
                "car_number", c.car_number,
                "car_vin", c.car_vin,
                "car_model", c.car_model,
                "car_engine_no", c.car_engine_no,
                "as_date", c.as_date,
                "car_owner_id", c.car_owner_id,
                "car_owner_name", c.car_owner_name,
                "car_owner_phone", c.car_owner_phone,
                "car_remark_info", c.car_remark_info,
                "car_insurance_expire_date", c.car_insurance_expire_date,
                "share_status", c.share_status,
                "device_id", c.device_id));
    }

    static Reply operate(Store store, Req req) {
        User u = store.user(req);
        if (u == null) return Reply.code(1001);
        String op = req.get("operate");
        if (op.equals("add")) return add(store, u, req);
        if (op.equals("attention")) return attention(store, u, req);
        Car c = store.cars.get(Store.parseInt(req.get("car_id"), -1));
        if (op.equals("unattention")) {
            if (c == null || !u.follows.remove(Integer.valueOf(c.car_id))) return Reply.code(1028);
            return Reply.code(200);
        }
        if (c == null || !u.user_id.equals(c.owner)) return Reply.code(1028);
        switch (op) {
            case "update":
                String plate = req.get("car_number").trim();
                if (!plate.isEmpty() && !plate.equalsIgnoreCase(c.car_number)) {
                    if (store.carByPlate(plate) != null) return Reply.code(1021);
                    c.car_number = plate;
                }
                fill(c, req);
                return Reply.code(200, "car_id", c.car_id);
            case "delete":
                if (c.device_id != null) return Reply.code(1029);
                store.cars.remove(c.car_id);
                for (User other : store.users) other.follows.remove(Integer.valueOf(c.car_id));
                return Reply.code(200);
            case "bind":
                return bind(store, c, req.get("scan_code").trim());
            case "unbind":
                if (c.device_id == null) return Reply.code(1028);
                c.device_id = null;
                c.share_status = 0;
                return Reply.code(200, "car_id", c.car_id);
            case "share":
            case "unshare":
                if (c.device_id == null) return Reply.code(1029);
                if (c.share_code == null) c.share_code = store.newShareCode();
                c.share_status = op.equals("share") ? 1 : 0;
                return Reply.code(200, "share_code", c.share_code, "share_status", c.share_status);
            default:
                return Reply.code(1031);
        }
    }

    private static Reply add(Store store, User u, Req req) {
        String plate = req.get("car_number").trim();
        if (plate.isEmpty()) return Reply.code(1031);
        if (store.carByPlate(plate) != null) return Reply.code(1021);
        Car c = new Car();
        c.car_id = store.nextCarId++;
        c.owner = u.user_id;
        c.car_number = plate;
        fill(c, req);
        store.cars.put(c.car_id, c);
        return Reply.code(200, "car_id", c.car_id);
    }

    private static void fill(Car c, Req req) {
        if (req.fields.containsKey("car_model")) c.car_model = req.fields.get("car_model");
        if (req.fields.containsKey("car_vin")) c.car_vin = req.fields.get("car_vin");
        if (req.fields.containsKey("car_engine_no")) c.car_engine_no = req.fields.get("car_engine_no");
        if (req.fields.containsKey("car_remark_info")) c.car_remark_info = req.fields.get("car_remark_info");
        if (req.fields.containsKey("as_date")) c.as_date = req.fields.get("as_date");
        if (req.fields.containsKey("car_insurance_expire_date")) c.car_insurance_expire_date = req.fields.get("car_insurance_expire_date");
        if (req.fields.containsKey("car_owner_name")) c.car_owner_name = req.fields.get("car_owner_name");
        if (req.fields.containsKey("car_owner_phone")) c.car_owner_phone = req.fields.get("car_owner_phone");
        if (req.fields.containsKey("car_owner_id")) c.car_owner_id = req.fields.get("car_owner_id");
    }

    /** scan_code is a device's scan code (or its device id typed by hand). */
    private static Reply bind(Store store, Car c, String code) {
        Device found = null;
        for (Device d : store.devices.values()) {
            if (!code.isEmpty() && (code.equalsIgnoreCase(d.scan_code) || code.equals(d.device_id))) found = d;
        }
        if (found == null) return Reply.code(1026);
        Car holder = store.carByDevice(found.device_id);
        if (holder != null) return Reply.code(1027);
        c.device_id = found.device_id;
        c.share_status = 0;
        if (c.share_code == null) c.share_code = store.newShareCode();
        return Reply.code(200, "device_id", found.device_id, "car_id", c.car_id, "scan_code", found.scan_code, "share_code", c.share_code);
    }

    private static Reply attention(Store store, User u, Req req) {
        String code = req.get("attention_code").trim();
        Car target = null;
        for (Car c : store.cars.values()) if (!code.isEmpty() && code.equalsIgnoreCase(c.share_code)) target = c;
        if (target == null) return Reply.code(1023);
        if (u.user_id.equals(target.owner)) return Reply.code(1024);
        if (u.follows.contains(target.car_id)) return Reply.code(1025);
        if (target.share_status != 1 || target.device_id == null) return Reply.code(1022);
        u.follows.add(target.car_id);
        return Reply.code(200, "car_id", target.car_id);
    }
}
