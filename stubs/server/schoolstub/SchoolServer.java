/*
 * Serves the app's HTTP calls from one loopback HttpServer, where port 0 picks a free port. handle
 * turns each exchange into a Req (path segments, query and form or JSON fields, multipart uploads)
 * and then calls route while holding the server's lock, so handlers touch the shared stores one
 * request at a time. Content lists, uploaded files, attendance marks and published messages exist
 * only in memory until stop. The counter next numbers new items, comments and gallery upload paths
 * alike. A Fail or any other exception becomes a {"status":"failure"} body with its code, a route
 * returning null gives 404, and every string starting with /files/ is rewritten against url() so
 * stored paths follow the bound port.
 */
package schoolstub;

// Stands in for the school's web server (school directory, teacher API /coolgmapp/..., reports, transport), the Google
// Directions HTTP API and the PubNub REST publish/time calls. Starts from stubs/server/school.json (relative to the working
// directory) and keeps in memory whatever the app posts; every answer is computed from that store.

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

public class SchoolServer {
    static final String DATA = "stubs/server/school.json";
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAE0lEQVR4XmOwr9+PFTFgCg1mCQAX819BNyNuogAAAABJRU5ErkJggg==");
    static final Map<String, String> ID = new HashMap<>();
    static final Map<String, String[]> KEYS = new HashMap<>();
    static {
        ID.put("notices", "nid"); ID.put("diaries", "diary_nid"); ID.put("classwork", "nid"); ID.put("events", "id");
        ID.put("galleries", "nid"); ID.put("enquiries", "prospect_entityform_id"); ID.put("comments", "cid");
        KEYS.put("notices", "title body notice_type posted_on attachment notice_status group_posted student_posted student_posted_nid staff_posted staff_posted_nid timestamp".split(" "));
        KEYS.put("diaries", "diary_title diary_status diary_body posted_on due_date attachment attachment_type group_posted student_posted student_posted_nid response response_options timestamp".split(" "));
        KEYS.put("classwork", "title class_work_status body details posted_on attachment class_posted event_posted student_posted student_posted_nid timestamp".split(" "));
        KEYS.put("events", "title calendar_status start end description event_type file filename group_posted".split(" "));
        KEYS.put("galleries", "title body mm_status group_posted student_posted student_posted_nid mm_posted_date timestamp likescount cover_thumbnail".split(" "));
        KEYS.put("enquiries", ("prospect_status prospect_childname prospect_childdob prospect_childgender prospect_father_name prospect_father_phone prospect_mother_name "
                + "prospect_mother_phone prospect_status_type prospect_enquiry_number prospect_date_of_enquiry prospect_person_attended prospect_enquiry_mode "
                + "prospect_class_applying_for prospect_father_official_mail prospect_mother_official_mail prospect_how_did_you_hear_about_us "
                + "prospect_converted_value field_prospect_converted_date_value prosp_converted_student_id_value class_joined_name").split(" "));
    }
    // enquiry list key <- form field (";d" = date shown as dd MMM yyyy)
    static final String[][] ENQ = {{"prospect_status", "draft"}, {"prospect_childname", "field_prospect_childname"},
            {"prospect_childdob", "field_prospect_childdob;d"}, {"prospect_childgender", "field_prospect_childgender"},
            {"prospect_father_name", "field_prospect_fathername"}, {"prospect_father_phone", "field_prospect_fatherphone"},
            {"prospect_mother_name", "field_prospect_mothername"}, {"prospect_mother_phone", "field_prospect_motherphone"},
            {"prospect_status_type", "field_prospect_status"}, {"prospect_date_of_enquiry", "field_prospect_date_of_enquiry;d"},
            {"prospect_person_attended", "field_prospect_enquiry_person"}, {"prospect_enquiry_mode", "field_prospect_enquiry_mode"},
            {"prospect_class_applying_for", "field_prospect_student_class"}, {"prospect_father_official_mail", "field_prosp_father_official_mail"},
            {"prospect_mother_official_mail", "field_prosp_mother_official_mail"}, {"prospect_how_did_you_hear_about_us", "field_prospect_marketing"},
            {"prospect_converted_value", "field_prospect_converted"}, {"field_prospect_converted_date_value", "field_prospect_converted_date;d"},
            {"prosp_converted_student_id_value", "field_prosp_converted_student_id"}, {"class_joined_name", "field_prospect_class_joined"},
            {"preferred_program", "field_preferred_programs"}, {"academic_year", "field_prospect_academic_year"}};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "schoolstub"); t.setDaemon(true); return t; });
    private final JsonObject d;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> att = new HashMap<>(); // date|entity|nid -> {type, time}
    private final Map<String, String> pub = new HashMap<>();
    private int next = 5000;

    public static SchoolServer start(int port) {
        try { return new SchoolServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0).url());
    }

    private SchoolServer(int port) throws IOException {
        d = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String k : ID.keySet()) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : arr(k)) l.add(e.getAsJsonObject());
            lists.put(k, l);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Last message published to a PubNub channel (JSON text), or null. */
    public synchronized String lastMessage(String channel) { return pub.get(channel); }

    // ---------------------------------------------------------------- HTTP plumbing

    static class Part { String name, filename; byte[] data; }

    static class Fail extends RuntimeException { final int code; Fail(int code, String msg) { super(msg); this.code = code; } }

    class Req {
        String method, type = "application/json; charset=utf-8";
        List<String> segs = new ArrayList<>();
        Map<String, String> f = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        HttpExchange x;
        byte[] body;

        String f(String... keys) {
            for (String k : keys) {
                String v = f.containsKey(k) ? f.get(k) : x.getRequestHeaders().getFirst(k);
                if (v != null && !v.equals("null")) return v;
            }
            return null;
        }

        String f0(String k, String def) { String v = f(k); return v == null ? def : v; }

        List<Part> files(String prefix) {
            List<Part> l = new ArrayList<>();
            for (Part p : parts) if (p.name.startsWith(prefix) && p.data.length > 0) l.add(p);
            return l;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        Object res; Req r = null; int code = 200;
        try {
            r = parse(x);
            synchronized (this) { res = route(r); }
            if (res == null) throw new Fail(404, "no such endpoint: " + x.getRequestURI().getRawPath());
        } catch (Fail e) {
            res = status("failure", e.getMessage()); code = e.code; r = null;
        } catch (Exception e) {
            res = status("failure", String.valueOf(e)); code = 500; r = null;
        }
        byte[] out = res instanceof byte[] ? (byte[]) res : abs((JsonElement) res).toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", r == null ? "application/json; charset=utf-8" : r.type);
        x.getResponseHeaders().set("Cache-Control", "no-store");
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        r.x = x;
        r.method = x.getRequestMethod();
        String path = x.getRequestURI().getRawPath(), q = x.getRequestURI().getRawQuery();
        int amp = path.indexOf('&'); // the parent login sends ".../login/&username=..."
        if (amp >= 0) { q = path.substring(amp + 1) + (q == null ? "" : "&" + q); path = path.substring(0, amp); }
        for (String s : path.split("/")) if (!s.isEmpty()) r.segs.add(dec(s, false));
        form(q, r.f);
        r.body = readAll(x.getRequestBody());
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().startsWith("multipart/")) multipart(r, ct);
        else if (r.body.length > 0 && !r.segs.contains("publish")) {
            String b = new String(r.body, StandardCharsets.ISO_8859_1);
            if (!b.trim().startsWith("{")) form(b, r.f);
            else try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    r.f.put(e.getKey().trim(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } catch (RuntimeException ignored) { }
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static void form(String q, Map<String, String> m) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i), true).trim(), i < 0 ? "" : dec(kv.substring(i + 1), true));
        }
    }

    /** Percent-decoding that keeps malformed escapes and raw characters as they are. */
    static String dec(String s, boolean plus) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                o.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && plus) o.write(' ');
            else if (c < 256) o.write(c); // the request line and form bodies arrive as ISO-8859-1 chars = raw bytes
            else { byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8); o.write(b, 0, b.length); }
        }
        return new String(o.toByteArray(), StandardCharsets.UTF_8);
    }

    static int hex(char c) { return Character.digit(c, 16); }

    static void multipart(Req r, String ct) {
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(java.util.regex.Pattern.quote("--" + b))) {
            int h = chunk.indexOf("\r\n\r\n"), skip = 4;
            if (h < 0) { h = chunk.indexOf("\n\n"); skip = 2; }
            if (h < 0) continue;
            String head = chunk.substring(0, h), data = chunk.substring(h + skip);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            else if (data.endsWith("\n")) data = data.substring(0, data.length() - 1);
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (fn == null) { r.f.put(name.trim(), new String(bytes, StandardCharsets.UTF_8)); continue; }
            Part p = new Part();
            p.name = name.trim();
            p.filename = new String(fn.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            p.filename = p.filename.substring(Math.max(p.filename.lastIndexOf('/'), p.filename.lastIndexOf('\\')) + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            if (p.filename.isEmpty()) p.filename = "file";
            p.data = bytes;
            r.parts.add(p);
        }
    }

    static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Stored file paths ("/files/...") leave the server as absolute URLs. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/"))
            return new JsonPrimitive(url() + e.getAsString());
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), abs(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement i : e.getAsJsonArray()) a.add(abs(i));
            return a;
        }
        return e;
    }

    static String rel(String u) { int i = u.indexOf("/files/"); return i < 0 ? u.trim() : u.substring(i).trim(); }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        List<String> s = r.segs;
        String a0 = at(s, 0);
        if (a0.equals("files")) return file(r);
        if (a0.equals("publish")) return publish(r);
        if (a0.equals("time")) { JsonArray t = new JsonArray(); t.add(now() * 10000); return t; }
        if (String.join("/", s).endsWith("directions/json")) return directions(r);
        if (a0.equals("coolgmapp")) s = s.subList(1, s.size());
        String p = String.join("/", s);
        if (p.startsWith("user/school/data")) return directory(r);
        if (p.startsWith("user/login")) return parentLogin(r);
        if (p.startsWith("changepassword")) return changePassword(r, at(s, 1));
        if (!at(s, 0).equals("teacher")) return null;
        List<String> t = s.subList(1, s.size());
        String k = at(t, 0), k1 = at(t, 1), k2 = at(t, 2), last = at(t, t.size() - 1);
        switch (k) {
            case "user": return login(r);
            case "groups": return groups(k1, false);
            case "classes": return groups(k1, true);
            case "bygroups": return members(k1.equals("staff") ? "staff" : "students", k2);
            case "delete": return delete(r, k1, k2);
            case "view": return view(kind(k1));
            case "update": return save(kind(k1), r, k2);
            case "post": return post(kind(k1), r);
            case "get":
                if (k1.equals("comments")) return comments(k2);
                if (k2.equals("variable")) return d.get("attendance_settings");
                return k2.equals("staff") ? attendance("staff", at(t, 4), at(t, 5)) : attendance("students", at(t, 3), at(t, 4));
            case "classwork": { JsonObject o = new JsonObject(); o.addProperty("Class_templates", str(group(last), "template", " ")); return o; }
            case "prospectenquirymode": return look("enquiry_modes", "enquiry_mode_name", "enquiry_mode_tid");
            case "prospectstatus": return look("prospect_statuses", "prospect_status_name", "prospect_status_tid");
            case "prospectmarketingperson": return look("marketing_persons", "Marketing_person_name", "Marketing_person_nid");
            case "prospectenquiryacademicyear": return look("academic_years", "enquiry_academic_year", "enquiry_academic_year_tid");
            case "prospectpreferredprograms": return look("programs", "Preferred_programs_name", "Preferred_programs_nid");
            case "byprosacadyear": {
                for (JsonElement y : arr("academic_years"))
                    if (str(y, "id", "").equals(last)) return look(y.getAsJsonObject().getAsJsonArray("classes"), "Class_name", "Class_nid");
                return new JsonObject();
            }
            case "reports": return report(r, String.join("/", t.subList(Math.min(2, t.size()), t.size())));
            case "route": return p.contains("students") ? pointStudents(r) : p.contains("point") ? points(r) : routes(r);
        }
        if (k.startsWith("post_")) { r.f.putIfAbsent("uid", k1); return post(kind(k.substring(5)), r); }
        return null;
    }

    static String at(List<String> l, int i) { return i >= 0 && i < l.size() ? l.get(i) : ""; }

    static String kind(String k) {
        k = k.toLowerCase().replace("_", "");
        String[][] m = {{"notice", "notices"}, {"diar", "diaries"}, {"class", "classwork"}, {"calendar", "events"}, {"event", "events"},
                {"mm", "galleries"}, {"galler", "galleries"}, {"photo", "galleries"}, {"prospect", "enquiries"}, {"enquir", "enquiries"},
                {"comment", "comments"}, {"attendance", "attendance"}};
        for (String[] e : m) if (k.startsWith(e[0])) return e[1];
        return k;
    }

    // ---------------------------------------------------------------- helpers over the data

    JsonArray arr(String k) { return d.has(k) ? d.getAsJsonArray(k) : new JsonArray(); }

    static String str(JsonElement o, String k, String def) {
        if (o == null || !o.isJsonObject() || !o.getAsJsonObject().has(k) || o.getAsJsonObject().get(k).isJsonNull()) return def;
        JsonElement e = o.getAsJsonObject().get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonObject find(String list, String key, String val) {
        for (JsonElement e : arr(list)) if (str(e, key, "").equals(val)) return e.getAsJsonObject();
        return null;
    }

    JsonObject group(String tid) { return find("groups", "tid", tid); }

    JsonObject teacher(String uid) { return find("teachers", "uid", uid); }

    static JsonObject o(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject status(String s, String msg) { return o("status", s, "message", msg); }

    static List<String> split(String v) {
        List<String> l = new ArrayList<>();
        if (v != null) for (String s : v.split(",")) if (!s.trim().isEmpty() && !l.contains(s.trim())) l.add(s.trim());
        return l;
    }

    static String none(String s) { return s == null || s.trim().isEmpty() ? " " : s; }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()); }

    /** Wall-clock time as the app's Calendar/Date see it (Robolectric fakes System.currentTimeMillis in instrumented code). */
    static long now() { return new Date().getTime(); }

    static String tt() { return String.valueOf(now() * 10000); }

    /** A date in one of the forms the app sends or shows, as yyyy-MM-dd; null if none fits. */
    static String ymd(String s) {
        if (s == null) return null;
        s = s.trim();
        for (String f : new String[]{"yyyy-MM-dd", "d-M-yyyy", "dd MMM yyyy", "d/M/yyyy"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(f, Locale.ENGLISH);
                in.setLenient(false);
                java.text.ParsePosition pp = new java.text.ParsePosition(0);
                Date dt = in.parse(s, pp);
                if (dt != null && (pp.getIndex() == s.length() || s.charAt(pp.getIndex()) == ' '))
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dt);
            } catch (Exception ignored) { }
        }
        return null;
    }

    static String fmt(String ymd, String pattern) {
        try { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd)); }
        catch (Exception e) { return ymd; }
    }

    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v); }

    static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    // ---------------------------------------------------------------- login

    private Object directory(Req r) {
        JsonObject s = d.getAsJsonObject("school");
        if (!str(s, "code", "").equalsIgnoreCase(r.f0("school_code", "").trim())) return o("status", "failure");
        return o("status", "success", "school_code", str(s, "code", ""), "school_name", str(s, "name", ""), "school_url", url(),
                "school_banner", str(s, "banner", "/files/banner.png"));
    }

    private Object login(Req r) {
        JsonObject t = find("teachers", "username", r.f0("username", ""));
        if (t == null || !str(t, "password", "").equals(r.f0("password", ""))) return o("status", "failure");
        JsonObject res = o("status", "success", "session_id", UUID.randomUUID().toString().replace("-", ""), "session_name",
                "SESS" + str(t, "uid", ""), "uid", str(t, "uid", ""), "username", str(t, "username", ""), "password", str(t, "password", ""),
                "email", str(t, "email", ""), "photo", str(t, "photo", "/files/photo.png"));
        res.add("role", t.get("role"));
        res.add("permissions", t.get("permissions"));
        return res;
    }

    private Object parentLogin(Req r) {
        String u = r.f0("username", "").trim();
        JsonObject p = find("parents", "username", u);
        if (p == null) p = find("parents", "email", u);
        if (p == null || !str(p, "password", "").equals(r.f0("password", ""))) return o("status", "failure");
        JsonObject res = o("status", "success", "session_id", UUID.randomUUID().toString().replace("-", ""), "session_name",
                "SESS" + str(p, "uid", ""), "uid", str(p, "uid", ""), "username", str(p, "username", ""), "password", str(p, "password", ""),
                "email", str(p, "email", ""), "role", str(p, "role", "parent"));
        JsonObject ch = new JsonObject();
        for (JsonElement n : p.getAsJsonArray("children")) {
            JsonObject s = find("students", "nid", n.getAsString());
            if (s == null) continue;
            ch.add(n.getAsString(), o("nid", str(s, "nid", ""), "name", str(s, "name", ""), "gender", str(s, "gender", " "),
                    "photo", str(s, "photo", "/files/student.png"), "schoolname", str(d.get("school"), "name", ""),
                    "class", str(group(str(s, "group", "")), "name", " ")));
        }
        res.add("childs", ch);
        return res;
    }

    private Object changePassword(Req r, String uid) {
        JsonObject a = teacher(uid);
        if (a == null) a = find("parents", "uid", uid);
        if (a == null) return status("failure", "unknown user");
        String cur = r.f0("currentpassword", ""), nw = r.f0("newpassword", "");
        if (!str(a, "password", "").equals(cur)) return status("failure", "current password is wrong");
        if (nw.isEmpty() || !nw.equals(r.f0("confirmnewpassword", ""))) return status("failure", "new passwords do not match");
        a.addProperty("password", nw);
        return status("success", "password changed");
    }

    // ---------------------------------------------------------------- look-ups

    private Object groups(String uid, boolean classesOnly) {
        JsonObject t = teacher(uid), res = new JsonObject();
        for (JsonElement g : arr("groups")) {
            String tid = str(g, "tid", "");
            if (t != null && !t.getAsJsonArray("groups").contains(new JsonPrimitive(tid))) continue;
            if (classesOnly && members("students", tid).size() == 0) continue;
            res.add(tid, o("Class_name", str(g, "name", ""), "Class_tid", tid));
        }
        return res;
    }

    /** Students (key "group") or staff (key "groups") of a group, as the group look-ups answer them. */
    private JsonObject members(String list, String tid) {
        JsonObject res = new JsonObject();
        String pre = list.equals("staff") ? "Staff" : "Student", cls = str(group(tid), "name", "");
        for (JsonElement m : arr(list)) {
            JsonObject mo = m.getAsJsonObject();
            boolean in = mo.has("groups") ? mo.getAsJsonArray("groups").contains(new JsonPrimitive(tid)) : str(mo, "group", "").equals(tid);
            if (in) res.add(str(m, "nid", ""), o(pre + "_nid", str(m, "nid", ""), pre + "_name", str(m, "name", ""), "Group_id", tid, "Class_name", cls));
        }
        return res;
    }

    private Object look(String list, String nameKey, String idKey) { return look(arr(list), nameKey, idKey); }

    private static Object look(JsonArray a, String nameKey, String idKey) {
        JsonObject res = new JsonObject();
        for (JsonElement e : a) res.add(str(e, "id", ""), o(nameKey, str(e, "name", ""), idKey, str(e, "id", "")));
        return res;
    }

    // ---------------------------------------------------------------- content lists, posts, updates, deletes

    private Object view(String kind) {
        List<JsonObject> l = lists.get(kind);
        if (l == null) return null;
        List<JsonObject> sorted = new ArrayList<>(l);
        String sortKey = kind.equals("enquiries") ? "prospect_enquiry_number" : ID.get(kind);
        sorted.sort((x, y) -> Double.compare(dbl(str(y, sortKey, "0")), dbl(str(x, sortKey, "0"))));
        JsonObject res = new JsonObject();
        for (JsonObject it : sorted) res.add(str(it, ID.get(kind), ""), it);
        return res;
    }

    private Object post(String kind, Req r) {
        if (kind.equals("comments")) return comment(r);
        if (kind.equals("attendance")) return postAttendance(r);
        return lists.containsKey(kind) ? save(kind, r, null) : null;
    }

    /** Creates (pathId == null) or updates an item of a content list from the posted fields. */
    private Object save(String kind, Req r, String pathId) {
        List<JsonObject> l = lists.get(kind);
        if (l == null) return null;
        JsonObject it = null;
        boolean isNew = pathId == null;
        if (isNew) {
            it = new JsonObject();
            it.addProperty(ID.get(kind), String.valueOf(next++));
            for (String k : KEYS.get(kind)) it.addProperty(k, k.endsWith("status") ? "1" : " ");
            it.addProperty("uid", r.f0("uid", ""));
            it.addProperty(kind.equals("galleries") ? "mm_posted_date" : "posted_on", today());
            l.add(it);
        } else {
            String id = r.f("nid", "eid", "id");
            if (id == null || id.trim().isEmpty()) id = pathId;
            for (JsonObject e : l) if (str(e, ID.get(kind), "").equals(id.trim())) it = e;
            if (it == null) throw new Fail(404, "no " + kind + " item " + id);
        }
        String id = str(it, ID.get(kind), "");
        if (!kind.equals("events") && !kind.equals("enquiries")) it.addProperty("timestamp", String.valueOf(now() / 1000));
        switch (kind) {
            case "notices":
                put(it, "title", r.f("title")); put(it, "body", r.f("body")); put(it, "notice_status", r.f("status"));
                String ty = r.f("field_notice_type");
                if (ty != null && !ty.trim().isEmpty()) it.addProperty("notice_type", ty.trim().toLowerCase());
                else if (isNew) it.addProperty("notice_type", "normal");
                names(it, "group_posted", r.f("field_notice_group_posted"), ", ");
                people(it, "student_posted", "students", r.f("field_notice_student_posted"));
                people(it, "staff_posted", "staff", r.f("field_notice_staff_posted"));
                attach(r, it, kind, null);
                break;
            case "diaries":
                put(it, "diary_title", r.f("title")); put(it, "diary_body", r.f("body")); put(it, "diary_status", r.f("status"));
                put(it, "response", r.f("field_diary_requires_response"));
                if (isNew && str(it, "response", " ").equals(" ")) it.addProperty("response", "0");
                put(it, "response_options", r.f("field_diary_response_options"));
                String due = r.f("field_diary_due_date");
                if (due != null && (ymd(due) != null || isNew)) it.addProperty("due_date", ymd(due) == null ? " " : fmt(ymd(due), "dd MMM yyyy"));
                names(it, "group_posted", r.f("field_diary_group_posted", "field_notice_group_posted"), ", ");
                people(it, "student_posted", "students", r.f("field_diary_student_posted", "field_notice_student_posted"));
                attach(r, it, kind, "attachment_type");
                break;
            case "classwork":
                put(it, "title", r.f("title")); put(it, "body", r.f("body")); put(it, "class_work_status", r.f("status"));
                names(it, "class_posted", r.f("field_cw_classes_assigned"), ", ");
                attach(r, it, kind, null);
                break;
            case "events":
                put(it, "title", r.f("field_institute_event_title", "title"));
                put(it, "description", r.f("field_institute_event_des", "description"));
                put(it, "calendar_status", r.f("status"));
                String et = r.f("field_institute_event_type");
                if (et != null && !et.trim().isEmpty()) it.addProperty("event_type", et.trim().toLowerCase());
                String s1 = ymd(r.f("field_institute_event_dates")), s2 = ymd(r.f("field_institute_event_dates2"));
                if (s1 == null && isNew) s1 = today();
                if (s1 != null) it.addProperty("start", s1 + " 00:00:00");
                if (s2 != null || s1 != null) it.addProperty("end", (s2 != null ? s2 : s1) + " 00:00:00");
                if (isNew) { it.addProperty("file", ""); it.addProperty("filename", ""); }
                String g = r.f("field_institute_event_group");
                if (g != null) it.addProperty("group_posted", split(g).isEmpty() ? " " : String.join(",", split(g)) + ",");
                break;
            case "galleries":
                put(it, "title", r.f("title")); put(it, "body", r.f("body")); put(it, "mm_status", r.f("status"));
                String md = ymd(r.f("field_mm_dates"));
                if (md != null) it.addProperty("mm_posted_date", md);
                names(it, "group_posted", r.f("field_mm_group_posted"), ", ");
                people(it, "student_posted", "students", r.f("field_mm_for_student"));
                if (isNew) it.addProperty("likescount", "0");
                JsonArray imgs = it.has("images") ? it.getAsJsonArray("images") : new JsonArray();
                for (String u : split(r.f("image_delete"))) imgs.remove(new JsonPrimitive(rel(u)));
                for (Part p : r.files("image")) {
                    String path = "/files/galleries/" + id + "/" + (next++) + "-" + p.filename;
                    files.put(path, p.data);
                    imgs.add(path);
                }
                it.add("images", imgs);
                it.addProperty("cover_thumbnail", imgs.size() > 0 ? imgs.get(0).getAsString() : "/files/placeholder.png");
                break;
            case "enquiries":
                for (String[] m : ENQ) {
                    String[] src = m[1].split(";");
                    String v = r.f(src[0]);
                    if (v == null) continue;
                    if (src.length > 1) v = ymd(v) == null ? v : fmt(ymd(v), "dd MMM yyyy");
                    it.addProperty(m[0], none(v));
                }
                String n = r.f("field_prospect_enquiry_number");
                if (n != null && n.trim().matches("\\d+")) it.addProperty("prospect_enquiry_number", n.trim());
                else if (isNew) {
                    long max = 0;
                    for (JsonObject e : l) max = Math.max(max, (long) dbl(str(e, "prospect_enquiry_number", "0")));
                    it.addProperty("prospect_enquiry_number", String.valueOf(max + 1));
                }
                break;
        }
        JsonObject res = status("success", isNew ? "created" : "updated");
        res.addProperty("nid", id);
        return res;
    }

    static void put(JsonObject it, String k, String v) { if (v != null) it.addProperty(k, v); }

    /** A list of names posted comma-separated (duplicates and blanks dropped), " " for none. */
    static void names(JsonObject it, String k, String v, String sep) {
        if (v != null) it.addProperty(k, split(v).isEmpty() ? " " : String.join(sep, split(v)));
    }

    /** Posted nids become display names plus the nid list; an empty value (picker unused) keeps what is stored. */
    private void people(JsonObject it, String k, String list, String v) {
        List<String> ids = split(v), nm = new ArrayList<>();
        if (ids.isEmpty()) return;
        for (String id : ids) nm.add(str(find(list, "nid", id), "name", id));
        it.addProperty(k, String.join(", ", nm));
        it.addProperty(k + "_nid", String.join(", ", ids));
    }

    /** Stores an uploaded "file" part as the attachment; a bare file name equal to the stored one (the delete icon) drops it. */
    private void attach(Req r, JsonObject it, String kind, String typeKey) {
        List<Part> ps = r.files("file");
        String cur = str(it, "attachment", " ");
        if (!ps.isEmpty()) {
            Part p = ps.get(ps.size() - 1);
            cur = "/files/" + kind + "/" + str(it, ID.get(kind), "") + "/" + p.filename;
            files.put(cur, p.data);
        } else {
            String fv = r.f("file");
            if (fv == null || fv.trim().isEmpty() || cur.trim().isEmpty() || !cur.endsWith("/" + new File(fv.trim()).getName())) return;
            cur = " ";
        }
        it.addProperty("attachment", cur);
        if (typeKey != null) it.addProperty(typeKey, cur.contains(".") ? cur.substring(cur.lastIndexOf('.') + 1) : " ");
    }

    private Object delete(Req r, String what, String pathId) {
        if (what.equals("comment")) { // with its replies
            Set<String> gone = new HashSet<>(Collections.singleton(pathId));
            for (int n = -1; n != gone.size(); ) {
                n = gone.size();
                for (JsonObject c : lists.get("comments")) if (gone.contains(str(c, "pid", ""))) gone.add(str(c, "cid", ""));
            }
            if (!lists.get("comments").removeIf(c -> gone.contains(str(c, "cid", "")))) throw new Fail(404, "no comment " + pathId);
            return status("success", "deleted");
        }
        boolean eid = what.equals("eid");
        String id = pathId.isEmpty() ? r.f0(eid ? "eid" : "dnid", r.f0("nid", "")) : pathId;
        boolean gone = false;
        for (String k : eid ? new String[]{"enquiries"} : new String[]{"notices", "diaries", "classwork", "events", "galleries"})
            gone |= lists.get(k).removeIf(e -> str(e, ID.get(k), "").equals(id.trim()));
        if (!gone) throw new Fail(404, "nothing with id " + id);
        return status("success", "deleted");
    }

    // ---------------------------------------------------------------- comments

    private Object comments(String nid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : lists.get("comments")) if (str(c, "nid", "").equals(nid)) a.add(c);
        return a;
    }

    private Object comment(Req r) {
        String uid = r.f0("uid", ""), cid = String.valueOf(next++), dnid = r.f0("dnid", r.f0("nid", "")), pid = r.f0("pids", r.f0("pid", "0"));
        JsonObject t = teacher(uid);
        JsonObject c = o("nid", dnid, "cid", cid, "pid", pid, "subject", r.f0("subject", ""),
                "created", new SimpleDateFormat("HH:mm yyyy-MM-dd", Locale.US).format(new Date()), "comment_body_value", r.f0("comment_body", ""),
                "field_display_name_value", none(r.f("field_display_name_value")), "name", str(t, "username", uid), "parent_posted", str(t, "name", uid), "uid", uid);
        lists.get("comments").add(c);
        JsonObject res = o("status", "success", "nid", dnid, "cid", cid, "pid", pid, "uid", uid);
        return res;
    }

    // ---------------------------------------------------------------- attendance

    private Object attendance(String list, String tid, String date) {
        JsonArray a = new JsonArray();
        JsonObject g = group(tid);
        String day = ymd(date) == null ? today() : ymd(date);
        for (Map.Entry<String, JsonElement> e : members(list, tid).entrySet()) {
            String nid = e.getKey();
            String[] m = att.get(day + "|" + tid + "|" + nid);
            a.add(o("student_name", str(e.getValue(), list.equals("staff") ? "Staff_name" : "Student_name", nid), "student_nid", nid,
                    "group_name", str(g, "name", ""), "group_tid", tid, "attendance", m == null ? "" : m[0],
                    "institute_id", str(d.get("school"), "institute_id", "0"), "intime", m == null ? "" : m[1], "outtime", "",
                    "totaltime", m == null ? "" : m[1], "remark", "", "class_id", str(g, "class_id", "0")));
        }
        return a;
    }

    /** uida/type/time are parallel-ish lists; a single student takes the last tap's type. */
    private Object postAttendance(Req r) {
        String day = ymd(r.f("date")) == null ? today() : ymd(r.f("date")), ent = r.f0("entity_id", "").trim();
        List<String> ids = new ArrayList<>(), ty = new ArrayList<>(), tm = new ArrayList<>();
        for (String s : r.f0("uida", "").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        for (String s : r.f0("type", "").split(",")) if (!s.trim().isEmpty()) ty.add(s.trim());
        for (String s : r.f0("time", "").split(",")) if (!s.trim().isEmpty()) tm.add(s.trim());
        if (ent.isEmpty() || ty.isEmpty() || ids.isEmpty()) throw new Fail(400, "no attendance marked");
        String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        int n = 0;
        for (int i = 0; i < ids.size(); i++) {
            String t = ids.size() == 1 || i >= ty.size() ? ty.get(ty.size() - 1) : ty.get(i);
            String time = tm.isEmpty() ? now : tm.get(Math.min(i, tm.size() - 1));
            if (t.equals("0") || t.equals("1")) { att.put(day + "|" + ent + "|" + ids.get(i), new String[]{t, time}); n++; }
        }
        JsonObject res = status("success", "Attendance Successfully Saved");
        res.addProperty("saved", String.valueOf(n));
        return res;
    }

    // ---------------------------------------------------------------- reports

    private Object report(Req r, String which) {
        String day = ymd(r.f("date")) == null ? today() : ymd(r.f("date"));
        if (which.startsWith("attendance")) {
            JsonArray cw = new JsonArray();
            int tot = 0, pre = 0, ab = 0;
            for (JsonElement g : arr("groups")) {
                String tid = str(g, "tid", "");
                JsonObject st = members("students", tid);
                if (st.size() == 0) continue;
                int p = 0, a = 0;
                for (String nid : st.keySet()) {
                    String[] m = att.get(day + "|" + tid + "|" + nid);
                    if (m != null && m[0].equals("0")) p++;
                    if (m != null && m[0].equals("1")) a++;
                }
                tot += st.size(); pre += p; ab += a;
                cw.add(o("class_name", str(g, "name", ""), "date", fmt(day, "dd-MM-yyyy"), "preseperc", Math.round(p * 100.0 / st.size()) + "%",
                        "absentperc", Math.round(a * 100.0 / st.size()) + "%", "absent", "" + a, "present", "" + p, "total", "" + st.size()));
            }
            JsonObject res = o("total_data", "" + tot, "total_pre", "" + pre, "total_ab", "" + ab);
            res.add("classwise", cw);
            return res;
        }
        Map<String, Double> byMode = new LinkedHashMap<>(), byComp = new LinkedHashMap<>(), paidComp = new LinkedHashMap<>();
        Map<String, Map<String, Double>> byProg = new LinkedHashMap<>();
        double total = 0;
        for (JsonElement p : arr("payments")) {
            double amt = dbl(str(p, "amount", "0"));
            String comp = str(p, "component", ""), pd = str(p, "date", null);
            if (pd == null) pd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now() - 86400000L * (long) dbl(str(p, "days_ago", "0"))));
            paidComp.merge(comp, amt, Double::sum);
            if (!pd.equals(day)) continue;
            total += amt;
            byMode.merge(str(p, "mode", ""), amt, Double::sum);
            byComp.merge(comp, amt, Double::sum);
            String prog = str(group(str(find("students", "nid", str(p, "student", "")), "group", "")), "program", "General");
            byProg.computeIfAbsent(prog, k -> new LinkedHashMap<>()).merge(comp, amt, Double::sum);
        }
        if (which.startsWith("component/balance")) {
            JsonArray cw = new JsonArray();
            double all = 0, paid = 0, n = arr("students").size();
            for (JsonElement c : arr("fee_components")) {
                String name = str(c, "name", "");
                double t = dbl(str(c, "amount", "0")) * n, pc = paidComp.getOrDefault(name, 0.0);
                all += t; paid += pc;
                cw.add(o("componentname", name, "totalfeecomp", num(t), "balance", num(t - pc), "paid", num(pc),
                        "balanceperc", num(t == 0 ? 0 : Math.round((t - pc) * 10000 / t) / 100.0) + "%", "paidperc", num(t == 0 ? 0 : Math.round(pc * 10000 / t) / 100.0) + "%"));
            }
            JsonObject res = o("totalfees", num(all), "totalpaid", num(paid), "totalbalance", num(all - paid));
            res.add("componentwise", cw);
            return res;
        }
        if (which.startsWith("mode")) {
            JsonArray mw = new JsonArray(), cw = new JsonArray();
            for (Map.Entry<String, Double> e : byMode.entrySet()) mw.add(o("modename", e.getKey(), "modeamount", num(e.getValue())));
            for (Map.Entry<String, Double> e : byComp.entrySet())
                cw.add(o("compname", e.getKey(), "compamount", num(e.getValue()), "comppercent", num(Math.round(e.getValue() * 10000 / total) / 100.0)));
            JsonObject res = o("totalfeetoday", num(total));
            res.add("modewise", mw);
            res.add("compwise", cw);
            return res;
        }
        JsonArray pw = new JsonArray();
        for (Map.Entry<String, Map<String, Double>> e : byProg.entrySet()) {
            JsonArray cw = new JsonArray();
            for (Map.Entry<String, Double> c : e.getValue().entrySet()) cw.add(o("compname", c.getKey(), "compamount", num(c.getValue())));
            JsonObject po = o("program_name", e.getKey());
            po.add("compwise", cw);
            pw.add(po);
        }
        JsonObject res = o("status", "success", "totalamount", num(total));
        res.add("programwise", pw);
        return res;
    }

    // ---------------------------------------------------------------- transport

    private JsonObject route(String id) { return find("routes", "route_id", id); }

    private Object routes(Req r) {
        JsonArray a = new JsonArray();
        String type = r.f0("type", "").trim();
        for (JsonElement e : arr("routes"))
            if (type.isEmpty() || str(e, "type", "").equalsIgnoreCase(type))
                a.add(o("route_name", str(e, "route_name", ""), "route_id", str(e, "route_id", ""), "group_id_route", str(e, "group_id_route", "")));
        return a;
    }

    private Object points(Req r) {
        JsonArray a = new JsonArray();
        JsonObject rt = route(r.f0("route_id", "").trim());
        if (rt == null) return a;
        int i = 0;
        for (JsonElement p : rt.getAsJsonArray("points")) {
            List<String> nm = new ArrayList<>(), ids = new ArrayList<>();
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("students")) {
                ids.add(s.getAsString());
                nm.add(str(find("students", "nid", s.getAsString()), "name", s.getAsString()));
            }
            a.add(o("route_point_tid", str(p, "tid", ""), "point_name", str(p, "name", ""), "lat_value", str(p, "lat", ""), "long_value", str(p, "lng", ""),
                    "route_time", str(p, "time", ""), "student_name", none(String.join(", ", nm)), "student_nid", none(String.join(", ", ids)), "serial_no", "" + ++i));
        }
        return a;
    }

    private Object pointStudents(Req r) {
        JsonArray a = new JsonArray();
        String day = ymd(r.f("date")) == null ? today() : ymd(r.f("date")), pt = r.f0("pick_drop_point_id", "").trim();
        for (JsonElement rt : arr("routes")) {
            String rid = r.f0("route_id", "").trim();
            if (!rid.isEmpty() && !str(rt, "route_id", "").equals(rid)) continue;
            for (JsonElement p : rt.getAsJsonObject().getAsJsonArray("points")) {
                if (!str(p, "tid", "").equals(pt)) continue;
                for (JsonElement s : p.getAsJsonObject().getAsJsonArray("students")) {
                    String[] m = att.get(day + "|" + str(rt, "group_id_route", "") + "|" + s.getAsString());
                    a.add(o("student_name", str(find("students", "nid", s.getAsString()), "name", s.getAsString()), "nid", s.getAsString(), "type", m == null ? "null" : m[0]));
                }
                return a;
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- X1 directions, X2 PubNub, X3 files

    /** Straight legs origin -> waypoints -> destination, one step each, polylines in Google's encoded form. */
    private Object directions(Req r) {
        List<double[]> pts = new ArrayList<>();
        double[] from = ll(r.f("origin")), to = ll(r.f("destination"));
        pts.add(from);
        // Each waypoint must be a bare lat,lng pair; a via: prefix is stripped. Google's
        // optimize:true flag and place names both parse to null here and are dropped, so waypoints
        // keep the order given. The real service reorders them when optimize:true is set and
        // reports the new order in waypoint_order, which this stub always leaves empty.
        for (String w : r.f0("waypoints", "").split("\\|")) if (ll(w) != null) pts.add(ll(w));
        pts.add(to);
        JsonObject res = new JsonObject();
        JsonArray routes = new JsonArray(), legs = new JsonArray();
        // Google geocodes addresses and place names given as origin or destination. Here only a
        // parsable lat,lng pair counts, and anything else answers NOT_FOUND with an empty routes
        // array.
        if (from == null || to == null) {
            res.add("routes", routes);
            res.addProperty("status", "NOT_FOUND");
            return res;
        }
        for (int i = 0; i + 1 < pts.size(); i++) {
            double[] a = pts.get(i), b = pts.get(i + 1);
            // Google follows the road network and estimates driving time. Here each leg is the
            // haversine distance on a 6371 km sphere, driven at a fixed 25 km/h (about 6.94 m/s),
            // so a 1 km leg gives sec = 144 and a duration text of "2 mins". The request's key and
            // mode are never read, so this stub never answers REQUEST_DENIED or any other error
            // status for them.
            double m = dist(a, b), sec = m / (25 / 3.6);
            JsonObject step = leg(a, b, m, sec);
            step.add("polyline", poly(Arrays.asList(a, b)));
            step.addProperty("travel_mode", "DRIVING");
            step.addProperty("html_instructions", "Head to " + b[0] + "," + b[1]);
            JsonObject leg = leg(a, b, m, sec);
            JsonArray steps = new JsonArray();
            steps.add(step);
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", poly(pts));
        route.addProperty("summary", "");
        route.add("waypoint_order", new JsonArray());
        routes.add(route);
        res.add("geocoded_waypoints", new JsonArray());
        res.add("routes", routes);
        res.addProperty("status", "OK");
        return res;
    }

    static double[] ll(String s) {
        String[] p = s == null ? new String[0] : s.replace("via:", "").split(",");
        try { return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null; }
        catch (NumberFormatException e) { return null; }
    }

    static JsonObject leg(double[] a, double[] b, double m, double sec) {
        JsonObject l = new JsonObject();
        l.add("start_location", latlng(a));
        l.add("end_location", latlng(b));
        JsonObject di = new JsonObject(), du = new JsonObject();
        di.addProperty("text", String.format(Locale.US, "%.1f km", m / 1000));
        di.addProperty("value", Math.round(m));
        du.addProperty("text", Math.max(1, Math.round(sec / 60)) + " mins");
        du.addProperty("value", Math.round(sec));
        l.add("distance", di);
        l.add("duration", du);
        return l;
    }

    static JsonObject latlng(double[] p) { JsonObject o = new JsonObject(); o.addProperty("lat", p[0]); o.addProperty("lng", p[1]); return o; }

    static double dist(double[] a, double[] b) {
        double la = Math.toRadians(b[0] - a[0]), lo = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(lo / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Google encoded polyline: deltas of round(deg * 1e5), zig-zag signed, 5-bit groups + 63, 0x20 = more follows. */
    static JsonObject poly(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long plat = 0, plng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - plat, lng - plng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
                sb.append((char) (v + 63));
            }
            plat = lat; plng = lng;
        }
        JsonObject o = new JsonObject();
        o.addProperty("points", sb.toString());
        return o;
    }

    /** PubNub REST publish: GET publish/{pub}/{sub}/0/{channel}/0/{json} or POST publish/{pub}/{sub}/0/{channel}/0 with the json as body. */
    private Object publish(Req r) {
        List<String> s = r.segs;
        // Real PubNub checks the publish and subscribe keys and the signature segment, and rejects
        // bad keys. This stub ignores segments 1 to 3 and 5, accepts any values there, and needs
        // only the channel segment at index 4 to exist.
        if (s.size() < 5) return null;
        String msg = s.size() > 6 ? String.join("/", s.subList(6, s.size())) : new String(r.body, StandardCharsets.UTF_8);
        try { msg = JsonParser.parseString(msg).toString(); } catch (RuntimeException ignored) { }
        // Nothing is delivered to subscribers as the real service would do. The message only
        // overwrites the channel's entry in pub, so lastMessage sees just the latest publish per
        // channel, and a body that is not valid JSON is stored as raw text.
        pub.put(s.get(4), msg);
        JsonArray a = new JsonArray();
        a.add(1);
        a.add("Sent");
        a.add(tt());
        return a;
    }

    private Object file(Req r) {
        String path = "/" + String.join("/", r.segs), ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        byte[] b = files.get(path);
        if (b == null && !ext.matches("png|jpe?g|gif|webp")) return null;
        Map<String, String> types = new HashMap<>();
        types.put("png", "image/png"); types.put("jpg", "image/jpeg"); types.put("jpeg", "image/jpeg"); types.put("gif", "image/gif");
        types.put("pdf", "application/pdf"); types.put("txt", "text/plain; charset=utf-8"); types.put("html", "text/html; charset=utf-8");
        r.type = b == null ? "image/png" : types.getOrDefault(ext, "application/octet-stream");
        return b == null ? PNG : b;
    }
}
