package com.mireno.world;

import android.content.Context;
import android.util.Log;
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

/**
 * Adapter class to instantiate and populate phone list.
 * 
 */
class PhoneAdapter2 extends ArrayAdapter {

	/**
	 * The activity owns the preferred phone, the phone types and the country code list that every
	 * row reads and writes.
	 */
	final ContactInformationActivity activity;
	
	/** The context. */
	Context context;

	/** The country. */
	String defaultCode;

	/** The phone numbers. */
	ArrayList phoneNumbers = new ArrayList();

	/** The country codes. */
	ArrayList countryCodes = new ArrayList();

	/** The phone labels. */
	ArrayList phoneLabels = new ArrayList();

	/** The phone ids. */
	ArrayList phoneIds = new ArrayList();

	private LayoutInflater inflater = null;

	/**
	 * Instantiates a new phone adapter.
	 * 
	 * @param context
	 *            the context
	 * @param list_item_layout
	 *            the list_item_layout
	 * @param phoneNumbers
	 *            the phone numbers
	 * @param countryCodes
	 *            the country codes (the activity's country codes are used instead)
	 * @param phoneLabels
	 *            the phone labels
	 * @param country
	 *            the country
	 * @param phoneIds
	 *            the phone ids
	 */
	public PhoneAdapter2(ContactInformationActivity activity, Context context, int list_item_layout,
			ArrayList phoneNumbers, ArrayList countryCodes, ArrayList phoneLabels, String country,
			ArrayList phoneIds) {
		super(context, list_item_layout);
		this.activity = activity;
		this.context = context;
		this.defaultCode = country;
		// The lists are stored by reference, not copied, so row count and contents follow any
		// later change the caller makes to them.
		this.phoneNumbers = phoneNumbers;
		this.countryCodes = activity.phoneCountryCodes;
		this.phoneLabels = phoneLabels;
		this.phoneIds = phoneIds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return phoneNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index rather than the phone number, so callers of getItem get an Integer
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Rows are not recycled (see getItemViewType), so a row view is only ever handed back to
		// the position it was built for.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		PhoneViewHolder2 viewHolder = null;
		// Every notifyDataSetChanged rebinds the rows, so each field below is reset from the lists
		// rather than kept from an earlier bind.
		if (view == null) {
			view = inflater.inflate(R.layout.add_dynamic_phone_view, null);
			viewHolder = new PhoneViewHolder2(this);
			// get the reference of EditText(et_phone)
			viewHolder.phoneInput = (EditText) view.findViewById(R.id.et_phone);
			// get the reference of TextView(tv_country_code)
			viewHolder.countryCodeText = (TextView) view.findViewById(R.id.tv_country_code);
			// get the reference of Spinner(sv_phone_type)
			viewHolder.phoneTypeSpinner = (Spinner) view.findViewById(R.id.sv_phone_type);
			// get the reference of CheckBox
			viewHolder.preferredCheckBox = (CheckBox) view.findViewById(R.id.cb_prefered);
			// get the reference of LinearLayout(ll_delete_phone)
			viewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete_phone);
			// get the reference of prefered LinearLayout(ll_prefered)
			viewHolder.preferredLayout = (LinearLayout) view.findViewById(R.id.ll_prefered);
			view.setTag(viewHolder);
		} else
			viewHolder = (PhoneViewHolder2) view.getTag();

		/** make the "Prefered Phone Number" layout visible */
		viewHolder.preferredLayout.setVisibility(View.VISIBLE);
		viewHolder.preferredCheckBox.setVisibility(View.VISIBLE);

		// set the phone number to the input field
		viewHolder.phoneInput.setText(((String) phoneNumbers.get(position)));

		/* attach a TextChange listener to the phone number input field */
		// It keeps the number in phoneNumbers, which buildPhoneJson and validatePhones read.
		viewHolder.phoneInput.addTextChangedListener(new RowTextWatcher(phoneNumbers, position, () -> activity.phoneDirty = true));

		// set the country code to the TextView
		StringBuilder sb = new StringBuilder((String) countryCodes.get(position));
		// Exactly one leading plus is shown: "+44" and "44" both display as "+44", and an empty
		// code displays as "+".
		if (((String) countryCodes.get(position)).startsWith("+")) {
			viewHolder.countryCodeText.setText("+" + sb.deleteCharAt(0));
		} else
			viewHolder.countryCodeText.setText("+" + sb);
		/* attach a TextChange listener to the TextView containing country code */
		viewHolder.countryCodeText.addTextChangedListener(new RowTextWatcher(countryCodes, position, () -> activity.phoneDirty = true));
		viewHolder.countryCodeText.setOnClickListener(new PhoneCodeClickListener(this,viewHolder));
		viewHolder.deleteLayout.setOnClickListener(new PhoneDeleteClickListener2(this,position));

		viewHolder.phoneTypeSpinner.setOnItemSelectedListener(new PhoneTypeSelectedListener2(this,position,viewHolder));

		Log.e("list num" + (String) phoneNumbers.get(position), "preffone" + activity.preferredPhone);

		/* if this phone is prefered phone then set check mark on the checkbox */
		if (activity.preferredPhone != null
				&& !activity.preferredPhone.trim().isEmpty()
				&& ((String) phoneNumbers.get(position)).trim().toString().equals(activity.preferredPhone.trim().toString())) {
			// Matching compares trimmed text exactly, and an empty preferred number checks no row.
			// The box is set both ways because a rebind reuses the view.
			viewHolder.preferredCheckBox.setChecked(true);
		} else
			viewHolder.preferredCheckBox.setChecked(false);

		/* set prefered checkbox click listener */
		viewHolder.preferredCheckBox.setOnClickListener(new PreferredPhoneClickListener(this,position,viewHolder));
		/* select the saved phone type */
		if (activity.phoneTypes.get(position) != null) {
			// phoneTypes is read by row index, so it needs at least getCount() entries; the saved
			// type is found only if it equals a phone_type_categories entry exactly.
			String[] s = activity.getResources().getStringArray(R.array.phone_type_categories);
			List<String> list = Arrays.asList(s);
			/* set the item selected to drop down menu */
			viewHolder.phoneTypeSpinner.setSelection(list.indexOf(activity.phoneTypes.get(position)));
		}

		return view;
	}
}
