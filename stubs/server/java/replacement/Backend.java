// Part of the stand-in replacement server for development and tests: stands in for the app's
// backend, networking.ApiEndpoints under /api/ (not the real backend).
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.ReplacementServer.Fail;
import replacement.ReplacementServer.Req;
import replacement.ReplacementServer.Resp;

import static replacement.ReplacementServer.error;
import static replacement.ReplacementServer.message;
import static replacement.ReplacementServer.ok;

/**
 * The backend's parts: accounts and tokens, profiles and pictures, bikes, activities with their
 * tracks, feeds, statistics, friends and live location, the leaderboard, challenges, and the
 * stored interest, feedback and KMS messages. All state is held here in memory; every answer is
 * computed from it.
 *
 * <p>The token is the plain "authorization" header (networking.ApiRequestInterceptor). Calls that
 * need a user answer 401 without a valid token; register, login, create_check and the public
 * reads (a profile, a user's feed, bikes, statistics, activity details, leaderboard, challenges)
 * work without one. A token expires an hour after it is issued (the system property
 * "rennetix.server.tokenSeconds" sets another lifetime) or at ReplacementServer.expireTokens;
 * an expired one answers 401 like an unknown one, and user/refresh-token trades it for a new
 * one. Errors answer {"message": ...} (utils.ErrorUtils). Times are UTC; dates are written
 * "yyyy-MM-dd HH:mm:ss" as the app's StatisticsUtils and MetricUtils.getDaysLeft read
 * them. Distances are km, climbs metres, times seconds.
 */
final class Backend {

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    static final class Account {
        final int id;
        String name;
        String email;
        String password;
        String city;
        String country;
        String birthday;
        String gender;
        float weight;
        int height;
        int maxHeartRate;
        String facebookId;
        String stravaId;
        String profileMedium;
        /** Facebook ids of the user's Facebook friends, as update-facebook-friends last sent them. */
        final Set<String> facebookFriends = new LinkedHashSet<>();
        /** Per friend's user id: whether that friend may see this user's live location (default yes). */
        final Map<Integer, Boolean> showLocationTo = new HashMap<>();
        boolean shareLocation;
        /** 3 public, 1 friends, 2 friends except those with show_location false. */
        int shareLocationOption = 3;
        Double latitude;
        Double longitude;
        final Set<Integer> joinedChallenges = new LinkedHashSet<>();
        int uploadedPictures;

        Account(int id) {
            this.id = id;
        }

        String displayName() {
            return name != null ? name : "Rider " + id;
        }
    }

    static final class Ride {
        int id;
        int userId;
        /** The Activity JSON as the app sent it, without the GPX text. */
        JsonObject sent;
        String gpx;
        Track track;
        String startTime;
        long start;
        long created;
        double distanceKm;
        int elevationGain;
        int movingSeconds;
        Integer bikeId;
        boolean stravaUploaded;
    }

    static final class Bike {
        int id;
        int userId;
        String name;
    }

    /** An issued token: the user it was issued to and the end of its lifetime (epoch ms). */
    static final class Token {
        final int userId;
        long expires;

        Token(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    /** One entry of data/challenges.json. */
    static final class Challenge {
        int id;
        String title;
        String description;
        String type;
        String type_details;
        int goal;
        String period;
        String color;
    }

    private final ReplacementServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final long tokenMillis = Long.getLong("rennetix.server.tokenSeconds", 3600) * 1000;
    private final Map<Integer, Ride> rides = new LinkedHashMap<>();
    private final Map<Integer, Bike> bikes = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<Challenge> challenges = new ArrayList<>();
    /** Strava access tokens handed out by the Strava stand-in, with their athlete ids. */
    final Map<String, Long> stravaTokens = new HashMap<>();
    private int nextAccount = 1;
    private int nextRide = 1;
    private int nextBike = 1;

    Backend(ReplacementServer server) {
        this.server = server;
        JsonObject data = new JsonParser().parse(ReplacementServer.dataFile("challenges.json")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("challenges")) {
            challenges.add(new Gson().fromJson(e, Challenge.class));
        }
    }

    /* ---------------------------------------------------------------- accounts and tokens */

    Resp register(Req r) {
        JsonObject body = r.json();
        String email = lower(str(body, "email"));
        String password = str(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(422, "The email must be a valid email address.");
        }
        if (password == null || password.isEmpty()) {
            throw new Fail(422, "The password field is required.");
        }
        if (byEmail(email) != null) {
            throw new Fail(422, "The email has already been taken.");
        }
        // The anonymous user of the token (TokenHandler's createUser) becomes the account, so its
        // rides stay with it; without one a new account is made.
        Account a = user(r);
        if (a == null || a.email != null) {
            a = newAccount();
        }
        a.email = email;
        a.password = password;
        if (a.name == null) {
            a.name = email.substring(0, email.indexOf('@'));
        }
        return ok(tokenAndUser(issueToken(a), a));
    }

    Resp login(Req r) {
        JsonObject body = r.json();
        Account a = byEmail(lower(str(body, "email")));
        String password = str(body, "password");
        // Not 401: the app answers a 401 by fetching a token and trying again.
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new Fail(422, "These credentials do not match our records.");
        }
        return ok(tokenAndUser(issueToken(a), a));
    }

    Resp forgotPassword(Req r) {
        String email = lower(str(r.json(), "email"));
        if (email == null || byEmail(email) == null) {
            throw new Fail(422, "We can't find a user with that e-mail address.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("email", email);
        keep("password_reset", record, byEmail(email));
        return ok(message("We have e-mailed your password reset link!"));
    }

    /** A new anonymous user (no email) and its token. */
    Resp createUser(Req r) {
        JsonObject body = new JsonObject();
        body.addProperty("token", issueToken(newAccount()));
        return ok(body);
    }

    /**
     * A fresh token for user_id, answered as the bare token text (Call&lt;String&gt;); the
     * request must carry a token that was issued to that user, valid or expired.
     */
    Resp refreshToken(Req r) {
        int userId = r.intParam("user_id", -1);
        Token old = tokens.get(tokenOf(r));
        Account a = accounts.get(userId);
        if (old == null || old.userId != userId || a == null) {
            throw new Fail(401, "Unauthenticated.");
        }
        return ReplacementServer.text(200, "text/plain; charset=utf-8", issueToken(a));
    }

    /** Ends the lifetime of every token issued so far. */
    void expireTokens() {
        long now = System.currentTimeMillis();
        for (Token t : tokens.values()) {
            t.expires = Math.min(t.expires, now);
        }
    }

    /**
     * facebook/link and strava/connect (models.v2.UserDetails). A Facebook id that belongs to
     * another account signs in to that account (a new token for it); otherwise the details join
     * the token's user, filling what it lacks.
     */
    Resp linkDetails(Req r, boolean facebook) {
        Account current = requireUser(r);
        JsonObject body = r.json();
        String facebookId = str(body, "facebook_id");
        String stravaId = str(body, "strava_id");
        if (facebook && (facebookId == null || facebookId.isEmpty())) {
            throw new Fail(422, "The facebook id field is required.");
        }
        if (!facebook && (stravaId == null || stravaId.isEmpty())) {
            throw new Fail(422, "The strava id field is required.");
        }
        Account target = current;
        if (facebookId != null) {
            Account owner = byFacebookId(facebookId);
            if (owner != null) {
                target = owner;
            } else if (current.facebookId != null && !current.facebookId.equals(facebookId)) {
                throw new Fail(422, "This account is linked to another Facebook account.");
            }
            target.facebookId = facebookId;
        }
        String email = lower(str(body, "email"));
        if (target.email == null && email != null && byEmail(email) == null) {
            target.email = email;
        }
        if (target.name == null) {
            target.name = str(body, "name");
        }
        if (target.gender == null) {
            target.gender = str(body, "gender");
        }
        String picture = str(body, "profile_medium");
        if (isEmpty(target.profileMedium) && picture != null) {
            target.profileMedium = picture;
        }
        if (stravaId != null) {
            target.stravaId = stravaId;
        }
        String token = target == current ? tokenOf(r) : issueToken(target);
        return ok(tokenAndUser(token, target));
    }

    /* ---------------------------------------------------------------- profile */

    Resp me(Req r) {
        return ok(userJson(requireUser(r), true));
    }

    Resp profile(Req r) {
        Account a = account(r.id(1));
        Account viewer = user(r);
        return ok(userJson(a, viewer != null && viewer.id == a.id));
    }

    /** models.v2.UpdateUser: only the keys that are present change. */
    Resp updateProfile(Req r) {
        Account a = requireUser(r);
        JsonObject b = r.json();
        if (b.has("name")) a.name = str(b, "name");
        if (b.has("city")) a.city = str(b, "city");
        if (b.has("country")) a.country = str(b, "country");
        if (b.has("birthday")) a.birthday = str(b, "birthday");
        if (b.has("gender")) a.gender = str(b, "gender");
        if (b.has("weight")) a.weight = b.get("weight").getAsFloat();
        if (b.has("height")) a.height = b.get("height").getAsInt();
        if (b.has("max_heart_rate")) a.maxHeartRate = b.get("max_heart_rate").getAsInt();
        return ok(userJson(a, true));
    }

    /** Multipart with the part "profile_picture" (ProfileFragment); answers the user. */
    Resp changeProfileMedium(Req r) {
        Account a = requireUser(r);
        byte[] data = multipartPart(r, "profile_picture");
        if (data == null || data.length == 0) {
            throw new Fail(422, "The profile picture field is required.");
        }
        if (!Pictures.contentType(data).startsWith("image/")) {
            throw new Fail(422, "The profile picture must be an image.");
        }
        a.uploadedPictures++;
        String key = a.id + "/" + a.uploadedPictures;
        pictures.put(key, data);
        a.profileMedium = server.url() + "/pictures/users/" + key;
        return ok(userJson(a, true));
    }

    Resp uploadedPicture(Req r) {
        byte[] data = pictures.get(r.id(1) + "/" + r.id(2));
        if (data == null) {
            throw new Fail(404, "Picture not found.");
        }
        return ReplacementServer.bytes(Pictures.contentType(data), data);
    }

    /* ---------------------------------------------------------------- friends and live location */

    /** Query map friends[i][id], friends[i][name]: the user's Facebook friends, replacing the last list. */
    Resp updateFacebookFriends(Req r) {
        Account a = requireUser(r);
        Map<Integer, Map<String, String>> friends = indexed(r.query, "friends");
        a.facebookFriends.clear();
        for (Map<String, String> friend : friends.values()) {
            if (!isEmpty(friend.get("id"))) {
                a.facebookFriends.add(friend.get("id"));
            }
        }
        JsonObject body = message("Friends updated.");
        body.addProperty("count", a.facebookFriends.size());
        return ok(body);
    }

    Resp friends(Req r) {
        Account a = requireUser(r);
        JsonArray list = new JsonArray();
        for (Account b : friendsOf(a)) {
            list.add(friendJson(a, b));
        }
        return ok(list);
    }

    /** Query map friends[i][id] (a friend's user id), friends[i][show_location]. */
    Resp updateFriendsStatus(Req r) {
        Account a = requireUser(r);
        for (Map<String, String> friend : indexed(r.query, "friends").values()) {
            try {
                int id = Integer.parseInt(friend.get("id"));
                String show = friend.get("show_location");
                a.showLocationTo.put(id, "true".equalsIgnoreCase(show) || "1".equals(show));
            } catch (NumberFormatException e) {
                throw new Fail(422, "Each friend needs a numeric id.");
            }
        }
        return ok(message("Friends updated."));
    }

    /** models.v2.ShareLocationOptions. */
    Resp shareLocation(Req r) {
        Account a = requireUser(r);
        JsonObject b = r.json();
        if (b.has("share_location_option")) {
            int option = b.get("share_location_option").getAsInt();
            if (option < 1 || option > 3) {
                throw new Fail(422, "The share location option must be 1, 2 or 3.");
            }
            a.shareLocationOption = option;
        }
        if (b.has("share_location")) {
            a.shareLocation = b.get("share_location").getAsBoolean();
        }
        return ok(message("Location sharing updated."));
    }

    /**
     * models.v2.UserLocation: stores the position when one is sent and answers the users whose
     * sharing lets this user see them, inside the box (all four corners 0 means no box). Only
     * users with a Facebook id are answered: the map keys its markers by it.
     */
    Resp userLocation(Req r) {
        Account a = requireUser(r);
        JsonObject b = r.json();
        if (b.has("latitude") && b.has("longitude")) {
            a.latitude = b.get("latitude").getAsDouble();
            a.longitude = b.get("longitude").getAsDouble();
        }
        JsonArray list = new JsonArray();
        if (b.has("return_friends") && !b.get("return_friends").getAsBoolean()) {
            return ok(list);
        }
        double lat1 = num(b, "latTopLeft"), lng1 = num(b, "lngTopLeft");
        double lat2 = num(b, "latBottomRight"), lng2 = num(b, "lngBottomRight");
        boolean box = lat1 != 0 || lng1 != 0 || lat2 != 0 || lng2 != 0;
        for (Account other : accounts.values()) {
            if (other == a || other.facebookId == null || !other.shareLocation || other.latitude == null
                    || !canSee(a, other)) {
                continue;
            }
            if (box && (other.latitude < Math.min(lat1, lat2) || other.latitude > Math.max(lat1, lat2)
                    || other.longitude < Math.min(lng1, lng2) || other.longitude > Math.max(lng1, lng2))) {
                continue;
            }
            list.add(friendJson(a, other));
        }
        return ok(list);
    }

    private boolean canSee(Account viewer, Account other) {
        if (other.shareLocationOption == 3) {
            return true;
        }
        if (!areFriends(viewer, other)) {
            return false;
        }
        return other.shareLocationOption == 1 || other.showLocationTo.getOrDefault(viewer.id, true);
    }

    /** Friends: users with a Facebook id that either of the two lists among its Facebook friends. */
    private boolean areFriends(Account a, Account b) {
        return a != b && a.facebookId != null && b.facebookId != null
                && (a.facebookFriends.contains(b.facebookId) || b.facebookFriends.contains(a.facebookId));
    }

    private List<Account> friendsOf(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account b : accounts.values()) {
            if (areFriends(a, b)) {
                list.add(b);
            }
        }
        return list;
    }

    /** models.v2.FriendData of friend as seen by the user. */
    private JsonObject friendJson(Account user, Account friend) {
        JsonObject o = new JsonObject();
        o.addProperty("id", friend.id);
        o.addProperty("friend_id", friend.id);
        o.addProperty("name", friend.displayName());
        o.addProperty("facebook_id", friend.facebookId);
        o.addProperty("profile_medium", friend.profileMedium == null ? "" : friend.profileMedium);
        o.addProperty("latitude", friend.latitude == null ? 0 : friend.latitude);
        o.addProperty("longitude", friend.longitude == null ? 0 : friend.longitude);
        o.addProperty("show_location", user.showLocationTo.getOrDefault(friend.id, true));
        return o;
    }

    /* ---------------------------------------------------------------- bikes */

    Resp bikes(Req r) {
        return ok(bikeList(account(r.id(1)).id));
    }

    Resp createBike(Req r) {
        Account a = requireUser(r);
        Bike bike = new Bike();
        bike.id = nextBike++;
        bike.userId = a.id;
        bike.name = requireName(r.param("name"));
        bikes.put(bike.id, bike);
        return ok(bikeJson(bike));
    }

    Resp editBike(Req r) {
        Bike bike = ownBike(r);
        bike.name = requireName(r.param("name"));
        return ok(bikeJson(bike));
    }

    /** Answers the owner's remaining bikes. */
    Resp deleteBike(Req r) {
        Bike bike = ownBike(r);
        bikes.remove(bike.id);
        return ok(bikeList(bike.userId));
    }

    private Bike ownBike(Req r) {
        Account a = requireUser(r);
        Bike bike = bikes.get(r.id(1));
        if (bike == null) {
            throw new Fail(404, "Bike not found.");
        }
        if (bike.userId != a.id) {
            throw new Fail(403, "This action is unauthorized.");
        }
        return bike;
    }

    private static String requireName(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(422, "The name field is required.");
        }
        return name.trim();
    }

    private JsonArray bikeList(int userId) {
        JsonArray list = new JsonArray();
        for (Bike bike : bikes.values()) {
            if (bike.userId == userId) {
                list.add(bikeJson(bike));
            }
        }
        return list;
    }

    /** models.profile.Bike; distance is the km of the rides made on it, as text. */
    private JsonObject bikeJson(Bike bike) {
        double km = 0;
        for (Ride ride : rides.values()) {
            if (ride.bikeId != null && ride.bikeId == bike.id) {
                km += ride.distanceKm;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", bike.id);
        o.addProperty("name", bike.name);
        o.addProperty("distance", String.format(Locale.US, "%.1f", km));
        o.addProperty("user_id", bike.userId);
        return o;
    }

    /* ---------------------------------------------------------------- activities */

    /**
     * models.wrappers.CheckStatusWrapper: code 2 with the activity when the signed-in user already
     * uploaded one with this start_time, else code 0 (also without a token, so that the app goes
     * on to create_new, which answers 401 and makes it fetch a token).
     */
    Resp createCheck(Req r) {
        String startTime = str(r.json(), "start_time");
        Account a = user(r);
        Ride found = a == null ? null : rideByStart(a.id, startTime);
        JsonObject body = new JsonObject();
        body.addProperty("code", found == null ? 0 : 2);
        if (found != null) {
            body.add("activity", activityJson(found));
        }
        return ok(body);
    }

    /**
     * The Activity the app uploads (GpxUtils.createActivity), its GPX track in "data". The track
     * gives the ride's distance for statistics, leaderboard, bikes and challenges; the activity
     * keeps what the app sent and gets the server's id, dates and pictures. A second upload with
     * the same start_time answers the first one.
     */
    Resp createActivity(Req r) {
        Account a = requireUser(r);
        JsonObject body = r.json();
        String startTime = str(body, "start_time");
        Ride existing = rideByStart(a.id, startTime);
        if (existing != null) {
            return ok(detailsJson(existing));
        }
        Ride ride = new Ride();
        ride.id = nextRide++;
        ride.userId = a.id;
        ride.gpx = str(body, "data");
        ride.track = Track.parse(ride.gpx);
        ride.created = System.currentTimeMillis();
        Long start = ride.track.startTime();
        if (start == null) {
            start = Track.parseTime(startTime);
        }
        ride.start = start != null ? start : ride.created;
        ride.startTime = startTime != null ? startTime : Instant.ofEpochMilli(ride.start).toString();
        float sentKm = body.has("distance") ? body.get("distance").getAsFloat() : 0;
        ride.distanceKm = ride.track.hasDistance() ? ride.track.distanceKm() : sentKm;
        int sentGain = body.has("elevation_gain") ? body.get("elevation_gain").getAsInt() : 0;
        ride.elevationGain = sentGain > 0 ? sentGain : ride.track.elevationGain();
        int sentMoving = body.has("time_moving") ? body.get("time_moving").getAsInt() : 0;
        ride.movingSeconds = sentMoving > 0 ? sentMoving : ride.track.movingSeconds();
        if (body.has("bike_id") && !body.get("bike_id").isJsonNull()) {
            Bike bike = bikes.get(body.get("bike_id").getAsInt());
            ride.bikeId = bike != null && bike.userId == a.id ? bike.id : null;
        }
        ride.stravaUploaded = false;
        JsonObject sent = body.deepCopy();
        for (String local : new String[]{"data", "db_id", "synced", "user", "bike_id"}) {
            sent.remove(local);
        }
        ride.sent = sent;
        rides.put(ride.id, ride);
        return ok(detailsJson(ride));
    }

    /** models.v2.response.ActivityDetailsResponse: activity, graph (JSON text) and user. */
    Resp activityDetails(Req r) {
        return ok(detailsJson(ride(r.id(1))));
    }

    /** The track as a list of models.FitnessItem. */
    Resp fullGpxData(Req r) {
        return ok(ride(r.id(1)).track.fitnessItems());
    }

    /** The uploaded GPX text, for Activity.getGpxPath. */
    Resp gpx(Req r) {
        Ride ride = ride(r.id(1));
        return ReplacementServer.text(200, "application/gpx+xml; charset=utf-8", ride.gpx == null ? "" : ride.gpx);
    }

    Resp deleteActivity(Req r) {
        Account a = requireUser(r);
        Ride ride = ride(r.id(1));
        if (ride.userId != a.id) {
            throw new Fail(403, "This action is unauthorized.");
        }
        rides.remove(ride.id);
        return ok(message("Activity deleted."));
    }

    /**
     * A feed page (?page=N from 1, {@link #PAGE_SIZE} a page, newest ride first): "mine", "all"
     * (the user's and the user's friends' rides) or "user" (one user's rides, public).
     */
    Resp feed(Req r, String which) {
        Set<Integer> authors = new LinkedHashSet<>();
        if (which.equals("user")) {
            authors.add(account(r.id(1)).id);
        } else {
            Account a = requireUser(r);
            authors.add(a.id);
            if (which.equals("all")) {
                for (Account friend : friendsOf(a)) {
                    authors.add(friend.id);
                }
            }
        }
        List<Ride> list = new ArrayList<>();
        for (Ride ride : rides.values()) {
            if (authors.contains(ride.userId)) {
                list.add(ride);
            }
        }
        list.sort(Comparator.comparingLong((Ride x) -> x.start).thenComparingInt(x -> x.id).reversed());
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            data.add(activityJson(list.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("current_page", page);
        return ok(body);
    }

    /**
     * POST v2/activities/{id}/stravaUpload?strava_token=: a plain answer, Strava being a sign-in
     * stand-in. 404 for a token the Strava stand-in did not hand out (the app then signs out of
     * Strava), 404 with "duplicate" for a ride already uploaded.
     */
    Resp stravaUpload(Req r) {
        Account a = requireUser(r);
        Ride ride = ride(r.id(1));
        if (ride.userId != a.id) {
            throw new Fail(403, "This action is unauthorized.");
        }
        if (!stravaTokens.containsKey(r.param("strava_token"))) {
            throw new Fail(404, "Strava authorization failed.");
        }
        if (ride.stravaUploaded) {
            throw new Fail(404, "This activity is a duplicate: it was uploaded to Strava before.");
        }
        ride.stravaUploaded = true;
        return ok(message("Activity uploaded to Strava."));
    }

    Resp ridePicture(Req r) {
        Ride ride = ride(r.id(1));
        return ReplacementServer.bytes("image/png", Pictures.ride(ride.track, r.group(2).equals("dark")));
    }

    private Ride ride(int id) {
        Ride ride = rides.get(id);
        if (ride == null) {
            throw new Fail(404, "Activity not found.");
        }
        return ride;
    }

    private Ride rideByStart(int userId, String startTime) {
        if (startTime == null) {
            return null;
        }
        for (Ride ride : rides.values()) {
            if (ride.userId == userId && startTime.equals(ride.startTime)) {
                return ride;
            }
        }
        return null;
    }

    private JsonObject detailsJson(Ride ride) {
        JsonObject o = new JsonObject();
        o.add("activity", activityJson(ride));
        o.addProperty("graph", ride.track.graphJson());
        o.add("user", userJson(accounts.get(ride.userId), false));
        return o;
    }

    /** models.v2.Activity: what the app sent, with the server's fields. */
    private JsonObject activityJson(Ride ride) {
        JsonObject o = ride.sent.deepCopy();
        o.addProperty("id", ride.id);
        o.addProperty("user_id", ride.userId);
        o.addProperty("created_at", date(ride.created));
        o.addProperty("start_time", ride.startTime);
        o.addProperty("start_date_local", date(ride.start));
        if (!o.has("distance") || o.get("distance").getAsFloat() <= 0) {
            o.addProperty("distance", (float) ride.distanceKm);
        }
        o.addProperty("elevation_gain", ride.elevationGain);
        o.addProperty("time_moving", ride.movingSeconds);
        if (!o.has("time_total") || o.get("time_total").getAsInt() <= 0) {
            o.addProperty("time_total", Math.max(ride.movingSeconds, trackSpan(ride.track)));
        }
        if (ride.bikeId != null) {
            o.addProperty("bike_id", ride.bikeId);
        }
        o.addProperty("strava_uploaded", ride.stravaUploaded);
        o.addProperty("deleted", false);
        o.addProperty("light_image", server.url() + "/pictures/rides/" + ride.id + "-light.png");
        o.addProperty("dark_image", server.url() + "/pictures/rides/" + ride.id + "-dark.png");
        o.add("user", userJson(accounts.get(ride.userId), false));
        return o;
    }

    private static int trackSpan(Track track) {
        Long first = track.startTime();
        Long last = null;
        for (Track.Point p : track.points) {
            if (p.time != null) {
                last = p.time;
            }
        }
        return first == null ? 0 : (int) ((last - first) / 1000);
    }

    /* ---------------------------------------------------------------- statistics */

    /**
     * models.profile.StatisticsWrapper summed from the user's rides (utils.StatisticsUtils and
     * profile/widgets read it): week (per weekday, 1 Monday .. 7 Sunday), week_total, month,
     * month_daily (per day of month), year, all (each a one-element list, present even when zero)
     * and timeline (per month with rides, oldest first, month 1..12 and the full year).
     */
    Resp statistics(Req r) {
        Account a = account(r.id(1));
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        long weekStart = periodStart("week", now);
        long monthStart = periodStart("month", now);
        long yearStart = periodStart("year", now);
        long[] starts = {weekStart, monthStart, yearStart, Long.MIN_VALUE};
        JsonObject[] totals = {totals(), totals(), totals(), totals()};
        Map<Integer, Double> weekDays = new TreeMap<>();
        Map<Integer, Double> monthDays = new TreeMap<>();
        Map<Integer, Double> months = new TreeMap<>();
        for (Ride ride : rides.values()) {
            if (ride.userId != a.id) {
                continue;
            }
            ZonedDateTime day = Instant.ofEpochMilli(ride.start).atZone(ZoneOffset.UTC);
            for (int i = 0; i < starts.length; i++) {
                if (ride.start >= starts[i]) {
                    addRide(totals[i], ride);
                }
            }
            if (ride.start >= weekStart) {
                weekDays.merge(day.getDayOfWeek().getValue(), ride.distanceKm, Double::sum);
            }
            if (ride.start >= monthStart) {
                monthDays.merge(day.getDayOfMonth(), ride.distanceKm, Double::sum);
            }
            months.merge(day.getYear() * 100 + day.getMonthValue(), ride.distanceKm, Double::sum);
        }
        JsonObject body = new JsonObject();
        body.add("week", timeline(weekDays, false, now));
        body.add("week_total", single(totals[0]));
        body.add("month", single(totals[1]));
        body.add("month_daily", timeline(monthDays, true, now));
        body.add("year", single(totals[2]));
        body.add("all", single(totals[3]));
        JsonArray timeline = new JsonArray();
        for (Map.Entry<Integer, Double> e : months.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("month", e.getKey() % 100);
            item.addProperty("year", e.getKey() / 100);
            item.addProperty("distance", round(e.getValue()));
            timeline.add(item);
        }
        body.add("timeline", timeline);
        return ok(body);
    }

    private static JsonObject totals() {
        JsonObject o = new JsonObject();
        o.addProperty("distance", 0f);
        o.addProperty("time", 0);
        o.addProperty("elevation", 0);
        o.addProperty("longest_ride", 0f);
        o.addProperty("highest_climb", 0);
        o.addProperty("no_rides", 0);
        return o;
    }

    /** Adds a ride to models.profile.Statistics: longest_ride in km, highest_climb in metres. */
    private static void addRide(JsonObject o, Ride ride) {
        o.addProperty("distance", round(o.get("distance").getAsDouble() + ride.distanceKm));
        o.addProperty("time", o.get("time").getAsInt() + ride.movingSeconds);
        o.addProperty("elevation", o.get("elevation").getAsInt() + ride.elevationGain);
        o.addProperty("longest_ride", round(Math.max(o.get("longest_ride").getAsDouble(), ride.distanceKm)));
        o.addProperty("highest_climb", Math.max(o.get("highest_climb").getAsInt(), ride.elevationGain));
        o.addProperty("no_rides", o.get("no_rides").getAsInt() + 1);
    }

    private static JsonArray single(JsonObject o) {
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    private static JsonArray timeline(Map<Integer, Double> days, boolean withDate, ZonedDateTime now) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("day", e.getKey());
            if (withDate) {
                item.addProperty("month", now.getMonthValue());
                item.addProperty("year", now.getYear());
            }
            item.addProperty("distance", round(e.getValue()));
            list.add(item);
        }
        return list;
    }

    /** Start of the current calendar week (Monday), month or year in UTC; 0 for "all". */
    private static long periodStart(String period, ZonedDateTime now) {
        LocalDate today = now.toLocalDate();
        LocalDate start;
        switch (period) {
            case "week":
                start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                break;
            case "month":
                start = today.withDayOfMonth(1);
                break;
            case "year":
                start = today.withDayOfYear(1);
                break;
            case "all":
                return 0;
            default:
                throw new Fail(422, "The period must be week, month, year or all.");
        }
        return start.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** End (exclusive) of the current calendar week, month or year in UTC. */
    private static long periodEnd(String period, ZonedDateTime now) {
        LocalDateTime start = Instant.ofEpochMilli(periodStart(period, now)).atZone(ZoneOffset.UTC).toLocalDateTime();
        LocalDateTime end = period.equals("week") ? start.plusWeeks(1) : period.equals("month") ? start.plusMonths(1) : start.plusYears(1);
        return end.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /* ---------------------------------------------------------------- leaderboard */

    /**
     * models.wrappers.LeaderboardWrapper {city, period}: users of that city (all users when it is
     * empty) ranked by the distance ridden in the period. With the signed-in user in the first 10
     * or not ranked, "top" holds 10 rows and "you" none; otherwise "top" holds 5 and "you" the 5
     * rows around the user, as lce/LeaderboardAdapter lays them out (5 rows, dots, 5 rows, dots).
     */
    Resp leaderboard(Req r) {
        JsonObject b = r.json();
        String city = str(b, "city");
        long since = periodStart(str(b, "period") == null ? "" : str(b, "period"), ZonedDateTime.now(ZoneOffset.UTC));
        Map<Integer, Double> km = new HashMap<>();
        for (Ride ride : rides.values()) {
            if (ride.start >= since) {
                km.merge(ride.userId, ride.distanceKm, Double::sum);
            }
        }
        List<Account> ranked = new ArrayList<>();
        for (Account a : accounts.values()) {
            boolean inCity = isEmpty(city) || (a.city != null && a.city.trim().equalsIgnoreCase(city.trim()));
            if (inCity && km.getOrDefault(a.id, 0.0) > 0) {
                ranked.add(a);
            }
        }
        ranked.sort(Comparator.comparingDouble((Account a) -> -km.get(a.id)).thenComparingInt(a -> a.id));
        Account me = user(r);
        int mine = me == null ? -1 : ranked.indexOf(me);
        JsonArray top = new JsonArray();
        JsonArray you = new JsonArray();
        if (mine < 10) {
            for (int i = 0; i < Math.min(10, ranked.size()); i++) {
                top.add(rankJson(ranked, i, km));
            }
        } else {
            for (int i = 0; i < 5; i++) {
                top.add(rankJson(ranked, i, km));
            }
            int from = Math.max(5, Math.min(mine - 2, ranked.size() - 5));
            for (int i = from; i < Math.min(from + 5, ranked.size()); i++) {
                you.add(rankJson(ranked, i, km));
            }
        }
        JsonObject body = new JsonObject();
        body.add("top", top);
        body.add("you", you);
        return ok(body);
    }

    private JsonObject rankJson(List<Account> ranked, int index, Map<Integer, Double> km) {
        Account a = ranked.get(index);
        JsonObject o = userJson(a, false);
        o.addProperty("position", index + 1);
        o.addProperty("total_distance", String.format(Locale.US, "%.1f", km.get(a.id)));
        return o;
    }

    /* ---------------------------------------------------------------- challenges */

    /** models.wrappers.ChallengesWrapper; ?page=0 or 1 is the first page. */
    Resp challenges(Req r) {
        Account a = user(r);
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(challenges.size(), page * PAGE_SIZE); i++) {
            data.add(challengeJson(challenges.get(i), a));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    Resp joinChallenge(Req r) {
        Account a = requireUser(r);
        Challenge c = challenge(r.group(1));
        a.joinedChallenges.add(c.id);
        JsonObject body = message("Challenge joined.");
        body.add("challenge", challengeJson(c, a));
        return ok(body);
    }

    /** models.wrappers.ChallengeProgressWrapper: goal and progress in the period, as text. */
    Resp challengeProgress(Req r) {
        Account a = requireUser(r);
        Challenge c = challenge(r.group(1));
        JsonObject body = new JsonObject();
        body.addProperty("total", String.valueOf(c.goal));
        body.addProperty("progress", String.format(Locale.US, "%.1f", progress(c, a)));
        return ok(body);
    }

    Resp challengeBadge(Req r) {
        Challenge c = challenge(String.valueOf(r.id(1)));
        return ReplacementServer.bytes("image/png", Pictures.badge(Color.decode(c.color)));
    }

    private Challenge challenge(String id) {
        for (Challenge c : challenges) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw new Fail(404, "Challenge not found.");
    }

    /** Km ("distance") or metres climbed (any other type) ridden in the challenge's period. */
    private double progress(Challenge c, Account a) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        long start = periodStart(c.period, now);
        long end = periodEnd(c.period, now);
        double sum = 0;
        for (Ride ride : rides.values()) {
            if (ride.userId == a.id && ride.start >= start && ride.start < end) {
                sum += "distance".equals(c.type) ? ride.distanceKm : ride.elevationGain;
            }
        }
        return sum;
    }

    /** models.Challenge for the user (null: nobody signed in). */
    private JsonObject challengeJson(Challenge c, Account a) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        boolean joined = a != null && a.joinedChallenges.contains(c.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title", c.title);
        o.addProperty("description", c.description);
        o.addProperty("type", c.type);
        o.addProperty("type_details", c.type_details);
        o.addProperty("goal", c.goal);
        o.addProperty("start_date", date(periodStart(c.period, now)));
        o.addProperty("end_date", date(periodEnd(c.period, now) - 1000));
        o.addProperty("image", server.url() + "/pictures/challenges/" + c.id + ".png");
        o.addProperty("joined", joined);
        o.addProperty("completed", joined && progress(c, a) >= c.goal);
        return o;
    }

    /* ---------------------------------------------------------------- stored messages */

    /**
     * Interest, unsubscribe feedback and KMS messages: the body is stored with the sender (when
     * signed in) and the time; the named field must be present.
     */
    Resp store(Req r, String kind, String required) {
        JsonObject body = r.json();
        if (!body.has(required) || body.get(required).isJsonNull()
                || (body.get(required).isJsonPrimitive() && body.get(required).getAsString().isEmpty())) {
            throw new Fail(422, "The " + required.replace('_', ' ') + " field is required.");
        }
        if (kind.equals("kms") && (!body.has("numbers") || body.getAsJsonArray("numbers").size() == 0)) {
            throw new Fail(422, "The numbers field is required.");
        }
        JsonObject record = keep(kind, body.deepCopy(), user(r));
        JsonObject answer = message("Stored.");
        answer.addProperty("id", record.get("id").getAsInt());
        return ok(answer);
    }

    private JsonObject keep(String kind, JsonObject record, Account sender) {
        List<JsonObject> list = records.computeIfAbsent(kind, k -> new ArrayList<>());
        record.addProperty("id", list.size() + 1);
        if (sender != null) {
            record.addProperty("user_id", sender.id);
        }
        record.addProperty("created_at", date(System.currentTimeMillis()));
        list.add(record);
        return record;
    }

    List<JsonObject> records(String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : records.getOrDefault(kind, new ArrayList<>())) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    /* ---------------------------------------------------------------- helpers */

    /** The user of the request's token, null without a valid (known, unexpired) one. */
    Account user(Req r) {
        Token t = tokens.get(tokenOf(r));
        return t == null || t.expires <= System.currentTimeMillis() ? null : accounts.get(t.userId);
    }

    Account requireUser(Req r) {
        Account a = user(r);
        if (a == null) {
            throw new Fail(401, "Unauthenticated.");
        }
        return a;
    }

    private static String tokenOf(Req r) {
        String token = r.header("authorization");
        return token == null ? "" : token.trim();
    }

    private Account account(int id) {
        Account a = accounts.get(id);
        if (a == null) {
            throw new Fail(404, "User not found.");
        }
        return a;
    }

    private Account newAccount() {
        Account a = new Account(nextAccount++);
        accounts.put(a.id, a);
        return a;
    }

    private String issueToken(Account a) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), new Token(a.id, System.currentTimeMillis() + tokenMillis));
        return token.toString();
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (email != null && email.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    Account byFacebookId(String facebookId) {
        for (Account a : accounts.values()) {
            if (facebookId.equals(a.facebookId)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject tokenAndUser(String token, Account a) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.add("user", userJson(a, true));
        return body;
    }

    /**
     * models.v2.User; the email only for the user itself. profile_medium is the uploaded or linked
     * picture, "" without one (the app then shows its placeholder). challenges: the joined ones.
     */
    JsonObject userJson(Account a, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.displayName());
        if (self && a.email != null) {
            o.addProperty("email", a.email);
        }
        o.addProperty("city", a.city);
        o.addProperty("country", a.country);
        o.addProperty("birthday", a.birthday);
        o.addProperty("gender", a.gender);
        o.addProperty("weight", a.weight);
        o.addProperty("height", a.height);
        o.addProperty("max_heart_rate", a.maxHeartRate);
        o.addProperty("facebook_id", a.facebookId);
        o.addProperty("strava_id", a.stravaId);
        o.addProperty("profile_medium", a.profileMedium == null ? "" : a.profileMedium);
        o.addProperty("premium", false);
        JsonArray joined = new JsonArray();
        for (Challenge c : challenges) {
            if (a.joinedChallenges.contains(c.id)) {
                joined.add(challengeJson(c, a));
            }
        }
        o.add("challenges", joined);
        // addProperty with a null value writes JsonNull; leave such keys out as the app's Gson does.
        for (String key : new ArrayList<>(o.keySet())) {
            if (o.get(key).isJsonNull()) {
                o.remove(key);
            }
        }
        return o;
    }

    /** Groups "friends[0][id]=5&friends[0][name]=x" by index: {0: {id: 5, name: x}}. */
    private static Map<Integer, Map<String, String>> indexed(Map<String, String> query, String name) {
        Pattern key = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]\\[([^\\]]+)]");
        Map<Integer, Map<String, String>> map = new TreeMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (m.matches()) {
                map.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new HashMap<>()).put(m.group(2), e.getValue());
            }
        }
        return map;
    }

    /** The bytes of one part of a multipart/form-data body, null when absent. */
    private static byte[] multipartPart(Req r, String name) {
        String type = r.header("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            throw new Fail(422, "A multipart body is expected.");
        }
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            throw new Fail(422, "The multipart body has no boundary.");
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int partStart = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.ISO_8859_1);
                if (headers.matches("(?is).*content-disposition:[^\\r\\n]*\\bname=\"" + Pattern.quote(name) + "\".*")) {
                    int dataEnd = next - 2; // the CRLF before the delimiter
                    byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                    System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                    return data;
                }
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String date(long millis) {
        return DATE_TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC));
    }

    private static float round(double value) {
        return Math.round(value * 100) / 100f;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
