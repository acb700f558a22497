// Stand-in for com.mapbox.mapboxsdk.maps.MapView (Mapbox Maps SDK 6.x), whose renderer needs native
// GL libraries that load only on a device. A plain view that draws the map's contents on a canvas.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws, in this order: a plain background (dark when the style URL names a dark style, light
 * otherwise; there are no tiles), the polylines, the user's location, the markers (their icon
 * bitmaps, or a dot) and the logo and attribution texts when enabled. A drag moves the camera when
 * gestures are on; a tap on a marker opens its info window above it, and a tap elsewhere closes it
 * when deselect-on-tap is on. The host must forward its lifecycle: getMapAsync answers on the main
 * looper once onCreate has run, and onDestroy drops pending callbacks.
 */
public class MapView extends FrameLayout {

    private static final int LIGHT_BACKGROUND = Color.rgb(238, 234, 226);
    private static final int DARK_BACKGROUND = Color.rgb(52, 51, 50);
    private static final String KEY_CAMERA = "mapbox_camera_";

    private final MapboxMap mapboxMap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final float density;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private String styleUrl;
    private boolean created;
    private boolean resumed;
    private boolean destroyed;
    private boolean lowMemory;

    private Marker selectedMarker;
    private View infoWindow;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mapboxMap = new MapboxMap(this);
    }

    // Lifecycle

    /**
     * Restores the camera saved by onSaveInstanceState and lets pending getMapAsync calls answer.
     */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA + getId());
            if (camera != null) {
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(camera[0], camera[1]), camera[2]));
            }
        }
        deliverMapWhenReady();
    }

    public void onStart() {
        mapboxMap.onStart();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        mapboxMap.onStop();
    }

    /**
     * The stand-in holds no tile or glyph caches, so there is nothing to free; the call is noted.
     */
    public void onLowMemory() {
        lowMemory = true;
    }

    public void onDestroy() {
        destroyed = true;
        resumed = false;
        pendingCallbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        closeInfoWindow();
        mapboxMap.onDestroy();
    }

    /**
     * Saves the camera under a key that includes the view id, so two maps in one screen keep apart.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA + getId(), new double[]{
                camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom});
    }

    // Map

    /**
     * onMapReady runs later on the main looper, never inside this call, as with the real map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) {
            return;
        }
        pendingCallbacks.add(callback);
        deliverMapWhenReady();
    }

    private void deliverMapWhenReady() {
        if (!created || pendingCallbacks.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                while (!destroyed && !pendingCallbacks.isEmpty()) {
                    pendingCallbacks.remove(0).onMapReady(mapboxMap);
                }
            }
        });
    }

    public void setStyleUrl(String url) {
        this.styleUrl = url;
        invalidate();
    }

    String getStyleUrl() {
        return styleUrl;
    }

    private boolean isDarkStyle() {
        return styleUrl != null && styleUrl.contains("dark");
    }

    // Drawing

    /**
     * Repositions the info window and redraws; called for every change of the map's contents.
     */
    void invalidateMap() {
        positionInfoWindow();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        positionInfoWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    Bitmap drawSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawMap(new Canvas(bitmap));
        return bitmap;
    }

    private void drawMap(Canvas canvas) {
        canvas.drawColor(isDarkStyle() ? DARK_BACKGROUND : LIGHT_BACKGROUND);
        Projection projection = mapboxMap.getProjection();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : mapboxMap.getPolylines()) {
            path.reset();
            List<LatLng> points = polyline.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth() * density);
            canvas.drawPath(path, paint);
        }

        drawLocation(canvas, projection);

        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : mapboxMap.getMarkers()) {
            PointF p = projection.toScreenLocation(marker.getPosition());
            if (marker.getIcon() != null) {
                Bitmap icon = marker.getIcon().getBitmap();
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, dotRadius() + 2 * density, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(p.x, p.y, dotRadius(), paint);
            }
        }

        // The logo and attribution are painted here as plain text on the canvas, and tapping them
        // does nothing. The real MapView shows both as image views, and tapping its attribution
        // view opens a dialog.
        UiSettings uiSettings = mapboxMap.getUiSettings();
        paint.setTextSize(12 * density);
        paint.setColor(isDarkStyle() ? Color.LTGRAY : Color.DKGRAY);
        float baseline = getHeight() - 6 * density;
        if (uiSettings.isLogoEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("mapbox", 6 * density, baseline, paint);
        }
        if (uiSettings.isAttributionEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("\u00a9 Mapbox \u00a9 OpenStreetMap", getWidth() - 6 * density, baseline, paint);
        }
    }

    /**
     * The last fix as a dot in the foreground colour inside its accuracy circle (15% opaque).
     */
    private void drawLocation(Canvas canvas, Projection projection) {
        LocationComponent component = mapboxMap.getLocationComponent();
        LocationComponentOptions options = component.getLocationComponentOptions();
        Location location = component.getLastKnownLocation();
        if (!component.isLocationComponentEnabled() || options == null || location == null) {
            return;
        }
        PointF p = projection.toScreenLocation(new LatLng(location));
        paint.setStyle(Paint.Style.FILL);
        if (location.hasAccuracy()) {
            float radius = (float) (location.getAccuracy() / projection.getMetersPerPixelAtLatitude(location.getLatitude()));
            paint.setColor(options.accuracyColor());
            paint.setAlpha(38);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p.x, p.y, dotRadius() + 2 * density, paint);
        paint.setColor(options.foregroundTintColor());
        canvas.drawCircle(p.x, p.y, dotRadius(), paint);
    }

    private float dotRadius() {
        return 6 * density;
    }

    // Info window

    private void showInfoWindow(Marker marker) {
        closeInfoWindow();
        MapboxMap.InfoWindowAdapter adapter = mapboxMap.getInfoWindowAdapter();
        View view = adapter != null ? adapter.getInfoWindow(marker) : null;
        // Without an adapter, the default window here is a bare white TextView showing only the
        // title. The real SDK's default info window is a bubble that also shows the marker's
        // snippet.
        if (view == null && marker.getTitle() != null && marker.getTitle().length() > 0) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            int padding = (int) (8 * density);
            title.setPadding(padding, padding, padding, padding);
            view = title;
        }
        if (view == null) {
            return;
        }
        selectedMarker = marker;
        infoWindow = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        positionInfoWindow();
    }

    /**
     * Centres the info window above its marker's icon.
     */
    private void positionInfoWindow() {
        if (infoWindow == null || selectedMarker == null) {
            return;
        }
        if (infoWindow.getMeasuredWidth() == 0) {
            int widthSpec = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            infoWindow.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        PointF p = mapboxMap.getProjection().toScreenLocation(selectedMarker.getPosition());
        float iconHeight = selectedMarker.getIcon() != null ? selectedMarker.getIcon().getBitmap().getHeight() : dotRadius();
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(p.y - iconHeight - infoWindow.getMeasuredHeight());
    }

    void deselectMarker(Marker marker) {
        if (marker == selectedMarker) {
            closeInfoWindow();
        }
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        selectedMarker = null;
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only a single-pointer drag and a tap are handled here; pointer-down and pointer-up fall
        // through to the View default. The real MapView also zooms, rotates and tilts through its
        // multi-finger gesture detectors.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mapboxMap.getUiSettings().isScrollGesturesEnabled()) {
                    if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        mapboxMap.scrollBy(x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    onTap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The topmost marker whose icon (or dot) holds the point opens its info window.
     */
    private void onTap(float x, float y) {
        List<Marker> markers = mapboxMap.getMarkers();
        Projection projection = mapboxMap.getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = projection.toScreenLocation(marker.getPosition());
            boolean hit;
            if (marker.getIcon() != null) {
                Bitmap icon = marker.getIcon().getBitmap();
                hit = Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight();
            } else {
                hit = Math.hypot(x - p.x, y - p.y) <= dotRadius() * 2;
            }
            if (hit) {
                if (marker != selectedMarker) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        if (mapboxMap.getUiSettings().isDeselectMarkersOnTap()) {
            closeInfoWindow();
        }
    }
}
