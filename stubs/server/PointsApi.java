package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.Store.Doc;
import server.Store.PointRecord;
import server.Store.User;

/**
 * Points and help: integral (total, today, the last N days newest first, zeros for empty days),
 * integralhistory (the records newest first; integral_type 0 = all, else that transaction_type),
 * help and integralhelp (question/answer documents).
 * Retcodes: 200 ok, 1001 unknown user, 1031 bad integral_type.
 */
final class PointsApi {
    private PointsApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "integral", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001, "integral", 0, "record", new ArrayList<>());
            int days = Store.parseInt(req.get("integral_type"), -1);
            if (days < 1 || days > 366) return Reply.code(1031, "integral", total(u), "record", new ArrayList<>());
            List<Object> record = new ArrayList<>();
            LocalDate today = Store.today();
            for (int i = 0; i < days; i++) {
                LocalDate day = today.minusDays(i);
                record.add(Reply.obj("date_time", day.format(Store.DAY), "integral", onDay(u, day)));
            }
            return Reply.code(200, "integral", total(u), "record", record);
        });
        server.route("GET", "integralhistory", req -> {
            User u = store.user(req);
            if (u == null) return Reply.code(1001, "record", new ArrayList<>());
            int type = Store.parseInt(req.get("integral_type"), -1);
            if (type < 0) return Reply.code(1031, "record", new ArrayList<>());
            List<PointRecord> list = new ArrayList<>();
            for (PointRecord p : u.points) if (type == 0 || p.type == type) list.add(p);
            list.sort((a, b) -> b.time.compareTo(a.time));
            List<Object> record = new ArrayList<>();
            for (PointRecord p : list) {
                record.add(Reply.obj("integral_amount", p.amount, "operate_time", p.time,
                        "transaction_source", p.source, "transaction_type", p.type));
            }
            return Reply.code(200, "record", record);
        });
        server.route("GET", "help", req -> docs(store.help));
        server.route("GET", "integralhelp", req -> docs(store.integralHelp));
    }

    private static Reply docs(List<Doc> docs) {
        List<Object> record = new ArrayList<>();
        for (Doc d : docs) record.add(Reply.obj("doc_question", d.question, "doc_content", d.answer, "serial_number", d.serial_number));
        return Reply.code(200, "record", record);
    }

    static int total(User u) {
        int sum = 0;
        for (PointRecord p : u.points) sum += p.amount;
        return sum;
    }

    static int today(User u) {
        return onDay(u, Store.today());
    }

    static int onDay(User u, LocalDate day) {
        String key = day.format(Store.DAY);
        int sum = 0;
        for (PointRecord p : u.points) if (p.time.startsWith(key)) sum += p.amount;
        return sum;
    }
}
