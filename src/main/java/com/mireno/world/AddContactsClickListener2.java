/*
 * Click listener tied to an AddContactsActivity; its onClick body is empty, so attaching it to a
 * view makes a click do nothing.
 */
package com.mireno.world;

import android.view.View;

/*package */class AddContactsClickListener2 implements View.OnClickListener {
    final AddContactsActivity activity;

    AddContactsClickListener2(AddContactsActivity addContactsActivity) {
        this.activity = addContactsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
