// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), written from this app's callers.
package com.google.android.gms.maps.model;

/** A marker on a map; each addMarker gives a new one (identity equality). */
public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
