package server;

import java.util.ArrayList;
import java.util.List;

import server.Store.Fence;
import server.Store.User;

/**
 * Electronic fences: GET electricrangepolicy?device_id (the device's fences) and POST with
 * operate_type 1 add (returns electric_policy_id), 2 modify, 3 delete, 4 enable, 5 disable.
 * Retcodes: 200 ok, 1001 unknown user, 1031 bad parameter, 1032 not the user's device or fence.
 */
final class FenceApi {
    private FenceApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "electricrangepolicy", req -> {
            User u = store.user(req);
            List<Object> record = new ArrayList<>();
            if (u == null) return Reply.code(1001, "record", record);
            String device = req.get("device_id");
            if (!store.canSee(u, device)) return Reply.code(1032, "record", record);
            for (Fence f : store.fences) {
                if (!f.device_id.equals(device)) continue;
                record.add(Reply.obj("electric_policy_id", f.electric_policy_id, "policy_name", f.policy_name,
                        "policy_status", f.policy_status, "range_type", f.range_type, "radius", f.radius,
                        "latitude", f.latitude, "longitude", f.longitude));
            }
            return Reply.code(200, "record", record);
        });
        server.route("POST", "electricrangepolicy", req -> operate(store, req));
    }

    private static Reply operate(Store store, Req req) {
        User u = store.user(req);
        if (u == null) return Reply.code(1001);
        String op = req.get("operate_type");
        if (op.equals("1")) {
            String device = req.get("device_id");
            if (!store.canSee(u, device)) return Reply.code(1032);
            Fence f = new Fence();
            f.device_id = device;
            f.policy_status = 1;
            if (!fill(f, req)) return Reply.code(1031);
            f.electric_policy_id = store.nextFenceId++;
            store.fences.add(f);
            return Reply.code(200, "electric_policy_id", f.electric_policy_id);
        }
        Fence f = null;
        int id = Store.parseInt(req.get("electric_policy_id"), -1);
        for (Fence x : store.fences) if (x.electric_policy_id == id) f = x;
        if (f == null || !store.canSee(u, f.device_id)) return Reply.code(1032);
        switch (op) {
            case "2":
                Fence copy = new Fence();
                copy.policy_name = f.policy_name;
                if (!fill(copy, req)) return Reply.code(1031);
                fill(f, req);
                break;
            case "3":
                store.fences.remove(f);
                break;
            case "4":
                f.policy_status = 1;
                break;
            case "5":
                f.policy_status = 0;
                break;
            default:
                return Reply.code(1031);
        }
        return Reply.code(200, "electric_policy_id", f.electric_policy_id);
    }

    /** Name, centre, radius (metres, a number like "500.0") and range type from the body; false if one is bad. */
    private static boolean fill(Fence f, Req req) {
        try {
            if (req.has("policy_name")) f.policy_name = req.get("policy_name");
            f.longitude = Double.parseDouble(req.get("longitude").trim());
            f.latitude = Double.parseDouble(req.get("latitude").trim());
            f.radius = (int) Math.round(Double.parseDouble(req.get("radius").trim()));
            f.range_type = Integer.parseInt(req.get("range_type").trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return f.policy_name != null && !f.policy_name.isEmpty() && f.radius > 0
                && Math.abs(f.latitude) <= 90 && Math.abs(f.longitude) <= 180;
    }
}
