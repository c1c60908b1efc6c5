package server;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store.Alert;
import server.Store.Car;
import server.Store.Device;
import server.Store.Report;
import server.Store.Trip;
import server.Store.User;

/**
 * Tracker data, computed from the devices' recorded reports: monitor, historyinfo/test (the day's
 * trips), historyinfo/section (points between two times), historyscore (the day's score) and
 * getalertmes (alerts not yet delivered to the user).
 * Retcodes: 200 ok, 1001 unknown user, 1031 bad parameter, 1032 not the user's device, 1050 no report yet, 1051 no points.
 */
final class TrackerApi {
    private TrackerApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "monitor", req -> monitor(store, req));
        server.route("GET", "historyinfo/test", req -> dayTrips(store, req));
        server.route("GET", "historyinfo/section", req -> section(store, req));
        server.route("GET", "historyscore", req -> historyScore(store, req));
        server.route("GET", "getalertmes", req -> alerts(store, req));
    }

    /** The device if the caller may see it, else null (the reply is then set by {@link #refuse}). */
    private static Device device(Store store, Req req) {
        User u = store.user(req);
        Device d = store.devices.get(req.get("device_id"));
        return u == null || d == null || !store.canSee(u, d.device_id) ? null : d;
    }

    private static Reply refuse(Store store, Req req, Object... kv) {
        return Reply.code(store.user(req) == null ? 1001 : 1032, kv);
    }

    static Reply monitor(Store store, Req req) {
        Device d = device(store, req);
        if (d == null) return refuse(store, req, "echo_time", 60, "record", null);
        Report r = latest(d);
        if (r == null) return Reply.code(1050, "echo_time", 60, "record", null);
        Car car = store.carByDevice(d.device_id);
        String alert = "";
        for (Alert a : store.alerts) if (a.device_id.equals(d.device_id)) alert = a.content;
        return Reply.code(200, "echo_time", 60, "record", Reply.obj(
                "device_id", d.device_id,
                "car_number", car == null ? "" : car.car_number,
                "drive_status", r.lastOfTrip ? 0 : 1,
                "longitude", r.lng,
                "latitude", r.lat,
                "receive_time", time(r.time),
                "alert_content", alert,
                "speed", r.speed));
    }

    /** The last report at or before now. */
    static Report latest(Device d) {
        long now = System.currentTimeMillis() / 1000;
        Report last = null;
        for (Report r : d.reports) if (r.time <= now) last = r;
        return last;
    }

    static Reply dayTrips(Store store, Req req) {
        Device d = device(store, req);
        if (d == null) return refuse(store, req, "record", null);
        LocalDate day = parseDay(req.get("date"));
        if (day == null) return Reply.code(1031, "record", null);
        List<Object> data = new ArrayList<>();
        double total = 0;
        for (Trip t : trips(d, day)) {
            total += t.km;
            data.add(Reply.obj(
                    "start_time", t.reports.get(0).time,
                    "end_time", t.reports.get(t.reports.size() - 1).time,
                    "mileage", Store.round(t.km, 1),
                    "start_point", t.start_point,
                    "end_point", t.end_point));
        }
        return Reply.code(200, "record", Reply.obj("mileage", Store.round(total, 1), "data", data));
    }

    static Reply section(Store store, Req req) {
        Device d = device(store, req);
        if (d == null) return refuse(store, req, "record", new ArrayList<>());
        long from, to;
        try {
            from = Long.parseLong(req.get("start_time").trim());
            to = Long.parseLong(req.get("end_time").trim());
        } catch (NumberFormatException e) {
            return Reply.code(1031, "record", new ArrayList<>());
        }
        List<Object> record = new ArrayList<>();
        for (Report r : d.reports) {
            if (r.time < from || r.time > to) continue;
            record.add(Reply.obj("latitude", r.lat, "longitude", r.lng, "time", r.time,
                    "event", Reply.obj("acceleration", r.acc ? 1 : 0, "deceleration", r.dec ? 1 : 0)));
        }
        return Reply.code(record.isEmpty() ? 1051 : 200, "record", record);
    }

    static Reply historyScore(Store store, Req req) {
        Device d = device(store, req);
        if (d == null) return refuse(store, req, "car_list", null);
        LocalDate day = parseDay(req.get("searchtime"));
        if (day == null) return Reply.code(1031, "car_list", null);
        return Reply.code(200, "car_list", score(d, day));
    }

    static Reply alerts(Store store, Req req) {
        User u = store.user(req);
        List<String> out = new ArrayList<>();
        if (u == null) return Reply.code(1001, "alert_data", out);
        List<Alert> due = new ArrayList<>();
        for (Alert a : store.alerts) {
            Car car = store.carByDevice(a.device_id);
            if (car != null && u.user_id.equals(car.owner) && !u.deliveredAlerts.contains(a.id)) due.add(a);
        }
        due.sort((a, b) -> a.time.compareTo(b.time));
        for (Alert a : due) {
            u.deliveredAlerts.add(a.id);
            out.add(a.type + "|" + a.device_id + "|" + a.time + "|" + a.longitude + "|" + a.latitude + "|" + a.content);
        }
        return Reply.code(200, "alert_data", out);
    }

    // ---- shared with CarApi (car_score) ----

    static List<Trip> trips(Device d, LocalDate day) {
        List<Trip> list = new ArrayList<>();
        String key = day.format(Store.DAY);
        for (Trip t : d.trips) if (key.equals(t.date) && !t.reports.isEmpty()) list.add(t);
        list.sort((a, b) -> Long.compare(a.reports.get(0).time, b.reports.get(0).time));
        return list;
    }

    /**
     * The day's score record: mileage, driving time, hard accelerations/brakings from the day's trips;
     * score 100 less 4 a hard event (less 10 over 120 km/h), at least 40; ratio and stars follow the score;
     * fuel 7.5 L/100 km and 2.33 kg CO2 a litre. A day without trips gives car_record 0 and zeros.
     */
    static Map<String, Object> score(Device d, LocalDate day) {
        double km = 0, maxSpeed = 0;
        long seconds = 0;
        int acc = 0, dec = 0;
        List<Trip> trips = d == null ? new ArrayList<>() : trips(d, day);
        for (Trip t : trips) {
            km += t.km;
            seconds += t.reports.get(t.reports.size() - 1).time - t.reports.get(0).time;
            for (Report r : t.reports) {
                if (r.acc) acc++;
                if (r.dec) dec++;
                maxSpeed = Math.max(maxSpeed, r.speed);
            }
        }
        boolean record = !trips.isEmpty();
        int score = record ? Math.max(40, Math.min(100, 100 - 4 * (acc + dec) - (maxSpeed > 120 ? 10 : 0))) : 0;
        int ratio = record ? (int) Math.round((score - 40) * 99 / 60.0) : 0;
        int stars = score >= 90 ? 5 : score >= 80 ? 4 : score >= 70 ? 3 : score >= 60 ? 2 : score > 0 ? 1 : 0;
        double oil = km * 0.075;
        return Reply.obj(
                "car_score", score,
                "car_ratio", ratio,
                "car_record", record ? 1 : 0,
                "car_duration", seconds,
                "car_carbon", Store.round(oil * 2.33, 2),
                "car_mileage", Store.round(km, 1),
                "car_oil", Store.round(oil, 2),
                "car_starlevel", stars,
                "car_time", day.format(Store.DAY),
                "car_accelerate", acc,
                "car_deceleration", dec);
    }

    /** The score of the latest day up to today with trips (today's zeros when there is none). */
    static Map<String, Object> latestScore(Store store, Car car) {
        Device d = car.device_id == null ? null : store.devices.get(car.device_id);
        LocalDate today = Store.today();
        LocalDate best = null;
        if (d != null) {
            for (Trip t : d.trips) {
                LocalDate day = LocalDate.parse(t.date);
                if (!day.isAfter(today) && (best == null || day.isAfter(best))) best = day;
            }
        }
        return score(d, best == null ? today : best);
    }

    /** "yyyy-M-d" and "yyyy-MM-dd" (the app sends both; anything after the day is ignored); null when not a date. */
    static LocalDate parseDay(String s) {
        String[] p = s.trim().split("-");
        if (p.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1]), Integer.parseInt(p[2].trim().split("\\D", 2)[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String time(long epochSeconds) {
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(epochSeconds), Store.ZONE).toLocalDateTime().format(Store.TIME);
    }
}
