/*
 * Reacts to the map filter spinner by choosing which countries to mark and which totals to show.
 * Position 0 keeps countries whose connection count is not "0". Position 1 keeps those whose
 * contact count is not "0". Any other position keeps every country and sums both counts. Markers
 * are redrawn only when the activity has location permission. The count views are always switched
 * to the chosen mode and filled with the new sums.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import com.mireno.world.model.CountryInsight;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    final InsightActivity activity;

    FilterSpinnerListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        int contactSum = 0;
        ArrayList arrayList = new ArrayList();
        // The map is cleared only when location permission and network are both present and
        // googleMap exists. Without a map, only the Play services availability check runs. Old
        // markers are therefore not removed in that case.
        if (this.activity.hasLocationPermission() && AppUtils.isNetworkAvailable(this.activity.context)) {
            if (this.activity.googleMap != null) {
                this.activity.googleMap.clear();
            } else {
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity.context);
            }
        }
        int sum;
        int index;
        // Position 0 is the connections filter. Its sum counts only the countries that are kept.
        if (position == 0) {
            sum = 0;
            for (index = 0; index < this.activity.countryList.size(); index++) {
                // Counts are compared as strings, so only the exact text "0" is skipped. Each kept
                // count then goes through Integer.parseInt, so non-numeric text throws here. For
                // example, counts "3", "0" and "7" keep two countries and show 10.
                if (!((CountryInsight) this.activity.countryList.get(index)).getConnectionCount().equals("0")) {
                    arrayList.add(this.activity.countryList.get(index));
                    sum += Integer.parseInt(((CountryInsight) this.activity.countryList.get(index)).getConnectionCount());
                }
            }
            // Markers need location permission, but the count label below updates either way.
            if (this.activity.hasLocationPermission()) {
                this.activity.plotMarkers(arrayList);
            }
            this.activity.showConnectionsView();
            this.activity.connectionCountMapText.setText("" + sum);
            this.activity.connectionCountMapText.setVisibility(View.VISIBLE);
            this.activity.contactCountMapText.setVisibility(View.GONE);
            this.activity.totalCountMapText.setVisibility(View.GONE);
        } else if (position == 1) {
            sum = 0;
            for (index = 0; index < this.activity.countryList.size(); index++) {
                if (!((CountryInsight) this.activity.countryList.get(index)).getContactCount().equals("0")) {
                    arrayList.add(this.activity.countryList.get(index));
                    sum += Integer.parseInt(((CountryInsight) this.activity.countryList.get(index)).getContactCount());
                }
            }
            if (this.activity.hasLocationPermission()) {
                this.activity.plotMarkers(arrayList);
            }
            this.activity.showContactsView();
            this.activity.contactCountMapText.setText("" + sum);
            this.activity.connectionCountMapText.setVisibility(View.GONE);
            this.activity.contactCountMapText.setVisibility(View.VISIBLE);
            this.activity.totalCountMapText.setVisibility(View.GONE);
        } else {
            // Every country is plotted, even one whose two counts are both zero.
            if (this.activity.hasLocationPermission()) {
                this.activity.plotMarkers(this.activity.countryList);
            }
            int connectionSum = 0;
            int row = 0;
            // Adds up connections and contacts across all countries. For example, rows (3,2) and
            // (0,5) give 3 connections, 7 contacts and a total of 10. Any count that cannot be
            // parsed throws NumberFormatException out of this handler.
            while (row < this.activity.countryList.size()) {
                sum = Integer.parseInt(((CountryInsight) this.activity.countryList.get(row)).getConnectionCount()) + connectionSum;
                index = Integer.parseInt(((CountryInsight) this.activity.countryList.get(row)).getContactCount()) + contactSum;
                row++;
                contactSum = index;
                connectionSum = sum;
            }
            sum = contactSum + connectionSum;
            this.activity.showAllCountsView();
            this.activity.connectionCountMapText.setText("" + connectionSum);
            this.activity.contactCountMapText.setText("" + contactSum);
            this.activity.totalCountMapText.setText("" + sum);
            this.activity.connectionCountMapText.setVisibility(View.VISIBLE);
            this.activity.contactCountMapText.setVisibility(View.VISIBLE);
            this.activity.totalCountMapText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing changes when the selection is cleared, so the previous markers and counts stay on
     * screen.
     */
    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
