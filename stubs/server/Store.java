package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The server's state, in memory, seeded from seed.json. Dates recorded in the seed (trips, alerts,
 * points, parking photos) are moved by (today - anchor_date) days when loaded. Handlers run one at
 * a time (BackendServer locks on the store), so nothing here is synchronized itself.
 */
public final class Store {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- seed shapes (field names as in seed.json) ----
    static class User {
        String user_id, phone, password, username, genders, age, head_url, third_party, third_party_id;
        List<Integer> follows = new ArrayList<>();
        List<PointRecord> points = new ArrayList<>();
        transient Set<Integer> deliveredAlerts = new HashSet<>();
        /** Violation queries by plate, in query order. */
        transient Map<String, ViolationApi.Query> queries = new LinkedHashMap<>();
    }

    static class PointRecord {
        String time, source;
        int amount, type;
    }

    static class Car {
        int car_id;
        String owner, car_number, car_model, car_vin, car_engine_no, as_date, car_insurance_expire_date,
                car_owner_name, car_owner_phone, car_owner_id, car_remark_info, device_id, share_code;
        int share_status;
    }

    static class Device {
        String device_id, scan_code;
        List<Trip> trips = new ArrayList<>();
        transient List<Report> reports = new ArrayList<>();
    }

    static class Trip {
        String date, start, start_point, end_point;
        int interval_s = 60;
        List<JsonArray> points = new ArrayList<>();
        transient List<Report> reports = new ArrayList<>();
        transient double km;
    }

    /** One position report of a device, expanded from a trip's points. */
    static class Report {
        long time; // epoch seconds
        double lng, lat, speed;
        boolean acc, dec, lastOfTrip;
        Trip trip;
    }

    static class Alert {
        transient int id;
        String device_id, type, time, content;
        double longitude, latitude;
    }

    static class Fence {
        int electric_policy_id, policy_status, range_type, radius;
        String device_id, policy_name;
        double latitude, longitude;
    }

    static class ParkPhoto {
        int car_id;
        String create_time, floor, car_park_number, car_position, remarks, photo_url;
        double longitude, latitude;
        Image image;
    }

    static class Image {
        String color, text;
    }

    static class Banner {
        int rank_id;
        String title, color;
    }

    static class Doc {
        int serial_number;
        String question, answer;
    }

    static class Province {
        String province, province_code;
        List<City> citys = new ArrayList<>();
    }

    static class City {
        String city_name, city_code, abbr, engine, engineno, classa, classno, regist, registno;
        @SerializedName("class")
        String classX;
        boolean maintenance;
    }

    static class Vehicle {
        String hphm, hpzl, engine_no, vin;
    }

    static class Violation {
        String hphm, city_code, date, area, act, code, fen, money, handled;
    }

    static class Seed {
        String anchor_date;
        List<User> users = new ArrayList<>();
        List<Car> cars = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<Alert> alerts = new ArrayList<>();
        List<Fence> fences = new ArrayList<>();
        List<ParkPhoto> park_photos = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Doc> help = new ArrayList<>();
        List<Doc> integral_help = new ArrayList<>();
        JsonArray car_models = new JsonArray();
        LinkedHashMap<String, Province> violation_cities = new LinkedHashMap<>();
        List<Vehicle> vehicle_registry = new ArrayList<>();
        List<Violation> violations = new ArrayList<>();
    }

    /** A served file (uploaded photo or generated image). */
    static final class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ---- state ----
    final Random random = new Random();
    final long shiftDays;
    final List<User> users;
    final Map<Integer, Car> cars = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Alert> alerts;
    final List<Fence> fences;
    final List<ParkPhoto> parkPhotos;
    final List<Banner> banners;
    final List<Doc> help;
    final List<Doc> integralHelp;
    final JsonArray carModels;
    final LinkedHashMap<String, Province> violationCities;
    final List<Vehicle> registry;
    final List<Violation> violations;
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Pending SMS codes by phone. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    int nextUserId, nextCarId, nextFenceId, nextFile = 1;

    private Store(Seed seed) {
        LocalDate anchor = seed.anchor_date == null ? LocalDate.now(ZONE) : LocalDate.parse(seed.anchor_date);
        shiftDays = ChronoUnit.DAYS.between(anchor, LocalDate.now(ZONE));
        users = seed.users;
        for (User u : users) {
            for (PointRecord p : u.points) p.time = shiftTime(p.time);
            nextUserId = Math.max(nextUserId, parseInt(u.user_id, 10000));
        }
        nextUserId++;
        for (Car c : seed.cars) {
            cars.put(c.car_id, c);
            nextCarId = Math.max(nextCarId, c.car_id);
        }
        nextCarId++;
        for (Device d : seed.devices) {
            devices.put(d.device_id, d);
            for (Trip t : d.trips) {
                t.date = shiftDay(t.date);
                expand(d, t);
            }
            Collections.sort(d.reports, (a, b) -> Long.compare(a.time, b.time));
        }
        alerts = seed.alerts;
        for (int i = 0; i < alerts.size(); i++) {
            alerts.get(i).id = i + 1;
            alerts.get(i).time = shiftTime(alerts.get(i).time);
        }
        fences = seed.fences;
        for (Fence f : fences) nextFenceId = Math.max(nextFenceId, f.electric_policy_id);
        nextFenceId++;
        parkPhotos = seed.park_photos;
        for (ParkPhoto p : parkPhotos) {
            p.create_time = shiftTime(p.create_time);
            if (p.image != null) {
                String name = "parkphoto-" + p.car_id + "-" + (nextFile++) + ".png";
                files.put(name, new StoredFile("image/png", Images.png(p.image.color, 480, 320)));
                p.photo_url = "/files/" + name;
            }
        }
        banners = seed.banners;
        help = seed.help;
        integralHelp = seed.integral_help;
        carModels = seed.car_models;
        violationCities = seed.violation_cities;
        registry = seed.vehicle_registry;
        violations = seed.violations;
    }

    static Store load(String json) {
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        return new Store(new Gson().fromJson(obj, Seed.class));
    }

    private String shiftDay(String day) {
        return LocalDate.parse(day).plusDays(shiftDays).format(DAY);
    }

    private String shiftTime(String time) {
        return time == null ? null : LocalDateTime.parse(time, TIME).plusDays(shiftDays).format(TIME);
    }

    private static void expand(Device d, Trip t) {
        LocalDateTime start = LocalDate.parse(t.date).atTime(LocalTime.parse(t.start));
        long t0 = start.atZone(ZONE).toEpochSecond();
        Report prev = null;
        for (int i = 0; i < t.points.size(); i++) {
            JsonArray p = t.points.get(i);
            Report r = new Report();
            r.time = t0 + (long) i * t.interval_s;
            r.lng = p.get(0).getAsDouble();
            r.lat = p.get(1).getAsDouble();
            r.speed = p.size() > 2 ? p.get(2).getAsDouble() : 0;
            String ev = p.size() > 3 ? p.get(3).getAsString() : "";
            r.acc = "acc".equals(ev);
            r.dec = "dec".equals(ev);
            r.lastOfTrip = i == t.points.size() - 1;
            r.trip = t;
            if (prev != null) t.km += distanceKm(prev.lat, prev.lng, r.lat, r.lng);
            prev = r;
            t.reports.add(r);
            d.reports.add(r);
        }
    }

    // ---- helpers used by the areas ----

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String now() {
        return LocalDateTime.now(ZONE).withNano(0).format(TIME);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** The caller: user_id (after login) or phone (before), from the Basic header's user part. */
    User user(Req req) {
        return userByKey(req.authUser);
    }

    User userByKey(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users) if (key.equals(u.user_id)) return u;
        for (User u : users) if (key.equals(u.phone)) return u;
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    Car carByPlate(String plate) {
        for (Car c : cars.values()) if (c.car_number != null && c.car_number.equalsIgnoreCase(plate)) return c;
        return null;
    }

    Car carByDevice(String deviceId) {
        if (deviceId == null) return null;
        for (Car c : cars.values()) if (deviceId.equals(c.device_id)) return c;
        return null;
    }

    List<Car> ownCars(User u) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) if (u.user_id.equals(c.owner)) list.add(c);
        return list;
    }

    List<Car> followedCars(User u) {
        List<Car> list = new ArrayList<>();
        for (Integer id : u.follows) {
            Car c = cars.get(id);
            if (c != null) list.add(c);
        }
        return list;
    }

    /** The device is the user's: bound to one of the user's cars, or to a car the user follows. */
    boolean canSee(User u, String deviceId) {
        Car c = carByDevice(deviceId);
        return c != null && (u.user_id.equals(c.owner) || u.follows.contains(c.car_id));
    }

    /** Stores bytes under /files/ and returns the path. */
    String putFile(String prefix, String type, byte[] bytes) {
        String name = prefix + "-" + (nextFile++) + (type.endsWith("png") ? ".png" : type.endsWith("jpeg") ? ".jpg" : "");
        files.put(name, new StoredFile(type, bytes));
        return "/files/" + name;
    }

    String randomCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newShareCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            boolean used = false;
            for (Car c : cars.values()) used |= sb.toString().equals(c.share_code);
            if (!used) return sb.toString();
        }
    }

    static JsonElement tree(Object o) {
        return Reply.GSON.toJsonTree(o);
    }
}
