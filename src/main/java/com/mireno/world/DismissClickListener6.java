/*
 * Closes the select-network dialog when the attached view is clicked, without sending or saving
 * anything.
 */
package com.mireno.world;

import android.view.View;

class DismissClickListener6 implements View.OnClickListener {
    DismissClickListener6(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
