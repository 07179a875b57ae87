/*
 * Holds one row's text field, preferred checkbox and delete container, so a recycled row skips the
 * view lookups.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class EmailViewHolder5 {

	public EditText emailText;
	public CheckBox preferredBox;
	public RelativeLayout deleteContainer;
	final EmailListAdapter4 adapter;

	public EmailViewHolder5(EmailListAdapter4 adapter) {
		this.adapter = adapter;
	}
}
