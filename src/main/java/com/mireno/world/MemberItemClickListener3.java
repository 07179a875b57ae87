/*
 * Opens a profile when a row of the members list is tapped. The signed-in user's own row leads to
 * AboutMeActivity; any other row leads to PublicProfileActivity with the member's user_id as an
 * extra. Both use the same slide-in animation.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class MemberItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
    final OwnMembersFragment fragment;

    MemberItemClickListener3(OwnMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent profileActivityIntent;
        // position indexes the fragment's members list directly; this matches the tapped row
        // because that same list backs the adapter.
        TreeMap memberItem = (TreeMap) fragment.members.get(position);
        if (((String) memberItem.get("user_id")).equals(EnvoyUtils.getUserId(fragment.getActivity()))) {
            profileActivityIntent = new Intent(fragment.getActivity(), AboutMeActivity.class);
        } else {
            profileActivityIntent = new Intent(fragment.getActivity(), PublicProfileActivity.class);
            profileActivityIntent.putExtra("user_id", (String) memberItem.get("user_id"));
        }
        fragment.startActivity(profileActivityIntent);
        // The transition override comes after startActivity, so it applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
