/*
 * When a phone row's country code is tapped, this records that row's code view on the activity as
 * countryCodeText. The field is set first, so it is in place when the country picker opens with
 * the activity's search type and country arrays.
 */
package com.mireno.world;

import android.view.View;

class CountryCodeClickListener2 implements View.OnClickListener
{
	final PhoneAdapter owner;
	final PhoneViewHolder holder;
	CountryCodeClickListener2(PhoneAdapter owner,PhoneViewHolder holder)
	{
		this.owner = owner;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) 
	{
		owner.activity.countryCodeText = holder.countryCodeView;
		owner.activity.showCountryPicker(owner.activity.codeSearchType, owner.activity.countryDisplayArray, owner.activity.countryIdArray);
	}

}
