package com.mireno.world;

import android.view.View;

/**
 * Starts the import chosen by activity.selectedProvider, but only while a network is available.
 */
class ImportModeClickListener implements View.OnClickListener {
    final ImportContactsActivity activity;
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        } else {
            // The numbers are those ImportContactsActivity.onClick gives the providers: 1 starts
            // the Hotmail login, 2 the Google (Gmail) web login and 3 address book access; any
            // other value does nothing.
            switch (activity.selectedProvider) {
                case 1:
                    activity.startHotmailLogin();
                    break;

                case 2:
                    activity.startWebLogin();
                    break;

                case 3:
                    activity.requestContactsAccess();
                    break;

                default:
                    break;
            }
        }
    }

    ImportModeClickListener(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
