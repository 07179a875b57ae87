/*
 * Refilters the connection list after each edit of the search box. It asks the activity for the
 * matching names, collects their avatar URLs and swaps in a fresh ConnectionListAdapter3 built
 * from both.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

class FilterTextWatcher implements TextWatcher {
    final EditText searchBox;
    final ListView listView;
    final NetworkMemberListActivity activity;

    FilterTextWatcher(NetworkMemberListActivity activity, EditText searchBox, ListView listView) {
        this.activity=activity;
        this.searchBox=searchBox;
        this.listView=listView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ArrayList filteredPhotos = new ArrayList();
        ArrayList filteredNames = activity.filterList(searchBox,activity.connectionNames );
        // Photos are taken in connectionNames order by matching index, so each avatar lines up
        // with its name only when filteredNames keeps that order. A repeated name contributes
        // every photo it matches.
        for(int i=0; i<activity.connectionNames.size(); i++){
            if(filteredNames.contains(activity.connectionNames.get(i))){
                filteredPhotos.add(activity.connectionPhotos.get(i));
            }
        }

        // A new adapter is built on each edit, so its member ids are recomputed for the filtered
        // rows.
        ConnectionListAdapter3 adapter = new ConnectionListAdapter3(activity, activity.activityContext, R.layout.list_item_connection, filteredNames, filteredPhotos);
        listView.setAdapter(adapter);
    }
}
