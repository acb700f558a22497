// Part of the stand-in replacement server for development and tests (not the real backend):
// the backend's reading of an uploaded ride's track.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A ride's track, read from the GPX text that the app uploads in an Activity's "data" field
 * (DataSingleton.getGpxData: trkpt lat/lon, ele, time and the gpxtpx extensions atemp, hr, cad),
 * with what the server computes from it: distances, speeds, climbing, moving time, the
 * FitnessItem list of getFullGpxData and the GraphData list of the activity details.
 */
final class Track {

    /** No reading, as FitnessItem (-500 elevation, -1000 temperature) and GraphData (<= -200) mean it. */
    static final double NO_ELEVATION = -500;
    static final int NO_TEMPERATURE = -1000;

    /** A segment slower than this (m/s) counts as standing still for the moving time. */
    private static final double MOVING_SPEED = 0.5;
    /** The details graph holds at most this many points. */
    private static final int GRAPH_POINTS = 200;

    private static final Pattern TRKPT = Pattern.compile("<trkpt\\b([^>]*?)(?:/>|>(.*?)</trkpt>)", Pattern.DOTALL);
    private static final Pattern LAT = Pattern.compile("\\blat\\s*=\\s*[\"']([^\"']+)[\"']");
    private static final Pattern LON = Pattern.compile("\\blon\\s*=\\s*[\"']([^\"']+)[\"']");

    static final class Point {
        double lat;
        double lon;
        Double ele;
        String timeText;
        Long time;
        Integer temperature;
        Integer heartRate;
        Integer cadence;
        /** Metres from the first point. */
        double distance;
        /** Metres per second from the previous point; null without times. */
        Double speed;
    }

    final List<Point> points = new ArrayList<>();

    static Track parse(String gpx) {
        Track track = new Track();
        if (gpx == null) {
            return track;
        }
        Matcher m = TRKPT.matcher(gpx);
        Point previous = null;
        while (m.find()) {
            Double lat = number(find(LAT, m.group(1)));
            Double lon = number(find(LON, m.group(1)));
            if (lat == null || lon == null) {
                continue;
            }
            String inner = m.group(2) == null ? "" : m.group(2);
            Point p = new Point();
            p.lat = lat;
            p.lon = lon;
            p.ele = number(tag(inner, "ele"));
            p.timeText = tag(inner, "time");
            p.time = parseTime(p.timeText);
            Double temperature = number(tag(inner, "atemp"));
            Double heartRate = number(tag(inner, "hr"));
            Double cadence = number(tag(inner, "cad"));
            p.temperature = temperature == null ? null : (int) Math.round(temperature);
            p.heartRate = heartRate == null ? null : (int) Math.round(heartRate);
            p.cadence = cadence == null ? null : (int) Math.round(cadence);
            if (previous != null) {
                double step = metres(previous, p);
                p.distance = previous.distance + step;
                if (previous.time != null && p.time != null && p.time > previous.time) {
                    p.speed = step / ((p.time - previous.time) / 1000.0);
                } else if (previous.time != null && p.time != null) {
                    p.speed = 0.0;
                }
            } else if (p.time != null) {
                p.speed = 0.0;
            }
            track.points.add(p);
            previous = p;
        }
        return track;
    }

    /** Great-circle distance between two points in metres. */
    static double metres(Point a, Point b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    boolean hasDistance() {
        return points.size() >= 2;
    }

    double distanceKm() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1).distance / 1000.0;
    }

    /** Time of the first point that has one, null when none has. */
    Long startTime() {
        for (Point p : points) {
            if (p.time != null) {
                return p.time;
            }
        }
        return null;
    }

    /** Sum of the rises between consecutive points with an elevation, in metres. */
    int elevationGain() {
        double gain = 0;
        Double last = null;
        for (Point p : points) {
            if (p.ele != null) {
                if (last != null && p.ele > last) {
                    gain += p.ele - last;
                }
                last = p.ele;
            }
        }
        return (int) Math.round(gain);
    }

    /** Seconds spent in segments faster than {@link #MOVING_SPEED}. */
    int movingSeconds() {
        long millis = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1);
            Point b = points.get(i);
            if (a.time != null && b.time != null && b.speed != null && b.speed >= MOVING_SPEED) {
                millis += b.time - a.time;
            }
        }
        return (int) (millis / 1000);
    }

    /** The points as models.FitnessItem reads them (getFullGpxData). */
    JsonArray fitnessItems() {
        JsonArray items = new JsonArray();
        for (Point p : points) {
            JsonObject item = new JsonObject();
            item.addProperty("latitude", p.lat);
            item.addProperty("longitude", p.lon);
            item.addProperty("elevation", p.ele == null ? NO_ELEVATION : p.ele);
            item.addProperty("speed", p.speed == null ? 0f : p.speed.floatValue());
            if (p.timeText != null) {
                item.addProperty("time", p.timeText);
            }
            item.addProperty("temperature", p.temperature == null ? NO_TEMPERATURE : p.temperature);
            item.addProperty("heart_rate", p.heartRate == null ? 0 : p.heartRate);
            item.addProperty("cadence", p.cadence == null ? 0 : p.cadence);
            items.add(item);
        }
        return items;
    }

    /**
     * The models.v2.GraphData list of the activity details, as the JSON text the app parses from
     * the "graph" string: every n-th point, at most {@link #GRAPH_POINTS}, last point included.
     */
    String graphJson() {
        JsonArray graph = new JsonArray();
        int step = Math.max(1, (int) Math.ceil(points.size() / (double) GRAPH_POINTS));
        for (int i = 0; i < points.size(); i += step) {
            graph.add(graphPoint(points.get(i)));
        }
        if (!points.isEmpty() && (points.size() - 1) % step != 0) {
            graph.add(graphPoint(points.get(points.size() - 1)));
        }
        return graph.toString();
    }

    private static JsonObject graphPoint(Point p) {
        JsonObject o = new JsonObject();
        o.addProperty("distance", (float) p.distance);
        o.addProperty("elevation", p.ele == null ? (float) NO_ELEVATION : p.ele.floatValue());
        o.addProperty("speed", p.speed == null ? (float) NO_ELEVATION : p.speed.floatValue());
        return o;
    }

    /** ISO-8601 UTC text as the app writes it ("2024-05-01T10:00:00.000Z"); null when it isn't. */
    static Long parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return Instant.parse(text.trim()).toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static final Map<String, Pattern> TAGS = new HashMap<>();

    static {
        for (String name : new String[]{"ele", "time", "atemp", "hr", "cad"}) {
            TAGS.put(name, Pattern.compile("<(?:\\w+:)?" + name + ">\\s*([^<]*?)\\s*</(?:\\w+:)?" + name + ">"));
        }
    }

    private static String tag(String inner, String name) {
        return find(TAGS.get(name), inner);
    }

    private static String find(Pattern p, String text) {
        Matcher m = p.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static Double number(String text) {
        if (text == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(text.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
