/*
 * Swaps the search key input for a horizontal company suggestion strip, but only when the wildcard
 * switch is on. The popup is attached to rootLayout, and unusedRecycler is rebound to the popup's
 * rv_search list with companySuggestions. The visibility swap happens last.
 */
package com.mireno.world;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CheckedSearchOpenClickListener implements View.OnClickListener {

    final InsightCollaboration collaboration;


    CheckedSearchOpenClickListener(InsightCollaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public void onClick(View v) {
        if (collaboration.wildcardSwitch.isChecked()) {
            collaboration.rootLayout.addView(collaboration.popupView);
            collaboration.unusedRecycler = (RecyclerView) (collaboration.popupView.findViewById(R.id.rv_search));
            LinearLayoutManager llm = new LinearLayoutManager(collaboration.context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            collaboration.unusedRecycler.setLayoutManager(llm);
            collaboration.unusedRecycler.setAdapter(collaboration.companySuggestions);
            // With companies already selected, the strip scrolls to the index equal to their
            // count, the slot after the last one. With none selected, the list already starts at
            // 0.
            if (collaboration.selectedCompanies.size() != 0){
                collaboration.unusedRecycler.scrollToPosition(collaboration.selectedCompanies.size());}
            collaboration.searchKeyInput.setVisibility(View.GONE);
            collaboration.unusedRecycler.setVisibility(View.VISIBLE);
        }
    }
}
