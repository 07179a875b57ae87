package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the input row of the chosen recipients filters the recipient drop-down
 * (CommunityArrayAdapter / CommunityFilter4); clearing the text hides it.
 */
class ConnectionInputWatcher implements TextWatcher {
	final ConnectionListAdapter4 adapter;

	ConnectionInputWatcher(ConnectionListAdapter4 connectionListAdapter4) {
		adapter = connectionListAdapter4;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		if (charSequence.toString().trim().length() == 0) {
			adapter.activity.dropDownList.setVisibility(View.GONE);
		} else {
			adapter.activity.recipientAdapter.getFilter().filter(charSequence.toString().trim());
		}
	}
}
