/*
 * Button handler for MembersFragment2.showInfoDialog. It marks the row at selectedPosition as
 * invited ("1") and refreshes the list so that row's Invite button hides, then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import java.util.TreeMap;

class InviteConfirmListener implements View.OnClickListener {

    final MembersFragment2 fragment;
    final Dialog dialog;

    InviteConfirmListener(final MembersFragment2 fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((TreeMap) fragment.members.get(fragment.selectedPosition)).put("invited", "1");
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
