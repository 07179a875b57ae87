/*
 * Starts deleting one education entry. When the network is up, it opens the activity's confirm
 * dialog with the entry's delete address and id; otherwise it shows a no-internet toast.
 */
package com.mireno.world;

import android.view.View;

class DeleteEducationClickListener implements View.OnClickListener {
	final EducationListAdapter parent;
	final String educationId;

	DeleteEducationClickListener(EducationListAdapter parent, String educationId) {
		this.parent = parent;
		this.educationId = educationId;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(parent.context)) {
			String userId = EnvoyUtils.getUserId(parent.context);

			String educationIdPartialUrl = null;

			educationIdPartialUrl = "/" + educationId;

			// For user 42 and entry 7, the address passed here ends in profiles/42/education/7.
			parent.activity.showDeleteDialog(
					parent.activity
							.getString(R.string.title_dialog_delete),
					parent.activity.getString(R.string.tv_dialog_text),
					parent.activity.getString(R.string.btn_dialog_ok),
					parent.activity
							.getString(R.string.btn_dialog_cancel),
					"https://api.contacts.example/1/profiles/" + userId
							+ "/education" + educationIdPartialUrl, educationId,
					1);
		} else {
			AppUtils.showShortToast(parent.context,
					parent.activity.getString(R.string.no_internet));
		}
	}
}
