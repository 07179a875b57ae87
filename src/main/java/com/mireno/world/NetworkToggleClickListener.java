/*
 * Closes the select-network dialog when its list is showing. Otherwise it returns from the add
 * form to the list view with the select title and OK label, reversing AddNetworkResetClickListener
 * without clearing the typed name.
 */
package com.mireno.world;

import android.view.View;

class NetworkToggleClickListener implements View.OnClickListener {
    NetworkToggleClickListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onClick(View v) {
        if (owner.categoryList.getVisibility() == View.VISIBLE) {
            owner.dismiss();
        } else {
            owner.containerLayout.setVisibility(View.GONE);
            owner.addNetworkView.setVisibility(View.VISIBLE);
            owner.categoryList.setVisibility(View.VISIBLE);
            owner.searchLayout.setVisibility(View.VISIBLE);


            owner.alertTitle.setText(owner.context.getResources().
                    getString(R.string.tv_network_select_network));
            owner.positiveButton.setText(owner.context.getResources().getString(R.string.tv_ok));
        }
    }
}
