/*
 * Handles the add-contact button: scrolls the form to the top, stops with a toast when there is no
 * network, and otherwise, unless a save is already running, checks whether the user's own email is
 * in activity.emailList. If it is, a confirmation dialog is shown; if not, saveContact is called
 * with an empty string.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;

class AddContactsClickListener implements View.OnClickListener {

	final AddContactsActivity activity;
	
	
	AddContactsClickListener(AddContactsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View arg0) {

		activity.scrollContainer.smoothScrollTo(0, 0);

		// Going offline resets the saving flag, so a later tap can try again.
		if (!AppUtils.isNetworkAvailable(activity)) {
			activity.saving = false;
			AppUtils.showShortToast(activity, activity.getResources().getString(R.string.toast_network_error));
		} else {

			if (!activity.saving) {
				boolean previouslyContact = false;

				for (int index = 0; index < activity.emailList.size(); index++) {

					if (activity.emailList.get(index).trim().toLowerCase()
							.equals(EnvoyUtils.getEmailAddress(activity).trim().toLowerCase())) {

						previouslyContact = true;

					}
				}

				try {
					if (previouslyContact) {

						activity.showConfirmDialog(
								activity.getString(R.string.title_dialog_delete),
								activity.getString(R.string.msg_contact_confirmation),
								activity.getString(R.string.btn_yes),
								activity.getString(R.string.btn_no));

					} else {

						activity.saveContact("");

					}
				} catch (JSONException e) {

					e.printStackTrace();

				}

			}
		}
		
	}
	
	
}
