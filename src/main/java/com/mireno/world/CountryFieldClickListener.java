/*
 * Opens the activity's search dialog over countryNames and passes along the country field's
 * current text.
 */
package com.mireno.world;

import android.view.View;

class CountryFieldClickListener implements View.OnClickListener {
    final CreateNextEventActivity activity;

    CountryFieldClickListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showTagSearchDialog(this.activity.countryNames, this.activity.countryInput.getText().toString());
    }
}
