/*
 * Handles a choice from the event actions popup that ConnectRequestFragment.showPopupMenu builds,
 * and sends the invite response for the invite and community captured when the popup was opened.
 */
package com.mireno.world;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ActionMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ConnectRequestFragment owner;
    final String inviteId;
    final String communityId;

    ActionMenuListener(ConnectRequestFragment f, String inviteId, String communityId) {
        this.owner = f;
        this.inviteId = inviteId;
        this.communityId = communityId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each menu item maps to a fixed status string: going sends "1", may be sends "2" and
        // reject sends "0". Any other item id sends nothing but is still reported as handled.
        switch (item.getItemId()) {
            case R.id.action_going:
                ConnectRequestFragment.accessRespondToInvite(owner, inviteId, "1", communityId);
                break;
            case R.id.action_may_be:
                ConnectRequestFragment.accessRespondToInvite(owner, inviteId, "2", communityId);
                break;
            case R.id.action_reject:
                ConnectRequestFragment.accessRespondToInvite(owner, inviteId, "0", communityId);
                break;
        }
        return true;
    }
}
