/*
 * Opens a profile when a members row is tapped. The signed-in user's own row opens
 * AboutMeActivity; any other row opens PublicProfileActivity with that member's user_id. A
 * slide-in-from-right transition follows.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MemberClickListener implements AdapterView.OnItemClickListener {
    final MembersFragment fragment ;

    MemberClickListener(MembersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // position indexes members directly, so the list must show exactly the adapter's rows in
        // the same order.
        if (fragment.members.get(position).
                get("user_id").
                equals(EnvoyUtils.getUserId(fragment.getActivity()))) {

            intent = new Intent(fragment.getActivity(),
                    AboutMeActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(),
                    PublicProfileActivity.class);
            intent.putExtra("user_id", fragment.members.get(position).
                    get("user_id"));
        }
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

    }
}
