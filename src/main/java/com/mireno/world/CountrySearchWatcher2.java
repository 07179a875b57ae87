/*
 * Filters the country picker as the user types. Each change rebuilds the activity's shared
 * pickerItems from the fixed countries array, matching the trimmed query as a case-insensitive
 * substring, then sets a new AlertListAdapter on the list. The one-element counter array lets the
 * caller and this watcher share the current query length.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

class CountrySearchWatcher2 implements TextWatcher {
	final EducationActivity activity;
	final int[] counter;
	final EditText searchText;
	final String[] countries;
	final ListView listView;
	final String selectedCountry;

	CountrySearchWatcher2(EducationActivity activity, int[] counter,
			EditText searchText, String[] countries, ListView listView,
			String selectedCountry) {
		this.activity = activity;
		this.counter = counter;
		this.searchText = searchText;
		this.countries = countries;
		this.listView = listView;
		this.selectedCountry = selectedCountry;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is the trimmed length. Countries shorter than it are skipped before the substring
		// test.
		counter[0] = searchText.getText().toString().trim().length();

		// Cleared before refilling, so entries kept from the previous keystroke do not remain.
		activity.pickerItems.clear();

		for (int i = 0; i < countries.length; i++) {

			if (counter[0] <= countries[i].length()) {

				// For example, the query " ind " trims to "ind": "India" matches and "Iran" does
				// not.
				if (countries[i].toLowerCase().contains(searchText.getText()
						.toString().toLowerCase().trim())) {

					activity.pickerItems.add(countries[i]);
				}

			}

		}
		// indexOf gives -1 when the selected country has been filtered out of pickerItems.
		AlertListAdapter mlistAdapter = new AlertListAdapter(
				activity, activity.pickerItems,
				activity.pickerItems.indexOf(selectedCountry));
		listView.setAdapter(mlistAdapter);

	}

}
