/*
 * Click handler that only dismisses the dialog passed to it. No request is made and no activity
 * state changes.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final NetworkMemberListActivity activity;

    DismissClickListener2(NetworkMemberListActivity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
