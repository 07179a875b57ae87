/*
 * Opens the country search dialog over all country names and passes the field's current text as
 * the current choice.
 */
package com.mireno.world;

import android.view.View;

class AddressSearchClickListener implements View.OnClickListener {
    AddressSearchClickListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    final AddressActivity activity;

    @Override
    public void onClick(View v) {
        activity.showSearchDialog(activity.countryNameArray, activity.countryField.getText().toString());

    }

}
