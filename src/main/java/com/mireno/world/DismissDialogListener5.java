/*
 * Click handler that only closes the dialog it was built with, leaving the adapter and its data
 * untouched.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener5 implements View.OnClickListener {
    final Dialog dialog;
    final SharedPostsAdapter adapter;

    DismissDialogListener5(SharedPostsAdapter sharedpostsadapter, Dialog dialog1) {
        adapter = sharedpostsadapter;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
