/*
 * Processes the server reply to a create-network request made from the select-network dialog. On a
 * code of 200 or 201 it stores the new network through the content resolver and appends it to the
 * dialog's name and id lists. It then switches the dialog back to its list view and rebuilds the
 * list adapter. Any other code only hides the progress bar, and a JSON error is printed.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AddNetworkResponseListener implements Response.Listener {
    AddNetworkResponseListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        handleResponse(result);
    }

    public void handleResponse(JSONObject response) {
        owner.categoryProgressBar.setVisibility(View.GONE);

        Log.v("response", "" + response.toString());
        try {
            String code = response.getString("code");
            if (code != null) {
                switch (Integer.parseInt(code)) {
                    case 200:
                    case 201:
                        ContentValues values = new ContentValues();
                        // The id comes from the reply, while the name is read from the typed
                        // field. The field must therefore still hold the name when this runs.
                        values.put("network_id", response.getString("network_id"));
                        values.put("name",
                                owner.categoryField.getText().toString().trim());
                        String shareValue;
                        // The shareable flag is stored as the string "1" when checked and "0"
                        // otherwise.
                        if (owner.shareableBox.isChecked()) {
                            shareValue = "1";
                        } else {
                            shareValue = "0";
                        }
                        values.put("is_post_shareable", shareValue);
                        owner.context.getContentResolver().insert(DatabaseContract.NetworkUri.uri, values);
                        Log.v("add network", "-" + response.toString());

                        // The name and id are appended at the same end of their lists, so index i
                        // in one still matches index i in the other. NetworkCheckAdapter depends
                        // on that pairing to find a name's id.
                        owner.networkNames.add(owner.categoryField.getText().toString().trim());
                        owner.containerLayout.setVisibility(View.GONE);
                        owner.addNetworkView.setVisibility(View.VISIBLE);
                        owner.categoryList.setVisibility(View.VISIBLE);
                        owner.searchLayout.setVisibility(View.VISIBLE);
                        owner.alertTitle.setText(owner.context.getResources().
                                getString(R.string.tv_network_select_network));
                        owner.positiveButton.setText(owner.context.getResources().getString(R.string.tv_ok));

                        owner.networkIds.add(response.getString("network_id"));
                        // Replaced with a fresh all-false array sized to the new id count.
                        owner.checkedStates = new boolean[owner.networkIds.size()];
                        owner.categoryList.setAdapter(new NetworkCheckAdapter(owner,owner.context, R.id.cb_contact_category, owner.networkNames));
                        // Reset so the next network added starts unshareable.
                        owner.shareableBox.setChecked(false);
                        break;
                }
            }
        } catch (JSONException e) {
            owner.categoryProgressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
