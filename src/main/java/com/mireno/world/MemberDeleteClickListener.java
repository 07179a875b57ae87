/*
 * Click handler for a member row's overflow icon: it asks the fragment to show the member menu,
 * passing the member map, the row's displayed name and the tapped view.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class MemberDeleteClickListener implements View.OnClickListener {
    final MembersListAdapter adapter;
    final TreeMap member;
    final MemberViewHolder holder;

    MemberDeleteClickListener(MembersListAdapter adapter, TreeMap member, MemberViewHolder holder) {
        this.adapter = adapter;
        this.member = member;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The name is read from the holder at click time, so it matches the text the row shows at
        // that moment.
        adapter.host.showMemberMenu(member, holder.nameView.getText().toString(), v);

    }
}
