package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Refilters the shared countries list in place on every keystroke, so item clicks index into the
 * filtered list.
 */
class CountryFilterWatcher2 implements TextWatcher{
	
	final ClubsAndMembershipsActivity cao;
	final int[] matchLength;
	final EditText searchField;
	final String[] allCountries;
	final String currentCountry;
	final ListView listView;
	
	CountryFilterWatcher2(	ClubsAndMembershipsActivity eas,
							int[] matchLength2, 
							EditText searchField2,
							String[] allCountries2,
							ListView lw,
							String cc
							){
		
		cao = eas;
		matchLength = matchLength2;
		searchField = searchField2;
		allCountries = allCountries2;
		listView = lw;
		currentCountry = cc;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		matchLength[0] = searchField.getText().toString().trim().length();
		cao.searchItems.clear();
		for (int i = 0; i < allCountries.length; i++) {
			// Skips names shorter than the typed text. Otherwise this is a case-insensitive
			// substring match on the trimmed query, so an empty query keeps every name.
			if (matchLength[0] <= allCountries[i].length() && allCountries[i].toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {
				cao.searchItems.add(allCountries[i]);
			}
		}
		
		//Refreshing adapter
		listView.setAdapter(new AlertListAdapter(cao, cao.searchItems, cao.searchItems.indexOf(currentCountry)));
	}

}
