/*
 * Handles a pick in the topic dialog of ShareConnectionFragment. It maps the clicked visible row
 * back to its index in the full category list, stores that as the host's selectedType and closes
 * the dialog. It then either warns that no topic is chosen or fills shareJson with post_type_id,
 * note and network_id and hands it to shareOut. categories and postTypeIds are read at the same
 * index, and labels is the list the search watcher refills.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CategoryDialogClickListener implements AdapterView.OnItemClickListener {
    final ShareConnectionFragment host;
    final ArrayList categories;
    final ArrayList labels;
    final Dialog dialog;
    final ArrayList postTypeIds;

    CategoryDialogClickListener(ShareConnectionFragment fragment, ArrayList arrayList, ArrayList selected, Dialog categoryDialog, ArrayList typeIds) {
        host = fragment;
        categories = arrayList;
        labels = selected;
        dialog = categoryDialog;
        postTypeIds = typeIds;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Linear search by equals; if a label appears twice the last match wins, and with no match
        // selectedType keeps its earlier value.
        for (int j = 0; j < categories.size(); j++) {
            if (categories.get(j).equals(labels.get(i))) {
                host.selectedType = j;
            }
        }
        dialog.dismiss();
        // postTypeIds is read at the same index as categories. An empty id only shows a toast and
        // nothing is shared.
        if (postTypeIds.get(host.selectedType) == null || postTypeIds.get(host.selectedType).equals("")) {
            AppUtils.showShortToast(host.activity, host.activity.getResources().getString(R.string.et_select_topic));
        } else {
            try {
                host.shareJson.put("post_type_id", postTypeIds.get(host.selectedType));
                InputMethodManager inputMethodManager = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(host.noteEdit.getWindowToken(), 0);
                host.note = host.noteEdit.getText().toString();
                host.shareJson.put("note", host.note);

                // the post is shared to the default network
                JSONArray networks = new JSONArray();
                networks.put(EnvoyUtils.getDefaultNetwork(host.activity));
                host.shareJson.put("network_id", networks);
                host.shareOut(host.shareJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
