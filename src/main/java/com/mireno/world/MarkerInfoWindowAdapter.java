/*
 * Supplies the map popup for a country marker. Because getInfoWindow returns null, the map keeps
 * its default frame and asks getInfoContents for the inner view. That view is inflated fresh on
 * each call. It is filled from the CountryInsight that the activity stored in markerMap for the
 * marker. Which counts show follows the connection spinner: 0 shows connections, 1 shows contacts,
 * and any other position shows both with a separator.
 */
package com.mireno.world;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireno.world.model.CountryInsight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final InsightActivity activity;

    public MarkerInfoWindowAdapter(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The view is inflated with a null parent because the map renders the returned view into
        // its own info window.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.custom_marker_layout, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_country_name_c1);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_connection_count);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_contact_count);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_seperator);
        // A marker absent from markerMap gives null here, and the setText calls below then throw.
        // Every plotted marker must therefore be registered in markerMap.
        CountryInsight countryInsight = (CountryInsight) this.activity.markerMap.get(marker);
        // These spinner positions match the filter listener's branches, so the popup shows the
        // same counts as the map labels.
        if (this.activity.connectionSpinner.getSelectedItemPosition() == 0) {
            textView2.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        } else if (this.activity.connectionSpinner.getSelectedItemPosition() == 1) {
            textView2.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
        }
        textView.setText(countryInsight.getCountryName());
        textView2.setText(countryInsight.getConnectionCount());
        textView3.setText(countryInsight.getContactCount());
        return inflate;
    }
}
