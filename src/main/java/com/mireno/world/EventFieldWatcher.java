/*
 * Runs after each edit of a watched event field and keeps the share-post option in step with
 * privacy. For a private event it greys out and disables the share-post row and resets sharing to
 * no. Otherwise it enables the row again.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class EventFieldWatcher implements TextWatcher {
    final CreateEventActivity activity;

    EventFieldWatcher(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.imageChanged = true;
        // make sure user can't share a post of a private event
        if (activity.isPrivate.equals("1")) {
            // disable sharing
            activity.sharePostLayout.setEnabled(false);
            // Alpha 0.4 gives the disabled look; the else branch restores 1.0.
            activity.sharePostLayout.setAlpha(0.4f);

            // set share as no if not already set
            if (activity.isPostSharable.equals("1")) {
                // Only changed when it was "1", so the label is rewritten just when the value
                // flips.
                activity.isPostSharable = "0";
                activity.sharePostValue.setText(activity.getResources().getString(R.string.btn_no));
            }
        } else {
            activity.sharePostLayout.setEnabled(true);
            activity.sharePostLayout.setAlpha(1.0f);
        }
    }
}
