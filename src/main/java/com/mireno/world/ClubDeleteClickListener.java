/*
 * Asks the club list's activity to confirm deleting one club, handing it the club's endpoint under
 * the current user's profile; without a network connection it only shows a toast.
 */
package com.mireno.world;

import android.view.View;

class ClubDeleteClickListener implements View.OnClickListener {

	final ClubListAdapter2 adapter;

	final String clubId;

	ClubDeleteClickListener(ClubListAdapter2 adapter, String clubId) {
		this.adapter = adapter;
		this.clubId = clubId;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(adapter.context)) {
			String userId = AppUtils.getUserId(adapter.context);

			String url = "/" + clubId;
			// The URL is built as /profiles/<userId>/clubs/<clubId>, and the club id and the
			// trailing 2 are passed to showDeleteDialog as given.
			adapter.activity.showDeleteDialog(adapter.activity.getString(R.string.title_dialog_delete),
					adapter.activity.getString(R.string.tv_dialog_text), adapter.activity.getString(R.string.btn_dialog_ok),
					adapter.activity.getString(R.string.btn_dialog_cancel), "https://api.app.example/1/profiles/" + userId
					+ "/clubs" + url, clubId, 2);
		} else {
			NetworkUtils.showShortToast(adapter.context, adapter.activity.getString(R.string.no_internet));
		}
	}

}
