/*
 * Click listener that VaultContactsAdapter sets on each row's swipe delete button; its onClick
 * body is empty.
 */
package com.mireno.world;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final VaultContactsAdapter adapter;

    DeleteClickListener2(VaultContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
