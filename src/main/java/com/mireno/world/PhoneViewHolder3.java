/*
 * Holds one phone row's views for reuse. PhoneCountryClickListener hands countryCodeText to the
 * activity, and PhoneTypeSelectedListener3 reads typeSpinner.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class PhoneViewHolder3 {

	public EditText phoneText;
	public TextView countryCodeText;
	public Spinner typeSpinner;
	public CheckBox preferredBox;
	public RelativeLayout deleteContainer;
	final PhoneListAdapter2 adapter;

	public PhoneViewHolder3(PhoneListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
