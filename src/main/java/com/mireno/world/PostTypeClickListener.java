/*
 * Completes a share from ShareToNetworkFragment2 once a topic is tapped. The tapped row of the
 * visible list labels is matched by equals to an index in categories, stored as selectedTypeIndex,
 * and used to read the type id from postTypes. With no id a toast asks for a topic. Otherwise
 * post_type_id and the note go into the host's shareObject, which is sent with the selected
 * network ids through sendShare.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONException;

class PostTypeClickListener implements AdapterView.OnItemClickListener {
    final ShareToNetworkFragment2 host;
    final ArrayList categories;
    final ArrayList labels;
    final Dialog dialog;
    final ArrayList postTypes;

    PostTypeClickListener(ShareToNetworkFragment2 fragment, ArrayList arrayList, ArrayList selected, Dialog categoryDialog, ArrayList typeIds) {
        host = fragment;
        categories = arrayList;
        labels = selected;
        dialog = categoryDialog;
        postTypes = typeIds;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // If no entry equals the tapped label, the earlier selectedTypeIndex stays and its id is
        // used; with duplicates the last match wins.
        for (int j = 0; j < categories.size(); j++) {
            if (categories.get(j).equals(labels.get(i))) {
                host.selectedTypeIndex = j;
            }
        }
        dialog.dismiss();

        if (postTypes.get(host.selectedTypeIndex) == null || postTypes.get(host.selectedTypeIndex).equals("")) {
            AppUtils.showShortToast(host.getActivity(), host.getActivity().getResources().getString(R.string.et_select_topic));
        } else {
            try {

                host.shareObject.put("post_type_id", postTypes.get(host.selectedTypeIndex));
                InputMethodManager inputManager =

                        (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(host.noteField.getWindowToken(), 0);
                host.note = host.noteField.getText().toString();
                host.shareObject.put("note", host.note);


                Log.v("netrkks","--"+String.valueOf(host.selectedNetworkIds));

                host.sendShare(host.shareObject,host.selectedNetworkIds);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
