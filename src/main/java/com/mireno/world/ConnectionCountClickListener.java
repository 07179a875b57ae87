/*
 * Sends the collaboration request for all pending members, showing the dialog's progress indicator
 * first.
 */
package com.mireno.world;

import android.view.View;

class ConnectionCountClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    ConnectionCountClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        // With more than one pending member, the compare target name becomes a count label. For
        // example, 3 members give "3 " followed by the connections string. With one member or
        // none, the earlier name is kept.
        if (this.collaboration.pendingMembers.size() > 1) {
            this.collaboration.compareTargetName = "" + this.collaboration.pendingMembers.size() + " " + this.collaboration.getResources().getString(R.string.connections);
        }
        this.collaboration.dialogProgress.setVisibility(View.VISIBLE);
        this.collaboration.sendCollaborationRequest(this.collaboration.pendingMembers);
    }
}
