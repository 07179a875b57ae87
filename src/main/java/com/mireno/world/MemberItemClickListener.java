/*
 * Row-tap handler: the current user's own row opens AboutMeActivity, and any other row opens
 * PublicProfileActivity with that member's user_id; both slide in from the right. Position i
 * indexes fragment.members directly, which lines up because the adapter renders that same list.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityManagersFragment fragment;

    MemberItemClickListener(CommunityManagersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent profile;
        if (fragment.members.get(i).get("user_id").equals(EnvoyUtils.getUserId(fragment.getActivity()))) {
            profile = new Intent(fragment.getActivity(), AboutMeActivity.class);
        } else {
            profile = new Intent(fragment.getActivity(), PublicProfileActivity.class);
            profile.putExtra("user_id", fragment.members.get(i).get("user_id"));
        }
        fragment.startActivity(profile);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
