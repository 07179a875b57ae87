/*
 * Binds PhoneEntry items to editable phone rows of add_dynamic_phone_view. Each bind first removes
 * the recycled row's text watchers, then fills the number, country code and type spinner from the
 * entry. It then attaches RowTextWatcher subclasses and a PhoneTypeSelectedListener3 for the
 * current position, so edits are written back into the same PhoneEntry. Tapping the code opens the
 * activity's picker through PhoneCountryClickListener.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.mireno.world.model.PhoneEntry;

class PhoneListAdapter2 extends ArrayAdapter {
	final EditMergePreviewActivity activity;

	Context context;
	private LayoutInflater inflater;
	/**
	 * Each item is cast to PhoneEntry in getView and in the listeners that write back to it.
	 */
	List phones = null;

	// constructor
	public PhoneListAdapter2(final EditMergePreviewActivity activity,
			Context context, int layoutResourceId, List phoneDetails) {
		// The ArrayAdapter's own list stays empty, so phones drives both the count and the rows.
		super(context, layoutResourceId);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.phones = phoneDetails;
	}

	@Override
	public int getCount() {
		return this.phones.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PhoneViewHolder3 holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_dynamic_phone_view,
					null);
			holder = new PhoneViewHolder3(this);

			holder.phoneText = (EditText) convertView
					.findViewById(R.id.et_phone);
			holder.countryCodeText = (TextView) convertView
					.findViewById(R.id.tv_country_code);
			holder.typeSpinner = (Spinner) convertView
					.findViewById(R.id.sv_phone_type);
			holder.preferredBox = (CheckBox) convertView
					.findViewById(R.id.cb_prefered);
			holder.deleteContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_delete_container);

			convertView.setTag(holder);
		} else {
			holder = (PhoneViewHolder3) convertView.getTag();
		}

		holder.deleteContainer.setVisibility(View.GONE);

		// Detaching first keeps the setText calls below from reaching watchers still bound to the
		// row's earlier position.
		RowTextWatcher.detach(holder.phoneText);
		RowTextWatcher.detach(holder.countryCodeText);
		holder.phoneText.setText(((PhoneEntry) phones.get(position))
				.getNumber());

		holder.countryCodeText.setText((((PhoneEntry) phones.get(position))
				.getCountryCode()));

		// A null type leaves the spinner untouched. Otherwise the spinner is set to the type's
		// index in the phone_type_categories array.
		if (((PhoneEntry) phones.get(position)).getType() != null) {
			List spinnerArray = Arrays.asList(activity
					.getResources()
					.getStringArray(R.array.phone_type_categories));
			holder.typeSpinner
					.setSelection(spinnerArray
							.indexOf(((PhoneEntry) phones.get(position))
									.getType()));

		}
		// The listener carries the holder, so the tap can hand this row's code view to the
		// activity.
		holder.countryCodeText.setOnClickListener(new PhoneCountryClickListener(this, holder));

		// Typing keeps the number and the code in the row's phone entry, which
		// MergeSaveClickListener reads.
		new RowTextWatcher(phones, position, null) {
			@Override
			void store(String text) {
				((PhoneEntry) phones.get(position)).setNumber(text);
			}
		}.attach(holder.phoneText);
		new RowTextWatcher(phones, position, null) {
			@Override
			void store(String text) {
				((PhoneEntry) phones.get(position)).setCountryCode(text);
			}
		}.attach(holder.countryCodeText);
		// setOnItemSelectedListener replaces any earlier listener. The text watchers of a recycled
		// row are removed above, before its text is set.
		holder.typeSpinner
				.setOnItemSelectedListener(new PhoneTypeSelectedListener3(this, position, holder));
		return convertView;
	}

}
