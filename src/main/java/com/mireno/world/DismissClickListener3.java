/*
 * Closes the note dialog built in ConnectRequestFragment.showNoteDialog when its OK button is
 * pressed. The dialog is bound when the listener is constructed.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog.
 */
class DismissClickListener3 implements View.OnClickListener {
        final ConnectRequestFragment owner;
        final Dialog dialog;

    DismissClickListener3(ConnectRequestFragment f, Dialog dialog) {
            this.owner = f;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

    }
