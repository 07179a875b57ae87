/*
 * Click handler for a member row's button: it records the member's user_id and row position on the
 * activity, then shows a title-less SelectNetworkDialog for that user.
 */
package com.mireno.world;

import android.view.View;

import android.view.Window;
import java.util.TreeMap;

/*package */class DeleteContactClickListener implements View.OnClickListener {
    final UnassignedNetworkMemberAdapter adapter;
    final TreeMap contact;
    final int position;

    DeleteContactClickListener(UnassignedNetworkMemberAdapter unassignedNetworkMemberAdapter, TreeMap treeMap, int i) {
        this.adapter = unassignedNetworkMemberAdapter;
        this.contact = treeMap;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The id and position stay on the activity after the dialog opens, where other code can
        // read which row was picked; each later click overwrites them.
        this.adapter.activity.selectedUserId = (String) contact.get("user_id");
        this.adapter.activity.selectedPosition = position;
        SelectNetworkDialog selectNetworkDialog = new SelectNetworkDialog(this.adapter.context, this.adapter.activity.selectedUserId, 0);
        // It has to be requested before the dialog is shown.
        selectNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectNetworkDialog.show();

    }
}
