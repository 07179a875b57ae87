/*
 * Overflow-button listener for a row of CommunityMembersAdapter. It opens the fragment's manager
 * menu for the row's member, passing the row's displayed name and the clicked view as the menu
 * anchor.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class OverflowClickListener2 implements android.view.View.OnClickListener {
    final CommunityMembersAdapter adapter;
    final TreeMap member;
    final ViewHolder holder;

    OverflowClickListener2(CommunityMembersAdapter adapter, TreeMap member, ViewHolder holder) {
        this.adapter = adapter;
        this.member = member;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e("overflow", "overflow");

        // The name is read from the holder's text view when the click happens.
        adapter.fragment.showManagerMenu(member, holder.nameText.getText().toString(), v);
    }
}
