/*
 * Toggles the collaboration screen between typing a search key and picking companies from a list.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CompoundButton;

class CollaborationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final InsightCollaboration collaboration;

    CollaborationSwitchListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // When the switch is on, the search input is hidden and made neither focusable nor
        // clickable. This keeps it from taking input while hidden. The company list is shown and
        // made clickable.
        if (z) {
            this.collaboration.searchKeyInput.setVisibility(View.GONE);
            this.collaboration.searchKeyInput.setFocusable(false);
            this.collaboration.searchKeyInput.setClickable(false);
            this.collaboration.companyRecycler.setVisibility(View.VISIBLE);
            this.collaboration.companyRecycler.setClickable(true);
            return;
        }
        // When the switch is off, the selected companies are cleared and the adapter is notified
        // before the views swap. As a result, no hidden company choice survives the return to
        // free-text search, and the list is hidden and made non-clickable.
        this.collaboration.selectedCompanies.clear();
        this.collaboration.companySelection.notifyDataSetChanged();
        this.collaboration.searchKeyInput.setVisibility(View.VISIBLE);
        this.collaboration.searchKeyInput.setFocusable(true);
        this.collaboration.searchKeyInput.setClickable(true);
        this.collaboration.companyRecycler.setVisibility(View.GONE);
        this.collaboration.companyRecycler.setClickable(false);
    }
}
