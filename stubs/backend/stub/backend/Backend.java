// Stand-in for the app's backend: the one REST server that remote/Webservice.java talks to, run on this
// machine. ApiClient sends every call here when the JVM property "event.backend.url" is set, keeping the
// path, so calls are routed by the last path segment. The event's content comes from stubs/backend/data.json;
// users, sessions, one-time codes, posts, answers and uploads are kept in memory while it runs.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * The backend stand-in. Use in-process: {@code Backend b = new Backend(); int port = b.start(0);}, point the
 * app at it with {@code System.setProperty("event.backend.url", b.baseUrl())}, read what it kept through the
 * public accessors, and {@code b.stop()}. Or run alone: {@code main(new String[]{"8080"})}.
 */
public class Backend {

    /** A signed-up person, as the server keeps it. */
    public static final class User {
        public int id;
        public String mobile;
        public String password;
        public String name;
        public String email;
        public String category;
        public String userType;
        public String mediaHouse;
        public String designation;
        public String userRegion;
        /** A URL with "{base}" standing for the server's address. */
        public String userImage;
        public String zoneImage;
        public String fcmToken;
        /** 0 unknown, 1 male, 2 female, 3 other. */
        public int gender;
        /** 1 when the OTP sign-in shows the welcome pop-up. */
        public int guidelines;
        public List<Integer> events = new ArrayList<>();
    }

    /** A post of a social feed page. */
    public static final class Post {
        public int id;
        public int eventId;
        public String tabId;
        public int uid;
        public String askedBy;
        public String userImage;
        /** 0 text only, 1 image, 2 video. */
        public int type;
        public String filename;
        public String thumbnail;
        public String title;
        public String time;
        public final Set<Integer> likes = new LinkedHashSet<>();
        /** Oldest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    public static final class Comment {
        public int uid;
        public String name;
        public String userImage;
        public String text;
        public String time;
    }

    private static final class Session {
        final String token;
        final int userId;
        boolean welcomeShown;

        Session(String token, int userId) {
            this.token = token;
            this.userId = userId;
        }
    }

    private static final class Code {
        final String value;
        final long expires;
        int attempts;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    private static final class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One incoming call: its JSON body or its multipart parts. */
    private static final class Req {
        final String base;
        JsonObject json = new JsonObject();
        Map<String, Multipart.Part> parts = new HashMap<>();

        Req(String base) {
            this.base = base;
        }

        boolean has(String key) {
            String v = str(key);
            return v != null;
        }

        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            Multipart.Part p = parts.get(key);
            return p != null && !p.isFile() ? p.text() : null;
        }

        String text(String key) {
            String v = str(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            return toInt(str(key), 0);
        }

        JsonArray array(String key) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        Multipart.Part file(String key) {
            Multipart.Part p = parts.get(key);
            return p != null && p.isFile() && p.data.length > 0 ? p : null;
        }
    }

    /** Who is calling, in which event, and the values that fill "{base}", "{token}" and "{name}". */
    private final class Ctx {
        final String base;
        User user;
        Session session;
        JsonObject event;
        int eventId;
        JsonObject error;

        Ctx(String base) {
            this.base = base;
        }

        String fillText(String template) {
            if (template == null) {
                return null;
            }
            return template.replace("{base}", base)
                    .replace("{token}", session == null ? "" : session.token)
                    .replace("{name}", user == null || user.name == null ? "" : user.name);
        }

        JsonElement fill(JsonElement e) {
            if (e == null || e.isJsonNull()) {
                return JsonNull.INSTANCE;
            }
            if (e.isJsonObject()) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    copy.add(en.getKey(), fill(en.getValue()));
                }
                return copy;
            }
            if (e.isJsonArray()) {
                JsonArray copy = new JsonArray();
                for (JsonElement el : e.getAsJsonArray()) {
                    copy.add(fill(el));
                }
                return copy;
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() ? new JsonPrimitive(fillText(p.getAsString())) : p;
        }
    }

    private static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList(
            "login", "verifyOTP", "loginWithPassword", "resendOtp", "registerProcess", "setPassword",
            "forgotPassword", "getUserCategory", "getEvents", "getHomeTabsByEventId", "getPageData",
            "saveUserProfileNew", "update_user_image", "save_user_uploaddoc", "get_likes_comments",
            "save_user_post_feed_comment", "save_user_post_feed_like", "save_user_post_feed", "getQuestionTypes",
            "getGallery", "save_user_question", "save_user_feedback", "getQuesReply", "scanUserQR",
            "getGeoFenceListing", "sendGeoFenceNotification", "getQuizQuestions", "save_user_quiz",
            "save_user_notepad", "save_user_matchpair", "save_user_arrangebox", "saveActSurveyData"));

    /** Keys of a tab that are not part of its page descriptor (PageDataList). */
    private static final Set<String> TAB_ONLY = new HashSet<>(Arrays.asList("page", "event_id", "home"));

    /** Keys of a tab's "page" that feed the server's logic and are not sent as page_data fields. */
    private static final Set<String> PAGE_ONLY = new HashSet<>(Arrays.asList(
            "days", "questions", "albums", "posts", "page_size", "pairs", "answer_order", "boxes", "start", "qqid",
            "check_in", "items", "auto_reply", "message", "image_list"));

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final int CODE_ATTEMPTS = 5;
    private static final long GEO_REPEAT_MS = 30 * 60 * 1000L;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Path dataFile;

    // The event's content, from data.json.
    private JsonObject tabDefaults;
    private JsonObject pageDefaults;
    private JsonObject itemDefaults;
    private JsonObject files;
    private JsonArray userCategories;
    private int defaultEvent;
    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> tabs = new LinkedHashMap<>();

    // What the server keeps while it runs.
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>(); // in issue order: tokenOf gives the newest
    private final Map<String, Code> otps = new HashMap<>();
    private final Map<String, Code> resets = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> lastReset = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, String> notes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private int nextPostId = 1;
    private int nextRecordId = 1;
    private int nextUploadId = 1;

    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;

    /** Loads stubs/backend/data.json (or the file named by the property "event.backend.data"). */
    public Backend() {
        this(locateData());
    }

    public Backend(Path dataFile) {
        this.dataFile = dataFile;
        load();
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080, the value for the "event.backend.url" property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Prints one line per call to standard output. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        Backend backend = new Backend();
        backend.setVerbose(true);
        int bound = backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("[backend] stand-in serving " + backend.baseUrl() + " from " + backend.dataFile
                + " (bound port " + bound + "); run the app with -Devent.backend.url=" + backend.baseUrl());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ what tests can read

    /** The last one-time sign-in code made for mobile (by login or resendOtp), used or not; null if none. */
    public synchronized String lastOtp(String mobile) {
        return lastOtp.get(normMobile(mobile));
    }

    /** The last password-reset code made for mobile by forgotPassword; null if none. */
    public synchronized String lastResetCode(String mobile) {
        return lastReset.get(normMobile(mobile));
    }

    public synchronized User user(String mobile) {
        return userByMobile(normMobile(mobile));
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The newest session token issued to mobile, or null. */
    public synchronized String tokenOf(String mobile) {
        User u = user(mobile);
        String token = null;
        for (Session s : sessions.values()) {
            if (u != null && s.userId == u.id) {
                token = s.token;
            }
        }
        return token;
    }

    /** Posts of every feed page, newest last. */
    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    /** The notepad text mobile saved on page tabId, or null. */
    public synchronized String notepadText(String mobile, String tabId) {
        User u = user(mobile);
        return u == null ? null : notes.get(u.id + "/" + tabId);
    }

    /**
     * Everything of one kind the server stored, oldest first, each a map with at least id, kind, uid, mobile,
     * event_id and time. Kinds: question, help_desk, feedback, quiz_answer, match_quiz, arrange_box, survey,
     * profile_edit, document, upload, web_upload, scan, check_in, geo_alert, notification, push, push_token,
     * registration, password_change.
     */
    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records.getOrDefault(kind, Collections.emptyList())) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    /** records(kind) of one user. */
    public synchronized List<Map<String, Object>> records(String kind, String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records(kind)) {
            if (normMobile(mobile).equals(r.get("mobile"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Push messages the server would have sent to mobile's device (title, body, event_tab_id, fcm_token). */
    public synchronized List<Map<String, Object>> pushes(String mobile) {
        return records("push", mobile);
    }

    /** Answers a help-desk message (a "help_desk" record id) as the desk would; false if there is none. */
    public synchronized boolean replyToHelpDesk(int recordId, String reply) {
        for (Map<String, Object> r : records.getOrDefault("help_desk", Collections.emptyList())) {
            if (Integer.valueOf(recordId).equals(r.get("id"))) {
                r.put("reply", reply);
                r.put("reply_time", now());
                return true;
            }
        }
        return false;
    }

    /** The bytes kept for an uploaded file's URL (or its path), or null. */
    public synchronized byte[] uploadedFile(String url) {
        int at = url.indexOf("/uploads/");
        Stored s = at < 0 ? null : uploads.get(url.substring(at));
        return s == null ? null : s.bytes.clone();
    }

    // ------------------------------------------------------------------ loading

    private static Path locateData() {
        String named = System.getProperty("event.backend.data");
        if (named != null && !named.isEmpty()) {
            return Paths.get(named);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/backend/data.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/backend/data.json not found from " + Paths.get("").toAbsolutePath()
                + " (set -Devent.backend.data=PATH)");
    }

    private void load() {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        JsonObject defaults = obj(root, "defaults");
        tabDefaults = obj(defaults, "tab");
        pageDefaults = obj(defaults, "page");
        itemDefaults = obj(defaults, "item");
        files = obj(root, "files");
        userCategories = arr(root, "user_categories");
        defaultEvent = toInt(s(root, "default_event"), 1);
        for (JsonElement e : arr(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = toInt(s(o, "id"), 0);
            u.mobile = normMobile(s(o, "mobile"));
            u.password = s(o, "password");
            u.name = s(o, "name");
            u.email = s(o, "email");
            u.category = s(o, "category");
            u.userType = s(o, "user_type");
            u.mediaHouse = s(o, "media_house");
            u.designation = s(o, "designation");
            u.userRegion = s(o, "user_region");
            u.userImage = s(o, "user_image");
            u.zoneImage = s(o, "zone_image");
            u.gender = toInt(s(o, "gender"), 0);
            u.guidelines = toInt(s(o, "guidelines"), 0);
            for (JsonElement ev : arr(o, "events")) {
                u.events.add(ev.getAsInt());
            }
            users.put(u.id, u);
        }
        for (JsonElement e : arr(root, "events")) {
            JsonObject ev = e.getAsJsonObject();
            events.put(toInt(s(ev, "id"), 0), ev);
        }
        for (JsonElement e : arr(root, "tabs")) {
            JsonObject tab = e.getAsJsonObject();
            mergeMissing(tab, tabDefaults);
            tabs.put(s(tab, "event_tab_id"), tab);
            if ("feed".equals(s(tab, "page_type"))) {
                for (JsonElement p : arr(obj(tab, "page"), "posts")) {
                    JsonObject o = p.getAsJsonObject();
                    Post post = new Post();
                    post.id = toInt(s(o, "post_id"), nextPostId);
                    post.eventId = toInt(s(tab, "event_id"), 0);
                    post.tabId = s(tab, "event_tab_id");
                    post.uid = toInt(s(o, "uid"), 0);
                    post.askedBy = s(o, "asked_by");
                    post.userImage = s(o, "user_image");
                    post.type = toInt(s(o, "type"), 0);
                    post.filename = s(o, "filename");
                    post.thumbnail = s(o, "thumbnail");
                    post.title = s(o, "feed_title");
                    post.time = s(o, "time");
                    for (JsonElement like : arr(o, "likes")) {
                        post.likes.add(like.getAsInt());
                    }
                    for (JsonElement c : arr(o, "comments")) {
                        Comment comment = new Comment();
                        comment.uid = toInt(s(c.getAsJsonObject(), "uid"), 0);
                        comment.text = s(c.getAsJsonObject(), "comment");
                        comment.time = post.time;
                        User author = users.get(comment.uid);
                        comment.name = author != null ? author.name : s(c.getAsJsonObject(), "member_name");
                        comment.userImage = author != null ? author.userImage : s(c.getAsJsonObject(), "user_image");
                        post.comments.add(comment);
                    }
                    posts.add(post);
                    nextPostId = Math.max(nextPostId, post.id + 1);
                }
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/uploads/")) {
                Stored s;
                synchronized (this) {
                    s = uploads.get(path);
                }
                send(ex, s == null ? 404 : 200, s == null ? "text/plain" : s.type,
                        s == null ? "not found".getBytes(StandardCharsets.UTF_8) : s.bytes);
                return;
            }
            if (path.startsWith("/qr/")) {
                // A 21 by 21 grid of squares seeded from the path, shaped like a QR code but not
                // encoding the user; drawn once per path and then served from the cache.
                send(ex, 200, "image/png", image("qr:" + path, 168, 168, true));
                return;
            }
            if (path.startsWith("/web/")) {
                webUpload(ex, path.substring("/web/".length()), base);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply;
            if (!ENDPOINTS.contains(name)) {
                sendJson(ex, 404, fail(404, "Unknown endpoint: " + name));
                log(ex, name, "404");
                return;
            }
            Req r = read(ex, base);
            if (r == null) {
                reply = fail(400, "Malformed request");
            } else {
                synchronized (this) {
                    reply = route(name, r);
                }
            }
            sendJson(ex, 200, reply);
            log(ex, name, String.valueOf(reply.get("status")) + " " + s(reply, "message"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private void log(HttpExchange ex, String name, String outcome) {
        if (verbose) {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + outcome);
        }
    }

    private Req read(HttpExchange ex, String base) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        Req r = new Req(base);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = Multipart.boundary(type);
            if (boundary == null) {
                return null;
            }
            r.parts = Multipart.parse(body, boundary);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (!e.isJsonObject()) {
                    return null;
                }
                r.json = e.getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return r;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private JsonObject route(String name, Req r) {
        switch (name) {
            case "login":
                return r.has("password") ? loginWithPassword(r) : sendOtp(r, false);
            case "resendOtp":
                return sendOtp(r, true);
            case "verifyOTP":
                return verifyOtp(r);
            case "loginWithPassword":
                return loginWithPassword(r);
            case "registerProcess":
                return register(r);
            case "forgotPassword":
                return forgotPassword(r);
            case "setPassword":
                return setPassword(r);
            case "getUserCategory":
                return list(ok("Success"), "data", userCategories);
            default:
                break;
        }
        Ctx c = auth(r, !"getEvents".equals(name));
        if (c.error != null) {
            return c.error;
        }
        switch (name) {
            case "getEvents":
                return events(c);
            case "getHomeTabsByEventId":
                return home(c);
            case "getPageData":
                return page(c, r);
            case "getGallery":
                return gallery(c, r);
            case "saveUserProfileNew":
                return saveProfile(c, r);
            case "update_user_image":
                return uploadProfileFile(c, r);
            case "save_user_uploaddoc":
                return uploadDocument(c, r);
            case "get_likes_comments":
                return comments(c, r);
            case "save_user_post_feed_comment":
                return comment(c, r);
            case "save_user_post_feed_like":
                return like(c, r);
            case "save_user_post_feed":
                return savePost(c, r);
            case "getQuestionTypes":
                return questionTypes(c, r);
            case "save_user_question":
                return saveQuestion(c, r);
            case "getQuesReply":
                return helpDeskThread(c, r);
            case "save_user_feedback":
                return saveFeedback(c, r);
            case "getQuizQuestions":
                return quizQuestions(c, r);
            case "save_user_quiz":
                return saveQuizAnswer(c, r);
            case "save_user_notepad":
                return saveNote(c, r);
            case "save_user_matchpair":
                return saveMatchQuiz(c, r);
            case "save_user_arrangebox":
                return saveArrangeBox(c, r);
            case "saveActSurveyData":
                return saveSurvey(c, r);
            case "scanUserQR":
                return scan(c, r);
            case "getGeoFenceListing":
                return geofences(c);
            case "sendGeoFenceNotification":
                return geoAlert(c, r);
            default:
                return fail(404, "Unknown endpoint: " + name);
        }
    }

    // ------------------------------------------------------------------ sign-in and accounts

    private JsonObject sendOtp(Req r, boolean resend) {
        String mobile = normMobile(r.str("mobile"));
        if (mobile.isEmpty()) {
            return fail(400, "Please enter your mobile number");
        }
        if (userByMobile(mobile) == null) {
            return fail(404, "This mobile number is not registered");
        }
        String code = newCode();
        otps.put(mobile, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastOtp.put(mobile, code);
        // The code is only printed to standard output, not texted to the phone as the reply says;
        // lastOtp(mobile) reads it back.
        System.out.println("[backend] SMS to " + mobile + ": your sign-in code is " + code);
        return ok(resend ? "A new OTP has been sent to your mobile number" : "OTP sent to your mobile number");
    }

    private JsonObject verifyOtp(Req r) {
        String mobile = normMobile(r.str("mobile"));
        String otp = r.text("otp");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail(404, "This mobile number is not registered");
        }
        String problem = checkCode(otps, mobile, otp);
        if (problem != null) {
            return fail(400, problem);
        }
        String fcm = r.text("fcm_token");
        if (!fcm.isEmpty()) {
            u.fcmToken = fcm;
            record("push_token", u, 0, "fcm_token", fcm);
        }
        return signedIn(u, "OTP verified", r.base);
    }

    private JsonObject loginWithPassword(Req r) {
        String mobile = normMobile(r.str("mobile"));
        String password = r.str("password") == null ? "" : r.str("password");
        if (mobile.isEmpty()) {
            return fail(400, "Please enter your mobile number");
        }
        if (password.isEmpty()) {
            return fail(400, "Please enter your password");
        }
        User u = userByMobile(mobile);
        if (u == null) {
            return fail(404, "This mobile number is not registered");
        }
        if (u.password == null) {
            return fail(400, "No password is set for this number: sign in with an OTP or use Forgot password");
        }
        if (!u.password.equals(password)) {
            return fail(401, "Invalid mobile number or password");
        }
        return signedIn(u, "Login successful", r.base);
    }

    /** A new session for u, answered as LoginResponse. */
    private JsonObject signedIn(User u, String message, String base) {
        String token = newToken();
        sessions.put(token, new Session(token, u.id));
        JsonObject reply = ok(message);
        reply.addProperty("event_id", u.events.isEmpty() ? 0 : u.events.get(0));
        reply.addProperty("page_type", u.events.size() == 1 ? "home" : "event");
        reply.addProperty("pre_launcher_guidelines", u.guidelines);
        Ctx c = new Ctx(base);
        JsonObject data = new JsonObject();
        data.addProperty("id", u.id);
        data.addProperty("name", u.name);
        data.addProperty("gender", u.gender);
        data.addProperty("email", u.email);
        data.addProperty("mobile", u.mobile);
        data.addProperty("token", token);
        data.addProperty("user_image", c.fillText(nz(u.userImage)));
        data.addProperty("barcode_image", c.fillText("{base}/qr/" + u.id + ".png"));
        data.addProperty("zone_image", c.fillText(nz(u.zoneImage)));
        data.addProperty("media_house", nz(u.mediaHouse));
        data.addProperty("user_type", nz(u.userType));
        data.addProperty("designation", nz(u.designation));
        data.addProperty("user_region", nz(u.userRegion));
        reply.add("data", data);
        return reply;
    }

    private JsonObject register(Req r) {
        String name = r.text("name");
        String category = r.text("category");
        String email = r.text("email");
        String mobile = normMobile(r.str("mobile"));
        if (name.isEmpty()) {
            return fail(400, "Please enter your name");
        }
        String role = null;
        for (JsonElement e : userCategories) {
            if (category.equals(s(e.getAsJsonObject(), "role_id"))) {
                role = s(e.getAsJsonObject(), "role_name");
            }
        }
        if (role == null) {
            return fail(400, "Please select a valid category");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400, "Please enter a valid email address");
        }
        if (!mobile.matches("\\+?\\d{10,13}")) {
            return fail(400, "Please enter a valid mobile number");
        }
        if (userByMobile(mobile) != null) {
            return fail(409, "This mobile number is already registered");
        }
        for (User other : users.values()) {
            if (email.equalsIgnoreCase(other.email)) {
                return fail(409, "This email address is already registered");
            }
        }
        User u = new User();
        u.id = 1;
        for (Integer id : users.keySet()) {
            u.id = Math.max(u.id, id + 1);
        }
        u.mobile = mobile;
        u.name = name;
        u.email = email;
        u.category = category;
        u.userType = role;
        u.mediaHouse = "";
        u.designation = "";
        u.userRegion = "";
        u.userImage = "";
        u.zoneImage = "";
        u.events.add(defaultEvent);
        users.put(u.id, u);
        record("registration", u, 0, "name", name, "email", email, "category", category,
                "page_type", r.text("page_type"));
        return ok("Registration successful. Sign in with your mobile number.");
    }

    private JsonObject forgotPassword(Req r) {
        String mobile = normMobile(r.str("mobile"));
        if (mobile.isEmpty()) {
            return fail(400, "Please enter your mobile number");
        }
        if (userByMobile(mobile) == null) {
            return fail(404, "This mobile number is not registered");
        }
        String code = newCode();
        resets.put(mobile, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastReset.put(mobile, code);
        // As with sign-in codes, the reset code is printed rather than texted;
        // lastResetCode(mobile) reads it back.
        System.out.println("[backend] SMS to " + mobile + ": your password reset code is " + code);
        return ok("A verification code has been sent to your mobile number");
    }

    private JsonObject setPassword(Req r) {
        String mobile = normMobile(r.str("mobile"));
        String code = r.has("otp") ? r.text("otp") : r.text("code");
        String password = r.str(r.has("password") ? "password" : "new_password");
        String confirm = r.str("confirm_password");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail(404, "This mobile number is not registered");
        }
        if (password == null || password.length() < 6) {
            return fail(400, "The password must have at least 6 characters");
        }
        if (confirm != null && !confirm.equals(password)) {
            return fail(400, "The passwords do not match");
        }
        String problem = checkCode(resets, mobile, code);
        if (problem != null) {
            return fail(400, problem);
        }
        u.password = password;
        sessions.values().removeIf(s -> s.userId == u.id);
        record("password_change", u, 0);
        return ok("Your password has been changed, please sign in");
    }

    /** Null when code is the live one kept for mobile (which is then used up), else what is wrong. */
    private static String checkCode(Map<String, Code> codes, String mobile, String code) {
        Code kept = codes.get(mobile);
        if (code == null || code.isEmpty()) {
            return "Please enter the code";
        }
        if (kept == null) {
            return "Please request a code first";
        }
        if (kept.expires < System.currentTimeMillis()) {
            codes.remove(mobile);
            return "The code has expired, please request a new one";
        }
        if (!kept.value.equals(code)) {
            if (++kept.attempts >= CODE_ATTEMPTS) {
                codes.remove(mobile);
                return "Too many wrong attempts, please request a new code";
            }
            return "Invalid OTP, please try again";
        }
        codes.remove(mobile);
        return null;
    }

    /** Checks the session token (and uid/mobile when sent) and, when needEvent, the event_id. */
    private Ctx auth(Req r, boolean needEvent) {
        Ctx c = new Ctx(r.base);
        String token = r.str("token");
        Session s = token == null ? null : sessions.get(token.trim());
        User u = s == null ? null : users.get(s.userId);
        int uid = r.num("uid");
        String mobile = normMobile(r.str("mobile"));
        if (u == null || (uid != 0 && uid != u.id) || (!mobile.isEmpty() && !mobile.equals(u.mobile))) {
            c.error = fail(208, "Session expired, please login again");
            return c;
        }
        c.user = u;
        c.session = s;
        if (needEvent) {
            c.eventId = r.num("event_id");
            c.event = events.get(c.eventId);
            if (c.event == null) {
                c.error = fail(404, "Unknown event");
            } else if (!u.events.contains(c.eventId)) {
                c.error = fail(403, "You are not registered for this event");
            }
        }
        return c;
    }

    // ------------------------------------------------------------------ events, home, pages

    private JsonObject events(Ctx c) {
        JsonArray list = new JsonArray();
        for (int id : c.user.events) {
            JsonObject ev = events.get(id);
            if (ev != null) {
                JsonObject e = new JsonObject();
                e.addProperty("id", id);
                e.addProperty("name", s(ev, "name"));
                e.addProperty("image", c.fillText(s(ev, "image")));
                list.add(e);
            }
        }
        return list(ok(list.size() == 0 ? "You are not registered for any event yet" : "Success"), "data", list);
    }

    private JsonObject home(Ctx c) {
        JsonArray tiles = new JsonArray();
        for (JsonObject tab : tabs.values()) {
            if (toInt(s(tab, "event_id"), 0) == c.eventId && "true".equals(s(tab, "home"))) {
                tiles.add(c.fill(descriptor(tab)));
            }
        }
        JsonObject reply = list(ok("Success"), "data", tiles);
        JsonObject homePage = c.fill(obj(c.event, "home_page")).getAsJsonObject();
        mergeMissing(homePage, (JsonObject) c.fill(tabDefaults));
        reply.add("home_page", homePage);
        JsonArray menu = new JsonArray();
        for (JsonElement m : arr(c.event, "menu")) {
            JsonObject entry = item(c, m.getAsJsonObject());
            mergeMissing(entry, (JsonObject) c.fill(tabDefaults));
            menu.add(entry);
        }
        JsonObject bottom = new JsonObject();
        bottom.add("list", menu);
        reply.add("bottom_data", bottom);
        JsonObject ref = new JsonObject();
        ref.addProperty("ref", s(c.event, "notification_tab"));
        reply.add("notification_data", item(c, ref));
        boolean welcome = toInt(s(c.event, "welcome_tab"), 0) == 1 && !c.session.welcomeShown;
        c.session.welcomeShown = true;
        reply.addProperty("welcome_tab", welcome ? 1 : 0);
        return reply;
    }

    /** getPageData: the reply for one page, in the shape its screen parses. */
    private JsonObject page(Ctx c, Req r) {
        JsonObject tab = tab(c, r.str("event_tab_id"));
        if (tab == null) {
            return fail(404, "Page not found");
        }
        JsonObject page = obj(tab, "page");
        String tabId = s(tab, "event_tab_id");
        String type = s(tab, "page_type");
        JsonObject reply = pageReply(c, tab);
        JsonObject data = reply.getAsJsonObject("page_data");
        JsonArray listings = new JsonArray();
        switch (type) {
            case "agenda": {
                JsonObject agenda = new JsonObject();
                JsonArray dates = new JsonArray();
                JsonArray titles = new JsonArray();
                JsonArray days = new JsonArray();
                for (JsonElement d : arr(page, "days")) {
                    dates.add(new JsonPrimitive(nz(s(d.getAsJsonObject(), "date"))));
                    titles.add(new JsonPrimitive(nz(s(d.getAsJsonObject(), "title"))));
                    days.add(c.fill(arr(d.getAsJsonObject(), "items")));
                }
                agenda.add("date_list", dates);
                agenda.add("title_list", titles);
                agenda.add("agenda_array", days);
                data.add("listings", agenda);
                data.addProperty("agenda_date_visible", s(data, "agenda_date_visible"));
                return reply;
            }
            case "album":
                for (JsonElement a : arr(page, "albums")) {
                    JsonObject album = new JsonObject();
                    for (String key : new String[]{"album_id", "label", "image", "color"}) {
                        album.add(key, a.getAsJsonObject().get(key));
                    }
                    listings.add(item(c, album));
                }
                data.add("listings", listings);
                return reply;
            case "arrange_box":
                data.add("listings", one(item(c, arrangeBox(c, tab))));
                return reply;
            case "check_in":
                return checkIn(c, r, tab, reply);
            case "check_in_status": {
                Map<String, Object> done = last("check_in", c, null);
                if (done == null) {
                    return fail(404, "You have not checked in yet");
                }
                data.addProperty("label", "Checked in at " + done.get("venue") + " on " + shown((String) done.get("time")));
                return reply;
            }
            case "feed":
                return feed(c, r, tab, reply);
            case "feedback":
                for (JsonElement q : arr(page, "questions")) {
                    listings.add(item(c, q.getAsJsonObject()));
                }
                data.add("listings", listings);
                return reply;
            case "match_quiz":
                data.add("listings", one(item(c, matchQuiz(c, tab))));
                return reply;
            case "note_pad":
                data.addProperty("notepad_text", nz(notes.get(c.user.id + "/" + tabId)));
                return reply;
            case "notification":
                data.add("listings", notifications(c, r, tab));
                return reply;
            case "survey":
                data.add("listings", survey(c, tab));
                return reply;
            case "upload":
                for (JsonElement e : data.getAsJsonArray("listings")) {
                    JsonObject slot = e.getAsJsonObject();
                    Map<String, Object> up = last("upload", c, rec -> tabId.equals(rec.get("event_tab_id"))
                            && String.valueOf(rec.get("udid")).equals(s(slot, "udid")));
                    slot.addProperty("filename", up == null ? "" : c.fillText((String) up.get("url")));
                }
                return reply;
            case "venue": {
                Map<String, Object> scan = last("scan", c, null);
                for (JsonElement e : data.getAsJsonArray("listings")) {
                    JsonObject place = e.getAsJsonObject();
                    if (scan != null && "qr_code_navigation".equals(s(place, "page_type"))) {
                        place.addProperty("address", "Last scanned: " + scan.get("label") + ", " + shown((String) scan.get("time")));
                    }
                }
                return reply;
            }
            default:
                return reply;
        }
    }

    /** The common PageDataResponse: top-level message/color/image_list and page_data from the tab's "page". */
    private JsonObject pageReply(Ctx c, JsonObject tab) {
        JsonObject page = obj(tab, "page");
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : page.entrySet()) {
            if (!PAGE_ONLY.contains(e.getKey()) && !"listings".equals(e.getKey())) {
                data.add(e.getKey(), c.fill(e.getValue()));
            }
        }
        mergeMissing(data, (JsonObject) c.fill(pageDefaults));
        JsonArray listings = new JsonArray();
        for (JsonElement e : arr(page, "listings")) {
            listings.add(item(c, e.getAsJsonObject()));
        }
        data.add("listings", listings);
        JsonObject reply = ok(page.has("message") ? c.fillText(s(page, "message")) : "Success");
        reply.addProperty("color", s(data, "color"));
        reply.add("image_list", c.fill(arr(page, "image_list")));
        reply.add("page_data", data);
        return reply;
    }

    /** A list entry: a tab's descriptor when it has "ref", its own fields over it, the item defaults under it. */
    private JsonObject item(Ctx c, JsonObject raw) {
        JsonObject out = new JsonObject();
        JsonObject target = tabs.get(s(raw, "ref"));
        if (target != null) {
            for (Map.Entry<String, JsonElement> e : descriptor(target).entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : raw.entrySet()) {
            if (!"ref".equals(e.getKey())) {
                out.add(e.getKey(), e.getValue());
            }
        }
        mergeMissing(out, itemDefaults);
        return (JsonObject) c.fill(out);
    }

    private static JsonObject descriptor(JsonObject tab) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : tab.entrySet()) {
            if (!TAB_ONLY.contains(e.getKey())) {
                d.add(e.getKey(), e.getValue());
            }
        }
        return d;
    }

    /** The caller's event's tab with that id, or null. */
    private JsonObject tab(Ctx c, String tabId) {
        JsonObject tab = tabId == null ? null : tabs.get(tabId.trim());
        return tab != null && toInt(s(tab, "event_id"), 0) == c.eventId ? tab : null;
    }

    /** The tab named by the request's event_tab_id if it has one of the page types, else the event's first such. */
    private JsonObject tabOfType(Ctx c, Req r, String... types) {
        List<String> wanted = Arrays.asList(types);
        JsonObject tab = tab(c, r.str("event_tab_id"));
        if (tab != null) {
            return wanted.contains(s(tab, "page_type")) ? tab : null;
        }
        for (JsonObject t : tabs.values()) {
            if (toInt(s(t, "event_id"), 0) == c.eventId && wanted.contains(s(t, "page_type"))) {
                return t;
            }
        }
        return null;
    }

    private JsonObject checkIn(Ctx c, Req r, JsonObject tab, JsonObject reply) {
        if (!r.has("latitude") || !r.has("longitude")) {
            return reply; // the page itself: colours and texts
        }
        JsonObject place = obj(obj(tab, "page"), "check_in");
        double lat = toDouble(r.str("latitude"));
        double lng = toDouble(r.str("longitude"));
        double metres = distance(lat, lng, toDouble(s(place, "latitude")), toDouble(s(place, "longitude")));
        if (Double.isNaN(metres)) {
            return fail(400, "Location not detected");
        }
        if (metres > toDouble(s(place, "radius"))) {
            return fail(400, String.format(Locale.ENGLISH, "You are %.1f km from %s: check in when you get there",
                    metres / 1000, s(place, "name")));
        }
        if (last("check_in", c, null) == null) {
            record("check_in", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "venue", s(place, "name"),
                    "latitude", lat, "longitude", lng, "distance_m", Math.round(metres));
        }
        JsonObject ref = new JsonObject();
        ref.addProperty("ref", s(place, "status_tab"));
        reply.getAsJsonObject("page_data").add("listings", one(item(c, ref)));
        reply.addProperty("message", "Checked in at " + s(place, "name"));
        return reply;
    }

    /** The caller's notifications then the tab's items, page_size (default all) per page from page 0. */
    private JsonArray notifications(Ctx c, Req r, JsonObject tab) {
        JsonArray out = new JsonArray();
        List<Map<String, Object>> mine = records.getOrDefault("notification", Collections.emptyList());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> n = mine.get(i);
            if (Integer.valueOf(c.user.id).equals(n.get("uid")) && Integer.valueOf(c.eventId).equals(n.get("event_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("notification_type", 2);
                o.addProperty("type", 1);
                o.addProperty("page_type", "notification_detail");
                o.addProperty("content_type", "text");
                o.addProperty("event_tab_id", s(tab, "event_tab_id"));
                o.addProperty("label", "Notification");
                o.addProperty("notification_title", (String) n.get("title"));
                o.addProperty("notification", (String) n.get("body"));
                o.addProperty("date", shown((String) n.get("time")));
                o.addProperty("image", "");
                out.add(item(c, o));
            }
        }
        for (JsonElement e : arr(obj(tab, "page"), "items")) {
            out.add(item(c, e.getAsJsonObject()));
        }
        int size = toInt(s(obj(tab, "page"), "page_size"), out.size());
        int pageNo = Math.max(0, r.num("page"));
        JsonArray shown = new JsonArray();
        for (int i = pageNo * size; i < Math.min(out.size(), (pageNo + 1) * size); i++) {
            shown.add(out.get(i));
        }
        return shown;
    }

    // ------------------------------------------------------------------ feed

    private JsonObject feed(Ctx c, Req r, JsonObject tab, JsonObject reply) {
        String tabId = s(tab, "event_tab_id");
        int size = Math.max(1, toInt(s(obj(tab, "page"), "page_size"), 5));
        int pageNo = Math.max(0, r.num("page"));
        List<Post> mine = new ArrayList<>();
        for (Post p : posts) {
            if (p.tabId.equals(tabId)) {
                mine.add(0, p);
            }
        }
        JsonArray listings = new JsonArray();
        for (int i = pageNo * size; i < Math.min(mine.size(), (pageNo + 1) * size); i++) {
            listings.add(postJson(c, mine.get(i)));
        }
        JsonObject data = reply.getAsJsonObject("page_data");
        data.add("listings", listings);
        data.addProperty("more", (pageNo + 1) * size < mine.size() ? 1 : 0);
        return reply;
    }

    private JsonObject postJson(Ctx c, Post p) {
        User author = users.get(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("event_tab_id", p.tabId);
        o.addProperty("post_id", p.id);
        o.addProperty("type", p.type);
        o.addProperty("asked_by", author != null ? author.name : p.askedBy);
        o.addProperty("user_image", c.fillText(nz(author != null ? author.userImage : p.userImage)));
        o.addProperty("filename", c.fillText(nz(p.filename)));
        o.addProperty("thumbnail", c.fillText(nz(p.thumbnail)));
        o.addProperty("feed_title", nz(p.title));
        o.addProperty("is_like", p.likes.contains(c.user.id) ? 1 : 0);
        o.addProperty("likes", p.likes.size());
        o.addProperty("comments", p.comments.size());
        o.addProperty("date", shown(p.time));
        mergeMissing(o, itemDefaults); // user text is not filled in like the data file's
        return o;
    }

    private Post post(Ctx c, Req r) {
        int id = r.num("post_id");
        for (Post p : posts) {
            if (p.id == id && p.eventId == c.eventId) {
                return p;
            }
        }
        return null;
    }

    private JsonObject comments(Ctx c, Req r) {
        Post p = post(c, r);
        if (p == null) {
            return fail(404, "Post not found");
        }
        JsonArray list = new JsonArray();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment cm = p.comments.get(i);
            User who = users.get(cm.uid);
            JsonObject o = new JsonObject();
            o.addProperty("comment", cm.text);
            o.addProperty("member_name", who != null ? who.name : cm.name);
            o.addProperty("user_image", c.fillText(nz(who != null ? who.userImage : cm.userImage)));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("comments", list);
        JsonObject reply = ok("Success");
        reply.add("data", data);
        return reply;
    }

    private JsonObject comment(Ctx c, Req r) {
        Post p = post(c, r);
        if (p == null) {
            return fail(404, "Post not found");
        }
        String text = r.text("comment");
        if (text.isEmpty()) {
            return fail(400, "Please enter a comment");
        }
        Comment cm = new Comment();
        cm.uid = c.user.id;
        cm.name = c.user.name;
        cm.userImage = c.user.userImage;
        cm.text = text;
        cm.time = now();
        p.comments.add(cm);
        JsonObject reply = ok("Comment added");
        reply.addProperty("data", String.valueOf(p.comments.size()));
        return reply;
    }

    private JsonObject like(Ctx c, Req r) {
        Post p = post(c, r);
        if (p == null) {
            return fail(404, "Post not found");
        }
        String like = r.text("like");
        if (!like.equals("1") && !like.equals("0")) {
            return fail(400, "like must be 1 or 0");
        }
        if (like.equals("1")) {
            p.likes.add(c.user.id);
        } else {
            p.likes.remove(c.user.id);
        }
        JsonObject reply = ok(like.equals("1") ? "Liked" : "Like removed");
        reply.addProperty("data", String.valueOf(p.likes.size()));
        return reply;
    }

    private JsonObject savePost(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "feed");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        String title = r.text("feed_title");
        Multipart.Part file = r.file("filename");
        if (title.isEmpty() && file == null) {
            return fail(400, "Please add a title, a photo or a video");
        }
        Post p = new Post();
        p.id = nextPostId++;
        p.eventId = c.eventId;
        p.tabId = s(tab, "event_tab_id");
        p.uid = c.user.id;
        p.askedBy = c.user.name;
        p.userImage = c.user.userImage;
        p.title = title;
        p.time = now();
        p.filename = "";
        p.thumbnail = "";
        if (file != null) {
            p.filename = keep(file);
            p.type = isVideo(file) ? 2 : 1;
            p.thumbnail = p.type == 2 ? "{base}/files/video_thumb_" + p.id + ".png" : p.filename;
        }
        posts.add(p);
        JsonObject reply = ok("Your post has been shared");
        reply.addProperty("data", String.valueOf(p.id));
        return reply;
    }

    // ------------------------------------------------------------------ albums

    private JsonObject gallery(Ctx c, Req r) {
        String wanted = r.has("album_id") ? r.text("album_id") : r.text("btn_id");
        JsonArray images = new JsonArray();
        JsonArray videos = new JsonArray();
        boolean found = false;
        for (JsonObject tab : tabs.values()) {
            if (toInt(s(tab, "event_id"), 0) != c.eventId || !"album".equals(s(tab, "page_type"))) {
                continue;
            }
            String asked = r.text("event_tab_id");
            if (!asked.isEmpty() && tabs.containsKey(asked) && !asked.equals(s(tab, "event_tab_id"))) {
                continue;
            }
            for (JsonElement a : arr(obj(tab, "page"), "albums")) {
                JsonObject album = a.getAsJsonObject();
                if (!wanted.isEmpty() && !wanted.equals(s(album, "album_id"))) {
                    continue;
                }
                found = true;
                for (JsonElement img : arr(album, "images")) {
                    images.add(galleryItem(c.fillText(img.getAsString()), c.fillText(img.getAsString())));
                }
                int n = 0;
                for (JsonElement v : arr(album, "videos")) {
                    videos.add(galleryItem(c.fillText(v.getAsString()),
                            c.fillText("{base}/files/video_thumb_" + s(album, "album_id") + "_" + (n++) + ".png")));
                }
            }
        }
        if (!found) {
            return fail(404, "Album not found");
        }
        JsonObject reply = ok("Success");
        reply.add("images", images);
        reply.add("videos", videos);
        return reply;
    }

    private static JsonObject galleryItem(String file, String thumbnail) {
        JsonObject o = new JsonObject();
        o.addProperty("file_name", file);
        o.addProperty("thumbnail", thumbnail);
        return o;
    }

    // ------------------------------------------------------------------ profile and files

    private JsonObject saveProfile(Ctx c, Req r) {
        String name = r.text("member_name");
        String gender = r.text("gender");
        if (name.isEmpty()) {
            return fail(400, "Please enter your name");
        }
        if (!gender.isEmpty() && !gender.matches("[123]")) {
            return fail(400, "Please choose a gender");
        }
        c.user.name = name;
        c.user.mediaHouse = r.text("media_house");
        if (!gender.isEmpty()) {
            c.user.gender = Integer.parseInt(gender);
        }
        record("profile_edit", c.user, c.eventId, "name", name, "media_house", c.user.mediaHouse,
                "gender", c.user.gender);
        JsonObject reply = ok("Profile updated");
        reply.addProperty("data", c.fillText("{base}/qr/" + c.user.id + ".png"));
        return reply;
    }

    private JsonObject uploadProfileFile(Ctx c, Req r) {
        Multipart.Part file = r.file("user_image");
        if (file == null) {
            return fail(400, "File is not selected, please try again");
        }
        String type = r.text("type");
        String url = keep(file);
        JsonObject reply;
        if (type.equals("2")) {
            record("document", c.user, c.eventId, "url", url, "file_name", file.filename,
                    "event_tab_id", r.text("event_tab_id"));
            reply = ok("Document uploaded");
            reply.addProperty("data", c.fillText(nz(c.user.userImage))); // the photo is unchanged
        } else {
            c.user.userImage = url;
            reply = ok("Profile photo updated");
            reply.addProperty("data", c.fillText(url));
        }
        return reply;
    }

    private JsonObject uploadDocument(Ctx c, Req r) {
        Multipart.Part file = r.file("answer");
        if (file == null) {
            return fail(400, "File is not selected, please try again");
        }
        String udid = r.text("udid");
        JsonObject slotTab = null;
        for (JsonObject tab : tabs.values()) {
            if (toInt(s(tab, "event_id"), 0) == c.eventId && "upload".equals(s(tab, "page_type"))) {
                for (JsonElement e : arr(obj(tab, "page"), "listings")) {
                    if (udid.equals(s(e.getAsJsonObject(), "udid"))) {
                        slotTab = tab;
                    }
                }
            }
        }
        if (slotTab == null) {
            return fail(404, "Unknown document slot");
        }
        String url = keep(file);
        record("upload", c.user, c.eventId, "event_tab_id", s(slotTab, "event_tab_id"), "udid", udid, "url", url,
                "file_name", file.filename);
        JsonObject reply = ok("Document uploaded");
        reply.addProperty("data", c.fillText(url));
        return reply;
    }

    /** Keeps an uploaded file and returns its URL ("{base}/uploads/N/name"). */
    private String keep(Multipart.Part file) {
        String name = file.filename == null || file.filename.isEmpty() ? "file" : file.filename;
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + (nextUploadId++) + "/" + name;
        String type = file.contentType == null || file.contentType.startsWith("multipart/")
                ? guessType(name) : file.contentType;
        uploads.put(path, new Stored(file.data, type));
        return "{base}" + path;
    }

    private static boolean isVideo(Multipart.Part file) {
        String type = file.contentType == null ? "" : file.contentType.toLowerCase(Locale.ROOT);
        return type.startsWith("video/") || guessType(nz(file.filename)).startsWith("video/");
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") || n.endsWith(".mkv") || n.endsWith(".webm")) {
            return "video/mp4";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ questions and help desk

    private JsonObject questionTypes(Ctx c, Req r) {
        return list(ok("Success"), "data", (JsonArray) c.fill(arr(c.event, "question_categories")));
    }

    private JsonObject saveQuestion(Ctx c, Req r) {
        String question = r.text("question");
        int flag = r.num("flag");
        if (question.isEmpty()) {
            return fail(400, "Please enter question");
        }
        if (flag == 1) {
            JsonObject tab = tabOfType(c, r, "help_desk");
            if (tab == null) {
                return fail(404, "Page not found");
            }
            String auto = s(obj(tab, "page"), "auto_reply");
            Map<String, Object> rec = record("help_desk", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"),
                    "question", question);
            if (auto != null) {
                rec.put("reply", c.fillText(auto));
                rec.put("reply_time", rec.get("time"));
            }
            return ok("Message sent");
        }
        JsonObject tab = tabOfType(c, r, "question", "question_category");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        String category = r.text("category");
        String categoryName = null;
        for (JsonElement e : arr(c.event, "question_categories")) {
            if (category.equals(s(e.getAsJsonObject(), "role_id"))) {
                categoryName = s(e.getAsJsonObject(), "role_name");
            }
        }
        if ("question_category".equals(s(tab, "page_type")) && category.isEmpty()) {
            return fail(400, "Please select category");
        }
        if (!category.isEmpty() && categoryName == null) {
            return fail(400, "Please select a valid category");
        }
        record("question", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "question", question,
                "category", category, "category_name", categoryName);
        return ok("Your question has been submitted");
    }

    private JsonObject helpDeskThread(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "help_desk");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        JsonArray thread = new JsonArray();
        for (Map<String, Object> m : records.getOrDefault("help_desk", Collections.emptyList())) {
            if (!Integer.valueOf(c.user.id).equals(m.get("uid")) || !s(tab, "event_tab_id").equals(m.get("event_tab_id"))) {
                continue;
            }
            JsonObject q = new JsonObject();
            q.addProperty("is_answer", 0);
            q.addProperty("question", (String) m.get("question"));
            q.addProperty("reply", "");
            q.addProperty("time", shown((String) m.get("time")));
            thread.add(q);
            if (m.get("reply") != null) {
                JsonObject a = new JsonObject();
                a.addProperty("is_answer", 1);
                a.addProperty("question", (String) m.get("question"));
                a.addProperty("reply", (String) m.get("reply"));
                a.addProperty("time", shown((String) m.get("reply_time")));
                thread.add(a);
            }
        }
        return list(ok("Success"), "data", thread);
    }

    // ------------------------------------------------------------------ feedback, quizzes, notes, survey

    private JsonObject saveFeedback(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "feedback");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        Set<String> known = new HashSet<>();
        for (JsonElement q : arr(obj(tab, "page"), "questions")) {
            known.add(s(q.getAsJsonObject(), "qid"));
        }
        Map<String, Float> ratings = new LinkedHashMap<>();
        for (JsonElement e : r.array("question")) {
            JsonObject q = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String qid = s(q, "qid");
            float rate = (float) toDouble(s(q, "rate"));
            if (!known.contains(qid)) {
                return fail(400, "Unknown question " + qid);
            }
            if (Float.isNaN(rate) || rate < 0 || rate > 5) {
                return fail(400, "Ratings go from 0 to 5");
            }
            ratings.put(qid, rate);
        }
        boolean rated = false;
        for (float f : ratings.values()) {
            rated |= f > 0;
        }
        if (!rated) {
            return fail(400, "Please rate at least one question");
        }
        record("feedback", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "ratings", ratings,
                "feedback", r.text("feedback"));
        return ok("Thank you for your feedback");
    }

    private JsonObject quizQuestions(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "context", "mdquiz");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        boolean answering = "context".equals(s(tab, "page_type"));
        JsonArray questions = arr(obj(tab, "page"), "questions");
        JsonArray out = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (answering && answer(c, tab, toInt(s(q, "qqid"), 0)) != null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("qqid", toInt(s(q, "qqid"), 0));
            o.addProperty("question", s(q, "question"));
            o.addProperty("question_type", s(q, "question_type"));
            o.addProperty("question_view", toInt(s(q, "question_view"), 1));
            JsonArray options = new JsonArray();
            for (JsonElement opt : arr(q, "options")) {
                JsonObject option = new JsonObject();
                option.addProperty("option_id", s(opt.getAsJsonObject(), "option_id"));
                option.addProperty("name", s(opt.getAsJsonObject(), "name"));
                option.addProperty("value", s(opt.getAsJsonObject(), "name"));
                options.add(option);
            }
            o.add("option_data", options);
            out.add(o);
        }
        if (out.size() == 0) {
            return fail(409, questions.size() == 0 ? "No questions yet" : "You have already completed this quiz");
        }
        return list(ok("Success"), "data", out);
    }

    private Map<String, Object> answer(Ctx c, JsonObject tab, int qqid) {
        return last("quiz_answer", c, rec -> s(tab, "event_tab_id").equals(rec.get("event_tab_id"))
                && Integer.valueOf(qqid).equals(rec.get("qqid")));
    }

    private JsonObject saveQuizAnswer(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "context", "mdquiz");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        int qqid = r.num("qqid");
        JsonObject question = null;
        for (JsonElement e : arr(obj(tab, "page"), "questions")) {
            if (toInt(s(e.getAsJsonObject(), "qqid"), 0) == qqid) {
                question = e.getAsJsonObject();
            }
        }
        if (question == null) {
            return fail(404, "Unknown question");
        }
        String answer = r.text("answer");
        if (answer.isEmpty()) {
            return fail(400, "Please answer the question");
        }
        boolean mcq = "mcq".equals(s(question, "question_type"));
        Boolean correct = null;
        if (mcq) {
            boolean valid = false;
            for (JsonElement opt : arr(question, "options")) {
                valid |= answer.equals(s(opt.getAsJsonObject(), "option_id"));
            }
            if (!valid) {
                return fail(400, "Please choose one of the options");
            }
            correct = answer.equals(s(question, "correct"));
        }
        if (answer(c, tab, qqid) != null) {
            return fail(409, "You have already answered this question");
        }
        record("quiz_answer", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "qqid", qqid,
                "answer", answer, "type", r.text("type"), "correct", correct);
        int total = 0;
        int answered = 0;
        int right = 0;
        int scored = 0;
        for (JsonElement e : arr(obj(tab, "page"), "questions")) {
            JsonObject q = e.getAsJsonObject();
            Map<String, Object> a = answer(c, tab, toInt(s(q, "qqid"), 0));
            total++;
            if (a != null) {
                answered++;
                if (a.get("correct") != null) {
                    scored++;
                    right += Boolean.TRUE.equals(a.get("correct")) ? 1 : 0;
                }
            }
        }
        if (answered < total) {
            return ok("Answer saved");
        }
        return ok(scored == 0 ? "Thank you for taking the quiz!"
                : "Thank you! You got " + right + " of " + scored + " right");
    }

    private JsonObject saveNote(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "note_pad");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        String text = r.str("text") == null ? "" : r.str("text");
        notes.put(c.user.id + "/" + s(tab, "event_tab_id"), text);
        return ok(text.trim().isEmpty() ? "Notes cleared" : "Notes saved");
    }

    private JsonObject matchQuiz(Ctx c, JsonObject tab) {
        JsonObject page = obj(tab, "page");
        JsonArray pairs = arr(page, "pairs");
        JsonArray questions = new JsonArray();
        for (JsonElement p : pairs) {
            questions.add(p.getAsJsonArray().get(0));
        }
        JsonArray answers = new JsonArray();
        Map<String, Object> saved = last("match_quiz", c, rec -> s(tab, "event_tab_id").equals(rec.get("event_tab_id")));
        if (saved != null) {
            for (Object a : (List<?>) saved.get("user_matchpair")) {
                answers.add(new JsonPrimitive((String) a));
            }
        } else {
            for (JsonElement i : arr(page, "answer_order")) {
                answers.add(pairs.get(i.getAsInt()).getAsJsonArray().get(1));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("qqid", toInt(s(page, "qqid"), 0));
        o.addProperty("no_of_pair", pairs.size());
        o.add("txt_question", questions);
        o.add("answer", answers);
        return o;
    }

    private JsonObject saveMatchQuiz(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "match_quiz");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        JsonObject page = obj(tab, "page");
        if (r.num("qqid") != toInt(s(page, "qqid"), 0)) {
            return fail(404, "Unknown quiz");
        }
        List<String> correct = new ArrayList<>();
        for (JsonElement p : arr(page, "pairs")) {
            correct.add(p.getAsJsonArray().get(1).getAsString());
        }
        List<String> given = strings(r.array("user_matchpair"));
        List<String> a = new ArrayList<>(given);
        List<String> b = new ArrayList<>(correct);
        Collections.sort(a);
        Collections.sort(b);
        if (!a.equals(b)) {
            return fail(400, "Please complete quiz");
        }
        int right = 0;
        for (int i = 0; i < correct.size(); i++) {
            right += correct.get(i).equals(given.get(i)) ? 1 : 0;
        }
        record("match_quiz", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "qqid", r.num("qqid"),
                "user_matchpair", given, "score", right);
        return ok("You matched " + right + " of " + correct.size() + " pairs correctly");
    }

    private JsonObject arrangeBox(Ctx c, JsonObject tab) {
        JsonObject page = obj(tab, "page");
        JsonArray boxes = arr(page, "boxes");
        Map<String, Object> saved = last("arrange_box", c, rec -> s(tab, "event_tab_id").equals(rec.get("event_tab_id")));
        String[] keys = {"box_data_first", "box_data_second", "box_data_third"};
        String[] userKeys = {"user_first", "user_second", "user_third"};
        JsonObject o = new JsonObject();
        o.addProperty("qqid", toInt(s(page, "qqid"), 0));
        for (int i = 0; i < 3 && i < boxes.size(); i++) {
            JsonObject box = new JsonObject();
            box.addProperty("bg_color", s(boxes.get(i).getAsJsonObject(), "bg_color"));
            JsonArray options = new JsonArray();
            if (saved != null) {
                for (Object x : (List<?>) saved.get(userKeys[i])) {
                    options.add(new JsonPrimitive((String) x));
                }
            } else {
                options = arr(page, "start").get(i).getAsJsonArray();
            }
            box.add("option_list", options);
            o.add(keys[i], box);
        }
        return o;
    }

    private JsonObject saveArrangeBox(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "arrange_box");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        JsonObject page = obj(tab, "page");
        if (r.num("qqid") != toInt(s(page, "qqid"), 0)) {
            return fail(404, "Unknown quiz");
        }
        String[] userKeys = {"user_first", "user_second", "user_third"};
        List<String> all = new ArrayList<>();
        List<String> placed = new ArrayList<>();
        int right = 0;
        JsonArray boxes = arr(page, "boxes");
        for (int i = 0; i < boxes.size(); i++) {
            List<String> should = strings(arr(boxes.get(i).getAsJsonObject(), "options"));
            List<String> put = strings(r.array(userKeys[i]));
            all.addAll(should);
            placed.addAll(put);
            for (String x : put) {
                right += should.contains(x) ? 1 : 0;
            }
        }
        Collections.sort(all);
        Collections.sort(placed);
        if (!all.equals(placed)) {
            return fail(400, "Please place every item in a box");
        }
        record("arrange_box", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "qqid", r.num("qqid"),
                "user_first", strings(r.array("user_first")), "user_second", strings(r.array("user_second")),
                "user_third", strings(r.array("user_third")), "score", right);
        return ok("You placed " + right + " of " + all.size() + " items in the right box");
    }

    private JsonArray survey(Ctx c, JsonObject tab) {
        Map<String, Object> saved = last("survey", c, rec -> s(tab, "event_tab_id").equals(rec.get("event_tab_id")));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj(tab, "page"), "questions")) {
            JsonObject q = e.getAsJsonObject();
            int qqid = toInt(s(q, "qqid"), 0);
            JsonObject o = new JsonObject();
            o.addProperty("qqid", qqid);
            o.addProperty("qid", String.valueOf(qqid));
            o.addProperty("ques_name", s(q, "ques_name"));
            JsonArray options = new JsonArray();
            int n = 1;
            for (JsonElement name : arr(q, "options")) {
                JsonObject opt = new JsonObject();
                String id = String.valueOf(n++);
                opt.addProperty("option_id", id);
                opt.addProperty("name", name.getAsString());
                opt.addProperty("value", name.getAsString());
                Float rating = null;
                if (saved != null) {
                    Map<?, ?> forQuestion = (Map<?, ?>) ((Map<?, ?>) saved.get("ratings")).get(String.valueOf(qqid));
                    rating = forQuestion == null ? null : (Float) forQuestion.get(id);
                }
                opt.addProperty("rating", rating == null ? 0f : rating);
                options.add(opt);
            }
            o.add("option_data", options);
            out.add(item(c, o));
        }
        return out;
    }

    private JsonObject saveSurvey(Ctx c, Req r) {
        JsonObject tab = tabOfType(c, r, "survey");
        if (tab == null) {
            return fail(404, "Page not found");
        }
        Map<String, List<String>> known = new HashMap<>();
        for (JsonElement e : arr(obj(tab, "page"), "questions")) {
            known.put(s(e.getAsJsonObject(), "qqid"), strings(arr(e.getAsJsonObject(), "options")));
        }
        Map<String, Map<String, Float>> ratings = new LinkedHashMap<>();
        boolean rated = false;
        for (JsonElement e : r.array("questions")) {
            JsonObject q = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String qqid = String.valueOf(toInt(s(q, "qqid"), 0));
            List<String> options = known.get(qqid);
            if (options == null) {
                return fail(400, "Unknown survey question " + qqid);
            }
            Map<String, Float> forQuestion = new LinkedHashMap<>();
            for (JsonElement opt : arr(q, "option_data")) {
                JsonObject o = opt.getAsJsonObject();
                String id = s(o, "option_id");
                if (id == null || toInt(id, 0) < 1 || toInt(id, 0) > options.size()) {
                    int at = options.indexOf(s(o, "value"));
                    id = at < 0 ? null : String.valueOf(at + 1);
                }
                float rating = (float) toDouble(s(o, "rating"));
                if (id == null) {
                    return fail(400, "Unknown option in question " + qqid);
                }
                if (Float.isNaN(rating) || rating < 0 || rating > 5) {
                    return fail(400, "Ratings go from 0 to 5");
                }
                rated |= rating > 0;
                forQuestion.put(id, rating);
            }
            ratings.put(qqid, forQuestion);
        }
        if (!rated) {
            return fail(400, "Please rate at least one option");
        }
        record("survey", c.user, c.eventId, "event_tab_id", s(tab, "event_tab_id"), "ratings", ratings);
        return ok("Thank you for taking the survey");
    }

    // ------------------------------------------------------------------ places: QR codes and geofences

    private JsonObject scan(Ctx c, Req r) {
        String value = r.text("value");
        for (JsonElement e : arr(c.event, "qr_codes")) {
            JsonObject code = e.getAsJsonObject();
            if (value.equalsIgnoreCase(s(code, "value"))) {
                record("scan", c.user, c.eventId, "event_tab_id", r.text("event_tab_id"), "value", s(code, "value"),
                        "label", s(code, "label"));
                JsonObject reply = ok(s(code, "message"));
                reply.addProperty("data", s(code, "label"));
                return reply;
            }
        }
        return fail(404, value.isEmpty() ? "Please scan a QR code" : "This QR code is not part of the event");
    }

    private JsonObject geofences(Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c.event, "geofences")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("geo_id", toInt(s(g, "geo_id"), 0));
            o.addProperty("event_id", c.eventId);
            for (String key : new String[]{"geofence_name", "geofence_lat", "geofence_lng"}) {
                o.addProperty(key, s(g, key));
            }
            o.addProperty("geofence_radius", toInt(s(g, "geofence_radius"), 0));
            o.addProperty("is_send_notification", toInt(s(g, "is_send_notification"), 0));
            out.add(o);
        }
        return list(ok("Success"), "data", out);
    }

    private JsonObject geoAlert(Ctx c, Req r) {
        int geoId = r.num("geo_id");
        JsonObject fence = null;
        for (JsonElement e : arr(c.event, "geofences")) {
            if (toInt(s(e.getAsJsonObject(), "geo_id"), 0) == geoId) {
                fence = e.getAsJsonObject();
            }
        }
        if (fence == null) {
            return fail(404, "Unknown geofence");
        }
        Map<String, Object> before = last("geo_alert", c, rec -> Integer.valueOf(geoId).equals(rec.get("geo_id")));
        record("geo_alert", c.user, c.eventId, "geo_id", geoId, "geofence_name", s(fence, "geofence_name"));
        boolean recent = before != null && System.currentTimeMillis() - (Long) before.get("at") < GEO_REPEAT_MS;
        if (toInt(s(fence, "is_send_notification"), 0) != 1 || recent) {
            return ok("Alert noted");
        }
        String title = s(fence, "geofence_name");
        String body = s(fence, "message");
        String tabId = nz(s(fence, "event_tab_id"));
        record("notification", c.user, c.eventId, "title", title, "body", body, "event_tab_id", tabId);
        // The push is only stored as a record, with the user's last fcm_token (null if verifyOTP
        // never received one), and is not delivered to any device.
        record("push", c.user, c.eventId, "fcm_token", c.user.fcmToken, "title", title, "body", body,
                "event_tab_id", tabId);
        return ok("Notification sent");
    }

    // ------------------------------------------------------------------ web upload pages (CommonActivity)

    private void webUpload(HttpExchange ex, String kind, String base) throws IOException {
        if (!kind.equals("upload_vaccine_cert") && !kind.equals("upload_rtpcr")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = kind.equals("upload_rtpcr") ? "RT-PCR report" : "Vaccination certificate";
        String token = query(ex.getRequestURI().getRawQuery(), "token");
        String html;
        synchronized (this) {
            Session s = token == null ? null : sessions.get(token);
            User u = s == null ? null : users.get(s.userId);
            if (u == null) {
                send(ex, 401, "text/html; charset=utf-8", page(title, "<p>Session expired, please login again.</p>"));
                return;
            }
            String note = "";
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body;
                try (InputStream in = ex.getRequestBody()) {
                    body = readAll(in);
                }
                String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
                Multipart.Part file = boundary == null ? null : Multipart.parse(body, boundary).get("document");
                if (file == null || !file.isFile() || file.data.length == 0) {
                    note = "<p style='color:#C62828'>File is not selected, please try again.</p>";
                } else {
                    String url = keep(file);
                    record("web_upload", u, 0, "kind", kind, "url", url, "file_name", file.filename);
                    note = "<p style='color:#2E7D32'>Uploaded " + escape(file.filename) + ". Thank you!</p>";
                }
            }
            String current = "";
            for (Map<String, Object> rec : records.getOrDefault("web_upload", Collections.emptyList())) {
                if (Integer.valueOf(u.id).equals(rec.get("uid")) && kind.equals(rec.get("kind"))) {
                    String url = ((String) rec.get("url")).replace("{base}", base);
                    current = "<p>On file: <a href='" + url + "'>" + escape((String) rec.get("file_name")) + "</a></p>";
                }
            }
            html = "<p>Dear " + escape(u.name) + ", please upload your " + title.toLowerCase(Locale.ENGLISH) + ".</p>"
                    + note + current
                    + "<form method='post' enctype='multipart/form-data' action='/web/" + kind + "?token=" + token + "'>"
                    + "<input type='file' name='document' accept='image/*,application/pdf'> "
                    + "<button type='submit'>Upload</button></form>";
        }
        send(ex, 200, "text/html; charset=utf-8", page(title, html));
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><meta name='viewport' content='width=device-width'><title>" + title + "</title></head>"
                + "<body style='font-family:sans-serif'><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ placeholder files

    private void serveFile(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase(Locale.ROOT);
        String type = guessType(lower);
        byte[] bytes;
        if (lower.endsWith(".html")) {
            String html = s(files, name);
            if (html == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (type.startsWith("image/")) {
            // Any image name gets a generated 320 by 200 picture, coloured from the name and
            // always PNG whatever the extension, instead of a stored file.
            bytes = image(name, 320, 200, false);
            type = "image/png";
        } else if (type.startsWith("video/")) {
            // An MP4 file-type box and nothing else: enough for a download or a player to start on.
            bytes = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
                    'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
        } else if (type.equals("application/pdf")) {
            bytes = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>"
                    + "endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                    .getBytes(StandardCharsets.ISO_8859_1);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, bytes);
    }

    /** A small PNG whose colours come from key: a banded picture, or a QR-like grid of squares. */
    private synchronized byte[] image(String key, int width, int height, boolean grid) {
        byte[] done = generated.get(key);
        if (done != null) {
            return done;
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int hash = key.hashCode();
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        if (grid) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.BLACK);
            java.util.Random bits = new java.util.Random(hash);
            int cells = 21;
            int cell = width / cells;
            for (int y = 0; y < cells; y++) {
                for (int x = 0; x < cells; x++) {
                    boolean corner = (x < 7 || x > cells - 8) && y < 7 || x < 7 && y > cells - 8;
                    boolean on = corner ? (x % 6 == 0 || y % 6 == 0 || (x % 7 >= 2 && x % 7 <= 4 && y % 7 >= 2 && y % 7 <= 4)
                            || x == cells - 1 || y == cells - 1) : bits.nextBoolean();
                    if (on) {
                        g.fillRect(x * cell, y * cell, cell, cell);
                    }
                }
            }
        } else {
            Color base = Color.getHSBColor((hash & 0xFFFF) / 65535f, 0.45f, 0.80f);
            g.setColor(base);
            g.fillRect(0, 0, width, height);
            g.setColor(base.brighter());
            g.fillOval(width / 4, height / 6, width / 2, height * 2 / 3);
            g.setColor(base.darker());
            g.fillRect(0, height - height / 6, width, height / 6);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        generated.put(key, out.toByteArray());
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ small helpers

    private Map<String, Object> record(String kind, User u, int eventId, Object... keyValues) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", nextRecordId++);
        rec.put("kind", kind);
        rec.put("uid", u.id);
        rec.put("mobile", u.mobile);
        rec.put("event_id", eventId);
        rec.put("time", now());
        rec.put("at", System.currentTimeMillis());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            rec.put((String) keyValues[i], keyValues[i + 1]);
        }
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        return rec;
    }

    private interface Match {
        boolean test(Map<String, Object> rec);
    }

    /** The newest record of kind by the caller in the caller's event that matches (null = any). */
    private Map<String, Object> last(String kind, Ctx c, Match match) {
        List<Map<String, Object>> list = records.getOrDefault(kind, Collections.emptyList());
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, Object> rec = list.get(i);
            if (Integer.valueOf(c.user.id).equals(rec.get("uid")) && Integer.valueOf(c.eventId).equals(rec.get("event_id"))
                    && (match == null || match.test(rec))) {
                return rec;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("code", 200);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject list(JsonObject reply, String key, JsonArray list) {
        reply.add(key, list);
        return reply;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void mergeMissing(JsonObject target, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            if (!target.has(e.getKey()) || target.get(e.getKey()).isJsonNull()) {
                target.add(e.getKey(), e.getValue());
            }
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.isJsonNull() ? "" : e.getAsString());
        }
        return out;
    }

    private static int toInt(String v, int fallback) {
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double toDouble(String v) {
        try {
            return v == null ? Double.NaN : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String normMobile(String mobile) {
        return mobile == null ? "" : mobile.trim().replaceAll("[\\s-]", "");
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** "2025-06-12 09:14" as "12 Jun 2025, 09:14 AM". */
    private static String shown(String stamp) {
        try {
            return LocalDateTime.parse(stamp, STAMP).format(SHOWN);
        } catch (RuntimeException e) {
            return nz(stamp);
        }
    }

    /** Metres between two points (haversine); NaN when a coordinate is missing. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String escape(String text) {
        return nz(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
