/*
 * Click handler for an avatar in a CollaborationMultipleAdapter row. It keeps the row position
 * from bind time and looks up the user in the fragment's users list when tapped.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.CollaborationUser;

/**
 * Opens the tapped user's profile. AboutMeActivity is used when the user id equals AppUtils' user
 * id; otherwise PublicProfileActivity is opened with that id as user_id.
 */
class UserItemClickListener implements View.OnClickListener
{
    final CollaborationMultipleAdapter adapter;
    final int position;

    UserItemClickListener(CollaborationMultipleAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        // The user is read at click time by the stored position, so fragment.users must keep that
        // order until the tap.
        if (((CollaborationUser) adapter.fragment.users.get(position)).getUserId().equals(AppUtils.getUserId(adapter.context))) {
            Intent detailIntent = new Intent(adapter.context, AboutMeActivity.class);
            adapter.fragment.startActivity(detailIntent);
            // Set after startActivity so the opened screen uses these animations. The fragment
            // must be attached for getActivity to return its activity.
            adapter.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent detailIntent = new Intent(adapter.context, PublicProfileActivity.class);
            detailIntent.putExtra("user_id", ((CollaborationUser) adapter.fragment.users.get(position)).getUserId());
            adapter.fragment.startActivity(detailIntent);
            adapter.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
