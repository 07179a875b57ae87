/*
 * Click handler for a dialog's cancel control. It only dismisses the dialog it was built with,
 * sends nothing and changes no list state.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener3 implements  View.OnClickListener {
    final Dialog d;
    final NetworkMemberListActivity activity;

    CancelDialogClickListener3(NetworkMemberListActivity activity, Dialog d) {
        this.activity=activity;
        this.d=d;
    }

    @Override
    public void onClick(View view) {
        d.dismiss();
    }
}
