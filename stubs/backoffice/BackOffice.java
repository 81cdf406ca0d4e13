/*
 * Each request runs under the object's lock: answer merges the query and a multipart, JSON or form
 * body into one parameter map, notes the terminal key's location, and takes the handler from the
 * first word of Routes.find for the path's last segment and action. Uploads add or merge Rows.
 * Downloads serve rows of the terminal's key or location not in its confirmed set and record them
 * as served; confirm moves listed served ids into confirmed, and changed drops a row from every
 * confirmed set to serve it again. Replies share one Status envelope; exceptions become a FAIL
 * reply.
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's cloud back office (the server behind UserFunction.basicURL), which can't
 * be had here. It keeps what terminals upload, per terminal key and location, and serves it back
 * to the downloads; what each path does is in Routes.
 * <p>
 * Start: {@code mvn -q compile && java -cp target/classes backoffice.BackOffice [port] [data dir]}
 * (port 8765 and data dir target/backoffice by default); point the app at it with
 * {@code -Dpos.backoffice.url=http://127.0.0.1:8765/}. Records live in memory for the run. Each
 * e-mail the app asks it to send is appended as one JSON line (time, to, path, action, fields) to
 * {@code <data dir>/mail.log}; uploaded files go to {@code <data dir>/files/} and are served at
 * {@code <url>files/<name>}. Licence, activation, sign-in, key, plan, version and clock calls are
 * always refused.
 */
public final class BackOffice {

    /** One stored record: id is the back office's own table id, unique over the run. */
    static final class Row {
        final long id;
        final String key, table;
        final Map<String, Object> data;

        Row(long id, String key, String table, Map<String, Object> data) {
            this.id = id;
            this.key = key;
            this.table = table;
            this.data = data;
        }
    }

    private final HttpServer server;
    final File dir;
    final List<Row> rows = new ArrayList<>();
    final Map<String, String> locationOf = new HashMap<>();
    final Map<String, Set<Long>> confirmed = new HashMap<>();
    final Map<String, Set<Long>> served = new HashMap<>();
    /** The terminals asked for their database (a restore point) since their last finished backup. */
    public final Set<String> dbRequested = new HashSet<>();
    private long lastId;

    private BackOffice(int port, File dir) throws IOException {
        this.dir = dir;
        new File(dir, "files").mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a back office on 127.0.0.1:port keeping its files in dir. */
    public static BackOffice start(int port, File dir) throws IOException {
        return new BackOffice(port, dir);
    }

    /** Starts a back office on 127.0.0.1:port (0: any free port) keeping its files in target/backoffice. */
    public static BackOffice start(int port) throws IOException {
        return start(port, new File("target/backoffice"));
    }

    /**
     * Starts a back office on the port of the setting pos.backoffice.url (the build sets it for
     * every test), unless one already listens there.
     */
    public static void startForTests() {
        try {
            start(java.net.URI.create(System.getProperty("pos.backoffice.url")).getPort());
        } catch (java.net.BindException alreadyRunning) {
            // started by an earlier test class
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The file the e-mails are recorded in. */
    public File mailLog() {
        return new File(dir, "mail.log");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackOffice b = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("back office on http://127.0.0.1:" + b.port() + "/ (pos.backoffice.url), files in " + b.dir.getAbsolutePath());
    }

    private void handle(HttpExchange x) throws IOException {
        String reply;
        try {
            synchronized (this) {
                reply = answer(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.write(fail(String.valueOf(e)));
        }
        if (reply == null) return; // a file was sent
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private String base(HttpExchange x) {
        return "http://" + x.getRequestHeaders().getFirst("Host") + "/";
    }

    private String answer(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] body = readAll(x.getRequestBody());
        if (path.contains("/files/")) {
            File f = new File(dir, "files/" + new File(path).getName());
            byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            x.sendResponseHeaders(f.isFile() ? 200 : 404, b.length == 0 ? -1 : b.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(b);
            }
            return null;
        }
        Map<String, String> p = new LinkedHashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = null;
        if (type.startsWith("multipart/")) {
            file = multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else if (type.contains("json")) {
            Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                p.put(String.valueOf(e.getKey()), e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
        } else if (p.containsKey("filename")) {
            file = body;
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        String key = first(p, "key", "key_id", "app_key", "device_key", "APP_ID", "license_key");
        if (p.containsKey("filename") && key.isEmpty() && p.get("filename").contains("_")) {
            key = p.get("filename").substring(0, p.get("filename").lastIndexOf('_'));
        }
        if (!first(p, "location_id").isEmpty()) locationOf.put(key, p.get("location_id"));
        String name = path.replaceAll("/+$", "");
        name = name.substring(name.lastIndexOf('/') + 1).replace(".php", "");
        String action = first(p, "action");
        if ("finish".equals(p.get("start_finish"))) dbRequested.add(key); // see Documents.download
        String route = Routes.find(name, action, file != null);
        String kind = route.split(" ", 2)[0], spec = route.substring(kind.length()).trim();
        Map<String, Object> result;
        switch (kind) {
            case "REFUSE":
                return Json.write(fail("licence refused"));
            case "UP":
                result = upload(key, p, spec, (action.isEmpty() ? name : action).toLowerCase());
                break;
            case "SET":
                result = set(p, spec.split(" "));
                break;
            case "DOWN":
                result = download(key, spec, base(x), p);
                break;
            case "DOC":
                result = Documents.download(this, key, action.isEmpty() ? name : action, p);
                break;
            case "CONFIRM":
                result = confirm(key, p);
                break;
            case "MAIL":
                result = mail(name, action, p, base(x));
                break;
            case "FILE":
                result = file(key, p, file, base(x));
                break;
            case "VALIDATE":
                result = validate(key, p);
                break;
            case "NEXT":
                result = next(key, p, spec);
                break;
            default: // remote SQL, remote wipe and the like: nothing to do
                result = new LinkedHashMap<>();
                for (String s : spec.split(" ")) if (!s.isEmpty()) result.put(s, s.endsWith("s") || s.endsWith("_list") ? new ArrayList<>() : "0");
        }
        return Json.write(ok(result));
    }

    static Map<String, Object> fail(String error) {
        Map<String, Object> r = new LinkedHashMap<>(), m = new LinkedHashMap<>();
        r.put("Status", "0");
        r.put("Description", error);
        m.put("status", "FAIL");
        m.put("error", error);
        m.put("result", r);
        return m;
    }

    private static Map<String, Object> ok(Map<String, Object> result) {
        Map<String, Object> r = new LinkedHashMap<>(), m = new LinkedHashMap<>();
        r.put("Status", "1");
        r.put("Description", "");
        r.putAll(result);
        m.put("error", "");
        m.put("status", "SUCCESS");
        m.put("result", r);
        return m;
    }

    // ---- uploads: store the posted tables, answer the ids the app marks as sent

    /** The rows a posted field carries: a JSON array, or the first array (else the one object) in a JSON object, URL-encoded or not. */
    static List<Map<String, Object>> rowsOf(String v) {
        Object o = null;
        for (int i = 0; i < 3 && o == null && v != null && !v.isEmpty(); i++) {
            o = v.startsWith("{") || v.startsWith("[") ? Json.parse(v) : null;
            if (o == null) v = decode(v);
        }
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            Object a = null;
            for (Object e : m.values()) if (e instanceof List && a == null) a = e;
            if (a == null && m.size() == 1 && m.values().iterator().next() instanceof Map) a = List.copyOf(m.values()); // {"stock_header":{...}}
            o = a != null ? a : m.isEmpty() ? null : List.of(m);
        }
        if (!(o instanceof List)) return null;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object e : (List<?>) o) if (e instanceof Map) l.add(new LinkedHashMap<>(cast(e)));
        return l;
    }

    /** The app's own id of a row: table_id, id, else the first *_id field. */
    static String idOf(Map<String, Object> r) {
        Object v = r.containsKey("table_id") ? r.get("table_id") : r.get("id");
        if (v == null) for (Map.Entry<String, Object> e : r.entrySet()) if (e.getKey().endsWith("_id")) { v = e.getValue(); break; }
        return v == null ? "" : Json.write(v).replace("\"", "");
    }

    /**
     * Keeps a record; one the terminal sent before (same table and own id, Documents.ownId) takes
     * the fields sent now (a record sent by two uploads keeps the fields of both) and is served again.
     */
    Row store(String key, String table, Map<String, Object> data) {
        String own = Documents.ownId(table, data);
        for (Row r : rows)
            if (!own.isEmpty() && r.key.equals(key) && r.table.equals(table) && own.equals(Documents.ownId(table, r.data))) {
                r.data.putAll(data);
                changed(r);
                return r;
            }
        return add(key, table, data);
    }

    /** A changed record is served again to every terminal. */
    void changed(Row r) {
        for (Set<Long> done : confirmed.values()) done.remove(r.id);
    }

    Row add(String key, String table, Map<String, Object> data) {
        Row r = new Row(++lastId, key, table, data);
        rows.add(r);
        return r;
    }

    private Map<String, Object> upload(String key, Map<String, String> p, String spec, String table) {
        Map<String, Object> result = new LinkedHashMap<>();
        long stored = lastId + 1;
        Documents.deleted(this, rowsOf(p.get("archive_data")));
        int before = rows.size();
        // "^x" first: the tables are kept as x.<field>, each row carrying x_id and x_number (the record's id)
        String prefix = spec.startsWith("^") ? spec.substring(1, (spec + " ").indexOf(' ')) : null;
        Map<String, List<String>> ids = new HashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            List<Map<String, Object>> l = rowsOf(e.getValue());
            List<String> got = new ArrayList<>();
            if (l != null) {
                for (Map<String, Object> r : l) {
                    if (prefix != null) {
                        r.putIfAbsent(prefix + "_id", String.valueOf(stored));
                        r.putIfAbsent(prefix + "_number", String.valueOf(stored));
                    }
                    Documents.received(this, e.getKey(), r);
                    if (prefix == null) store(key, e.getKey(), r);
                    else add(key, prefix + "." + e.getKey(), r); // a document's item lines are kept apart
                    got.add(idOf(r));
                }
            } else if (e.getKey().endsWith("_list") || e.getKey().endsWith("_ids")) {
                for (String s : e.getValue().split(",")) if (!s.trim().isEmpty()) got.add(s.trim());
            } else {
                continue;
            }
            ids.put(e.getKey().toLowerCase(), got);
            result.put("success_" + e.getKey() + "_ids", String.join(",", got));
        }
        if (ids.isEmpty()) add(key, table, new LinkedHashMap<>(p));
        Documents.posted(this, key, p, new ArrayList<>(rows.subList(before, rows.size())));
        for (String s : spec.split(" ")) { // see Routes
            if (s.isEmpty() || s.startsWith("^")) continue;
            String mode = "<#+".indexOf(s.charAt(s.length() - 1)) >= 0 ? s.substring(s.length() - 1) : "";
            String k = mode.isEmpty() ? s : s.substring(0, s.length() - 1);
            String field = k.contains("=") ? k.substring(k.indexOf('=') + 1) : null;
            k = k.contains("=") ? k.substring(0, k.indexOf('=')) : k;
            if (mode.equals("+")) {
                result.put(k, String.valueOf(stored));
                continue;
            }
            if (field != null && !field.startsWith("@")) {
                result.put(k, field.startsWith("$") ? first(p, field.substring(1)) : field);
                continue;
            }
            String n = field != null ? field.substring(1) : k.replaceAll("^success_|_table_ids$|_ids$|_count$", "");
            List<String> got = List.of();
            for (String f : new String[]{n, n + "s", n + "_ids", n + "_id_list", n + "_list", n + "es"})
                if (ids.containsKey(f.toLowerCase())) { got = ids.get(f.toLowerCase()); break; }
            if (mode.equals("#")) result.put(k, got.size());
            else if (mode.equals("<")) result.put(k, got.stream().mapToLong(v -> v.matches("\\d+") ? Long.parseLong(v) : 0).max().orElse(0) + "");
            else result.put(k, String.join(",", got));
        }
        return result;
    }

    /** spec: table, the param holding the record's id, the params to change in it; the record is then served again. */
    private Map<String, Object> set(Map<String, String> p, String[] spec) {
        for (Row r : rows)
            if (r.table.equals(spec[0]) && String.valueOf(r.id).equals(p.get(spec[1]))) {
                for (int i = 2; i < spec.length; i++) r.data.put(spec[i], p.get(spec[i]));
                changed(r);
            }
        return new LinkedHashMap<>();
    }

    // ---- downloads: what the terminal's location holds (or is sent to it) and the terminal has not confirmed

    List<Row> visible(String key, String table, boolean all) {
        String loc = locationOf.get(key);
        Set<Long> done = all ? Set.of() : confirmed.getOrDefault(key, Set.of());
        List<Row> l = new ArrayList<>();
        for (Row r : rows) {
            boolean here = r.key.equals(key) || loc != null
                    && (loc.equals(locationOf.get(r.key)) || loc.equals(String.valueOf(r.data.get("to_location_id"))));
            if (here && r.table.equalsIgnoreCase(table) && !done.contains(r.id)) l.add(r);
        }
        return l;
    }

    /** A stored row as a download caller reads it: its fields, the back office's table id, its terminal, and Routes.FIELDS. */
    Map<String, Object> out(Row r, String key) {
        Map<String, Object> m = new LinkedHashMap<>(r.data);
        m.put("table_id", r.id);
        m.put("upload_id", r.id);
        m.putIfAbsent("terminal_key", r.key);
        for (String a : Routes.FIELDS.split("\\s+")) {
            String name = a.split("[=:]", 2)[0];
            if (m.get(name) == null) for (String src : a.substring(name.length() + (a.charAt(name.length()) == '=' ? 1 : 0)).split("\\|"))
                if (src.startsWith(":") || m.get(src) != null) { m.put(name, src.startsWith(":") ? src.substring(1) : m.get(src)); break; }
        }
        served.computeIfAbsent(key, k -> new HashSet<>()).add(r.id);
        Documents.served(this, key, r);
        return m;
    }

    /**
     * A stored row as a reader that takes its columns in order reads it: the back office's table id,
     * then each column (name=the posted field it comes from; id the app's own id), nothing else.
     */
    Map<String, Object> columns(Row r, String key, String columns) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("table_id", r.id);
        for (String c : columns.split(",")) {
            String name = c.split("=")[0];
            Object v = name.equals("id") ? idOf(r.data) : r.data.get(c.substring(c.indexOf('=') + 1));
            m.put(name, v == null ? "" : v);
        }
        served.computeIfAbsent(key, k -> new HashSet<>()).add(r.id);
        Documents.served(this, key, r);
        return m;
    }

    /*
     * spec tokens: name:value (a constant; $files is the files URL), name/count=table (an array
     * and its count; count defaults to name_count, "-" for none; table to name; a|b for rows of
     * either; table(columns) for rows served as those columns, see columns), #count=table (the rows
     * as "0".."n-1" beside their count), >count=table (the latest row as "0", count 0 or 1).
     */
    private Map<String, Object> download(String key, String spec, String base, Map<String, String> p) {
        boolean all = "ALL".equals(p.get("hold_receipt_status")); // every open bill and order, not only those not yet received
        Map<String, Object> result = new LinkedHashMap<>();
        Set<String> bills = new LinkedHashSet<>();
        result.put("no_of_time_api_call_pending", 0);
        for (String s : spec.split(" ")) {
            if (s.isEmpty()) continue;
            if (s.contains(":")) {
                result.put(s.substring(0, s.indexOf(':')), s.substring(s.indexOf(':') + 1).replace("$files", base + "files/"));
                continue;
            }
            String n = s.contains("=") ? s.substring(0, s.indexOf('=')) : s;
            String table = s.contains("=") ? s.substring(s.indexOf('=') + 1) : n, columns = null;
            if (table.endsWith(")")) {
                columns = table.substring(table.indexOf('(') + 1, table.length() - 1);
                table = table.substring(0, table.indexOf('('));
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (String t : table.split("\\|")) for (Row r : visible(key, t, all))
                if (!t.equals("payment") || bills.contains(String.valueOf(r.data.get("InvoiceNumber")))) l.add(columns == null ? out(r, key) : columns(r, key, columns));
            if (n.startsWith(">")) {
                if (!l.isEmpty()) result.put("0", l.get(l.size() - 1));
                result.put(n.substring(1), l.isEmpty() ? 0 : 1);
            } else if (n.startsWith("#")) {
                result.put(n.substring(1), l.size());
                for (int i = 0; i < l.size(); i++) result.put(String.valueOf(i), l.get(i));
            } else {
                String count = n.contains("/") ? n.substring(n.indexOf('/') + 1) : n + "_count";
                n = n.contains("/") ? n.substring(0, n.indexOf('/')) : n;
                result.put(n, l);
                if (!count.equals("-")) result.put(count, l.size());
                // the invoices served, whose old lines the app drops before it stores these (and whose payments go with them)
                if (n.equals("invoice_list")) {
                    l.forEach(m -> bills.add(String.valueOf(m.get("invoice_main_number"))));
                    result.put("invoice_number_list", URLEncoder.encode(String.join(",", bills), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    /** Confirms the served rows whose table id, or own id (idOf), the app lists back. */
    private Map<String, Object> confirm(String key, Map<String, String> p) {
        Set<String> ids = new HashSet<>();
        for (Map.Entry<String, String> e : p.entrySet())
            if (e.getKey().toLowerCase().contains("id") && !e.getKey().matches("location_id|key_id|device_id"))
                for (String s : decode(e.getValue()).split(",")) ids.add(s.trim().replace("'", ""));
        Set<Long> done = confirmed.computeIfAbsent(key, k -> new HashSet<>());
        for (Row r : rows) {
            if (!served.getOrDefault(key, Set.of()).contains(r.id)) continue;
            if (ids.contains(String.valueOf(r.id)) || ids.contains(idOf(r.data))) done.add(r.id);
        }
        return new LinkedHashMap<>();
    }

    // ---- e-mail, files, form validation, next codes

    private Map<String, Object> mail(String name, String action, Map<String, String> p, String base) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("to", first(p, "email", "customer_email", "email_address", "to", "user_email"));
        m.put("path", name);
        m.put("action", action);
        Map<String, String> fields = new LinkedHashMap<>(p);
        fields.remove("key");
        m.put("fields", fields);
        String file = "mail_" + (++lastId) + ".json";
        m.put("verification_code", String.format("%06d", lastId * 7919 % 1000000));
        String line = Json.write(m);
        Files.write(mailLog().toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Files.write(new File(dir, "files/" + file).toPath(), line.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("email_send", 1);
        r.put("share_generate_file_name", file);
        r.put("share_generate_file_download_url", base + "files/" + file);
        r.put("share_receipt_link", base + "files/" + file);
        r.put("verification_code", m.get("verification_code"));
        return r;
    }

    private Map<String, Object> file(String key, Map<String, String> p, byte[] data, String base) throws IOException {
        String name = new File(first(p, "filename", "file_name")).getName();
        if (name.isEmpty()) name = "file_" + (lastId + 1);
        Files.write(new File(dir, "files/" + name).toPath(), data == null ? new byte[0] : data);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("file_name", name);
        r.put("image_name", name);
        r.put("download_url", base + "files/" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        r.put("backup_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("file_type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        r.put("data_type", first(p, "data_type"));
        r.put("unique_id", first(p, "unique_id"));
        add(key, p.containsKey("action") ? "files" : "app_db", new LinkedHashMap<>(r));
        if (!p.containsKey("action")) dbRequested.remove(key);
        return r;
    }

    /**
     * A field fails when a record of the terminal's location already holds its value under its name; on UPDATE the
     * record being edited (its product_code the field's unique_value) does not count.
     */
    private Map<String, Object> validate(String key, Map<String, String> p) {
        List<Map<String, Object>> fails = new ArrayList<>();
        List<Map<String, Object>> fields = rowsOf(first(p, "validation_required_data"));
        String loc = locationOf.get(key);
        for (Map<String, Object> f : fields == null ? List.<Map<String, Object>>of() : fields) {
            Object v = f.get("field_value");
            for (Row r : rows)
                if (v != null && !"".equals(v) && (r.key.equals(key) || loc != null && loc.equals(locationOf.get(r.key)))
                        && !("UPDATE".equals(f.get("action_type")) && String.valueOf(f.get("unique_value")).equals(r.data.get("product_code")))
                        && String.valueOf(v).equalsIgnoreCase(String.valueOf(r.data.get(f.get("field_name"))))) {
                    fails.add(f);
                    break;
                }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("validate_fail_count", fails.size());
        r.put("validate_fail_data", fails);
        return r;
    }

    /** The next code of a kind at the terminal's location: one more than the codes handed out there so far. */
    private Map<String, Object> next(String key, Map<String, String> p, String spec) {
        String kind = first(p, "data_type", "transaction_type", "action");
        String loc = locationOf.getOrDefault(key, key);
        int n = 1;
        for (Row r : rows) if (r.table.equals("code") && kind.equals(r.data.get("kind")) && loc.equals(r.data.get("location"))) n++;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("kind", kind);
        d.put("location", loc);
        add(key, "code", d);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(spec, String.valueOf(n));
        return r;
    }

    // ---- request parsing

    static String first(Map<String, String> p, String... names) {
        for (String n : names) if (p.get(n) != null && !p.get(n).isEmpty()) return p.get(n);
        return "";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    /** Puts the text parts in p and answers the bytes of the file part (its name as "filename" unless a part says it). */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                p.putIfAbsent("filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        in.transferTo(o);
        return o.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
