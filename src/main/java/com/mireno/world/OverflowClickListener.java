/*
 * Opens the fragment's popup menu for the member map captured at bind time, anchored on the tapped
 * overflow view and passing the row's displayed name.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class OverflowClickListener implements View.OnClickListener
{
    final MemberListAdapter adapter;
	final TreeMap map;
	final MemberViewHolder3 holder;
	OverflowClickListener(MemberListAdapter adapter,TreeMap map,MemberViewHolder3 holder)
	{
		this.adapter=adapter;
		this.map=map;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) 
	{
        adapter.fragment.showMemberMenu(map,holder.nameView.getText().toString(),v);
	}

}
