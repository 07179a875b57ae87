/*
 * Opens the invitation dialog for one search result. It picks a display name, puts it into the
 * request message and passes the row's preference, user id and degree to the activity.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class ConnectClickListener2 implements View.OnClickListener {
    final AdvancedSearchListAdapter adapter;
    final TreeMap contactData;

    ConnectClickListener2(AdvancedSearchListAdapter adapter, TreeMap contactData) {
        this.adapter = adapter;
        this.contactData = contactData;
    }

    @Override
    public void onClick(View v) {
        if (contactData != null) {
            String firstName = "";
            // The first name is used when present and non-empty, otherwise the last name; unlike
            // the row label, the text "null" is not skipped here.
            if (contactData.get("first_name") != null && !((String) contactData.get("first_name")).equals("")) {
                firstName = (String) contactData.get("first_name");
            } else {
                firstName = (String) contactData.get("last_name");
            }
            String title = adapter.activity.getResources().getString(R.string.tv_connection_dialog_title);
            String btnTitle = adapter.activity.getResources().getString(R.string.btn_send_connection);
            String requestMsg = adapter.activity.getResources().getString(R.string.msg_conenct_request);

            // Each occurrence of the msg_contact text in the message is replaced with the chosen
            // name.
            requestMsg = requestMsg.replace(adapter.activity.getResources().getString(R.string.msg_contact), firstName);

            Log.e("profileList", "" + contactData.toString());
            // The network check runs after the strings are built; offline, only a toast appears.
            if (!AppUtils.isNetworkAvailable(adapter.context)) {
                AppUtils.showShortToast(adapter.context, adapter.activity.getString(R.string.no_internet));
                return;
            }

            // Degree must be a numeric string here, or Integer.valueOf throws.
            adapter.activity.showInvitationDialog(adapter.context, (String) contactData.get("connection_preference"),
                    (String) contactData.get("user_id"), firstName, title, btnTitle, requestMsg, Integer.valueOf((String) contactData.get("Degree")));
        }
    }
}
