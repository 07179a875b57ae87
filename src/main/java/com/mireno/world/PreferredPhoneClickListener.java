package com.mireno.world;

import android.view.View;

/**
 * Toggles the preferred phone: clicking the current one clears it, clicking another replaces it,
 * and an empty number only unchecks the box.
 */
class PreferredPhoneClickListener implements View.OnClickListener {
	final PhoneAdapter2 adapter;

	final int position;

	final PhoneViewHolder2 holder;

	PreferredPhoneClickListener(PhoneAdapter2 adapter, int position, PhoneViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// if phone number is not empty
		if (!((String) adapter.phoneNumbers.get(position)).toString().trim().equals("")) {
			// if Preferred Phone is null
			if (adapter.activity.preferredPhone == null) {
				/* set the phone number as preferred phone */
				adapter.activity.preferredPhone = ((String) adapter.phoneNumbers.get(position)).trim().toString();
			} else {
				/*
				 * if phone number clicked is not equals to existing preferred
				 * phone
				 */
				if (!adapter.activity.preferredPhone.equals(((String) adapter.phoneNumbers.get(position)).trim()
						.toString())) {
					/* set it as preferred phone */
					adapter.activity.preferredPhone = ((String) adapter.phoneNumbers.get(position)).trim().toString();
				} else {
					/* else set preferredPhone as null */
					adapter.activity.preferredPhone = null;
				}
			}
			// Every row is rebound so that only rows matching the new preferred phone stay
			// checked. This comparison uses equals, while getView matches with contains.
			adapter.activity.phoneAdapter.notifyDataSetChanged();
		} else
			holder.preferredCheckBox.setChecked(false);

	}
}
