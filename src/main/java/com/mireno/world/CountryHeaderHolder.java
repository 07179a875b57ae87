/*
 * Keeps the views of one country header so CountryGroupedAdapter.getHeaderView can reuse them from
 * the tag.
 */
package com.mireno.world;

import android.widget.LinearLayout;
import android.widget.TextView;

class CountryHeaderHolder {
    final CountryGroupedAdapter adapter;
    TextView countryName;
    TextView mutualCount;
    TextView uniqueCount;
    LinearLayout detailsLayout;

    CountryHeaderHolder(CountryGroupedAdapter countrygroupedadapter) {
        adapter = countrygroupedadapter;
    }
}
