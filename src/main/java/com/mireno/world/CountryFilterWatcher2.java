/*
 * Filters the country list as the user types: each text change rebuilds the activity's shared
 * searchItems list from allCountries and installs a fresh adapter on the list view, passing the
 * index of currentCountry in the filtered list, which is -1 when that country has been filtered
 * out.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

class CountryFilterWatcher2 implements TextWatcher{
	
	final ClubsAndMembershipsActivity activity;
	/**
	 * A one-element array, so the typed length is written into an array the creator passed in and
	 * can read.
	 */
	final int[] matchLength;
	final EditText searchField;
	final String[] allCountries;
	final String currentCountry;
	final ListView listView;
	
	CountryFilterWatcher2(	ClubsAndMembershipsActivity clubsActivity,
							int[] matchLength2, 
							EditText searchField2,
							String[] allCountries2,
							ListView list,
							String country
							){
		
		activity = clubsActivity;
		matchLength = matchLength2;
		searchField = searchField2;
		allCountries = allCountries2;
		listView = list;
		currentCountry = country;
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
		activity.searchItems.clear();
		for (int i = 0; i < allCountries.length; i++) {
			// A name matches when it contains the trimmed query, ignoring case; for example, "ger"
			// keeps both "Germany" and "Algeria".
			if (matchLength[0] <= allCountries[i].length() && allCountries[i].toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {
				activity.searchItems.add(allCountries[i]);
			}
		}
		
		//Refreshing adapter
		listView.setAdapter(new AlertListAdapter(activity, activity.searchItems, activity.searchItems.indexOf(currentCountry)));
	}

}
