/*
 * Submits an event cancellation from a dialog. It shows the loading dialog and progress bar,
 * builds a JSON body with a single note field from the dialog's input, sends it as a PUT through
 * ApiRequests and then closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

class CancelEventClickListener implements View.OnClickListener {
    final EventDetailActivity activity;
    final EditText input;
    final Dialog dialog;

    CancelEventClickListener(EventDetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        activity.progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // Blank or whitespace-only input such as "   " trims to empty, so the field's hint
            // text becomes the note; otherwise the trimmed text is sent.
            if (input.getText().toString().trim().equals(""))
                jsonObject.put("note", input.getHint().toString());
            else
                jsonObject.put("note", input.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path embeds activity.communityId, so that field must be set before this
        // button can be used.
        String cancelEventUrl = "https://api.events-network.example/1/communities/" + activity.communityId + "/cancelevent";
        ApiRequests.putJson(activity, cancelEventUrl, jsonObject, 737);
        // The dialog closes as soon as the request is queued, and this method never hides the
        // loading dialog it showed.
        dialog.dismiss();
    }
}
