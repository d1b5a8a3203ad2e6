// Stand-in for the app's REST backend (the real one can't be had): data and state.
// Content comes from one data file (stubserver/data.json); accounts, tokens and what users send
// live in memory for the life of the server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int IMG_W = 160, IMG_H = 120;

    /** A user account with everything that belongs to it. */
    static final class Account {
        int id;
        String email, passwordHash, firstName, lastName, phone, address, status, createdAt;
        String locale; // the Locale header of the account's last authenticated request
        int cityId;
        JsonObject accountRequest; // comment, can_retry, user_revoke_reason{name}; null when none
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> fcmTokens = new ArrayList<>();
        final Set<Integer> answeredSurveys = new HashSet<>();
        final Map<Integer, Integer> ratings = new HashMap<>();
    }

    final Map<String, List<JsonObject>> content = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, int[]> imageSizes = new ConcurrentHashMap<>();
    final Map<String, JsonObject> documentsByPath = new HashMap<>();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private int nextImageId = 1;
    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);

    Store() {
        JsonObject root;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IllegalStateException("stubserver/data.json missing");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        root = resolve(null, root).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().equals("accounts") || !e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            int max = 0, i = 0;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (o.has("id")) max = Math.max(max, o.get("id").getAsInt());
                if (o.has("title") && !o.has("updated_at")) o.addProperty("updated_at", at(-(i + 1), "10:00:00"));
                if (o.has("updated_at") && !o.has("created_at")) o.add("created_at", o.get("updated_at"));
                list.add(o);
                i++;
            }
            content.put(e.getKey(), list);
            nextIds.put(e.getKey(), max + 1);
        }
        link();
        for (JsonElement a : root.getAsJsonArray("accounts")) loadAccount(a.getAsJsonObject());
        nextIds.put("accounts", accounts.stream().mapToInt(a -> a.id).max().orElse(0) + 1);
    }

    List<JsonObject> list(String name) {
        return content.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized int nextId(String name) {
        int id = nextIds.getOrDefault(name, 1);
        nextIds.put(name, id + 1);
        return id;
    }

    JsonObject byId(String list, int id) {
        for (JsonObject o : list(list)) if (o.has("id") && o.get("id").getAsInt() == id) return o;
        return null;
    }

    JsonObject byKeyOrId(String list, String value) {
        for (JsonObject o : list(list)) {
            if (value.equals(str(o, "key")) || value.equals(str(o, "id"))) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- loading

    private static final Pattern REL_DATE = Pattern.compile("^@([+-]?\\d+)(?: (\\d\\d:\\d\\d(?::\\d\\d)?))?$");
    private static final Pattern SCHEDULE = Pattern.compile("^([0-6,\\-]+)\\s+(\\d\\d:\\d\\d)-(\\d\\d:\\d\\d)$");

    /** Expands the data file's shorthands: relative dates, image paths, schedules, uploads. */
    private JsonElement resolve(String key, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = REL_DATE.matcher(s);
            if (m.matches()) {
                String t = m.group(2) == null ? "00:00:00" : (m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2));
                return new JsonPrimitive(at(Integer.parseInt(m.group(1)), t));
            }
            if ("image".equals(key)) return image(s);
            if ("upload".equals(key)) {
                JsonObject u = new JsonObject();
                u.addProperty("id", nextImageId++);
                u.addProperty("original", s);
                u.addProperty("extension", s.substring(s.lastIndexOf('.') + 1));
                return u;
            }
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                if ("images".equals(key) && item.isJsonPrimitive()) out.add(image(item.getAsString()));
                else if ("schedule".equals(key) && item.isJsonPrimitive()) schedule(item.getAsString(), out);
                else out.add(resolve(key, item));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), resolve(en.getKey(), en.getValue()));
            }
            return out;
        }
        return e;
    }

    String at(int days, String time) {
        return today.plusDays(days).toString() + " " + time;
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(FMT);
    }

    JsonObject image(String path) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextImageId++);
        o.addProperty("original", path);
        int[] size = imageSizes.computeIfAbsent(path, p -> new int[] {IMG_W, IMG_H});
        o.addProperty("width", size[0]);
        o.addProperty("height", size[1]);
        return o;
    }

    /** Stores an uploaded picture and returns its image object. */
    synchronized JsonObject saveUpload(String dir, byte[] data) {
        String path = "uploads/" + dir + "/" + nextImageId + ".jpg";
        int[] size = Media.size(data);
        imageSizes.put(path, size == null ? new int[] {800, 600} : size);
        uploads.put(path, data);
        return image(path);
    }

    /** "1-5 09:00-17:00" or "6,0 10:00-14:00" → one entry per weekday ("0" = Sunday). */
    private static void schedule(String spec, JsonArray out) {
        Matcher m = SCHEDULE.matcher(spec.trim());
        if (!m.matches()) throw new IllegalStateException("bad schedule: " + spec);
        for (String part : m.group(1).split(",")) {
            String[] r = part.split("-");
            int from = Integer.parseInt(r[0]), to = Integer.parseInt(r[r.length - 1]);
            for (int d = from; ; d = (d + 1) % 7) {
                JsonObject o = new JsonObject();
                o.addProperty("weekday", String.valueOf(d));
                o.addProperty("start_time", m.group(2) + ":00");
                o.addProperty("end_time", m.group(3) + ":00");
                out.add(o);
                if (d == to) break;
            }
        }
    }

    /** Joins the records that refer to each other by id. */
    private void link() {
        for (JsonObject p : list("interest_points")) {
            p.add("type", typeRef("interest_point_types", p.get("type").getAsInt()));
            p.add("city", cityRef(p.get("city_id").getAsInt()));
        }
        for (JsonObject s : list("services")) s.add("type", typeRef("service_types", s.get("type").getAsInt()));
        for (JsonObject t : list("tours")) {
            JsonArray stops = new JsonArray();
            for (JsonElement id : t.remove("_stops").getAsJsonArray()) {
                JsonObject p = byId("interest_points", id.getAsInt()).deepCopy();
                p.remove("type");
                stops.add(p);
            }
            t.add("interest_points", stops);
        }
        for (JsonObject line : list("transport_lines")) {
            JsonArray stations = new JsonArray();
            for (JsonElement st : line.remove("_stations").getAsJsonArray()) {
                JsonArray a = st.getAsJsonArray();
                JsonObject s = byId("transport_stations", a.get(0).getAsInt()).deepCopy();
                JsonObject pivot = new JsonObject();
                pivot.addProperty("transport_line_id", line.get("id").getAsInt());
                pivot.addProperty("transport_station_id", s.get("id").getAsInt());
                pivot.addProperty("direction", a.get(1).getAsString());
                pivot.addProperty("times", a.size() > 2 ? a.get(2).getAsString() : "");
                pivot.addProperty("schedule_link", a.size() > 3 ? a.get(3).getAsString() : "");
                s.add("pivot", pivot);
                stations.add(s);
            }
            line.add("transport_stations", stations);
        }
        for (JsonObject road : list("roads")) {
            JsonArray cities = new JsonArray();
            for (JsonElement id : road.remove("_city_ids").getAsJsonArray()) cities.add(cityRef(id.getAsInt()));
            road.add("cities", cities);
        }
        for (JsonObject p : list("problems")) linkProblem(p);
        for (JsonObject p : list("proposals")) linkProposal(p);
        for (JsonObject s : list("document_sections")) {
            for (JsonElement d : s.getAsJsonArray("documents")) {
                JsonObject doc = d.getAsJsonObject();
                JsonObject up = doc.getAsJsonObject("upload");
                String path = up.get("original").getAsString();
                documentsByPath.put(path, doc);
                if (path.endsWith(".pdf")) {
                    int want = doc.has("filesize") ? doc.get("filesize").getAsInt() : 0;
                    doc.addProperty("filesize", pdfFor(path, doc.get("title").getAsString(), want).length);
                }
                doc.addProperty("document_section_id", s.get("id").getAsInt());
            }
            s.addProperty("document_count", s.getAsJsonArray("documents").size());
        }
    }

    void linkProblem(JsonObject p) {
        JsonObject type = byId("problem_types", p.get("type").getAsInt());
        p.addProperty("problem_type_id", type.get("id").getAsInt());
        p.add("type", named(type));
        p.add("problem_type", named(type));
        if (!p.has("address")) p.add("address", p.get("location"));
        JsonObject inst = null;
        if (p.has("institution") && !p.get("institution").isJsonNull()) {
            int id = p.get("institution").getAsInt();
            for (JsonObject t : list("problem_types")) {
                for (JsonElement i : t.getAsJsonArray("institutions")) {
                    if (i.getAsJsonObject().get("id").getAsInt() == id) inst = i.getAsJsonObject().deepCopy();
                }
            }
        }
        p.add("institution", inst);
        p.add("institution_id", inst == null ? null : inst.get("id"));
        if (!p.has("messages")) p.add("messages", new JsonArray());
        if (!p.has("images")) p.add("images", new JsonArray());
    }

    void linkProposal(JsonObject p) {
        JsonObject type = byId("proposal_types", p.get("type").getAsInt());
        p.addProperty("proposal_type_id", type.get("id").getAsInt());
        p.add("type", named(type));
        if (!p.has("_rating_sum")) p.addProperty("_rating_sum", 0);
        if (!p.has("rating_count")) p.addProperty("rating_count", 0);
        if (!p.has("images")) p.add("images", new JsonArray());
    }

    static JsonObject named(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add("name", o.get("name"));
        return r;
    }

    private JsonObject typeRef(String list, int id) {
        JsonObject t = byId(list, id);
        if (t == null) throw new IllegalStateException("no " + list + " " + id);
        return t.deepCopy();
    }

    JsonObject cityRef(int id) {
        JsonObject c = byId("cities", id);
        if (c == null) return null;
        JsonObject r = new JsonObject();
        r.add("id", c.get("id"));
        r.add("key", c.get("key"));
        r.add("name", c.get("name"));
        return r;
    }

    private void loadAccount(JsonObject o) {
        Account a = new Account();
        a.id = o.get("id").getAsInt();
        a.email = o.get("email").getAsString();
        a.passwordHash = hash(o.get("password").getAsString());
        a.firstName = str(o, "first_name");
        a.lastName = str(o, "last_name");
        a.phone = str(o, "phone");
        a.address = str(o, "address");
        a.cityId = o.has("city_id") ? o.get("city_id").getAsInt() : 0;
        a.status = o.get("verified_status").getAsString();
        a.createdAt = o.has("created_at") ? o.get("created_at").getAsString() : at(-90, "12:00:00");
        a.accountRequest = o.has("account_request") ? o.getAsJsonObject("account_request") : null;
        if (o.has("answered_surveys")) o.getAsJsonArray("answered_surveys").forEach(s -> a.answeredSurveys.add(s.getAsInt()));
        if (o.has("ratings")) o.getAsJsonObject("ratings").entrySet().forEach(r -> a.ratings.put(Integer.parseInt(r.getKey()), r.getValue().getAsInt()));
        if (o.has("notifications")) {
            for (JsonElement n : o.getAsJsonArray("notifications")) {
                JsonObject src = n.getAsJsonObject();
                JsonObject added = addNotification(a, str(src, "title"), str(src, "body"), str(src, "updated_at"));
                if (src.has("read") && src.get("read").getAsBoolean()) added.addProperty("read_at", str(src, "updated_at"));
            }
        }
        accounts.add(a);
    }

    // ---------------------------------------------------------------- accounts

    synchronized Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    synchronized Account createAccount(String email, String password) {
        Account a = new Account();
        a.id = nextId("accounts");
        a.email = email.trim();
        a.passwordHash = hash(password);
        a.status = "unverified";
        a.createdAt = now();
        accounts.add(a);
        return a;
    }

    String issueToken(Account a) {
        byte[] b = new byte[32];
        new java.security.SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x)); // hex only: can't spell "error"
        tokens.put(sb.toString(), a);
        return sb.toString();
    }

    /** Adds an unread notification (the list stays newest first) and returns it. */
    synchronized JsonObject addNotification(Account a, String title, String body, String when) {
        JsonObject n = new JsonObject();
        n.addProperty("id", java.util.UUID.randomUUID().toString());
        n.addProperty("type", "general");
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("body", body);
        n.add("data", data);
        n.addProperty("created_at", when);
        n.addProperty("updated_at", when);
        n.add("read_at", null);
        a.notifications.add(0, n);
        a.notifications.sort((x, y) -> str(y, "updated_at").compareTo(str(x, "updated_at")));
        return n;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stub:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files

    /** Bytes served for a path outside /api, or null when there is nothing there. */
    byte[] file(String path) {
        byte[] up = uploads.get(path);
        if (up != null) return up;
        JsonObject doc = documentsByPath.get(path);
        if (doc != null && path.endsWith(".pdf")) return pdfFor(path, str(doc, "title"), doc.get("filesize").getAsInt());
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(jpe?g|png|gif|webp|bmp)$")) {
            int[] size = imageSizes.get(path);
            if (size == null) return Media.png(path, IMG_W, IMG_H); // any other picture path: not cached
            return generated.computeIfAbsent(path, p -> Media.png(p, Math.min(size[0], 400), Math.min(size[1], 300)));
        }
        return null;
    }

    private byte[] pdfFor(String path, String title, int size) {
        return generated.computeIfAbsent(path, p -> Media.pdf(title, size));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
