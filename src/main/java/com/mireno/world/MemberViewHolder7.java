/*
 * Stores the child views of one inflated member row so MemberListAdapter4 looks them up once and
 * reuses them on recycled rows.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder7 {
	TextView nameView;
	TextView designationView;
	TextView requestView;
	ImageView contactImage;
	Button connectButton;
	/**
	 * Declared as an ImageView because the adapter uses it as the overflow icon that opens the
	 * popup menu.
	 */
	ImageView deleteButton;
	ImageView connectionIndicator;
	final MemberListAdapter4 adapter;
	

	
	MemberViewHolder7(MemberListAdapter4 adapter)
	{
		this.adapter = adapter;
		
	}
}
