/*
 * Opens the member popup menu when a row's overflow icon is tapped. It passes the member map, the
 * name shown in that row and the tapped view, which the menu can anchor to.
 */
package com.mireno.world;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.TreeMap;

class MemberClickListener4 implements OnClickListener {
   
	
	final MemberListAdapter4 adapter;
	final TreeMap member;
	final MemberViewHolder7 holder;
	
	MemberClickListener4(MemberListAdapter4 adapter, TreeMap item, MemberViewHolder7 holder) {
		this.adapter = adapter;
		member = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		// The name is read from the holder when the tap happens, so it is the text set by the
		// latest bind.
		adapter.fragment.showPopupMenu(this.member,holder.nameView.getText().toString(),v);

	}
}
