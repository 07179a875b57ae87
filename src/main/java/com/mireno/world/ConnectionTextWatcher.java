/*
 * Passes typing in ConnectionListAdapter5's input row to the activity. Every change updates
 * searchQuery, and the first non-blank text after a bind starts searchCommunities. searchPage acts
 * as a one-shot gate: the adapter's bind sets it back to 1, and this watcher clears it.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class ConnectionTextWatcher implements TextWatcher {

	final ConnectionListAdapter5 adapter;


	ConnectionTextWatcher(
			ConnectionListAdapter5 connectionListAdapter5) {
		adapter = connectionListAdapter5;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
							  int count) {
		Log.v("value", start + " ,string " + charSequence.toString()
				+ " ,count " + count);
		adapter.activity.searchQuery = charSequence.toString();

		if (charSequence.toString().trim().length() != 0
				&& adapter.activity.searchPage == 1) {
			// The gate is cleared before the call, so later keystrokes only update searchQuery
			// until the row is bound again.
			adapter.activity.searchPage = 0;
			adapter.activity.searchCommunities(charSequence.toString());
		}

		// count is the number of characters just inserted, so a pure deletion (count 0) hides the
		// dropdown.
		if (count == 0) {
			adapter.activity.dropDownList.setVisibility(View.GONE);
			adapter.activity.myConnectionText.setVisibility(View.GONE);
		}

	}
}
