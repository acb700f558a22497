// A stand-in replacement server for development and tests: stands in for the app's backend and
// the outside services it asks, not the real ones, as one small HTTP server written from the
// app's callers.
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One small HTTP server that answers what the app asks of its servers. It keeps its state in
 * memory (nothing survives a stop) and computes every answer from that state.
 *
 * <p>The app reaches it through the system property {@code rennetix.server} (for example
 * {@code http://127.0.0.1:8090}), which replaces the scheme, host and port of its default
 * addresses and keeps their paths. So this server serves:
 * <ul>
 * <li>{@code /api/...}: the backend of networking.ApiEndpoints (see {@link Backend}) and the GPX
 * download of Activity.getGpxPath; its tokens expire after an hour (system property
 * {@code rennetix.server.tokenSeconds}) or at {@link #expireTokens()}, and
 * {@code user/refresh-token} trades an expired one for a new one;</li>
 * <li>{@code /maps/api/place/autocomplete/json}, {@code /maps/api/elevation/json},
 * {@code /forecast/{key}/{lat},{lng}}, {@code /me}, {@code /me/friends},
 * {@code /strava/oauth/authorize}, {@code /strava/oauth/token}: stand-ins for Places, the
 * Elevation API, Dark Sky, the Facebook Graph API and Strava's sign-in (see {@link Outside});</li>
 * <li>{@code /pictures/...}: the pictures the answers hand out.</li>
 * </ul>
 *
 * <p>Start it in-process with {@link #start(int)} or from the command line:
 * {@code java -cp <classes>:gson-2.8.5.jar replacement.ReplacementServer [port]} (default 8090),
 * run in the project folder so that the data files in stubs/server/data are found.
 */
public final class ReplacementServer {

    /** Thrown by a handler to answer an error status with {"message": ...} or the given body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            super(message);
            this.status = status;
            this.body = null;
        }

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        private final HttpExchange exchange;
        private Matcher match;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A group of the route's pattern, URL-decoded. */
        String group(int i) {
            return URLDecoder.decode(match.group(i), StandardCharsets.UTF_8);
        }

        int id(int i) {
            try {
                return Integer.parseInt(match.group(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, "Not found.");
            }
        }

        String param(String name) {
            return query.get(name);
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty body gives an empty object. */
        JsonObject json() {
            String text = text().trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                throw new Fail(400, "The body must be a JSON object.");
            }
            return element.getAsJsonObject();
        }

        /** Query parameters together with the fields of a form-encoded body. */
        Map<String, String> form() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(decodeForm(new String(body, StandardCharsets.ISO_8859_1)));
            }
            return all;
        }
    }

    /** An answer: status, content type, bytes and, for redirects, the location. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] bytes;
        final String location;

        Resp(int status, String type, byte[] bytes, String location) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
            this.location = location;
        }
    }

    interface Handler {
        Resp handle(Req request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Backend backend;

    private ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        backend = new Backend(this);
        Outside outside = new Outside(this, backend);

        String api = "/api/v1/";
        String v2 = "/api/v2/";
        route("POST", api + "user/register", backend::register);
        route("POST", api + "user/login", backend::login);
        route("POST", api + "password/email", backend::forgotPassword);
        route("POST", api + "user/create", backend::createUser);
        route("POST", api + "user/refresh-token", backend::refreshToken);
        route("POST", api + "user/facebook/link", r -> backend.linkDetails(r, true));
        route("POST", api + "user/strava/connect", r -> backend.linkDetails(r, false));
        route("GET", api + "user/me", backend::me);
        route("GET", api + "user/(\\d+)/profile", backend::profile);
        route("POST", api + "user/update-profile", backend::updateProfile);
        route("POST", api + "user/change-profile-medium", backend::changeProfileMedium);
        route("POST", api + "user/update-facebook-friends", backend::updateFacebookFriends);
        route("GET", api + "user/friends", backend::friends);
        route("POST", api + "user/update-friends-status", backend::updateFriendsStatus);
        route("POST", api + "user/user-location", backend::userLocation);
        route("POST", api + "user/share-location", backend::shareLocation);
        route("GET", api + "(\\d+)/bikes", backend::bikes);
        route("POST", api + "bike/create", backend::createBike);
        route("POST", api + "bike/(\\d+)/update", backend::editBike);
        route("DELETE", api + "bike/(\\d+)/delete", backend::deleteBike);
        route("GET", api + "(\\d+)/activities/statistics", backend::statistics);
        route("POST", api + "activities/create_check", backend::createCheck);
        route("POST", api + "activities/create_new", backend::createActivity);
        route("GET", api + "activities/feed/myactivities", r -> backend.feed(r, "mine"));
        route("GET", api + "activities/feed/all", r -> backend.feed(r, "all"));
        route("GET", api + "activities/(\\d+)/feed", r -> backend.feed(r, "user"));
        route("GET", api + "activities/(\\d+)", backend::activityDetails);
        route("GET", api + "activities/(\\d+)/get/json", backend::fullGpxData);
        route("DELETE", api + "activities/(\\d+)/delete", backend::deleteActivity);
        route("POST", v2 + "activities/(\\d+)/stravaUpload", backend::stravaUpload);
        route("GET", "/api/activities/(\\d+)/get/gpx", backend::gpx);
        route("POST", api + "leaderboard", backend::leaderboard);
        route("GET", api + "challenges/all", backend::challenges);
        route("POST", api + "challenge/([^/]+)/join", backend::joinChallenge);
        route("GET", api + "challenge/([^/]+)/viewProgress", backend::challengeProgress);
        route("POST", api + "interest/create", r -> backend.store(r, "interest", "type"));
        route("POST", api + "unsubscribe-log/create", r -> backend.store(r, "feedback", "choice_id"));
        route("POST", v2 + "kms/create", r -> backend.store(r, "kms", "content"));
        route("GET", "/pictures/users/(\\d+)/(\\d+)", backend::uploadedPicture);
        route("GET", "/pictures/rides/(\\d+)-(light|dark)\\.png", backend::ridePicture);
        route("GET", "/pictures/challenges/(\\d+)\\.png", backend::challengeBadge);

        route("GET", "/maps/api/place/autocomplete/json", outside::places);
        route("GET", "/maps/api/elevation/json", outside::elevation);
        route("GET", "/forecast/([^/]+)/([^/,]+),([^/,]+)", outside::weather);
        route("GET", "/me", outside::facebookMe);
        route("GET", "/me/friends", outside::facebookFriends);
        route("GET", "/pictures/facebook/(\\d+)\\.png", outside::facebookPicture);
        route("GET", "/strava/oauth/authorize", outside::stravaAuthorize);
        route("POST", "/strava/oauth/token", outside::stravaToken);

        server.createContext("/", this::dispatch);
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, 0 for any free one
     */
    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** @return the base address, e.g. "http://127.0.0.1:8090", without a trailing slash */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * What the server stored of one kind of message, oldest first: "interest", "feedback"
     * (unsubscribe feedback) or "kms". Each record holds the body that was sent, "user_id" (when
     * the sender was signed in) and "created_at".
     */
    public List<JsonObject> records(String kind) {
        synchronized (backend) {
            return backend.records(kind);
        }
    }

    /**
     * Ends the lifetime of every token issued so far, as the passing of time would: calls that
     * need a user answer 401 with them until the app refreshes its token (user/refresh-token).
     */
    public void expireTokens() {
        synchronized (backend) {
            backend.expireTokens();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ReplacementServer s = start(port);
        System.out.println(s.url());
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Resp resp;
        try (InputStream in = exchange.getRequestBody()) {
            Req req = new Req(exchange, in.readAllBytes());
            resp = answer(req);
        } catch (Fail f) {
            resp = f.body != null ? json(f.status, f.body) : error(f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException
                | UnsupportedOperationException e) {
            resp = error(400, "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            resp = error(500, "Server error: " + e);
        }
        if (resp.location != null) {
            exchange.getResponseHeaders().set("Location", resp.location);
        }
        if (resp.type != null) {
            exchange.getResponseHeaders().set("Content-Type", resp.type);
        }
        boolean noBody = resp.bytes.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(resp.status, noBody ? -1 : resp.bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(resp.bytes);
            }
        }
        exchange.close();
    }

    private Resp answer(Req req) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (m.matches()) {
                pathKnown = true;
                if (route.method.equals(req.method)) {
                    req.match = m;
                    // One lock for all state: the handlers stay plain single-threaded code.
                    synchronized (backend) {
                        return route.handler.handle(req);
                    }
                }
            }
        }
        return pathKnown ? error(405, "Method not allowed.") : error(404, "Not found.");
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    static Resp ok(JsonElement body) {
        return json(200, body);
    }

    /** The error body that utils.ErrorUtils reads: {"message": ...}. */
    static Resp error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return json(status, body);
    }

    static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    static Resp text(int status, String type, String text) {
        return new Resp(status, type, text.getBytes(StandardCharsets.UTF_8), null);
    }

    static Resp bytes(String type, byte[] data) {
        return new Resp(200, type, data, null);
    }

    static Resp redirect(String location) {
        return new Resp(302, null, new byte[0], location);
    }

    /** "a=1&b=x%20y" as a map of decoded names to decoded values; the first value of a name wins. */
    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(name, value);
        }
        return map;
    }

    /**
     * A data file of stubs/server/data, read as UTF-8: from the folder that the system property
     * "rennetix.server.data" names, else from stubs/server/data under the working folder or under
     * a parent of the folder the server's classes were loaded from (target/test-classes in a Maven
     * run).
     */
    static String dataFile(String name) {
        List<File> candidates = new ArrayList<>();
        String dir = System.getProperty("rennetix.server.data");
        if (dir != null && !dir.isEmpty()) {
            candidates.add(new File(dir, name));
        }
        candidates.add(new File("stubs/server/data", name));
        try {
            File base = new File(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File f = base; f != null; f = f.getParentFile()) {
                candidates.add(new File(f, "stubs/server/data/" + name));
            }
        } catch (Exception ignored) {
            // No code source (or not a file): the other candidates remain.
        }
        for (File f : candidates) {
            if (f.isFile()) {
                try {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("Data file not found: stubs/server/data/" + name
                + " (run in the project folder or set -Drennetix.server.data)");
    }
}
