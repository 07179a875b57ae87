package com.mireno.world;

import android.view.View;

/**
 * Nothing is deleted here: with a network the confirmation dialog gets the club's delete path, and
 * without one only a toast is shown.
 */
class ClubDeleteClickListener implements View.OnClickListener {

	final ClubListAdapter2 screen;

	final String clubId;

	ClubDeleteClickListener(ClubListAdapter2 screen, String clubId) {
		this.screen = screen;
		this.clubId = clubId;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(screen.context)) {
			String userId = AppUtils.getUserId(screen.context);

			// The path ends in the club id, and the user id is placed before "/clubs".
			String url = "/" + clubId;
			screen.activity.showDeleteDialog(screen.activity.getString(R.string.title_dialog_delete),
					screen.activity.getString(R.string.tv_dialog_text), screen.activity.getString(R.string.btn_dialog_ok),
					screen.activity.getString(R.string.btn_dialog_cancel), "https://api.app.example/1/profiles/" + userId
					+ "/clubs" + url, clubId, 2);
		} else {
			NetworkUtils.showShortToast(screen.context, screen.activity.getString(R.string.no_internet));
		}
	}

}
