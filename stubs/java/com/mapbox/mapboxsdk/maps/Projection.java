// Stand-in for com.mapbox.mapboxsdk.maps.Projection (Mapbox Maps SDK 6.x, not usable here):
// converts between the map's screen pixels and latitude/longitude.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Web Mercator with the camera target at the centre of the view and a world 512 px wide at zoom
 * 0, as Mapbox GL uses. The map never rotates or tilts.
 */
public class Projection {

    static final double TILE_SIZE = 512;
    static final double MAX_LATITUDE = 85.051128779806589;

    private final MapView mapView;
    private final MapboxMap mapboxMap;

    Projection(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    /** Longitude to x in 0..1 across the world. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to y in 0..1 from north to south. */
    static double mercatorY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double mercatorX) {
        return mercatorX * 360 - 180;
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = worldSize(camera.zoom);
        double x = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * scale;
        double y = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * scale;
        return new PointF((float) (x + mapView.getWidth() / 2.0), (float) (y + mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = worldSize(camera.zoom);
        double x = mercatorX(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / scale;
        double y = mercatorY(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / scale;
        return new LatLng(latitude(y), longitude(x));
    }

    /**
     * The box between the view's corners. An unmeasured view gives a box of just the target.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new PointF(0, 0));
        LatLng bottomRight = fromScreenLocation(new PointF(mapView.getWidth(), mapView.getHeight()));
        return new VisibleRegion(new LatLngBounds(topLeft.getLatitude(), bottomRight.getLongitude(),
                bottomRight.getLatitude(), topLeft.getLongitude()));
    }

    /**
     * Meters covered by one screen pixel at the given latitude.
     */
    public double getMetersPerPixelAtLatitude(double latitude) {
        double earthCircumference = 2 * Math.PI * 6378137;
        return Math.cos(Math.toRadians(latitude)) * earthCircumference / worldSize(mapboxMap.getCameraPosition().zoom);
    }
}
