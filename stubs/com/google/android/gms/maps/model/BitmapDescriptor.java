// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), written from this app's callers.
package com.google.android.gms.maps.model;

/** The image of a marker: a drawable resource of the app. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
