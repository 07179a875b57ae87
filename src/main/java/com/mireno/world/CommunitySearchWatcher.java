/*
 * Refilters the community adapter with the search text on every keystroke, skipping the filter
 * while the activity's community list is empty; the before and after callbacks do nothing.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class CommunitySearchWatcher implements TextWatcher
{
	final ManagedCommunitiesActivity activity;

	CommunitySearchWatcher(final ManagedCommunitiesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count)
	{
		if (this.activity.communities.size() != 0)
		{
			this.activity.adapter.getFilter().filter(text.toString());

		}
	}
}
