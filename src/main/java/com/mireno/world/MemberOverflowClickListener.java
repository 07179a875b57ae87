/*
 * Overflow-icon handler that MemberAdapter binds to each row. It opens the fragment's popup menu
 * for that row's member map, anchored to the tapped icon, and passes the name shown in the row,
 * which is first and last name joined by a space.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class MemberOverflowClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final TreeMap<String, String> memberDetails;
    final MemberViewHolder2 holder;

    MemberOverflowClickListener(MemberAdapter adapter, TreeMap<String, String> memberDetails, MemberViewHolder2 holder) {
        this.adapter = adapter;
        this.memberDetails = memberDetails;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showMemberMenu(memberDetails, holder.nameView.getText().toString(), view);

    }
}
