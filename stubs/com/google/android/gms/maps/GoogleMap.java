// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), written from this app's callers; it renders no map tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that keeps its markers, camera and listeners. Its view is a plain surface on which each
 * marker is an icon placed by its latitude/longitude over the whole world. Tapping a marker calls
 * the OnMarkerClickListener and, unless that returns true, shows the InfoWindowAdapter's view for
 * it; tapping elsewhere closes the info window and calls the OnMapClickListener with that point.
 */
public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Surface surface;
    private final Map<Marker, View> markers = new LinkedHashMap<Marker, View>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    /**
     * The camera never changes where markers are drawn: Surface always maps the whole world onto
     * the view, unlike Google Maps, whose camera picks the visible area.
     */
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;

    GoogleMap(Context context) {
        surface = new Surface(context);
    }

    View getView() {
        return surface;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView icon = new ImageView(surface.getContext());
        if (options.getIcon() != null) icon.setImageResource(options.getIcon().getResourceId());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        markers.put(marker, icon);
        surface.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** Removes every marker and the open info window. */
    public void clear() {
        hideInfoWindow();
        for (View v : markers.values()) surface.removeView(v);
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) cameraZoom = update.zoom;
        // Zoom is never clamped to a range here, unlike Google Maps.
        cameraZoom += update.zoomBy;
    }

    /**
     * Jumps at once and nothing animates, unlike Google Maps.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves the camera and tells the callback, if any, once the duration has passed. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // CancelableCallback.onCancel is never called here, unlike Google Maps, which calls it
            // when the animation is interrupted.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, durationMs);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void onMarkerTapped(Marker marker) {
        // When the listener returns false, only the info window opens; Google Maps also moves the
        // camera to the marker.
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        showInfoWindow(marker);
    }

    /** The adapter's whole window, else its contents in a plain frame; nothing without an adapter. */
    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        // Without an adapter no window appears, unlike Google Maps, which draws a default one with
        // the marker's title and snippet.
        if (infoWindowAdapter == null || !markers.containsKey(marker)) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents == null) return;
            FrameLayout frame = new FrameLayout(surface.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * surface.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        infoWindowMarker = marker;
        infoWindow = window;
        surface.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) surface.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** The map's view: markers at their place on a plain world (longitude across, latitude down). */
    private class Surface extends FrameLayout {
        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(170, 211, 223));
        }

        private int xOf(LatLng p) {
            return (int) ((p.longitude + 180.0) / 360.0 * getWidth());
        }

        private int yOf(LatLng p) {
            return (int) ((90.0 - p.latitude) / 180.0 * getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int markerTop = 0;
            for (Map.Entry<Marker, View> e : markers.entrySet()) {
                LatLng p = e.getKey().getPosition();
                if (p == null) continue;
                View v = e.getValue();
                int x = xOf(p) - v.getMeasuredWidth() / 2, y = yOf(p) - v.getMeasuredHeight();
                v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
                if (e.getKey() == infoWindowMarker) markerTop = y;
            }
            if (infoWindow != null && infoWindowMarker.getPosition() != null) {
                int x = xOf(infoWindowMarker.getPosition()) - infoWindow.getMeasuredWidth() / 2;
                int y = markerTop - infoWindow.getMeasuredHeight();
                infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
                hideInfoWindow();
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(new LatLng(90.0 - event.getY() / getHeight() * 180.0,
                            event.getX() / getWidth() * 360.0 - 180.0));
                }
            }
            // Every touch is consumed and none pans or zooms the map, unlike Google Maps'
            // gestures.
            return true;
        }
    }
}
