/*
 * Starts sign-out on tap. With no network it shows a toast; otherwise it shows both progress
 * indicators and requests the sign-out URL, passing 2 to ApiRequests.getJson.
 */
package com.mireno.world;

import android.view.View;

class SettingsSyncClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsSyncClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
            AppUtils.showShortToast(this.activity.context, this.activity.getString(R.string.no_internet));
        } else {
            this.activity.signOutProgress.setVisibility(View.VISIBLE);
            this.activity.progressDialog.show();
            ApiRequests.getJson(this.activity.context, this.activity.apiUrls.signOutUrl(), 2);
        }
    }
}
