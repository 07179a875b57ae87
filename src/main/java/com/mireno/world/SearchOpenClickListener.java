/*
 * Opens the country suggestion popup. popupView is attached to rootLayout, and unusedRecycler, the
 * popup's rv_search list, is laid out horizontally with countrySuggestions.
 */
package com.mireno.world;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {

    final InsightCollaboration collaboration;

    SearchOpenClickListener(InsightCollaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public void onClick(View view) {

        // addView fails if popupView still has a parent. The popup must therefore have been
        // removed, as HideSearchClickListener does, before this runs again.
        collaboration.rootLayout.addView(collaboration.popupView);
        collaboration.unusedRecycler = (RecyclerView) (collaboration.popupView.findViewById(R.id.rv_search));
        LinearLayoutManager llm = new LinearLayoutManager(collaboration.context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        collaboration.unusedRecycler.setLayoutManager(llm);
        collaboration.unusedRecycler.setAdapter(collaboration.countrySuggestions);
        if (collaboration.selectedCountries.size() != 0){
            collaboration.unusedRecycler.scrollToPosition(collaboration.selectedCountries.size());}

    }
}
