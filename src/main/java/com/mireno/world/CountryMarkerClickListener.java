/*
 * Fills the marker dialog with the tapped country's mutual and unique counts, name and contact
 * list, and wires its mutual count to the listing.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class CountryMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final CollaborationReportFragment3 fragment;

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The country is found by the marker's position in markerCountries; a marker with no entry
        // gives null here, and the call on it throws.
        Log.e("getMutualCountArray", "=" + (((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getUserData().toString()));
        RelativeLayout rlCountryData = (RelativeLayout) fragment.markerDialog.findViewById(R.id.rl_map_data_container);
        ListView countryDetails = (ListView) fragment.markerDialog.findViewById(R.id.lv_contactDetails);
        // The contact list is shown and the data container hidden before the list gets its
        // ReportMarkerAdapter.
        countryDetails.setVisibility(View.VISIBLE);
        rlCountryData.setVisibility(View.GONE);
        countryDetails.setAdapter(new ReportMarkerAdapter(fragment, fragment.context, R.id.lv_contactDetails, marker));

        TextView mutualCount = (TextView) fragment.markerDialog.findViewById(R.id.tv_mutual);
        TextView uniqueCount = (TextView) fragment.markerDialog.findViewById(R.id.tv_unique);
        TextView countryName = (TextView) fragment.markerDialog.findViewById(R.id.tv_countryName);
        // The "::" in each string resource is replaced with the country's count.
        mutualCount.setText(fragment.getResources().getString(R.string.tv_mutual).replace("::", ((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getMutualCount()));
        uniqueCount.setText(fragment.getResources().getString(R.string.tv_unique).replace("::", ((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getUniqueCount()));
        countryName.setText((((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getCountryName()));
        fragment.markerDialog.show();
        mutualCount.setOnClickListener(new MutualCountDetailClickListener(this, marker));

        // Returning false lets the map also run its default marker tap handling.
        return false;
    }

    CountryMarkerClickListener(CollaborationReportFragment3 CollaborationReportFragment3) {
        fragment = CollaborationReportFragment3;
    }
}
