/*
 * Opens a profile for a tapped manager row. The current user's own entry opens AboutMeActivity,
 * and anyone else opens PublicProfileActivity with that user_id. Position i indexes
 * fragment.managers, and the slide transition is applied on the fragment's activity after the
 * start.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class MemberItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final ManagersFragment fragment;

    MemberItemClickListener2(ManagersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent;
        if (((String)((TreeMap)fragment.managers.get(i)).get("user_id")).equals(AppUtils.getUserId(fragment.getActivity())))
        {
            intent = new Intent(fragment.getActivity(), AboutMeActivity.class);
        } else
        {
            intent = new Intent(fragment.getActivity(), PublicProfileActivity.class);
            intent.putExtra("user_id", (String)((TreeMap)fragment.managers.get(i)).get("user_id"));
        }
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
