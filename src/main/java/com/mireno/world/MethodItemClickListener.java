package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MethodItemClickListener implements AdapterView.OnItemClickListener {
    final ConnectionPreferenceSettingsActivity activity;

    MethodItemClickListener(ConnectionPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Selections use 1-based string keys, so row 0 is key "1". Every row from 1 to methodNames.size()
     * gets a "1" or a "0".
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.e("methodlistsize", "" + String.valueOf(position));
        // Marks only the clicked method as selected
        for (int i = 0; i < this.activity.methodNames.size(); i++) {
            Log.e("position", "" + String.valueOf(position));
            Log.e("i", "" + String.valueOf(i));
            if (position == i) {
                Log.e("seleceted item", "" + String.valueOf(position));
                this.activity.selections.put(String.valueOf(position + 1), "1");
            } else {
                Log.e("not seleceted item", "" + String.valueOf(position));
                this.activity.selections.put(String.valueOf(i + 1), "0");
            }
        }
        // Redraws the rows so the checkboxes follow the new selection.
        this.activity.adapter.notifyDataSetChanged();
    }
}
