/*
 * Handles the connect button on a visitor row: it builds the text of a connection request and
 * shows an InvitationDialog, or shows a toast when there is no network.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ProfileVisitorConnectClickListener implements View.OnClickListener {

    final ProfileVisitorsAdapter adapter;
    final TreeMap item;

    // Constructor

    ProfileVisitorConnectClickListener(ProfileVisitorsAdapter a, TreeMap i) {
        adapter = a;
        item = i;
    }

    // Methods

    public void onClick(View view) {
        String name;
        if (item != null) {


            // Falls back to last_name when first_name is null or empty, so the name can still be
            // null.
            if (item.get("first_name") != null && !(((String) item.get("first_name"))).equals("")) {
                name = (String) item.get("first_name");
            } else {
                name = (String) item.get("last_name");
            }

            // The id is recorded before the network check, so it is set even when the dialog does
            // not open.
            adapter.activity.pendingProfileId = (String) item.get("contact_id");

            String header = adapter.activity.getResources().getString(R.string.tv_connection_dialog_title);
            String btnText = adapter.activity.getResources().getString(R.string.btn_send_connection);
            // The CONTACT placeholder in the message resource is replaced by the name, or removed
            // when the name is null.
            String message = adapter.activity.getResources().getString(R.string.msg_conenct_request).replace("CONTACT", name != null ? name : "");

            if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                NetworkUtils.showShortToast(adapter.context, adapter.activity.getString(R.string.no_internet));
            } else {

                // The degree is parsed to an int here, and a value that isn't numeric throws.
                InvitationDialog dialog = new InvitationDialog(adapter.activity, (String) item.get("connection_preference"), ((String) item.get("profile_viewer_user_id")).toString(), name, header, btnText, message, Integer.valueOf(((String) item.get("degree")).toString()), 2);
                dialog.show();
            }
        }
    }
}
