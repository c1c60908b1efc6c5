package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import server.Store.Car;
import server.Store.ParkPhoto;
import server.Store.User;

/**
 * Parking: parkphoto POST (multipart: photo + floor, car_park_number, car_position, remarks,
 * longitude, latitude for car_id) and GET (the car's latest), etcp/login (mobile + carNumber: a
 * URL-encoded redirect_url to /parking, a plain page the server serves for that plate).
 * Retcodes: 200 ok, 1001 unknown user, 1028 not the user's car, 1031 bad parameter, 1050 no photo yet.
 */
final class ParkingApi {
    private ParkingApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("POST", "parkphoto", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001);
            Car c = store.cars.get(Store.parseInt(req.get("car_id"), -1));
            if (c == null || !u.user_id.equals(c.owner)) return Reply.code(1028);
            byte[] photo = req.files.get("photo");
            if (photo == null || photo.length == 0) return Reply.code(1031);
            ParkPhoto p = new ParkPhoto();
            p.car_id = c.car_id;
            p.create_time = Store.now();
            p.floor = req.get("floor");
            p.car_park_number = req.get("car_park_number");
            p.car_position = req.get("car_position");
            p.remarks = req.get("remarks");
            p.longitude = parseDouble(req.get("longitude"));
            p.latitude = parseDouble(req.get("latitude"));
            p.photo_url = store.putFile("parkphoto-" + c.car_id, UserApi.sniff(photo), photo);
            store.parkPhotos.add(p);
            return Reply.code(200, "photo_url", req.base + p.photo_url);
        });
        server.route("GET", "parkphoto", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001, "record", null);
            Car c = store.cars.get(Store.parseInt(req.get("car_id"), -1));
            if (c == null || !(u.user_id.equals(c.owner) || u.follows.contains(c.car_id))) return Reply.code(1028, "record", null);
            ParkPhoto p = latest(store, c.car_id);
            if (p == null) return Reply.code(1050, "record", null);
            return Reply.code(200, "record", Reply.obj(
                    "create_time", p.create_time,
                    "floor", p.floor,
                    "car_position", p.car_position,
                    "car_park_number", p.car_park_number,
                    "photo_url", req.base + p.photo_url,
                    "remarks", p.remarks));
        });
        server.route("GET", "etcp/login", req -> {
            String mobile = req.get("mobile").trim(), plate = req.get("carNumber").trim();
            if (!mobile.matches("1\\d{10}") || !plate.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{4,6}")) return Reply.code(1031);
            String page = req.base + "/parking?plate=" + enc(plate) + "&mobile=" + mobile;
            return Reply.code(200, "redirect_url", enc(page));
        });
        server.route("GET", "/parking", req -> page(store, req));
    }

    static ParkPhoto latest(Store store, int carId) {
        ParkPhoto last = null;
        for (ParkPhoto p : store.parkPhotos) if (p.car_id == carId && (last == null || p.create_time.compareTo(last.create_time) >= 0)) last = p;
        return last;
    }

    /** The parking page for a plate: its latest parking record, if the server holds one. */
    private static Reply page(Store store, Req req) {
        String plate = req.get("plate");
        Car c = store.carByPlate(plate);
        ParkPhoto p = c == null ? null : latest(store, c.car_id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>停车缴费</title></head><body>");
        html.append("<h2>停车缴费</h2><p>车牌：").append(esc(plate)).append("</p><p>手机：").append(esc(req.get("mobile"))).append("</p>");
        if (p == null) {
            html.append("<p>暂无停车记录</p>");
        } else {
            html.append("<p>停车时间：").append(esc(p.create_time)).append("</p><p>位置：").append(esc(p.car_position))
                    .append(' ').append(esc(p.floor)).append(' ').append(esc(p.car_park_number)).append("</p>")
                    .append("<img src=\"").append(esc(req.base + p.photo_url)).append("\" width=\"240\">");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
