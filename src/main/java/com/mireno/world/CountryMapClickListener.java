/*
 * Handles taps on the country-map layout. On API 23 and up it asks for fine location under request
 * code 1337 when that is missing. Otherwise it places the country markers and opens the map
 * dialog.
 */
package com.mireno.world;

import android.os.Build;
import android.view.View;

class CountryMapClickListener implements View.OnClickListener {
    CountryMapClickListener(CollaborationReportFragment2 fragment) {
        this.fragment = fragment;
    }

    final CollaborationReportFragment2 fragment;

    @Override
    public void onClick(View v) {
        // Below API 23, permissions are granted at install, so markers are added directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment.hasLocationPermission() == false) {
                fragment.requestPermissions(CollaborationReportFragment2.locationPermissions, 1337);
            } else {
                this.fragment.addCountryMarkers();
            }
        } else {
            this.fragment.addCountryMarkers();
        }
    }
}
