/*
 * OK-button handler for the note dialog that ConvertCheckedListener shows; a click only dismisses
 * that dialog and changes no state.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class EventNoteDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final ConvertCheckedListener parent;

    EventNoteDismissListener(ConvertCheckedListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
