/*
 * Opens a connection-request dialog for one search result. It picks a display name from the
 * contact map and records the contact id on the activity. It then builds the title, button and
 * message from string resources and shows an InvitationDialog only when the network is available;
 * otherwise it shows a toast.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class ConnectRequestClickListener implements View.OnClickListener {
    final SearchContactAdapter adapter;
    final TreeMap contactData;

    ConnectRequestClickListener(SearchContactAdapter adapter, TreeMap contactData) {
        this.adapter = adapter;
        this.contactData = contactData;
    }

    public void onClick(View view) {
        String contactName;
        // A null map makes the tap do nothing.
        if (this.contactData != null) {
            // Falls back to last_name when first_name is missing or empty; last_name itself may
            // still be null.
            if ((this.contactData.get("first_name") != null) && (!((String) this.contactData.get("first_name")).equals("")))
                contactName = (String) this.contactData.get("first_name");
            else
                contactName = (String) this.contactData.get("last_name");
            // This is set before the network check, so the activity's contactId changes even when
            // offline.
            adapter.activity.contactId = ((String) this.contactData.get("contact_id"));
            String dialogTitle = adapter.activity.getResources().getString(R.string.tv_connection_dialog_title);
            String buttonText = this.adapter.activity.getResources().getString(R.string.btn_send_connection);
            // The msg_contact text inside the request template is replaced by the chosen name.
            String requestMessage = this.adapter.activity.getResources().getString(R.string.msg_conenct_request).replace(this.adapter.activity.getResources().getString(R.string.msg_contact), contactName);
            Log.e("profileList", "" + this.contactData.toString());
            if (AppUtils.isNetworkAvailable(this.adapter.context)) {
                String connectionPreference = (String) this.contactData.get("connection_preference");
                String userId = (String) this.contactData.get("user_id");
                // Degree must be a numeric string, because Integer.valueOf throws
                // NumberFormatException on null or non-numeric text. The trailing 2 is passed
                // through as is.
                InvitationDialog dialog = new InvitationDialog(this.adapter.context, connectionPreference, userId, contactName, dialogTitle, buttonText, requestMessage, Integer.valueOf((String) this.contactData.get("Degree")), 2);
                dialog.show();
            } else {
                AppUtils.showShortToast(this.adapter.context, this.adapter.activity.getString(R.string.no_internet));
            }
        }
    }
}
