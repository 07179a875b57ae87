/*
 * Gates plotCountryMarkers behind the fine-location runtime permission on API 23 and above.
 */
package com.mireno.world;

import android.os.Build;
import android.view.View;

/**
 * Listener to handle the click on the country map container.
 */
class LocationPermissionClickListener implements View.OnClickListener {
    private final CollaborationReportFragment3 fragment;

    LocationPermissionClickListener(CollaborationReportFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Below API 23 there is no runtime request, so the markers are plotted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.hasLocationPermission()) {
                // This tap plots nothing; once the permission is granted, a later tap takes the
                // else branch and plots.
                fragment.requestPermissions(CollaborationReportFragment3.LOCATION_PERMISSIONS,
                        1337);
            } else {
                fragment.plotCountryMarkers();
            }
        } else {
            fragment.plotCountryMarkers();
        }
    }
}
