/*
 * Dismisses the dialog passed to the constructor when the view is clicked, and does nothing to the
 * listing activity.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener7 implements View.OnClickListener {
     final DuplicateListingActivity activity;
     final Dialog dialog;

     DialogDismissListener7(DuplicateListingActivity listingActivity, Dialog dialog1) {
          activity = listingActivity;
          dialog = dialog1;
     }

     public void onClick(View view) {
          dialog.dismiss();
     }
}
