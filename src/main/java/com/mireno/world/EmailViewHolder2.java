/*
 * Caches the e-mail field, preferred checkbox and delete area of one e-mail row, so getView avoids
 * repeated lookups.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmailViewHolder2 
{
	public EditText emailField;
	public CheckBox preferredBox;
	public LinearLayout deleteLayout;

	final EmailAdapter owner;
	public EmailViewHolder2(EmailAdapter owner)
	{
		this.owner = owner;
	}
}
