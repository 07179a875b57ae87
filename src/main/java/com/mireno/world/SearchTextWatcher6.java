/*
 * Filters the community list each time the search text changes, as long as there are communities.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher6 implements TextWatcher {
	
	final ActiveCommunitiesActivity activity;

	SearchTextWatcher6(ActiveCommunitiesActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
		// Skipped when the communities list is empty. Each keystroke otherwise sends the whole
		// current text to the adapter's filter.
		if (activity.communities.size() != 0)
			activity.adapter.getFilter().filter(arg0.toString());
	}
	
	/**
	 * Only the text-changed callback does work, and the other two are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0,
			int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void afterTextChanged(Editable arg0)
	{
	}
}
