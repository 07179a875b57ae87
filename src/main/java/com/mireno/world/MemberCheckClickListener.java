/*
 * Copies a row checkbox's state into the member's map as "checkbit" "1" or "0". The adapter reads
 * it on the next bind and the invite sender reads it when building the request.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class MemberCheckClickListener implements android.view.View.OnClickListener {
    final MemberListAdapter3 adapter;
    final MemberViewHolder6 holder;
    final TreeMap member;

    MemberCheckClickListener(MemberListAdapter3 memberlistadapter3, MemberViewHolder6 memberviewholder, TreeMap treemap) {
        super();
        adapter = memberlistadapter3;
        holder = memberviewholder;
        member = treemap;
    }

    public void onClick(View view) {
        // By the time a click listener runs, the CheckBox has already toggled, so this reads the
        // new state.
        if (holder.checkBox.isChecked()) {
            member.put("checkbit", "1");
        } else {
            member.put("checkbit", "0");
        }
    }
}
