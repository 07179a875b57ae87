// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), written from this app's callers.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
