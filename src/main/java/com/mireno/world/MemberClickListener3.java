/*
 * Row tap handler for MembersFragment2's list. It opens AboutMeActivity when the tapped row's
 * user_id equals the signed-in user's, and otherwise PublicProfileActivity with that user_id as
 * the user_id extra. It then plays the slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class MemberClickListener3 implements AdapterView.OnItemClickListener {

    final MembersFragment2 fragment;

    MemberClickListener3(final MembersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // position indexes fragment.members directly, so the list and the adapter rows must line
        // up one to one.
        String user_id = (String) ((TreeMap) fragment.members.get(position)).get("user_id");
        if (user_id.equals(EnvoyUtils.getUserId(fragment.getActivity()))) {
            intent = new Intent(fragment.getActivity(), AboutMeActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(), PublicProfileActivity.class);
            intent.putExtra("user_id", (String) ((TreeMap) fragment.members.get(position)).get("user_id"));
        }
        fragment.startActivity(intent);
        // overridePendingTransition applies to the activity start just requested, so it must
        // follow startActivity.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
