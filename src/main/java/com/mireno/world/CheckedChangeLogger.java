/*
 * Listens for check changes on a compound button and only writes the new checked state to the
 * verbose log.
 */
package com.mireno.world;

import android.util.Log;
import android.widget.CompoundButton;

class CheckedChangeLogger implements CompoundButton.OnCheckedChangeListener {
	final CommunityPostAdapter adapter;

	CheckedChangeLogger(CommunityPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.v("iscehcked", "=" + isChecked);
	}
}
