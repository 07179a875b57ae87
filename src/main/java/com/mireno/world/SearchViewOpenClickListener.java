/*
 * Opens the search suggestion popup on the collaboration screen and wires its horizontal list to
 * the country suggestions.
 */
package com.mireno.world;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchViewOpenClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    SearchViewOpenClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        // addView throws IllegalStateException if popupView already has a parent. The popup must
        // be removed before the next click adds it again.
        this.collaboration.rootLayout.addView(this.collaboration.popupView);
        // The list is looked up inside popupView each time, and the result is stored in
        // unusedRecycler.
        this.collaboration.unusedRecycler = (RecyclerView) this.collaboration.popupView.findViewById(R.id.rv_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.collaboration.context);
        // Horizontal orientation makes the suggestions scroll sideways. countrySuggestions is then
        // set as the list's adapter.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.collaboration.unusedRecycler.setLayoutManager(linearLayoutManager);
        this.collaboration.unusedRecycler.setAdapter(this.collaboration.countrySuggestions);
    }
}
