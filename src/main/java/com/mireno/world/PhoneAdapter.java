/*
 * Shows one editable row per phone number, with its country code, type spinner, preferred box and
 * delete area. Row views are recycled through the PhoneViewHolder kept in the view tag. Each bind
 * fills the number and code from their lists at that position and re-attaches watchers and
 * listeners bound to the position. It also sets the spinner from the activity's phoneTypeList. The
 * delete and type listeners work on the activity's lists, and getCount follows
 * phoneNumbers.size().
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PhoneAdapter extends ArrayAdapter 
{
	final AddContactsActivity activity;
	Context context;
	String type;
	private LayoutInflater inflater = null;

	ArrayList phoneNumbers = new ArrayList();
	ArrayList countryCodes = new ArrayList();
	ArrayList phoneTypes = new ArrayList();
	ArrayList preferences = new ArrayList();

	public PhoneAdapter(AddContactsActivity activity,Context context,int resource,ArrayList phoneNumbers,ArrayList countryCodes,
			ArrayList phoneTypes,String type,ArrayList preferences) 
	{
		super(context,resource);
		this.activity = activity;
		this.context = context;
		this.type = type;
		this.phoneNumbers = phoneNumbers;
		this.countryCodes = countryCodes;
		this.phoneTypes = phoneTypes;
		this.preferences = preferences;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() 
	{
		return phoneNumbers.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		PhoneViewHolder viewHolder;
		// Child views are looked up only when a row is inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.add_dynamic_phone_view, null);
			viewHolder = new PhoneViewHolder(this);
			viewHolder.phoneField = (EditText) convertView.findViewById(R.id.et_phone);
			viewHolder.countryCodeView = (TextView) convertView.findViewById(R.id.tv_country_code);
			viewHolder.typeSpinner = (Spinner) convertView.findViewById(R.id.sv_phone_type);
			viewHolder.preferredBox = (CheckBox) convertView.findViewById(R.id.cb_prefered);
			viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete_phone);
			convertView.setTag(viewHolder);

		} 
		else 
		{
			viewHolder = (PhoneViewHolder) convertView.getTag();
		}

		// Both watchers are detached before their setText calls and attached after them, so
		// loading this row's number and code does not count as typing.
		RowTextWatcher.detach(viewHolder.phoneField);
		RowTextWatcher.detach(viewHolder.countryCodeView);
		viewHolder.phoneField.setText((CharSequence) phoneNumbers.get(position));
		// Every listener below is bound to this position each time the row is bound, including on
		// recycled views.
		// Typing keeps the number and code in their lists at this index and marks the phones as
		// edited, so that saveContact validates and sends them.
		new RowTextWatcher(phoneNumbers, position, () -> activity.phoneEnabled = true).attach(viewHolder.phoneField);
		viewHolder.countryCodeView.setText((CharSequence) countryCodes.get(position));
		new RowTextWatcher(countryCodes, position, () -> activity.phoneEnabled = true).attach(viewHolder.countryCodeView);
		viewHolder.countryCodeView.setOnClickListener(new CountryCodeClickListener2(this,viewHolder));
		viewHolder.deleteLayout.setOnClickListener(new PhoneDeleteClickListener(this,position));
		viewHolder.typeSpinner.setOnItemSelectedListener(new PhoneTypeSelectedListener(this,position,viewHolder));

		// phoneTypeList must hold at least position + 1 entries, since get runs for every row. A
		// null entry leaves the spinner's current selection as it is.
		if(activity.phoneTypeList.get(position)!=null )
		{ 
			// The stored type string is looked up in the phone_type_categories array and the
			// spinner moves to that index. For example, a type equal to the array's third entry
			// selects index 2.
			List<String> list = Arrays.asList(activity.getResources().getStringArray(R.array.phone_type_categories));
			int id=list.indexOf(activity.phoneTypeList.get(position));
			viewHolder.typeSpinner.setSelection(id);
		}
		return convertView;
	}


}
