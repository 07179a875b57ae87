package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.model.Marker;

class MutualCountDetailClickListener implements View.OnClickListener {
    final CountryMarkerClickListener markerListener;
    private final Marker marker;

    @Override
    public void onClick(View v) {
        // getMutualCount holds the country's mutual count and must be a numeric string. Only a
        // positive count opens the listing, and the country's reviews are passed as a string
        // extra.
        if (Integer.valueOf((((CountryDetails) markerListener.fragment.markerCountries.get(marker.getPosition())).getMutualCount())) > 0) {

            Intent intent = new Intent(markerListener.fragment.getActivity(), CollaborationMutualCountListing.class);
            intent.putExtra(AppConstants.mutualListingKey, ((CountryDetails) markerListener.fragment.markerCountries.get(marker.getPosition())).getMutualListing().toString());
            markerListener.fragment.startActivity(intent);
            markerListener.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }

    MutualCountDetailClickListener(CountryMarkerClickListener countrymarkerclicklistener, Marker marker) {
        markerListener = countrymarkerclicklistener;
        this.marker = marker;
    }
}
