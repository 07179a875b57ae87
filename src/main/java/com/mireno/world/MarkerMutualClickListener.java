package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.model.Marker;

/**
 * Opens the mutual listing for one marker's entry, passing its getMutualListing() as a string under
 * ApiKeys.mutualListingKey.
 */
class MarkerMutualClickListener implements View.OnClickListener {
    final Marker marker;
    final MarkerClickListener markerClickListener;

    MarkerMutualClickListener(MarkerClickListener markerClickListener, Marker marker) {
        this.markerClickListener = markerClickListener;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        // Only a positive getMutualCount() opens the listing. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(((CountryDetails) this.markerClickListener.fragment.markerCountries.get(marker.getPosition())).getMutualCount()) > 0) {
            Intent intent = new Intent(markerClickListener.fragment.getActivity(), CollaborationMutualCountListing.class);
            intent.putExtra(ApiKeys.mutualListingKey, ((CountryDetails) this.markerClickListener.fragment.markerCountries.get(marker.getPosition())).getMutualListing().toString());
            markerClickListener.fragment.startActivity(intent);
            markerClickListener.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
