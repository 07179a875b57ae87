/*
 * Opens the horizontal suggestion popup on a click, but only while no titles are selected. It
 * attaches popupView to rootLayout, points unusedRecycler at the popup's rv_search list and fills
 * that list from schoolSuggestions.
 */
package com.mireno.world;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class AlternateEmptySelectionShowListener implements View.OnClickListener {

    final InsightCollaboration collaboration;

    AlternateEmptySelectionShowListener(InsightCollaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public void onClick(View view) {


        // Nothing happens once selectedTitles holds an entry. The scroll below uses the school
        // selection size, which moves the strip to the slot after the last selected school.
        if (collaboration.selectedTitles.size() == 0) {
            collaboration.rootLayout.addView(collaboration.popupView);
            collaboration.unusedRecycler = (RecyclerView) (collaboration.popupView.findViewById(R.id.rv_search));
            LinearLayoutManager llm = new LinearLayoutManager(collaboration.context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            collaboration.unusedRecycler.setLayoutManager(llm);
            collaboration.unusedRecycler.setAdapter(collaboration.schoolSuggestions);
            if (collaboration.selectedSchools.size() != 0){
                collaboration.unusedRecycler.scrollToPosition(collaboration.selectedSchools.size());
            }
        }


    }
}
