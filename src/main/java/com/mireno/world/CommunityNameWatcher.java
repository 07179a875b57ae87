/*
 * Text watcher on a new-community field. After each edit it marks the form as changed and applies
 * the share-post rule: when isPrivate is "1" it disables and dims the share-post row and forces
 * isPostSharable back to "0" with a No label; otherwise it re-enables the row at full opacity.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class CommunityNameWatcher
        implements TextWatcher {

    final CreateNewCommunityActivity activity;

    CommunityNameWatcher(CreateNewCommunityActivity createnewcommunityactivity) {
        super();
        activity = createnewcommunityactivity;
    }

    public void afterTextChanged(Editable editable) {
        // imageChanged is set on every text edit, not only when the image changes.
        activity.imageChanged = true;
        Log.e("afterTextChanged", "-");
        // private communities cannot share posts
        if (activity.isPrivate.equals("1")) {
            activity.sharePostContainer.setEnabled(false);
            activity.sharePostContainer.setAlpha(0.4F);
            if (activity.isPostSharable.equals("1")) {
                activity.isPostSharable = "0";
                activity.sharePostValue.setText(activity.getResources().getString(R.string.btn_no));
            }
        } else {
            activity.sharePostContainer.setEnabled(true);
            activity.sharePostContainer.setAlpha(1.0F);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        Log.e("onTextChanged", "-");
    }
}
