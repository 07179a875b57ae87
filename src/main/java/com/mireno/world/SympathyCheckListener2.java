/*
 * Handles taps on a post's sympathy checkbox. It updates the sympathized flag and count of the
 * post in the activity's posts list and redraws the row through adapter.bindSympathyState. It then
 * sends the change through activity.sendSympathy rather than through the adapter. Without a
 * network the tap is undone and a toast is shown.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONException;

class SympathyCheckListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	SympathyCheckListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The checkbox toggles itself before onClick runs, so flipping it back restores the
		// pre-tap state when there is no network.
		if (!AppUtils.isNetworkAvailable(adapter.context)) {
			((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
			AppUtils.showShortToast(adapter.context, adapter.activity
					.getResources().getString(R.string.toast_network_error));
		} else {
			CheckBox checkBox = (CheckBox) v;
			final int sympCount;
			if (checkBox.isChecked()) {
				Log.v("boxxx ", "-"
						+ adapter.activity.posts.get(position).toString());
				// The count is kept as a string. For example, "2" becomes 3 on check and 1 on
				// uncheck, and the new value is stored back with String.valueOf.
				sympCount = Integer.parseInt(adapter.activity.posts
						.get(position).getSympathyCount()) + 1;

				adapter.activity.posts.get(position).setSympathized(true);
				adapter.activity.posts.get(position).setSympathyCount(
						String.valueOf(sympCount));
				checkBox.setChecked(true);
				Log.v("boxxx ", "-"
						+ adapter.activity.posts.get(position).toString());

			} else {

				sympCount = Integer
						.parseInt(adapter.activity.posts.get(position)
								.getSympathyCount()) - 1;

				adapter.activity.posts.get(position).setSympathized(false);
				adapter.activity.posts.get(position).setSympathyCount(
						String.valueOf(sympCount));
				checkBox.setChecked(false);

			}

			// Fetches the row currently shown for this position and passes it to bindSympathyState
			// with the new count and checked state.
			final View view = adapter.activity.getChildViewAt(position);
			adapter.bindSympathyState(view, sympCount, checkBox.isChecked());

			// Local state changes first. A JSONException is only printed, so the displayed count
			// stays updated even when no request is sent.
			try {
				adapter.activity.sendSympathy(checkBox.isChecked(),
						adapter.activity.posts.get(position).getPostId(), position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
