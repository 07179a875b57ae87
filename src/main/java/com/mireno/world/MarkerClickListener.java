/*
 * Fills the contact dialog for a tapped map marker and shows it. Country figures come from the
 * CountryDetails that addMarker stored in markerCountries under the marker's position. Names and
 * avatars come from report. The mutual count view then gets a MarkerMutualClickListener for this
 * marker.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    MarkerClickListener(CollaborationReportFragment2 fragment) {
        this.fragment = fragment;
    }

    final CollaborationReportFragment2 fragment;

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Views are looked up in contactDialog on each tap. The dialog keeps one content view, so
        // each tap overwrites the previous marker's values.
        TextView contactNameView = (TextView) fragment.contactDialog.findViewById(R.id.tv_contactName);
        ImageView contactImageView = (ImageView) fragment.contactDialog.findViewById(R.id.iv_contactImage);
        TextView contactsCountView = (TextView) fragment.contactDialog.findViewById(R.id.tv_contactsContact);
        TextView contactsConnectionView = (TextView) fragment.contactDialog.findViewById(R.id.tv_contactsConnection);
        TextView mutualContactCountView = (TextView) fragment.contactDialog.findViewById(R.id.tv_mutual);
        TextView uniqueContactCountView = (TextView) fragment.contactDialog.findViewById(R.id.tv_unique);
        ImageView ownImageView = (ImageView) fragment.contactDialog.findViewById(R.id.iv_ownImage);
        TextView ownContactCountView = (TextView) fragment.contactDialog.findViewById(R.id.tv_ownContact);
        TextView ownConnectionCountView = (TextView) fragment.contactDialog.findViewById(R.id.tv_ownConnection);
        TextView countryNameView = (TextView) fragment.contactDialog.findViewById(R.id.tv_countryName);

        // The other user's avatar comes from getOtherUserImageUrl() and the own one from getMyImageUrl(), matching
        // onComplete.
        fragment.loadAvatar(contactImageView, fragment.report.getOtherUserImageUrl());
        fragment.loadAvatar(ownImageView, fragment.report.getMyImageUrl());

        contactNameView.setText(fragment.report.getOtherUserName());
        // The string resource carries a "::" token, and replace swaps every occurrence for the
        // entry's mutual count.
        mutualContactCountView.setText(
                fragment.getResources().getString(R.string.tv_mutual).replace("::",
                        ((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getMutualCount()));
        uniqueContactCountView.setText(
                fragment.getResources().getString(R.string.tv_unique).replace("::",
                        ((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getUniqueCount()));
        contactsCountView.setText(((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getOtherContactCount());
        contactsConnectionView.setText(((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getOtherConnectionCount());
        ownContactCountView.setText(((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getMyContactCount());
        ownConnectionCountView.setText(((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getMyConnectionCount());

        countryNameView.setText(((CountryDetails) fragment.markerCountries.get(marker.getPosition())).getCountryName());
        fragment.contactDialog.show();
        // Set after showing and replaced on each tap, so the mutual view opens the listing for the
        // marker tapped last.
        mutualContactCountView.setOnClickListener(new MarkerMutualClickListener(this, marker));
        // Returning false keeps the map's default marker handling, such as moving the camera to
        // the marker.
        return false;
    }
}
