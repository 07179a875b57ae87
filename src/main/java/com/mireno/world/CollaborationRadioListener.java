/*
 * Shows or hides the school picker on the collaboration screen, depending on which radio button is
 * checked.
 */
package com.mireno.world;

import android.view.View;
import android.widget.RadioGroup;

class CollaborationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final InsightCollaboration collaboration;

    CollaborationRadioListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            // Choosing contacts hides the school container and empties selectedSchools. It then
            // notifies the school adapter so its rows lose their checked state. Any other button
            // id only shows the container and keeps the earlier selections.
            case R.id.rb_contacts:
                this.collaboration.schoolContainer.setVisibility(View.GONE);
                this.collaboration.selectedSchools.clear();
                this.collaboration.schoolSelection.notifyDataSetChanged();
                return;
            default:
                this.collaboration.schoolContainer.setVisibility(View.VISIBLE);
                return;
        }
    }
}
