/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.BaiduMap: the map a MapView shows. It keeps
 * the overlays the app adds and the map status, pans on drags, and calls the app's listeners
 * (status change, touch, tap, marker tap, snapshot) on the main Looper. No tiles are drawn.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /** Pixels a finger may move and still count as a tap; also the reach of a marker tap. */
    private static final float TAP_SLOP = 24f;

    final List<Overlay> overlays = new ArrayList<>();
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private float minZoom = 3f, maxZoom = 21f;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    /** Moves at once (nothing is drawn to animate) and reports the change as the SDK does. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        change(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clampZoom(status.zoom));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The drag listener is only stored and never called, and markers never move by touch, whereas
     * the SDK lets the user drag draggable markers after a long press.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** Draws the map view into a bitmap and hands it to the callback. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    private void change(MapStatusUpdate update, final int reason) {
        MapStatus next = update.applyTo(status, view.getWidth(), view.getHeight());
        status = new MapStatus(next.target, clampZoom(next.zoom));
        final MapStatus reported = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(reported);
                l.onMapStatusChangeStart(reported, reason);
                l.onMapStatusChange(reported);
                l.onMapStatusChangeFinish(reported);
            }
        });
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** Degrees of longitude one pixel spans at the current zoom (256-pixel tiles). */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }

    /** The position under view pixel (x, y). */
    private LatLng fromScreen(float x, float y) {
        double d = degreesPerPixel();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        return new LatLng(status.target.latitude - (y - view.getHeight() / 2f) * d * cos,
                status.target.longitude + (x - view.getWidth() / 2f) * d);
    }

    /** Called by MapView for each touch: tells the touch listener, pans on drags, taps on taps. */
    void onTouch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > TAP_SLOP) {
                    dragging = true;
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeStart(status);
                        statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    double d = degreesPerPixel();
                    double cos = Math.cos(Math.toRadians(status.target.latitude));
                    // Pans with a flat degrees-per-pixel scale, with latitude shrunk by its
                    // cosine, rather than the SDK's Mercator projection; at zoom 12 one pixel is
                    // 360 / (256 * 4096), about 0.000343 degrees of longitude.
                    status = new MapStatus(new LatLng(status.target.latitude + (y - lastY) * d * cos,
                            status.target.longitude - (x - lastX) * d), status.zoom);
                    if (statusListener != null) statusListener.onMapStatusChange(status);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
                } else {
                    tap(x, y);
                }
                break;
            // Other actions, extra pointers included, are ignored, so unlike the SDK there is no
            // pinch-zoom or rotate gesture.
            default:
                break;
        }
    }

    private void tap(float x, float y) {
        LatLng point = fromScreen(x, y);
        double reach = TAP_SLOP * degreesPerPixel();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (!(o instanceof Marker) || ((Marker) o).position == null) continue;
            LatLng p = ((Marker) o).position;
            // A tap hits a marker within 24 pixels of its position in each direction, not within
            // its drawn picture as in the SDK, and the most recently added marker wins.
            if (Math.abs(p.latitude - point.latitude) <= reach && Math.abs(p.longitude - point.longitude) <= reach) {
                if (markerClickListener != null) markerClickListener.onMarkerClick((Marker) o);
                return;
            }
        }
        if (clickListener != null) clickListener.onMapClick(point);
    }
}
