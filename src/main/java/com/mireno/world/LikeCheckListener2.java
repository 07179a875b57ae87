/*
 * Handles taps on a post's like checkbox. It updates the post's liked flag and count in the
 * activity's posts list, redraws the row through the adapter, and then sends the change through
 * adapter.sendLike. Without a network the tap is undone and a toast is shown.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONException;

class LikeCheckListener2 implements View.OnClickListener {
	final CommunityPostAdapter adapter;
	final int position;

	LikeCheckListener2(CommunityPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When onClick runs, the checkbox has already toggled itself, so setting the opposite
		// state restores what the user saw before the tap.
		if (!AppUtils.isNetworkAvailable(adapter.context)) {
			((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
			AppUtils.showShortToast(adapter.context, adapter.activity
					.getResources().getString(R.string.toast_network_error));
		} else {
			CheckBox checkBox = (CheckBox) v;
			final int likeCount;
			if (checkBox.isChecked()) {
				Log.v("boxxx ", "-"
						+ adapter.activity.posts.get(position).toString());
				// The count is stored as a string. For example, "4" becomes 5 when the box is
				// checked and 3 when it is unchecked, and the result is written back with
				// String.valueOf.
				likeCount = Integer.parseInt(adapter.activity.posts
						.get(position).getLikeCount()) + 1;

				adapter.activity.posts.get(position).setLiked(true);
				adapter.activity.posts.get(position).setLikeCount(
						String.valueOf(likeCount));
				checkBox.setChecked(true);
				Log.v("boxxx ", "-"
						+ adapter.activity.posts.get(position).toString());

			} else {

				likeCount = Integer
						.parseInt(adapter.activity.posts.get(position)
								.getLikeCount()) - 1;

				adapter.activity.posts.get(position).setLiked(false);
				adapter.activity.posts.get(position).setLikeCount(
						String.valueOf(likeCount));
				checkBox.setChecked(false);

			}

			// Fetches the row view currently shown for this position and passes it to
			// bindLikeState together with the new count and checked state.
			final View view = adapter.activity.getChildViewAt(position);
			adapter.bindLikeState(view, likeCount, checkBox.isChecked());

			// Local state is changed before the request is sent. A JSONException is only printed,
			// so the UI keeps the new value.
			try {
				adapter.sendLike(checkBox.isChecked(),
						adapter.activity.posts.get(position).getPostId(), position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
