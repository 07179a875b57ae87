package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ContactProfileClickListener2 implements View.OnClickListener {
    final CountryGroupedAdapter parent;
    private final int position;

    @Override
    public void onClick(View v) {
        // getUserId holds the person's user id. It must be non-null because equals is called on it.
        if ((parent.fragment.report.getCollaborators().get(position % parent.fragment.report.getCollaborators().size())).getUserId().equals(EnvoyUtils.getUserId(parent.context))) {
            // user has clicked on own avatar, open it in the about
            // me activity instead of the public profile activity

            Intent aboutMeIntent = new Intent(parent.context, AboutMeActivity.class);

            parent.fragment.startActivity(aboutMeIntent);
            parent.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent intent = new Intent(parent.context, PublicProfileActivity.class);
            // Other people open the public profile, identified by the "user_id" extra.
            intent.putExtra("user_id", (parent.fragment.report.getCollaborators().get(position % parent.fragment.report.getCollaborators().size())).getUserId());
            parent.fragment.startActivity(intent);
            parent.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

    }

    ContactProfileClickListener2(CountryGroupedAdapter countrygroupedadapter, int i) {
        parent = countrygroupedadapter;
        position = i;
    }
}
