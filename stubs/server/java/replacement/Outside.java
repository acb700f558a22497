// Part of the stand-in replacement server for development and tests: stands in for the outside
// services the app asks (Places autocomplete, the Elevation API, Dark Sky, the Facebook Graph
// API, Strava's sign-in), none of them the real service.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import replacement.Backend.Account;
import replacement.ReplacementServer.Fail;
import replacement.ReplacementServer.Req;
import replacement.ReplacementServer.Resp;

import static replacement.ReplacementServer.json;
import static replacement.ReplacementServer.ok;

/**
 * What each outside service answers:
 * <ul>
 * <li>Places autocomplete (networking.PlacesAutocompleteAsyncTask): cities from
 * stubs/server/data/cities.csv whose name or full text starts with the input;</li>
 * <li>Elevation API (RenneTix.getApiElevation): NOT real terrain, a plain rule over latitude and
 * longitude, see {@link #elevationAt};</li>
 * <li>Dark Sky (stubs' darkskyandroidlib RequestBuilder): NOT real weather, a plain rule for the
 * temperature at a position and time, see {@link #celsiusAt};</li>
 * <li>Facebook Graph "me" and friends pages (stubs' com.facebook.GraphRequest,
 * networking.FacebookApi): Facebook is a sign-in service, so each access token is one Facebook
 * user, and a user's friends are the server's own Facebook-linked users, paged with absolute
 * "next" links;</li>
 * <li>Strava's sign-in (upload.StravaLoginActivity): authorize redirects with a new code, the
 * token exchange hands out an access token and a new athlete.</li>
 * </ul>
 */
final class Outside {

    /** Friends a Graph page holds when the request names no limit; small, so paging shows. */
    private static final int FRIENDS_PAGE = 2;

    private static final class FacebookUser {
        String id;
        String name;
        String email;
    }

    private final ReplacementServer server;
    private final Backend backend;
    private final List<String[]> cities = new ArrayList<>();
    private final Map<String, FacebookUser> facebookUsers = new LinkedHashMap<>();
    private final Map<String, String> stravaCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextAthlete = 5000001;

    Outside(ReplacementServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        for (String line : ReplacementServer.dataFile("cities.csv").split("\r?\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                cities.add(line.split(",", -1));
            }
        }
    }

    /* ---------------------------------------------------------------- Places */

    /** GET /maps/api/place/autocomplete/json?input=..: models.places.AutocompleteResponse, at most 5. */
    Resp places(Req r) {
        String input = fold(r.param("input"));
        JsonObject body = new JsonObject();
        JsonArray predictions = new JsonArray();
        body.add("predictions", predictions);
        if (input.isEmpty()) {
            body.addProperty("status", "INVALID_REQUEST");
            return ok(body);
        }
        for (int i = 0; i < cities.size() && predictions.size() < 5; i++) {
            List<String> terms = new ArrayList<>();
            for (String part : cities.get(i)) {
                if (!part.trim().isEmpty()) {
                    terms.add(part.trim());
                }
            }
            String description = String.join(", ", terms);
            if (!fold(terms.get(0)).startsWith(input) && !fold(description).startsWith(input)) {
                continue;
            }
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", description);
            prediction.addProperty("place_id", "city-" + (i + 1));
            JsonArray termList = new JsonArray();
            int offset = 0;
            for (String term : terms) {
                JsonObject t = new JsonObject();
                t.addProperty("offset", offset);
                t.addProperty("value", term);
                termList.add(t);
                offset += term.length() + 2;
            }
            prediction.add("terms", termList);
            predictions.add(prediction);
        }
        body.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        return ok(body);
    }

    private static String fold(String s) {
        if (s == null) {
            return "";
        }
        return Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /* ---------------------------------------------------------------- Elevation */

    /**
     * GET /maps/api/elevation/json?locations=lat,lng|lat,lng&key=..:
     * models.elevation.ElevationResponseWrapper, one result a location.
     */
    Resp elevation(Req r) {
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        body.add("results", results);
        String locations = r.param("locations");
        try {
            if (locations == null || locations.isEmpty()) {
                throw new NumberFormatException("no locations");
            }
            for (String location : locations.split("\\|")) {
                String[] parts = location.split(",");
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                    throw new NumberFormatException("out of range");
                }
                JsonObject result = new JsonObject();
                result.addProperty("elevation", elevationAt(lat, lng));
                JsonObject where = new JsonObject();
                where.addProperty("lat", lat);
                where.addProperty("lng", lng);
                result.add("location", where);
                result.addProperty("resolution", 30.0);
                results.add(result);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            body.add("results", new JsonArray());
            body.addProperty("status", "INVALID_REQUEST");
            body.addProperty("error_message", "Invalid request. Invalid 'locations' parameter.");
            return json(400, body);
        }
        body.addProperty("status", "OK");
        return ok(body);
    }

    /**
     * Stand-in terrain, not real data: rolling hills of about 5-7 km between 0 and 200 m,
     * 100 + 60 sin(2 pi lat / 0.05) + 40 cos(2 pi lng / 0.07) metres.
     */
    static double elevationAt(double lat, double lng) {
        double metres = 100 + 60 * Math.sin(2 * Math.PI * lat / 0.05) + 40 * Math.cos(2 * Math.PI * lng / 0.07);
        return Math.round(metres * 10) / 10.0;
    }

    /* ---------------------------------------------------------------- Dark Sky */

    /**
     * GET /forecast/{key}/{lat},{lng}?units=si&lang=en: {"currently": {"apparentTemperature": ..}};
     * any key is accepted; units "us" answers Fahrenheit, anything else Celsius.
     */
    Resp weather(Req r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.group(2));
            lng = Double.parseDouble(r.group(3));
        } catch (NumberFormatException e) {
            lat = Double.NaN;
            lng = Double.NaN;
        }
        if (!(Math.abs(lat) <= 90) || !(Math.abs(lng) <= 180)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("error", "The given location is invalid.");
            return json(400, error);
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        double value = celsiusAt(lat, lng, now);
        if ("us".equals(r.param("units"))) {
            value = value * 9 / 5 + 32;
        }
        value = Math.round(value * 10) / 10.0;
        JsonObject currently = new JsonObject();
        currently.addProperty("time", now.toEpochSecond());
        currently.addProperty("summary", "Stand-in weather");
        currently.addProperty("temperature", value);
        currently.addProperty("apparentTemperature", value);
        JsonObject body = new JsonObject();
        body.addProperty("latitude", lat);
        body.addProperty("longitude", lng);
        body.addProperty("timezone", "UTC");
        body.add("currently", currently);
        return ok(body);
    }

    /**
     * Stand-in climate, not a forecast: 27 C less 0.4 C a degree of latitude, a season swing of
     * 0.15 C a degree of latitude (warmest late July in the north, late January in the south)
     * and a day swing of 4 C (warmest at 15:00 local solar time).
     */
    static double celsiusAt(double lat, double lng, ZonedDateTime utc) {
        double base = 27 - 0.4 * Math.abs(lat);
        double season = Math.signum(lat) * 0.15 * Math.abs(lat) * Math.cos(2 * Math.PI * (utc.getDayOfYear() - 205) / 365.25);
        double solarHour = utc.getHour() + utc.getMinute() / 60.0 + lng / 15;
        double day = 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        return base + season + day;
    }

    /* ---------------------------------------------------------------- Facebook */

    /**
     * GET /me?fields=id,picture.type(large),name,email,gender,friends&access_token=..: the Facebook
     * user of that token (models.wrappers.FbInfo), with the requested fields.
     */
    Resp facebookMe(Req r) {
        FacebookUser user = facebookUser(r);
        String fields = r.param("fields") == null ? "id,name" : r.param("fields");
        JsonObject body = new JsonObject();
        for (String field : fields.split(",")) {
            String name = field.trim().split("[.{]")[0];
            switch (name) {
                case "id":
                    body.addProperty("id", user.id);
                    break;
                case "name":
                    body.addProperty("name", user.name);
                    break;
                case "email":
                    body.addProperty("email", user.email);
                    break;
                case "gender":
                    body.addProperty("gender", "unspecified");
                    break;
                case "picture":
                    JsonObject data = new JsonObject();
                    data.addProperty("url", server.url() + "/pictures/facebook/" + user.id + ".png");
                    data.addProperty("width", 200);
                    data.addProperty("height", 200);
                    data.addProperty("is_silhouette", false);
                    JsonObject picture = new JsonObject();
                    picture.add("data", data);
                    body.add("picture", picture);
                    break;
                case "friends":
                    body.add("friends", friendsPage(r, user, 0));
                    break;
                default:
                    break;
            }
        }
        return ok(body);
    }

    /** GET /me/friends?access_token=..&after=N[&limit=M]: the next page (models.wrappers.FriendsWrapper). */
    Resp facebookFriends(Req r) {
        return ok(friendsPage(r, facebookUser(r), Math.max(0, r.intParam("after", 0))));
    }

    Resp facebookPicture(Req r) {
        String id = r.group(1);
        for (FacebookUser user : facebookUsers.values()) {
            if (user.id.equals(id)) {
                return ReplacementServer.bytes("image/png", Pictures.avatar(id));
            }
        }
        throw new Fail(404, "Picture not found.");
    }

    /** The token's Facebook user, made on first sight: "jane" is "Jane", jane@facebook.example. */
    private FacebookUser facebookUser(Req r) {
        String token = r.param("access_token");
        if (token == null || token.trim().isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "An active access token must be used to query information about the current user.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 2500);
            JsonObject body = new JsonObject();
            body.add("error", error);
            throw new Fail(400, body);
        }
        return facebookUsers.computeIfAbsent(token, t -> {
            FacebookUser user = new FacebookUser();
            user.id = String.valueOf(100000 + facebookUsers.size() + 1);
            StringBuilder name = new StringBuilder();
            for (String word : t.split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    name.append(name.length() == 0 ? "" : " ")
                            .append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
                }
            }
            user.name = name.length() == 0 ? "Facebook User " + user.id : name.toString();
            String local = t.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", ".").replaceAll("^\\.|\\.$", "");
            user.email = (local.isEmpty() ? "user" + user.id : local) + "@facebook.example";
            return user;
        });
    }

    /**
     * One page of the user's friends: the server's Facebook-linked accounts other than the
     * user's own, by account id; "next" is absent on the last page.
     */
    private JsonObject friendsPage(Req r, FacebookUser user, int after) {
        int limit = Math.max(1, r.intParam("limit", FRIENDS_PAGE));
        List<JsonObject> all = new ArrayList<>();
        for (Account a : backend.accounts.values()) {
            if (a.facebookId != null && !a.facebookId.equals(user.id)) {
                JsonObject friend = new JsonObject();
                friend.addProperty("id", a.facebookId);
                friend.addProperty("name", facebookName(a));
                all.add(friend);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = after; i < Math.min(all.size(), after + limit); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        JsonObject paging = new JsonObject();
        if (after + limit < all.size()) {
            paging.addProperty("next", server.url() + "/me/friends?access_token="
                    + URLEncoder.encode(r.param("access_token"), StandardCharsets.UTF_8)
                    + "&limit=" + limit + "&after=" + (after + limit));
        }
        page.add("paging", paging);
        JsonObject summary = new JsonObject();
        summary.addProperty("total_count", all.size());
        page.add("summary", summary);
        return page;
    }

    /** The Facebook name of a linked account: its Facebook user's, else the account's. */
    private String facebookName(Account a) {
        for (FacebookUser user : facebookUsers.values()) {
            if (user.id.equals(a.facebookId)) {
                return user.name;
            }
        }
        return a.displayName();
    }

    /* ---------------------------------------------------------------- Strava */

    /** GET /strava/oauth/authorize?client_id&redirect_uri&response_type=code&scope: 302 to redirect_uri?code=.. */
    Resp stravaAuthorize(Req r) {
        String clientId = r.param("client_id");
        String redirect = r.param("redirect_uri");
        if (isEmpty(clientId) || isEmpty(redirect) || !"code".equals(r.param("response_type"))) {
            return stravaError("Application", isEmpty(clientId) ? "client_id" : isEmpty(redirect) ? "redirect_uri" : "response_type");
        }
        String code = hex(20);
        stravaCodes.put(code, clientId);
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?');
        if (r.param("state") != null) {
            location.append("state=").append(URLEncoder.encode(r.param("state"), StandardCharsets.UTF_8)).append('&');
        }
        location.append("code=").append(code);
        if (r.param("scope") != null) {
            location.append("&scope=").append(URLEncoder.encode(r.param("scope"), StandardCharsets.UTF_8));
        }
        return ReplacementServer.redirect(location.toString());
    }

    /**
     * POST /strava/oauth/token with client_id, client_secret, code, grant_type (form or query):
     * models.wrappers.UserWrapper {access_token, athlete: {id}}; each code works once.
     */
    Resp stravaToken(Req r) {
        Map<String, String> form = r.form();
        String code = form.get("code");
        if (isEmpty(form.get("client_secret"))) {
            return stravaError("Application", "client_secret");
        }
        if (code == null || !stravaCodes.containsKey(code) || !stravaCodes.get(code).equals(form.get("client_id"))) {
            return stravaError("AuthorizationCode", "code");
        }
        stravaCodes.remove(code);
        long athleteId = nextAthlete++;
        String accessToken = hex(20);
        backend.stravaTokens.put(accessToken, athleteId);
        JsonObject athlete = new JsonObject();
        athlete.addProperty("id", athleteId);
        athlete.addProperty("username", "athlete" + athleteId);
        athlete.addProperty("firstname", "Strava");
        athlete.addProperty("lastname", "Athlete " + athleteId);
        JsonObject body = new JsonObject();
        body.addProperty("token_type", "Bearer");
        body.addProperty("access_token", accessToken);
        body.addProperty("refresh_token", hex(20));
        body.addProperty("expires_in", 21600);
        body.addProperty("expires_at", System.currentTimeMillis() / 1000 + 21600);
        body.add("athlete", athlete);
        return ok(body);
    }

    private static Resp stravaError(String resource, String field) {
        JsonObject error = new JsonObject();
        error.addProperty("resource", resource);
        error.addProperty("field", field);
        error.addProperty("code", "invalid");
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.addProperty("message", "Bad Request");
        body.add("errors", errors);
        return json(400, body);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
