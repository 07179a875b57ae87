/*
 * Filters a picker as the user types. Each change refills the activity's countryNames from items
 * and, in step, fills filteredIds from countryCodes at the same index, so items and countryCodes
 * must be parallel. It then sets a new AlertListAdapter that highlights
 * activity.selectedCountryIndex. The counter array shares the trimmed query length with the
 * caller.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class MergeSearchWatcher implements TextWatcher {
	final EditMergePreviewActivity activity;
	final int[] counter;
	final EditText searchText;
	final ArrayList filteredIds;
	final String[] items;
	final ListView listView;

	MergeSearchWatcher(EditMergePreviewActivity activity, int[] counter,
			EditText searchText, ArrayList filteredIds, String[] items,
			ListView listView) {
		this.activity = activity;
		this.counter = counter;
		this.searchText = searchText;
		this.filteredIds = filteredIds;
		this.items = items;
		this.listView = listView;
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
		counter[0] = searchText.getText().toString().trim().length();

		// Both lists are cleared together, so each kept name stays at the same index as its id.
		activity.countryNames.clear();
		filteredIds.clear();

		for (int i = 0; i < items.length; i++) {

			// The length is of the trimmed input, so typed spaces do not exclude shorter names.
			if (counter[0] <= items[i].length()) {

				// For example, "fr" keeps "France" and adds the countryCodes entry at France's
				// index in items.
				if (items[i].toLowerCase().contains(searchText.getText()
						.toString().toLowerCase().trim())) {

					activity.countryNames.add(items[i]);
					filteredIds.add(activity.countryCodes.get(i));
				}

			}

		}
		AlertListAdapter mlistAdapter = new AlertListAdapter(
				activity, activity.countryNames,
				activity.selectedCountryIndex);
		listView.setAdapter(mlistAdapter);

	}

}
