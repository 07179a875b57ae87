/*
 * Writes the spinner's selected text into the activity's phoneTypeList at the row's captured
 * position, refreshes the phone list and marks phones as edited. A cleared selection does nothing.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class PhoneTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final PhoneAdapter owner;
	final int position;
	final PhoneViewHolder holder;
	PhoneTypeSelectedListener(PhoneAdapter owner,int position,PhoneViewHolder holder)
	{
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
	{
		owner.activity.phoneTypeList.set(position, holder.typeSpinner.getSelectedItem().toString());
		owner.activity.phoneAdapter.notifyDataSetChanged();
		owner.activity.phoneEnabled= true;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}

}
