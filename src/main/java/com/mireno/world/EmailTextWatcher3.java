/*
 * Watches one row's text in an EmailListAdapter4. After each edit, it picks the activity list that
 * matches the adapter's layoutResource (the emails, companyNames, skype or twitters ids). It then
 * compares that list's entry at the row position with the new text.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher3 implements TextWatcher {
	final EmailListAdapter4 adapter;
	final int position;

	EmailTextWatcher3(EmailListAdapter4 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// A layoutResource that matches none of the four ids falls through and does nothing.
		switch (adapter.layoutResource) {
		case R.id.lv_emails:
			if (!((String) adapter.activity.emails.get(position)).equals(s.toString())) {
			}
			break;
		case R.id.lv_companyNames:
			if (!((String) adapter.activity.companies.get(position)).equals(s.toString())) {
			}
			break;
		case R.id.lv_skype:
			if (!((String) adapter.activity.skypes.get(position)).equals(s.toString())) {
			}
			break;
		case R.id.lv_twitters:
			if (!((String) adapter.activity.twitters.get(position)).equals(s.toString())) {
			}
			break;
		}
	}

}
