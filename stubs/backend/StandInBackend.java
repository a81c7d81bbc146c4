/*
 * STAND-IN, not part of the app: a small local replacement for the app's backend, which can't be
 * had here. It serves every endpoint of data/ObtenexApi.java on 127.0.0.1 (port 8089 by default,
 * the base URL in the manifest meta-data API_BASE_URL) from stubs/backend/backend-data.json,
 * relative to the working directory (the project root when Maven runs the tests) unless main is
 * given another path, plus placeholder media under /media/. Answers are computed from that file and the server's own
 * in-memory users and purchases; nothing is canned. A user holds no purchase until
 * POST /api/v1/users/purchase, register or login stores one that its body carries.
 *
 * Tests: StandInBackend server = StandInBackend.start(8089); ... server.stop();
 * Standalone: java -cp <classes:gson> backend.StandInBackend [port] [path/to/backend-data.json]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInBackend {

    public static final int DEFAULT_PORT = 8089;
    private static final String DATA_FILE = "stubs/backend/backend-data.json";
    private static final String DATA_BASE = "http://127.0.0.1:" + DEFAULT_PORT + "/";
    private static final Map<Integer, StandInBackend> RUNNING = new HashMap<>();
    private static final String STOPPER = "backend.stand-in.stop.";

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();

    private static class Purchase {
        String token, product, packageName;
        int days;
        long time;
    }

    private static class Account {
        String email, password, googleId, deviceId;
        final List<Purchase> purchases = new ArrayList<>();

        boolean isAnonymous() {
            return email == null && googleId == null;
        }
    }

    /** Starts a server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized StandInBackend start(int port) throws IOException {
        StandInBackend running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        // Robolectric loads this class once per test class: a server left running by another
        // loader's copy is stopped through the Runnable it left in the system properties.
        Object other = System.getProperties().remove(STOPPER + port);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        StandInBackend backend = new StandInBackend(port, loadData(DATA_FILE, port));
        RUNNING.put(port, backend);
        System.getProperties().put(STOPPER + port, (Runnable) backend::stop);
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInBackend(port, loadData(args.length > 1 ? args[1] : DATA_FILE, port));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private StandInBackend(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        System.getProperties().remove(STOPPER + server.getAddress().getPort());
        server.stop(0);
        synchronized (StandInBackend.class) {
            RUNNING.values().remove(this);
        }
    }

    // ---- data file ----

    /** Reads the data file; media URLs are pointed at the port actually served. */
    private static JsonObject loadData(String path, int port) throws IOException {
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace(DATA_BASE, "http://127.0.0.1:" + port + "/")).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private JsonObject app() {
        return data.getAsJsonObject("workout_app");
    }

    private JsonObject program(String id) {
        for (JsonElement e : data.getAsJsonArray("training_programs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** {root}/{id}: a training program by id, or the app's default program for the app id. */
    private JsonObject program(String root, String id) {
        if ("workout_apps".equals(root) && app().get("id").getAsString().equals(id)) {
            return program(app().get("default_training_program_id").getAsString());
        }
        return "training_programs".equals(root) ? program(id) : null;
    }

    private JsonObject programSummary(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "title", "training_program_type", "image_url"}) o.add(k, p.get(k));
        o.addProperty("exercises", p.getAsJsonArray("exercises").size());
        return o;
    }

    private JsonArray programSummaries() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("training_programs")) list.add(programSummary(e.getAsJsonObject()));
        return list;
    }

    private JsonObject appData() {
        JsonObject a = app().deepCopy();
        a.add("training_programs", programSummaries());
        // Collections list audio workout ids in the file; the answer carries their cards.
        for (JsonElement c : a.getAsJsonArray("audio_collections")) {
            JsonArray cards = new JsonArray();
            for (JsonElement id : c.getAsJsonObject().remove("audio_workout_ids").getAsJsonArray()) {
                for (JsonElement card : a.getAsJsonArray("beats_audio_cards")) {
                    if (card.getAsJsonObject().get("audio_workout_id").getAsInt() == id.getAsInt()) cards.add(card);
                }
            }
            c.getAsJsonObject().add("beats_audio_cards", cards);
        }
        return wrap("workout_app", a);
    }

    private JsonObject exerciseById(int id) {
        for (JsonElement p : data.getAsJsonArray("training_programs")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("exercises")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject workouts(JsonObject p) {
        JsonArray list = p.getAsJsonArray("workouts").deepCopy();
        for (JsonElement w : list) {
            for (JsonElement ege : w.getAsJsonObject().getAsJsonArray("exercise_group_exercises")) {
                JsonObject o = ege.getAsJsonObject();
                o.add("exercise", exerciseById(o.get("exercise_id").getAsInt()));
            }
        }
        return wrap("workouts", list);
    }

    private JsonObject levels(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("training_program_id", p.get("id"));
        o.add("title", p.get("title"));
        o.add("weeks", p.get("weeks"));
        return o;
    }

    /** Filters of the program: only those that at least one of its exercises carries. */
    private JsonObject libraryFilters(JsonObject p) {
        JsonObject all = data.getAsJsonObject("library_filters"), out = new JsonObject();
        String[][] groups = {{"categories", "category_ids"}, {"skill_levels", "skill_level_ids"}, {"people", "people_ids"}, {"equipment", "equipment_ids"}};
        for (String[] g : groups) {
            JsonArray kept = new JsonArray();
            for (JsonElement f : all.getAsJsonArray(g[0])) {
                for (JsonElement e : p.getAsJsonArray("exercises")) {
                    if (e.getAsJsonObject().getAsJsonArray(g[1]).contains(f.getAsJsonObject().get("id"))) {
                        kept.add(f);
                        break;
                    }
                }
            }
            out.add(g[0], kept);
        }
        return out;
    }

    /** Exercises that carry, for every non-empty id list of the body, at least one of its ids. */
    private JsonObject filterExercises(JsonObject body) {
        int programId = body.has("training_program_id") ? body.get("training_program_id").getAsInt() : 0;
        JsonArray kept = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("training_programs")) {
            if (programId != 0 && p.getAsJsonObject().get("id").getAsInt() != programId) continue;
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("exercises")) {
                boolean keep = true;
                for (String key : new String[]{"category_ids", "skill_level_ids", "people_ids", "equipment_ids"}) {
                    JsonArray wanted = body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
                    if (wanted.size() == 0) continue;
                    boolean any = false;
                    for (JsonElement id : wanted) any |= e.getAsJsonObject().getAsJsonArray(key).contains(id);
                    keep &= any;
                }
                if (keep) kept.add(e);
            }
        }
        return wrap("exercises", kept);
    }

    private JsonObject trainerAudio(JsonObject p, String trainerId) {
        boolean known = false;
        for (JsonElement t : app().getAsJsonArray("trainers")) known |= t.getAsJsonObject().get("id").getAsString().equals(trainerId);
        if (!known) return null;
        String media = mediaBase() + "trainer_" + trainerId + "_";
        JsonObject spec = data.getAsJsonObject("trainer_audio");
        JsonArray phrases = new JsonArray();
        for (int n = 1; n <= spec.get("number_max").getAsInt(); n++) phrases.add(clip("number_" + n, media + "number_" + n + ".mp3"));
        for (JsonElement k : spec.getAsJsonArray("phrase_keys")) phrases.add(clip(k.getAsString(), media + k.getAsString() + ".mp3"));
        JsonArray names = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("exercises")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            JsonObject c = clip(null, media + "exercise_" + id + ".mp3");
            c.addProperty("exercise_id", id);
            names.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("trainer_id", Integer.parseInt(trainerId));
        o.add("phrases", phrases);
        o.add("exercise_names", names);
        return o;
    }

    private static JsonObject clip(String key, String url) {
        JsonObject c = new JsonObject();
        if (key != null) c.addProperty("key", key);
        c.addProperty("url", url);
        return c;
    }

    private String mediaBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
    }

    private JsonArray audioWorkouts(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement w : data.getAsJsonArray("audio_workouts")) {
            if (w.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) list.add(w);
        }
        return list;
    }

    private boolean isCategory(String id) {
        for (JsonElement c : app().getAsJsonArray("beats_categories")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- users ----

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : null;
    }

    private Account find(String field, String value) {
        if (value == null) return null;
        for (Account a : accounts) {
            String v = field.equals("email") ? a.email : field.equals("google_id") ? a.googleId : a.deviceId;
            if (value.equalsIgnoreCase(v)) return a;
        }
        return null;
    }

    private Account purchaseOwner(String purchaseToken) {
        for (Account a : accounts) {
            for (Purchase p : a.purchases) if (p.token.equals(purchaseToken)) return a;
        }
        return null;
    }

    private int daysFor(String product) {
        if (product == null) return -1;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (product.contains(e.getAsJsonObject().get("match").getAsString())) return e.getAsJsonObject().get("days").getAsInt();
        }
        return -1;
    }

    private static int daysLeft(Purchase p) {
        return p.days - (int) ((System.currentTimeMillis() - p.time) / 86_400_000L);
    }

    private JsonObject userJson(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("email", a.email);
        u.addProperty("google_id", a.googleId);
        u.addProperty("device_id", a.deviceId);
        Purchase best = null;
        for (Purchase p : a.purchases) {
            if (best == null || daysLeft(p) > daysLeft(best)) best = p;
        }
        if (best != null) {
            u.addProperty("product", best.product);
            u.addProperty("android_purchase_token", best.token);
            u.addProperty("android_package_name", best.packageName);
        }
        u.addProperty("subscription_days_remaining", best == null ? 0 : Math.max(0, daysLeft(best)));
        return u;
    }

    private JsonObject success(Account a, boolean withNewToken) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "SUCCESS");
        r.add("user", userJson(a));
        if (withNewToken) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, a);
            JsonObject t = new JsonObject();
            t.addProperty("access_token", token);
            r.add("token", t);
        }
        return r;
    }

    /** ERROR answers echo the request's user (without password) and always carry messages. */
    private static JsonObject error(String type, JsonObject requestUser, String message) {
        JsonObject r = new JsonObject(), u = requestUser == null ? new JsonObject() : requestUser.deepCopy();
        u.remove("password");
        if (!u.has("subscription_days_remaining")) u.addProperty("subscription_days_remaining", 0);
        r.addProperty("status", "ERROR");
        r.addProperty("error_type", type);
        r.add("user", u);
        JsonArray messages = new JsonArray();
        messages.add(message);
        r.add("error_messages", messages);
        return r;
    }

    /** A purchase token in the body that another account holds. */
    private boolean purchaseOfOther(JsonObject body, Account a) {
        Account owner = purchaseOwner(str(body, "android_purchase_token"));
        return owner != null && owner != a;
    }

    private JsonObject register(JsonObject b) {
        String email = str(b, "email"), google = str(b, "google_id"), device = str(b, "device_id");
        Account a;
        if (email != null) {
            if (str(b, "password") == null) return error("INVALID_LOGIN", b, "A password is required.");
            if (find("email", email) != null) return error("EMAIL_TAKEN", b, "An account already exists for " + email + ".");
            a = new Account();
            a.email = email;
            a.password = str(b, "password");
        } else if (google != null) {
            a = find("google_id", google);
            if (a == null) {
                a = new Account();
                a.googleId = google;
            }
        } else if (device != null) {
            a = find("device_id", device);
            if (a != null && !a.isAnonymous()) return error("LOGIN_OTHER", b, "This device belongs to another login.");
            if (a == null) a = new Account();
        } else {
            return error("INVALID_LOGIN", b, "An e-mail, Google id or device id is required.");
        }
        if (purchaseOfOther(b, a)) return error("LOGIN_OTHER", b, "This purchase belongs to another login.");
        keepPurchase(a, b);
        if (device != null && (a.deviceId == null || a.isAnonymous())) a.deviceId = device;
        if (!accounts.contains(a)) accounts.add(a);
        return success(a, true);
    }

    private JsonObject login(JsonObject b) {
        String email = str(b, "email"), google = str(b, "google_id"), device = str(b, "device_id");
        Account a;
        if (email != null) {
            a = find("email", email);
            if (a == null) return error("USER_NOT_FOUND", b, "No account exists for " + email + ".");
            if (!a.password.equals(str(b, "password"))) return error("INVALID_LOGIN", b, "The password is not correct.");
        } else if (google != null) {
            a = find("google_id", google);
            if (a == null) return error("USER_NOT_FOUND", b, "No account exists for this Google login.");
        } else if (device != null) {
            a = find("device_id", device);
            if (a == null) return error("USER_NOT_FOUND", b, "No account exists for this device.");
            if (!a.isAnonymous()) return error("LOGIN_OTHER", b, "This device belongs to another login.");
        } else {
            return error("INVALID_LOGIN", b, "An e-mail, Google id or device id is required.");
        }
        if (purchaseOfOther(b, a)) return error("LOGIN_OTHER", b, "This purchase belongs to another login.");
        keepPurchase(a, b);
        if (device != null && a.deviceId == null) a.deviceId = device;
        return success(a, true);
    }

    private Account bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
    }

    private JsonObject purchase(HttpExchange ex, JsonObject b) {
        Account a = bearer(ex);
        if (a == null) return error("UNAUTHORIZED", b, "The access token is missing or unknown.");
        if (str(b, "android_purchase_token") == null || daysFor(str(b, "product")) < 0) {
            return error("INVALID_PURCHASE", b, "Unknown purchase or product.");
        }
        if (purchaseOfOther(b, a)) return error("LOGIN_OTHER", b, "This purchase belongs to another login.");
        keepPurchase(a, b);
        return success(a, true);
    }

    /** Keeps the body's purchase (a token and a known product) for the account, if it carries one. */
    private void keepPurchase(Account a, JsonObject b) {
        String token = str(b, "android_purchase_token"), product = str(b, "product");
        int days = daysFor(product);
        if (token == null || days < 0) return;
        Purchase p = null;
        for (Purchase q : a.purchases) if (q.token.equals(token)) p = q;
        if (p == null) {
            p = new Purchase();
            p.token = token;
            p.time = System.currentTimeMillis();
            a.purchases.add(p);
        }
        p.product = product;
        p.days = days;
        p.packageName = str(b, "android_package_name") != null ? str(b, "android_package_name") : data.get("android_app_id").getAsString();
    }

    private JsonObject checkSubscription(HttpExchange ex, JsonObject b) {
        Account a = bearer(ex);
        if (a == null) return error("UNAUTHORIZED", b, "The access token is missing or unknown.");
        String device = str(b, "device_id");
        Account deviceOwner = find("device_id", device);
        if (deviceOwner != null && deviceOwner != a) return error("LOGIN_OTHER", b, "This device belongs to another login.");
        return success(a, false);
    }

    private JsonObject resetPassword(JsonObject b) {
        String email = str(b, "email");
        JsonObject r = new JsonObject();
        boolean known = find("email", email) != null;
        r.addProperty("status", known ? "SUCCESS" : "ERROR");
        r.addProperty("message", known ? "Instructions to reset your password were sent to " + email + "."
                : "No account exists for " + (email == null ? "an empty e-mail" : email) + ".");
        return r;
    }

    // ---- HTTP ----

    private static final Pattern P_APP = Pattern.compile("/api/v1/workout_apps/([^/]+)");
    private static final Pattern P_ANDROID_APP = Pattern.compile("/api/v1/android_workout_app/([^/]+)");
    private static final Pattern P_APP_PART = Pattern.compile("/api/v1/workout_apps/([^/]+)/(last_updated|training_program_by_workout_app|cross_promo_info)");
    private static final Pattern P_PROGRAM_PART = Pattern.compile("/api/v1/(workout_apps|training_programs)/([^/]+)/(levels|workouts|exercises|home_screen_image_collection|library_filters)");
    private static final Pattern P_TRAINER_AUDIO = Pattern.compile("/api/v1/(workout_apps|training_programs)/([^/]+)/audio_by_trainer/([^/]+)");
    private static final Pattern P_BEATS = Pattern.compile("/api/v1/categories/([^/]+)/audio_workouts/beats");
    private static final Pattern P_AUDIO_WORKOUT = Pattern.compile("/api/v1/audio_workouts/([^/]+)/([^/]+)");

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring(7));
                return;
            }
            JsonObject body = new JsonObject();
            byte[] raw = readAll(ex.getRequestBody());
            if (raw.length > 0) {
                JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            }
            JsonElement answer;
            synchronized (this) {
                answer = route(ex, method, path, body);
            }
            if (answer == null) {
                send(ex, 404, "application/json", "{\"status\":\"ERROR\",\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(HttpExchange ex, String method, String path, JsonObject body) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (post) {
            switch (path) {
                case "/api/v1/users/register": return register(body);
                case "/api/v1/users/login": return login(body);
                case "/api/v1/users/purchase": return purchase(ex, body);
                case "/api/v1/users/reset_password": return resetPassword(body);
                case "/api/v1/users/check_subscription": return checkSubscription(ex, body);
                case "/api/v1/exercises/filter": return filterExercises(body);
                default: return null;
            }
        }
        if (!get) return null;
        if (path.equals("/api/v1/users/check_subscription")) return checkSubscription(ex, body);
        if (path.equals("/api/v1/categories/discovery_apps/android")) return data.get("discovery");
        String appId = app().get("id").getAsString();
        Matcher m;
        if ((m = P_APP.matcher(path)).matches()) return m.group(1).equals(appId) ? appData() : null;
        if ((m = P_ANDROID_APP.matcher(path)).matches()) return m.group(1).equals(data.get("android_app_id").getAsString()) ? appData() : null;
        if ((m = P_APP_PART.matcher(path)).matches()) {
            String id = m.group(1);
            switch (m.group(2)) {
                case "last_updated":
                    if (!id.equals(appId)) return null;
                    JsonObject a = new JsonObject();
                    a.add("id", app().get("id"));
                    a.add("last_updated", app().get("last_updated"));
                    return wrap("workout_app", a);
                case "training_program_by_workout_app":
                    if (!id.equals(data.get("program_list_id").getAsString()) && !id.equals(appId)) return null;
                    JsonObject list = new JsonObject();
                    list.addProperty("id", Integer.parseInt(id));
                    list.add("training_programs", programSummaries());
                    return list;
                default:
                    return id.equals(appId) ? data.get("cross_promo") : null;
            }
        }
        if ((m = P_TRAINER_AUDIO.matcher(path)).matches()) {
            JsonObject p = program(m.group(1), m.group(2));
            if (p == null) return null;
            if (m.group(1).equals("workout_apps")) {
                // The app-wide audio names every exercise of every program.
                p = new JsonObject();
                JsonArray all = new JsonArray();
                for (JsonElement q : data.getAsJsonArray("training_programs")) all.addAll(q.getAsJsonObject().getAsJsonArray("exercises"));
                p.add("exercises", all);
            }
            return trainerAudio(p, m.group(3));
        }
        if ((m = P_PROGRAM_PART.matcher(path)).matches()) {
            JsonObject p = program(m.group(1), m.group(2));
            if (p == null) return null;
            switch (m.group(3)) {
                case "levels": return levels(p);
                case "workouts": return workouts(p);
                case "exercises": return wrap("exercises", p.get("exercises"));
                case "home_screen_image_collection":
                    JsonObject images = new JsonObject();
                    images.add("id", p.get("id"));
                    images.add("home_screen_images", p.get("home_screen_images"));
                    return images;
                default: return libraryFilters(p);
            }
        }
        if ((m = P_BEATS.matcher(path)).matches()) {
            return isCategory(m.group(1)) ? wrap("audio_workouts", audioWorkouts(m.group(1))) : null;
        }
        if ((m = P_AUDIO_WORKOUT.matcher(path)).matches()) {
            for (JsonElement w : audioWorkouts(m.group(2))) {
                if (w.getAsJsonObject().get("id").getAsString().equals(m.group(1))) return wrap("audio_workout", w);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- placeholder media ----

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        byte[] bytes = media(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches() && Integer.parseInt(m.group(1)) < bytes.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            send(ex, 206, mediaType(name), part);
        } else {
            send(ex, 200, mediaType(name), bytes);
        }
    }

    private static String mediaType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "m3u8": return "application/vnd.apple.mpegurl";
            default: return "video/mp2t";
        }
    }

    /** Small plain placeholder bytes per file type; images get a colour from the name. */
    static byte[] media(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 1 || name.contains("/")) return null;
        String ext = name.substring(dot + 1);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        switch (ext) {
            case "png": return png(rgb);
            case "gif": return gif(rgb);
            case "mp3": {
                byte[] frame = new byte[417 * 4];
                for (int i = 0; i < frame.length; i += 417) {
                    frame[i] = (byte) 0xFF; frame[i + 1] = (byte) 0xFB; frame[i + 2] = (byte) 0x90; frame[i + 3] = 0x64;
                }
                return frame;
            }
            case "mp4": {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
                box(out, "free", new byte[8]);
                return out.toByteArray();
            }
            case "m3u8":
                return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\n"
                        + name.substring(0, dot) + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            case "ts": {
                byte[] ts = new byte[188 * 2];
                for (int i = 0; i < ts.length; i += 188) {
                    ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 2] = (byte) 0xFF; ts[i + 3] = 0x10;
                    for (int j = 4; j < 188; j++) ts[i + j] = (byte) 0xFF;
                }
                return ts;
            }
            default: return null;
        }
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        int size = 8 + payload.length;
        out.write(size >>> 24); out.write(size >>> 16); out.write(size >>> 8); out.write(size);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(payload, 0, payload.length);
    }

    /** An 8x8 solid-colour PNG. */
    private static byte[] png(int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        byte[] rows = new byte[8 * (1 + 8 * 3)];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int i = y * 25 + 1 + x * 3;
                rows[i] = (byte) (rgb >> 16); rows[i + 1] = (byte) (rgb >> 8); rows[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] buf = new byte[512];
        int n = deflater.deflate(buf);
        deflater.end();
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] payload) {
        int len = payload.length;
        out.write(len >>> 24); out.write(len >>> 16); out.write(len >>> 8); out.write(len);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(payload, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(payload);
        long c = crc.getValue();
        out.write((int) (c >>> 24)); out.write((int) (c >>> 16)); out.write((int) (c >>> 8)); out.write((int) c);
    }

    /** A 1x1 GIF89a in the given colour. */
    private static byte[] gif(int rgb) {
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0x02, 0x02, 0x44, 0x01, 0x00, 0x3B};
    }
}
