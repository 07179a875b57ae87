/*
 * Holds one report row's views so a recycled row skips findViewById. CountryReportAdapter stores
 * it as the row's tag, and bindHolder fills it.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class CountryReportHolder {
    TextView countryName;
    TextView mutualCount;
    TextView uniqueCount;
    TextView ourConnectionCount;
    TextView otherConnectionCount;
    TextView ourContactCount;
    TextView otherContactCount;
    ImageView ownImage;
    ImageView otherImage;
    final CountryReportAdapter adapter;

    CountryReportHolder(CountryReportAdapter adapter) {
        this.adapter = adapter;
    }
}
