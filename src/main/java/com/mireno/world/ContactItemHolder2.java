/*
 * Keeps the views of one collaborator cell so CountryGroupedAdapter.getView can reuse them from
 * the row tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class ContactItemHolder2 {
    final CountryGroupedAdapter adapter;
    ImageView avatar;
    TextView contactCount;
    TextView connectionCount;
    TextView userName;

    ContactItemHolder2(CountryGroupedAdapter countrygroupedadapter) {
        adapter = countrygroupedadapter;

    }
}
