/*
 * Caches one phone row's type spinner, country-code view, number field, preferred checkbox and
 * delete area. CountryCodeClickListener2 and PhoneTypeSelectedListener read views from it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class PhoneViewHolder
{

	public Spinner typeSpinner;  
	public TextView countryCodeView;
	public EditText phoneField;
	public CheckBox preferredBox;
	public LinearLayout deleteLayout;

	final PhoneAdapter owner;
	public PhoneViewHolder(PhoneAdapter owner)
	{
		this.owner = owner;
	}
}
