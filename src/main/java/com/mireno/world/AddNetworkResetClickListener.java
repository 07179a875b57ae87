/*
 * Switches the select-network dialog from its list view to the add-network form. It shows the form
 * container and hides the list, search bar and add control. It then retitles the dialog and its
 * positive button and empties the name field for new input.
 */
package com.mireno.world;

import android.view.View;

class AddNetworkResetClickListener implements View.OnClickListener {
    AddNetworkResetClickListener(SelectNetworkDialog selectNetworkDialog) {
        this.owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onClick(View v) {
        owner.containerLayout.setVisibility(View.VISIBLE);
        owner.addNetworkView.setVisibility(View.INVISIBLE);
        owner.categoryList.setVisibility(View.GONE);
        owner.searchLayout.setVisibility(View.GONE);
        owner.alertTitle.setText(owner.context.getResources().
                getString(R.string.title_activity_add_new_network));
        owner.positiveButton.setText(owner.context.getResources().getString(R.string.tv_add));
        owner.categoryField.requestFocus();

        owner.categoryField.setText("");
        owner.categoryField.setCursorVisible(true);

    }
}
