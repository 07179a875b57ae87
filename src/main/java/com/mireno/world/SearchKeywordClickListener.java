/*
 * Adds the typed keyword to the insight search and reruns the search.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class SearchKeywordClickListener implements View.OnClickListener {
    final InsightActivity activity;

    SearchKeywordClickListener(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.searchEditText.length() != 0) {
            // Spaces and commas are removed, so "new york," is stored as the single keyword
            // "newyork".
            String insertKey = this.activity.searchEditText.getText().toString().replace(" ", "").replace(",", "");
            this.activity.searchKeywords.add(insertKey);
            this.activity.searchEditText.setText("");
            // The field is cleared and given a one-space hint, ready for the next keyword.
            this.activity.searchEditText.setHint(" ");
            Log.e("(mSearchKeywords ", "" + this.activity.searchKeywords.toString());
            this.activity.renderSearchKeys();
        }
        // This check runs even when the field was empty. Any stored keyword triggers a keyword
        // search; with none, the general insight search loads instead.
        if (this.activity.searchKeywords.size() != 0) {
            this.activity.performSearch();
        } else {
            this.activity.loadInsightSearch();
        }
    }
}
