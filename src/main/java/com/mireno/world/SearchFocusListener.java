/*
 * When its view loses focus, it validates the current last name text of AddContactsActivity;
 * gaining focus does nothing.
 */
package com.mireno.world;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final AddContactsActivity activity;

    SearchFocusListener(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if(!b){
            String lastNameStr = activity.lastNameEdit.getText().toString();
            activity.validateLastName(lastNameStr);
        }
    }
}
