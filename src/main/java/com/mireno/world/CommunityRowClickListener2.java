/*
 * Opens a community's detail screen when its list row is clicked, using the id, user type and join
 * flag captured when the row was bound. It first saves the list's scroll state while a search is
 * active. It then picks the destination from the adapter's isOwnerCommunity flag.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CommunityRowClickListener2 implements View.OnClickListener {
    final CommunityListAdapter6 adapter;
    final String communityId;
    final String userType;
    final String joinRequested;

    CommunityRowClickListener2(CommunityListAdapter6 adapter, String communityId, final String userType, final String joinRequested) {
        this.adapter = adapter;
        this.communityId = communityId;
        this.userType = userType;
        this.joinRequested = joinRequested;
    }

    @Override
    public void onClick(View v) {
        // The ListView state is saved into activity.listState only while the search box holds text
        // that is not just whitespace.
        if (adapter.activity.searchInput.getText().toString().trim().length() > 0)
            adapter.activity.listState = adapter.activity.communitiesList.onSaveInstanceState();
        // The owner path opens EventDetailActivity with a fixed "owner" user type and an empty
        // join flag, and expects no result.
        if (adapter.isOwnerCommunity) {
            Intent intent = new Intent(adapter.activity, EventDetailActivity.class);
            intent.putExtra("COMMUNITY_ID", communityId);
            intent.putExtra("USER_TYPE", "owner");
            intent.putExtra("JOIN_REQUESTED", "");
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Every other row opens OwnCommunityActivity with its own user type and join flag. It
            // uses startActivityForResult with request code 510, so the activity's result handling
            // can tell this return apart.
            Intent intent = new Intent(adapter.activity, OwnCommunityActivity.class);
            intent.putExtra("COMMUNITY_ID", communityId);
            intent.putExtra("USER_TYPE", userType);
            intent.putExtra("JOIN_REQUESTED", joinRequested);
            adapter.activity.startActivityForResult(intent, 510);
            adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
