/*
 * Holds the views of one member row, found once at inflation and stored in the row's tag so
 * MemberListAdapter.getView can reuse them when the row is recycled.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder3
{
	final MemberListAdapter adapter;
	TextView nameView;
	TextView titleView;
    ImageView avatarView;
    ImageView overflowView;
    Button connectButton;
    TextView requestView;
    ImageView connectionView;
 
    TextView tentativeView;
    MemberViewHolder3(MemberListAdapter adapter)
    {
    	this.adapter=adapter;
    }
}
