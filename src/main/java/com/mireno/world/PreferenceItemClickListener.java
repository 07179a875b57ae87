/*
 * Makes the connection-preference list single-choice: a tap rewrites the activity's selections map
 * so the tapped row's key holds "1" and every other row's key holds "0", then redraws the list
 * through the activity's adapter.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PreferenceItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityPreferenceSettingsActivity activity;

    PreferenceItemClickListener(CommunityPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Log.e("methodlistsize", "" + String.valueOf(position));
        // Every index of allItems gets an entry, so the adapter's lookup by position finds one;
        // tapping row 1 of 3 gives {"0":"0","1":"1","2":"0"}.
        for (int i = 0; i < activity.allItems.size(); i++) {
            Log.e("position", "" + String.valueOf(position));
            Log.e("i", "" + String.valueOf(i));

            // Only the tapped row stays selected
            if (position == i) {
                Log.e("seleceted item", "" + String.valueOf(position));
                activity.selections.put(String.valueOf(i), "1");
            } else {
                Log.e("not seleceted item", "" + String.valueOf(i));
                activity.selections.put(String.valueOf(i), "0");
            }
        }

        activity.adapter.notifyDataSetChanged();

    }
}
