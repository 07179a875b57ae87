/*
 * Click listener that VaultContactsAdapter sets on each row's swipe open button; its onClick body
 * is empty.
 */
package com.mireno.world;

import android.view.View;

class OpenClickListener implements View.OnClickListener {
    final VaultContactsAdapter adapter;

    OpenClickListener(VaultContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
