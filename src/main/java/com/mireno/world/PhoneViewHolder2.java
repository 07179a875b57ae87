package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * This view holder class is used to the hold the reference of views used in
 * phone list_view. This reference is used to get the value from the
 * view/control placed at the listView item.
 * 
 */
public class PhoneViewHolder2 {

	public EditText phoneInput;
	public TextView countryCodeText;
	public Spinner phoneTypeSpinner;
	public CheckBox preferredCheckBox;
	public LinearLayout deleteLayout;
	public LinearLayout preferredLayout;
	final PhoneAdapter2 adapter;
	public PhoneViewHolder2(PhoneAdapter2 adapter) {
		this.adapter = adapter;
	}

}
