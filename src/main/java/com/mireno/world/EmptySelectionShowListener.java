/*
 * Opens the horizontal suggestion popup on a click, but only while no schools are selected. It
 * attaches popupView to rootLayout and rebinds unusedRecycler, the popup's rv_search list, to
 * titleSuggestions.
 */
package com.mireno.world;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptySelectionShowListener implements View.OnClickListener {

    final InsightCollaboration collaboration;

    EmptySelectionShowListener(InsightCollaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public void onClick(View view) {


        if (collaboration.selectedSchools.size() == 0) {
            collaboration.rootLayout.addView(collaboration.popupView);
            collaboration.unusedRecycler = (RecyclerView) (collaboration.popupView.findViewById(R.id.rv_search));
            LinearLayoutManager llm = new LinearLayoutManager(collaboration.context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            collaboration.unusedRecycler.setLayoutManager(llm);
            collaboration.unusedRecycler.setAdapter(collaboration.titleSuggestions);
            // The scroll target is the title selection size, the slot after the last selected
            // title. With no titles selected, the list already starts at 0.
            if (collaboration.selectedTitles.size() != 0){
                collaboration.unusedRecycler.scrollToPosition(collaboration.selectedTitles.size());}
        }

    }
}
