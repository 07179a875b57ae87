/*
 * Closes the country search dialog and copies the tapped result into both the country field and
 * the activity's country value.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CreateNextEventActivity activity;

    SearchItemClickListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.searchDialog.dismiss();
        // position indexes searchResults, the filtered list that CountrySearchTextWatcher rebuilds
        // on each keystroke.
        String selection = (String)this.activity.searchResults.get(position);
        this.activity.countryInput.setText(selection);
        this.activity.country = selection;
    }
}
