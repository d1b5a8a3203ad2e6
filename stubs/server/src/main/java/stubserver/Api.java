// Stand-in for the app's REST backend (the real one can't be had): the endpoints under /api.
// Shapes follow what the app's parsers read (see shared/api.md in the project).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.Store.Account;

/**
 * Serves the /api endpoints from the in-memory Store. The constructor maps keys of the form
 * "METHOD pattern" to handlers, and handle picks one by the request's method and pattern,
 * answering 405 when the pattern exists only under other methods and 404 when it is unknown.
 * Handlers read input from Req, find the caller through store.tokens, and read or change the
 * Store's lists and Account objects in place. List answers go through page, which sorts, slices
 * and decorates copies, and stored items sent back pass through strip, so keys starting with "_"
 * (such as _owner, _tab, _rating_sum) stay on the server. Errors are thrown as Fail with a status,
 * and invalid builds the 422 form-error body.
 */
final class Api {
    private final Store store;
    /**
     * Keyed by method, one space and the route pattern exactly as Req.pattern gives it, with {id}
     * kept literally; the number from the path arrives in r.id. Registering the same key twice
     * keeps only the later handler.
     */
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        on("POST client/login", this::login);
        on("POST client/register", this::register);
        on("GET client/user", r -> userJson(user(r)));
        on("POST client/user", this::updateUser);
        // GET passes an empty search, which every folded name contains, so all cities pass; the
        // POST route searches by filters[key].
        on("GET client/cities", r -> cities(r, ""));
        on("POST client/cities/search", r -> cities(r, r.param("filters[key]")));
        on("POST client/logout", this::logout);
        on("GET client/user/fcm-tokens", this::fcmList);
        on("POST client/user/fcm-tokens", this::fcmAdd);
        on("PUT client/user/fcm-tokens/{id}", this::fcmUpdate);
        on("DELETE client/user/fcm-tokens/{id}", this::fcmDelete);
        on("POST client/change-password", this::changePassword);
        on("POST client/reset-password", this::resetPassword);
        on("POST client/resend-validation", this::resendValidation);
        on("GET client/user/notifications", this::notifications);
        on("POST client/user/notifications", this::markAllRead);
        on("GET client/dashboard", this::dashboard);
        // News and events default to newest first by the named date; a sort_by given to page
        // replaces this order.
        on("GET client/news", r -> page(r, sorted(list("news"), "updated_at", true), null));
        on("GET client/events", r -> page(r, sorted(list("events"), "start_date", true), null));
        // GET and POST share byType; only the POST route accepts the list-tab keys as type,
        // because byType checks r.method.
        on("GET client/interest-points", r -> byType(r, "interest_points", "interest_point_types"));
        on("POST client/interest-points/search", r -> byType(r, "interest_points", "interest_point_types"));
        on("GET client/services", r -> byType(r, "services", "service_types"));
        on("GET client/tours", r -> page(r, list("tours"), null));
        on("GET client/transport-lines", r -> page(r, list("transport_lines"), null));
        on("POST client/transport-lines/search", r -> page(r, having(r, "transport_lines", "filters[transport_stations.city_id]", "transport_stations", "city_id"), null));
        on("GET client/transport-ticket-shops", r -> page(r, list("transport_ticket_shops"), null));
        on("GET client/roads", r -> page(r, list("roads"), null));
        on("POST client/roads/search", r -> page(r, having(r, "roads", "filters[cities.id]", "cities", "id"), null));
        on("GET client/abouts", r -> page(r, list("abouts"), null));
        on("GET client/projects", r -> page(r, list("projects"), null));
        on("GET client/problems", r -> posts(r, "problems", false));
        on("GET client/user/problems", r -> posts(r, "problems", true));
        on("POST client/problems", r -> send(r, "problems"));
        // user(r) runs only for its 401 and locale update; the Account it returns is not used.
        on("GET client/problem-types", r -> { user(r); return page(r, list("problem_types"), null); }); // asked by the send form, with a session
        on("GET client/proposals", r -> posts(r, "proposals", false));
        on("GET client/user/proposals", r -> posts(r, "proposals", true));
        on("POST client/proposals", r -> send(r, "proposals"));
        on("POST client/proposals/{id}/rate", this::rate);
        on("GET client/proposal-types", r -> { user(r); return page(r, list("proposal_types"), null); }); // asked by the send form, with a session
        on("GET client/surveys", this::surveys);
        on("POST client/surveys/{id}", this::answerSurvey);
        on("GET client/user/feedback", r -> own(r, "feedback"));
        on("GET client/feedback-types", r -> page(r, list("feedback_types"), null));
        on("POST client/feedback", this::sendFeedback);
        on("GET client/user/information-requests", r -> own(r, "information_requests"));
        on("POST client/information-requests", this::sendInformationRequest);
        on("GET client/document-sections", this::sections);
        on("GET client/document-sections/{id}", this::section);
        on("GET client/managers", r -> page(r, list("managers"), null));
        on("GET client/councillors", r -> page(r, list("councillors"), null));
        on("GET client/activities", r -> page(r, sorted(list("activities"), "start_date", true), null));
        on("GET client/partnerships", r -> page(r, sorted(list("partnerships"), "start_date", true), null));
    }

    private void on(String route, Function<Req, JsonElement> handler) {
        routes.put(route, handler);
    }

    /** Routes one request; the result is the JSON body (status in r.status), errors come as Fail. */
    JsonElement handle(Req r) {
        // Exact lookup: the method must match as well as the pattern.
        Function<Req, JsonElement> h = routes.get(r.method + " " + r.pattern);
        if (h != null) return h.apply(r);
        // A route ending in a space plus this pattern means the path exists under another method.
        // For example, DELETE client/problems gives 405 because GET and POST client/problems
        // exist, while an unlisted path gives 404.
        boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.pattern));
        throw known ? Fail.of(405, "Method not allowed.") : Fail.of(404, "Not found.");
    }

    /**
     * send and created add new items to the list returned here, so they count on it being the
     * Store's own list and not a copy.
     */
    private List<JsonObject> list(String name) {
        return store.list(name);
    }

    // ---------------------------------------------------------------- accounts

    /** The account of the Bearer token; 401 when it is missing, unknown or logged out. */
    private Account user(Req r) {
        Account a = optionalUser(r);
        if (a == null) throw Fail.of(401, "Unauthenticated.");
        // Every authenticated call stores the request's locale on the account; an absent or blank
        // locale keeps the one already stored, which userJson then reports.
        if (r.locale != null && !r.locale.isBlank()) a.locale = r.locale;
        return a;
    }

    /** For lists anyone may read: an unknown token counts as anonymous. */
    private Account optionalUser(Req r) {
        return r.token == null ? null : store.tokens.get(r.token);
    }

    private Account verified(Req r) {
        Account a = user(r);
        // user has already answered 401 for a missing session; here any status other than exactly
        // "verified" (for example "unverified" or "rejected") gets 403.
        if (!"verified".equals(a.status)) throw Fail.of(403, "Account not verified.");
        return a;
    }

    private JsonObject login(Req r) {
        Account a = store.accountByEmail(r.param("email"));
        // An unknown e-mail and a wrong password give the same answer; the password is checked by
        // comparing Store.hash of the sent text with the stored hash.
        if (a == null || !a.passwordHash.equals(Store.hash(r.param("password")))) {
            // Status 200: the app looks only for "error" in the body, and under the JDK's
            // HttpURLConnection it never gets to read the body of a 4xx answer.
            JsonObject o = new JsonObject();
            o.addProperty("error", "E-mail sau parolă greșită. / Wrong e-mail or password.");
            return o;
        }
        return session(a);
    }

    private JsonObject session(Account a) {
        JsonObject token = new JsonObject();
        // Each call issues a new token, so every login or registration returns a fresh session.
        // expires_in (31536000 seconds, or 365 days) is only reported; nothing in this class
        // checks it.
        token.addProperty("access_token", store.issueToken(a));
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", 31536000);
        JsonObject o = new JsonObject();
        o.add("user", userJson(a));
        o.add("token", token);
        // The copy keeps the Account's object out of the answer. Gson stores a null value as
        // JsonNull, so account_request is still sent, as null, when there is none.
        o.add("account_request", a.accountRequest == null ? null : a.accountRequest.deepCopy());
        return o;
    }

    private JsonObject register(Req r) {
        // The e-mail is trimmed but the password is not. Errors gather per field, so one 422 can
        // report them all.
        String email = r.param("email").trim(), password = r.param("password");
        JsonObject errors = new JsonObject();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) addError(errors, "email", "E-mail invalid. / The email must be a valid email address.");
        else if (store.accountByEmail(email) != null) addError(errors, "email", "E-mail deja folosit. / The email has already been taken.");
        // The confirmation is compared only when that field is sent, and only if the password
        // already has at least 8 characters.
        if (password.length() < 8) addError(errors, "password", "Parola are minimum 8 caractere. / The password must be at least 8 characters.");
        else if (r.params.containsKey("password_confirmation") && !password.equals(r.param("password_confirmation")))
            addError(errors, "password", "Parolele nu coincid. / The password confirmation does not match.");
        // A blank first or last name is reported under first_name either way.
        if (r.param("first_name").isBlank() || r.param("last_name").isBlank())
            addError(errors, "first_name", "The name is required.");
        // invalid takes the first error added as its message, so a bad e-mail wins over a short
        // password.
        if (errors.size() > 0) throw invalid(errors);
        Account a = store.createAccount(email, password);
        a.firstName = r.param("first_name").trim();
        a.lastName = r.param("last_name").trim();
        a.phone = r.param("phone");
        a.address = r.param("address");
        // A missing or non-numeric city_id becomes 0.
        a.cityId = intOr(r.param("city_id"), 0);
        // A new account starts with one unread notification, so the session below shows
        // unread_notifications_count 1.
        store.addNotification(a, "Bine ați venit! / Welcome!", "Contul așteaptă verificarea. / Your account awaits verification.", Store.now());
        // Status 201 goes with a full session answer, so a newly registered user is logged in at
        // once.
        r.status = 201;
        return session(a);
    }

    /** The flat user object (GET/POST client/user), also nested as "user" in the login answer. */
    private JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        // account_type, photo_id_url and role_id are fixed for every account.
        o.addProperty("account_type", "citizen");
        o.addProperty("verified_status", a.status);
        o.addProperty("photo_id_url", "");
        o.addProperty("email", a.email);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("phone", a.phone);
        o.addProperty("address", a.address);
        o.addProperty("role_id", 2);
        // The last token added is reported, or an empty text when the account has none.
        o.addProperty("fcm_token", a.fcmTokens.isEmpty() ? "" : Store.str(a.fcmTokens.get(a.fcmTokens.size() - 1), "token"));
        // Every notification must carry read_at; unread ones hold JSON null there, and only those
        // are counted.
        o.addProperty("unread_notifications_count", (int) a.notifications.stream().filter(n -> n.get("read_at").isJsonNull()).count());
        o.addProperty("city_id", a.cityId);
        o.addProperty("locale", a.locale);
        o.add("city", store.cityRef(a.cityId));
        o.addProperty("created_at", a.createdAt);
        o.add("account_request", a.accountRequest == null ? null : a.accountRequest.deepCopy());
        return o;
    }

    /** Form body = edit profile; multipart = a rejected account re-sends its data for review. */
    private JsonObject updateUser(Req r) {
        Account a = user(r);
        if (r.param("first_name").isBlank() || r.param("last_name").isBlank())
            throw invalid(addError(new JsonObject(), "first_name", "The name is required."));
        a.firstName = r.param("first_name").trim();
        a.lastName = r.param("last_name").trim();
        // Phone and address change only when the field is sent, so a form without them keeps the
        // old values. An unparsable city_id keeps the current city.
        if (r.params.containsKey("phone")) a.phone = r.param("phone");
        if (r.params.containsKey("address")) a.address = r.param("address");
        a.cityId = intOr(r.param("city_id"), a.cityId);
        // Only a multipart post from a rejected account sends it back to review as unverified and
        // drops the earlier account_request; for other accounts, only the fields change.
        if (r.multipart && "rejected".equals(a.status)) {
            a.status = "unverified";
            a.accountRequest = null;
        }
        return userJson(a);
    }

    private JsonObject logout(Req r) {
        Account a = user(r);
        // Only the token of this request is removed; other tokens issued to the same account stay
        // in store.tokens.
        store.tokens.remove(r.token);
        return message("Logged out.", a.id);
    }

    private JsonObject changePassword(Req r) {
        Account a = user(r);
        // The current password comes in the password field, and a mismatch is reported under
        // password_confirmation.
        if (!a.passwordHash.equals(Store.hash(r.param("password"))))
            throw invalid(addError(new JsonObject(), "password_confirmation", "Parola curentă este greșită. / The current password is incorrect."));
        // The new password needs only 8 characters. No confirmation is compared, and the same
        // error text is set on both fields.
        if (r.param("password_new").length() < 8) {
            String m = "Parola nouă are minimum 8 caractere. / The new password must be at least 8 characters.";
            throw invalid(addError(addError(new JsonObject(), "password_new", m), "password_confirmation", m));
        }
        a.passwordHash = Store.hash(r.param("password_new"));
        return message("Parola a fost schimbată. / Password changed.", a.id);
    }

    private JsonObject resetPassword(Req r) {
        Account a = store.accountByEmail(r.param("email"));
        // A known e-mail only gets a message; nothing on the account changes here.
        if (a == null) throw Fail.of(422, "Nu există cont cu acest e-mail. / We can't find a user with that e-mail address.");
        return message("V-am trimis link-ul de resetare. / We have e-mailed your password reset link.", a.id);
    }

    private JsonObject resendValidation(Req r) {
        Account a = user(r);
        // Only an unverified account may ask; verified and rejected accounts get 422, and nothing
        // is sent.
        if (!"unverified".equals(a.status)) throw Fail.of(422, "Contul nu așteaptă validarea. / The account is not awaiting validation.");
        return message("E-mailul de validare a fost retrimis. / Validation e-mail sent.", a.id);
    }

    // ---------------------------------------------------------------- FCM tokens and notifications

    private JsonArray fcmList(Req r) {
        JsonArray out = new JsonArray();
        // Copies go out, so the answer can't alter the stored token objects.
        user(r).fcmTokens.forEach(t -> out.add(t.deepCopy()));
        return out;
    }

    private JsonObject fcmAdd(Req r) {
        Account a = user(r);
        if (r.param("token").isBlank()) throw invalid(addError(new JsonObject(), "token", "The token field is required."));
        JsonObject t = new JsonObject();
        t.addProperty("id", store.nextId("fcm_tokens"));
        t.addProperty("token", r.param("token"));
        // getOrDefault applies only when type is absent, so a sent but empty type is stored as it
        // is. The same token may be added more than once.
        t.addProperty("type", r.params.getOrDefault("type", "android"));
        t.addProperty("created_at", Store.now());
        a.fcmTokens.add(t);
        r.status = 201;
        // The stored object stays in the account; the answer is a copy.
        return t.deepCopy();
    }

    private JsonObject fcmToken(Req r) {
        // Only the caller's own tokens are searched, so another account's token id gives 404. The
        // stored object itself is returned, so fcmUpdate edits it in place and fcmDelete can
        // remove it.
        for (JsonObject t : user(r).fcmTokens) if (t.get("id").getAsInt() == r.id) return t;
        throw Fail.of(404, "Token not found.");
    }

    private JsonObject fcmUpdate(Req r) {
        JsonObject t = fcmToken(r);
        // A blank token leaves the stored value as it was and still answers 200.
        if (!r.param("token").isBlank()) t.addProperty("token", r.param("token"));
        return t.deepCopy();
    }

    private JsonObject fcmDelete(Req r) {
        user(r).fcmTokens.remove(fcmToken(r));
        // The message carries the deleted token's id.
        return message("Token deleted.", r.id);
    }

    /** A page of notifications; with read=true the ones on the page are marked read. */
    private JsonObject notifications(Req r) {
        Account a = user(r);
        // The page is built once to learn which notification ids it shows. The unread ones among
        // them are stamped with one time, and the page is built again so the answer shows their
        // new read_at. With 25 notifications and per_page 10, read=true on page 2 marks only the
        // 11th to 20th.
        JsonObject page = page(r, a.notifications, null);
        if (r.param("read").equals("true") || r.param("read").equals("1")) {
            Set<String> shown = new HashSet<>();
            page.getAsJsonArray("data").forEach(n -> shown.add(Store.str(n.getAsJsonObject(), "id")));
            String now = Store.now();
            for (JsonObject n : a.notifications) if (shown.contains(Store.str(n, "id")) && n.get("read_at").isJsonNull()) n.addProperty("read_at", now);
            page = page(r, a.notifications, null);
        }
        return page;
    }

    private JsonObject markAllRead(Req r) {
        Account a = user(r);
        String now = Store.now();
        // Notifications already read keep their earlier read_at.
        for (JsonObject n : a.notifications) if (n.get("read_at").isJsonNull()) n.addProperty("read_at", now);
        return message("Notifications marked as read.", a.id);
    }

    // ---------------------------------------------------------------- content

    /** Both shapes in one answer: the counts, and the top three news and events (?has_news=true). */
    private JsonObject dashboard(Req r) {
        JsonObject o = new JsonObject();
        // Tours, transport lines and ticket shops are plain totals; interest points and services
        // below are objects of counts keyed by type key.
        for (String k : List.of("tours", "transport_lines", "transport_ticket_shops")) o.addProperty(k, list(k).size());
        o.add("interest_points", countByType("interest_point_types", "interest_points"));
        o.add("services", countByType("service_types", "services"));
        // These are the top three news by updated_at, newest first; subList with Math.min gives
        // fewer when there are fewer than three.
        o.add("news", strip(sorted(list("news"), "updated_at", true).subList(0, Math.min(3, list("news").size()))));
        String now = Store.now(); // upcoming events first, soonest first; then the latest past ones
        // Dates are compared as text, so they must share Store.now()'s format for text order to
        // match time order. An event still running counts as upcoming, since its end_date is not
        // before now.
        List<JsonObject> events = sorted(filter(list("events"), e -> Store.str(e, "end_date").compareTo(now) >= 0), "start_date", false);
        // Past events follow, latest start first. With two upcoming and five past events, the
        // answer holds both upcoming ones and then the most recent past one.
        events.addAll(sorted(filter(list("events"), e -> Store.str(e, "end_date").compareTo(now) < 0), "start_date", true));
        o.add("events", strip(events.subList(0, Math.min(3, events.size()))));
        return o;
    }

    private JsonObject countByType(String types, String items) {
        JsonObject o = new JsonObject();
        for (JsonObject t : list(types)) {
            // Items match a type when their type.id elements are equal. A type with no items gets
            // 0, and items of a type not in the list are not counted.
            o.addProperty(Store.str(t, "key"), (int) list(items).stream().filter(i -> i.getAsJsonObject("type").get("id").equals(t.get("id"))).count());
        }
        return o;
    }

    /**
     * Interest points or services: type (key or id) and city_id filters, from query or form. The
     * search (POST) also takes a list tab's key as type (hotels, restaurants, coffeeshops, hospitals,
     * clinics, pharmacies: the items' _tab), and city_id 0 as "any city".
     */
    private JsonObject byType(Req r, String items, String types) {
        List<JsonObject> out = list(items);
        String type = r.param("type").trim(), city = r.param("city_id").trim();
        // A tab key counts only on POST; GET with type hotels falls through to the type lookup.
        boolean tab = r.method.equals("POST") && Set.of("hotels", "restaurants", "coffeeshops", "hospitals", "clinics", "pharmacies").contains(type);
        if (tab) {
            // Tab matching uses the items' internal _tab key, which strip later removes from the
            // answer.
            out = filter(out, i -> Store.str(i, "_tab").equals(type));
        } else if (!type.isEmpty()) {
            JsonObject t = store.byKeyOrId(types, type);
            // An unknown type key or id leaves t null and the result empty, instead of dropping
            // the filter.
            out = filter(out, i -> t != null && i.getAsJsonObject("type").get("id").equals(t.get("id")));
        }
        // City ids compare as text. Empty or "0" means any city, on GET as well as POST.
        if (!city.isEmpty() && !city.equals("0")) out = filter(out, i -> Store.str(i, "city_id").equals(city));
        return page(r, out, null);
    }

    /** Items whose array `arrayKey` holds an element whose `idKey` equals the filter value. */
    private List<JsonObject> having(Req r, String items, String param, String arrayKey, String idKey) {
        // An empty filter value returns every item unfiltered.
        String v = r.param(param).trim();
        if (v.isEmpty()) return list(items);
        return filter(list(items), i -> {
            // Ids compare as text, so filters[cities.id]=7 keeps a road whose cities array holds
            // {"id":7}; every item must carry the array.
            for (JsonElement e : i.getAsJsonArray(arrayKey)) if (Store.str(e.getAsJsonObject(), idKey).equals(v)) return true;
            return false;
        });
    }

    /** Cities (only those holding items of ?model=&type= when given), searched by name or key. */
    private JsonObject cities(Req r, String search) {
        String model = r.param("model").trim(), type = r.param("type").trim();
        Set<String> used = new HashSet<>();
        if (model.equals("interest_points")) {
            // Here an unknown type leaves t null and every interest point counts, unlike byType,
            // where an unknown type empties the list.
            JsonObject t = type.isEmpty() ? null : store.byKeyOrId("interest_point_types", type);
            for (JsonObject p : list("interest_points"))
                if (t == null || p.getAsJsonObject("type").get("id").equals(t.get("id"))) used.add(Store.str(p, "city_id"));
        } else if (model.equals("roads")) {
            // Roads ignore type; every city on any road counts.
            for (JsonObject road : list("roads")) road.getAsJsonArray("cities").forEach(c -> used.add(Store.str(c.getAsJsonObject(), "id")));
        } else if (model.equals("transport_stations")) {
            for (JsonObject s : list("transport_stations")) used.add(Store.str(s, "city_id"));
        }
        // Any other model, or none, leaves the cities unlimited.
        boolean limit = Set.of("interest_points", "roads", "transport_stations").contains(model);
        String needle = fold(search);
        // A city passes when its folded name or key contains the folded search.
        List<JsonObject> out = filter(list("cities"), c -> (!limit || used.contains(Store.str(c, "id")))
                && (fold(Store.str(c, "name")).contains(needle) || fold(Store.str(c, "key")).contains(needle)));
        out = sorted(out, "name", false);
        // List.sort is stable, so after the name sort the prefix matches move ahead and stay in
        // alphabetical order: with search "br", Brad comes before Abrud. Booleans sort false
        // first, and false here means a prefix match.
        out.sort(Comparator.comparing((JsonObject c) -> !fold(Store.str(c, "name")).startsWith(needle))); // prefix matches first
        return page(r, out, null);
    }

    /** Lower case, no diacritics, '-' as space: "Popești-Leordeni" matches "popesti l". */
    static String fold(String s) {
        // NFD splits each accented letter into a base letter and a mark, and \p{M} removes the
        // marks, so "ș" becomes "s"; trim also drops spaces around a search text.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('-', ' ').toLowerCase(Locale.ROOT).trim();
    }

    private JsonObject sections(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject s : list("document_sections")) {
            // strip returns a copy, so removing documents leaves the stored section whole. All
            // sections come in one answer, with no paging.
            JsonObject c = strip(s);
            c.remove("documents");
            data.add(c);
        }
        return listOf(data);
    }

    private JsonObject section(Req r) {
        // r.id comes from the {id} in the path.
        JsonObject s = store.byId("document_sections", r.id);
        if (s == null) throw Fail.of(404, "Section not found.");
        // The section's documents become the data, with the section's own summary from Store.named
        // beside them.
        JsonObject o = listOf(strip(s.getAsJsonArray("documents")));
        o.add("section", Store.named(s));
        return o;
    }

    private static JsonObject listOf(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        // Gson stores null as JsonNull, so next_page_url is sent as null and the client sees a
        // single, last page.
        o.add("next_page_url", null);
        return o;
    }

    // ---------------------------------------------------------------- problems and proposals

    private JsonObject posts(Req r, String kind, boolean mine) {
        // Own lists need a session. Public lists use the token only to mark is_mine, and there an
        // unknown token reads as anonymous instead of giving 401.
        Account a = mine ? user(r) : optionalUser(r);
        List<JsonObject> items = sorted(list(kind), "updated_at", true);
        if (mine) items = filter(items, p -> owned(p, a));
        // page hands these decorators a deep copy, so is_mine and the rating fields never reach
        // the stored items.
        return page(r, items, kind.equals("proposals") ? p -> decorateProposal(p, a) : p -> {
            p.addProperty("is_mine", owned(p, a));
            return p;
        });
    }

    private static boolean owned(JsonObject item, Account a) {
        // The owner's e-mail compares case-insensitively; an anonymous caller owns nothing.
        return a != null && Store.str(item, "_owner").equalsIgnoreCase(a.email);
    }

    private JsonObject decorateProposal(JsonObject p, Account a) {
        int count = p.get("rating_count").getAsInt();
        // The average is rounded to two decimals: a sum of 7 over 3 ratings gives 2.333…, 233.33
        // after multiplying by 100, 233 after rounding, then 2.33. With no ratings the average is
        // 0, so nothing is divided by zero.
        p.addProperty("ratings_average", count == 0 ? 0 : Math.round(p.get("_rating_sum").getAsDouble() / count * 100) / 100.0);
        // rated reports whether this account has a rating stored for the proposal's id. Every
        // proposal must carry rating_count and _rating_sum.
        p.addProperty("rated", a != null && a.ratings.containsKey(p.get("id").getAsInt()));
        p.addProperty("is_mine", owned(p, a));
        return p;
    }

    /** POST client/problems or client/proposals (multipart, pictures in images[] parts). */
    private JsonObject send(Req r, String kind) {
        // Only verified accounts may send; others get 403 before any field is checked.
        Account a = verified(r);
        boolean problem = kind.equals("problems");
        String typeField = problem ? "problem_type_id" : "proposal_type_id";
        JsonObject type = store.byId(problem ? "problem_types" : "proposal_types", intOr(r.param(typeField), -1));
        JsonObject errors = new JsonObject();
        // Type and description errors are gathered, so one 422 reports both.
        if (type == null) addError(errors, typeField, "The selected type is invalid.");
        if (r.param("description").isBlank()) addError(errors, "description", "The description is required.");
        if (errors.size() > 0) throw invalid(errors);
        int id = store.nextId(kind);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("_owner", a.email);
        // The app doesn't check the title, but finds details by it: an empty one gets a name.
        p.addProperty("title", r.param("title").isBlank() ? Store.str(type, "name") + " #" + id : r.param("title").trim());
        p.addProperty("description", r.param("description"));
        // Problems start unresolved; proposals start as draft.
        p.addProperty("status", problem ? "unresolved" : "draft");
        // For a problem, the location text fills both location and address; a proposal takes
        // address.
        if (problem) p.addProperty("location", r.param("location"));
        p.addProperty("address", r.param(problem ? "location" : "address"));
        // Coordinates are kept as text, or null when unparsable (see coordinate).
        p.add("lat", coordinate(r.param("lat")));
        p.add("lng", coordinate(r.param("lng")));
        // type is stored as the bare id here, while feedback keeps a named object.
        p.addProperty("type", type.get("id").getAsInt());
        JsonArray images = new JsonArray();
        // Empty file parts are skipped; every other part is saved through store.saveUpload, and
        // its result is listed in images.
        for (Bodies.Part part : r.files) if (part.data.length > 0) images.add(store.saveUpload(kind, part.data));
        p.add("images", images);
        p.addProperty("created_at", Store.now());
        p.addProperty("updated_at", Store.now());
        if (problem) {
            store.linkProblem(p);
            // Only problems add a notification for the sender, with the title in quotes.
            store.addNotification(a, "Sesizare înregistrată / Report received", "„" + Store.str(p, "title") + "”", Store.now());
        } else {
            store.linkProposal(p);
        }
        list(kind).add(p);
        r.status = 201;
        // A problem goes back stripped, as stored. A proposal is decorated on a copy, so rated,
        // is_mine and ratings_average stay out of the stored item.
        return strip(problem ? p : decorateProposal(p.deepCopy(), a));
    }

    private JsonObject rate(Req r) {
        Account a = user(r); // the app has no "verified" gate here, unlike the forms
        // Trailing zeros after a point are removed first, because intOr parses integers only:
        // "4.0" gives 4, while "4.5" fails, becomes 0 and is refused.
        int rating = intOr(r.param("rating").replaceAll("\\.0+$", ""), 0);
        if (rating < 1 || rating > 5) throw invalid(addError(new JsonObject(), "rating", "The rating must be between 1 and 5."));
        JsonObject p = store.byId("proposals", r.id);
        if (p == null) throw Fail.of(404, "Proposal not found.");
        // Only proposals whose status is feedback accept ratings.
        if (!"feedback".equals(Store.str(p, "status"))) throw Fail.of(422, "This proposal is not open for rating.");
        // Map.put returns the earlier rating, if any. Re-rating 3 as 5 adds 5 - 3 = 2 to the sum
        // and leaves the count alone; a first rating adds its full value and raises the count by
        // one.
        Integer old = a.ratings.put(r.id, rating); // a second rating replaces the first
        p.addProperty("_rating_sum", p.get("_rating_sum").getAsDouble() + rating - (old == null ? 0 : old));
        if (old == null) p.addProperty("rating_count", p.get("rating_count").getAsInt() + 1);
        // The answer is taken from a decorated copy, keeping only these keys plus the rating just
        // given.
        JsonObject d = decorateProposal(p.deepCopy(), a), o = new JsonObject();
        for (String k : List.of("id", "title", "ratings_average", "rating_count", "rated")) o.add(k, d.get(k));
        o.addProperty("rating", rating);
        return o;
    }

    private static JsonElement coordinate(String s) {
        try {
            // The number is stored as text in Java's own form: "44.40" becomes "44.4" and "44"
            // becomes "44.0".
            return new JsonPrimitive(String.valueOf(Double.parseDouble(s.trim())));
        } catch (NumberFormatException e) {
            return JsonNull.INSTANCE; // the app sends the text "null" when geocoding failed
        }
    }

    // ---------------------------------------------------------------- surveys

    private JsonObject surveys(Req r) {
        String show = r.param("show"), now = Store.now();
        // show=answered needs a session and keeps the surveys this account answered, open or
        // closed. show=unanswered keeps open surveys not yet answered, or every open one for an
        // anonymous caller. Any other value lists all surveys, latest start first.
        Account a = show.equals("answered") ? user(r) : optionalUser(r);
        List<JsonObject> items = sorted(list("surveys"), "start_date", true);
        if (show.equals("answered")) items = filter(items, s -> a.answeredSurveys.contains(s.get("id").getAsInt()));
        if (show.equals("unanswered")) items = filter(items, s -> isOpen(s, now) && (a == null || !a.answeredSurveys.contains(s.get("id").getAsInt())));
        return page(r, items, s -> surveyJson(s, a, now));
    }

    private static boolean isOpen(JsonObject s, String now) {
        // A survey is open from start_date to end_date inclusive, compared as text in
        // Store.now()'s format.
        return Store.str(s, "start_date").compareTo(now) <= 0 && Store.str(s, "end_date").compareTo(now) >= 0;
    }

    /** Adds the per-user flags and the counts derived from the answers' votes. */
    private static JsonObject surveyJson(JsonObject s, Account a, String now) {
        // Writes the flags into s itself, so callers pass a copy: page hands its decorator a deep
        // copy, and answerSurvey copies s first.
        int sid = s.get("id").getAsInt();
        boolean answered = a != null && a.answeredSurveys.contains(sid);
        s.addProperty("answered", answered);
        // can_vote needs a verified account that has not yet answered an open survey.
        s.addProperty("can_vote", a != null && "verified".equals(a.status) && !answered && isOpen(s, now));
        for (JsonElement qe : s.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            q.addProperty("survey_id", sid);
            int votes = 0;
            for (JsonElement ae : q.getAsJsonArray("answers")) {
                ae.getAsJsonObject().add("survey_question_id", q.get("id"));
                // A question's vote_count sums its answers' counts, so answers with 3 and 5 votes
                // give 8. Each question also gets the survey's participants count.
                votes += ae.getAsJsonObject().get("vote_count").getAsInt();
            }
            q.addProperty("answer_count", q.getAsJsonArray("answers").size());
            q.addProperty("vote_count", votes);
            q.add("participants", s.get("participants"));
        }
        return s;
    }

    /** Body {"questions":[{"id":q,"answers":[a,…]}]}: every question needs an answer. */
    private JsonObject answerSurvey(Req r) {
        Account a = verified(r);
        JsonObject s = store.byId("surveys", r.id);
        if (s == null) throw Fail.of(404, "Survey not found.");
        if (!isOpen(s, Store.now())) throw Fail.of(422, "The survey is not open.");
        if (a.answeredSurveys.contains(r.id)) throw Fail.of(422, "You have already answered this survey.");
        // A body that is not a JSON object gives no answers, so the first question fails below.
        JsonElement sent = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("questions") : null;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement qe : s.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            Set<Integer> picked = new LinkedHashSet<>();
            int given = 0;
            // Every entry with this question's id adds to the picks. Answer ids are read as text,
            // and a non-numeric one becomes -1, which is later refused as invalid.
            if (sent != null && sent.isJsonArray()) for (JsonElement se : sent.getAsJsonArray()) {
                // Ids compare as text, so 3 and "3" match.
                if (!se.isJsonObject() || !Store.str(se.getAsJsonObject(), "id").equals(Store.str(q, "id"))) continue;
                JsonElement ans = se.getAsJsonObject().get("answers");
                if (ans != null && ans.isJsonArray()) for (JsonElement x : ans.getAsJsonArray()) { picked.add(intOr(x.getAsString(), -1)); given++; }
            }
            String field = "questions." + Store.str(q, "id");
            // given counts the repeats that the set drops: a single-choice question sent [4,4] has
            // one pick but given 2, so it is refused.
            if (picked.isEmpty() || (q.get("multiple_choice").getAsInt() != 1 && given > 1))
                throw invalid(addError(new JsonObject(), field, "Please answer every question."));
            // Every question is checked before any count changes, so a refused answer leaves the
            // survey untouched.
            for (int id : picked) {
                JsonObject match = null;
                for (JsonElement ae : q.getAsJsonArray("answers")) if (ae.getAsJsonObject().get("id").getAsInt() == id) match = ae.getAsJsonObject();
                if (match == null) throw invalid(addError(new JsonObject(), field, "Invalid answer " + id + "."));
                chosen.add(match);
            }
        }
        // Votes, participants and the account's answered list change together, and only after
        // every question has passed.
        for (JsonObject ans : chosen) ans.addProperty("vote_count", ans.get("vote_count").getAsInt() + 1);
        s.addProperty("participants", s.get("participants").getAsInt() + 1);
        a.answeredSurveys.add(r.id);
        JsonObject o = message("Thank you for your answers!", r.id);
        // The survey in the answer comes from a copy, with this account's flags now showing it
        // answered.
        o.add("survey", strip(surveyJson(s.deepCopy(), a, Store.now())));
        r.status = 201;
        return o;
    }

    // ---------------------------------------------------------------- feedback and information requests

    private JsonObject own(Req r, String kind) {
        Account a = user(r);
        // Shows only the caller's own items, most recently updated first.
        return page(r, filter(sorted(list(kind), "updated_at", true), f -> owned(f, a)), null);
    }

    private JsonObject sendFeedback(Req r) {
        Account a = verified(r);
        JsonObject type = store.byId("feedback_types", intOr(r.param("feedback_type_id"), -1));
        int rating = intOr(r.param("rating").replaceAll("\\.0+$", ""), 0);
        JsonObject errors = new JsonObject();
        if (type == null) addError(errors, "feedback_type_id", "The selected type is invalid.");
        if (rating < 1 || rating > 5) addError(errors, "rating", "The rating must be between 1 and 5.");
        if (r.param("description").isBlank()) addError(errors, "description", "The description is required.");
        if (errors.size() > 0) throw invalid(errors);
        // created has already added f to the stored list and set 201, so the fields set next land
        // in the stored item too.
        JsonObject f = created(r, "feedback", a);
        // The type is kept both as a named object and as its id.
        f.add("type", Store.named(type));
        f.addProperty("feedback_type_id", type.get("id").getAsInt());
        f.addProperty("rating", rating);
        f.addProperty("description", r.param("description"));
        // reply_phone is used only when reply_method is absent.
        f.addProperty("reply_method", r.params.getOrDefault("reply_method", "reply_phone"));
        return strip(f);
    }

    private JsonObject sendInformationRequest(Req r) {
        Account a = verified(r);
        String method = r.param("reply_method");
        JsonObject errors = new JsonObject();
        if (r.param("description").isBlank()) addError(errors, "description", "The description is required.");
        // Only these three methods pass; an address is required for the two whose name contains
        // address.
        if (!List.of("reply_email", "reply_address", "reply_email_address").contains(method))
            addError(errors, "reply_method", "The selected reply method is invalid.");
        else if (method.contains("address") && r.param("address").isBlank())
            addError(errors, "address", "The address is required.");
        if (errors.size() > 0) throw invalid(errors);
        JsonObject q = created(r, "information_requests", a);
        // reference_id joins RI, the first four characters of Store.now() and the id padded to
        // five digits: id 42 gives RI-xxxx-00042, with xxxx taken from now.
        q.addProperty("reference_id", String.format("RI-%s-%05d", Store.now().substring(0, 4), q.get("id").getAsInt()));
        q.addProperty("status", "unresolved");
        for (String k : List.of("description", "phone", "email", "fax", "address", "reply_method")) q.addProperty(k, r.param(k));
        return strip(q);
    }

    /** A new stored item of the user's own list (id, owner, dates); the answer is 201. */
    private JsonObject created(Req r, String kind, Account a) {
        JsonObject o = new JsonObject();
        // Ids come from the Store's counter for this kind.
        o.addProperty("id", store.nextId(kind));
        o.addProperty("_owner", a.email);
        o.addProperty("created_at", Store.now());
        o.addProperty("updated_at", Store.now());
        // The item is stored before the caller fills it in, and callers add their fields to this
        // same object.
        list(kind).add(o);
        r.status = 201;
        return o;
    }

    // ---------------------------------------------------------------- lists, paging, helpers

    /**
     * One page: {"data":[…], "next_page_url": full URL or null, …}. per_page comes from the query or
     * the body (default 10); sort_by/sort_direction apply when the items have that key.
     */
    private JsonObject page(Req r, List<JsonObject> items, UnaryOperator<JsonObject> decorate) {
        // per_page is held to 1..100, with 10 for a missing or non-numeric value: 0 gives 1 and
        // 500 gives 100. page is at least 1.
        int perPage = Math.max(1, Math.min(100, intOr(r.param("per_page"), 10)));
        int page = Math.max(1, intOr(r.param("page"), 1));
        String sortBy = r.param("sort_by").trim();
        // sort_by applies only when the first item has that key, and then it replaces the caller's
        // order. A sort_direction of desc, in any case, sorts descending; anything else sorts
        // ascending.
        if (!items.isEmpty() && items.get(0).has(sortBy)) items = sorted(items, sortBy, r.param("sort_direction").equalsIgnoreCase("desc"));
        // Both ends are clamped to the size. With 25 items and per_page 10, page 3 covers 20..25,
        // and page 4 is empty but still reports total and last_page.
        int from = Math.min((page - 1) * perPage, items.size()), to = Math.min(from + perPage, items.size());
        JsonArray data = new JsonArray();
        // decorate gets a deep copy, so it may write into it freely; strip then drops the internal
        // keys.
        for (JsonObject o : items.subList(from, to)) data.add(strip(decorate == null ? o : decorate.apply(o.deepCopy())));
        // Ceiling division: (25 + 9) / 10 = 3. An empty list still has one last page.
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.add("data", data);
        out.addProperty("per_page", perPage);
        out.addProperty("total", items.size());
        out.addProperty("last_page", last);
        // There is no next link on the last page or past it.
        out.add("next_page_url", page < last ? new JsonPrimitive(r.urlForPage(page + 1)) : null);
        return out;
    }

    /** A sorted copy (numbers numerically, text case- and accent-insensitively). */
    static List<JsonObject> sorted(List<JsonObject> items, String key, boolean desc) {
        Comparator<JsonObject> c = (x, y) -> {
            JsonElement a = x.get(key), b = y.get(key);
            // Values compare numerically only when both sides are numbers; otherwise the folded
            // text from Store.str is compared, ignoring case and accents.
            if (a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive()
                    && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
            return fold(Store.str(x, key)).compareTo(fold(Store.str(y, key)));
        };
        // Sorts a copy, so the stored list keeps its order. List.sort is stable, so equal keys
        // keep their input order.
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> p) {
        // Collects into an ArrayList, so callers may sort or add to the result.
        return items.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
    }

    /** A copy without internal keys (those starting with "_"), at any depth. */
    static JsonObject strip(JsonObject o) {
        JsonObject out = new JsonObject();
        // Internal keys vanish at any depth: {"a":{"_x":1,"y":2}} becomes {"a":{"y":2}}.
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> out.add(e.getKey(), strip(e.getValue())));
        return out;
    }

    static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) return strip(e.getAsJsonObject());
        // Primitives and nulls are copied too, so the result shares nothing with the input.
        if (!e.isJsonArray()) return e.deepCopy();
        JsonArray out = new JsonArray();
        e.getAsJsonArray().forEach(v -> out.add(strip(v)));
        return out;
    }

    static JsonArray strip(JsonArray a) {
        // The cast selects the JsonElement overload instead of calling this method again.
        return strip((JsonElement) a).getAsJsonArray();
    }

    private static JsonArray strip(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(o -> out.add(strip(o)));
        return out;
    }

    static JsonObject message(String text, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        // id is whatever the caller passes: the account, the deleted token, the survey and so on.
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject addError(JsonObject errors, String field, String text) {
        // Texts are appended, so a field can hold several. Returning errors allows chained calls,
        // as in changePassword.
        if (!errors.has(field)) errors.add(field, new JsonArray());
        errors.getAsJsonArray(field).add(text);
        return errors;
    }

    /** 422 {"message": first error, "errors": {field: [texts]}}. */
    private static Fail invalid(JsonObject errors) {
        JsonObject o = new JsonObject();
        // Gson's JsonObject keeps insertion order, so the message is the first text of the first
        // field added; errors must not be empty.
        o.add("message", errors.entrySet().iterator().next().getValue().getAsJsonArray().get(0));
        o.add("errors", errors);
        return new Fail(422, o);
    }

    static int intOr(String s, int fallback) {
        try {
            // A null turns into an empty text, which fails to parse and gives the fallback.
            // Surrounding spaces are trimmed, but "4.0" still falls back.
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
