/*
 * Handles the dialog's positive button in both of its modes. In list mode it collects the
 * originally linked ids that are now unchecked into pendingIds and submits both sets. It then
 * reports the original, chosen and removed ids to the listener and closes the dialog. In add mode
 * it hides the keyboard and creates a network from the typed name and shareable flag.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

class NetworkConfirmClickListener implements View.OnClickListener {
    NetworkConfirmClickListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onClick(View v) {
        // The list's visibility tells which mode is showing; AddNetworkResetClickListener and
        // NetworkToggleClickListener switch it.
        if (owner.categoryList.getVisibility() == View.VISIBLE) {
            // Cleared first so removals from an earlier confirm do not carry over. For example,
            // originalIds [1, 2] and contactNetworkIds [2, 3] give pendingIds [1].
            owner.pendingIds.clear();
            for (int x = 0; x < owner.originalIds.size(); x++) {
                if (!owner.contactNetworkIds.contains(owner.originalIds.get(x))) {
                    owner.pendingIds.add(owner.originalIds.get(x));
                }
            }
            try {
                owner.categoryProgressBar.setVisibility(View.VISIBLE);
                owner.submitMultiConnect(owner.contactNetworkIds, owner.pendingIds, owner.userId);
            } catch (JSONException e) {
                owner.categoryProgressBar.setVisibility(View.INVISIBLE);
                owner.cancel();
                e.printStackTrace();
            }
            Log.v("temp", "--" + owner.originalIds);
            owner.listener.onSelectionChanged(owner.originalIds, owner.contactNetworkIds, owner.pendingIds);
            owner.dismiss();
        } else {
            // A blank or whitespace-only name sends nothing and leaves the form open.
            if (owner.categoryField.getText().toString().trim().length() > 0) {
                try {
                    owner.categoryProgressBar.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(owner.categoryField.getWindowToken(), 0);
                    owner.createNetwork(owner.categoryField.getText().toString().trim(), owner.shareableBox.isChecked());

                } catch (JSONException e) {
                    owner.categoryProgressBar.setVisibility(View.INVISIBLE);
                    owner.cancel();
                    e.printStackTrace();
                }

            }
        }
    }
}
