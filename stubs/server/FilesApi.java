package server;

/** Files the server hands out: uploaded head and parking photos, seeded parking photos (/files/NAME). */
final class FilesApi {
    private FilesApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("GET", "/files/*", req -> {
            Store.StoredFile f = store.files.get(req.path.substring("/files/".length()));
            return f == null ? Reply.status(404, "no such file") : Reply.bytes(f.type, f.bytes);
        });
    }
}
