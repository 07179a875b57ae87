/*
 * Applies the envoy type picked in a dialog list. It sets the activity's filterType, saves the
 * type under the envoy_type preference, restarts loader 6 and closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class EnvoyTypeItemClickListener implements AdapterView.OnItemClickListener {
    final RelationShipActivity activity;
    final ArrayList types;
    final Dialog dialog;

    EnvoyTypeItemClickListener(RelationShipActivity activity, ArrayList types, Dialog dialog) {
        this.activity = activity;
        this.types = types;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Only "C" and "N" are kept as chosen; any other entry, including an unexpected one, is
        // stored as "A".
        if (((String) this.types.get(position))
                .equals("C")) {
            this.activity.filterType = "C";
            this.activity.prefsEditor.putString("envoy_type", "C").apply();
        } else if (((String) this.types.get(position))
                .equals("N")) {
            this.activity.filterType = "N";
            this.activity.prefsEditor.putString("envoy_type", "N").apply();
        } else {
            this.activity.filterType = "A";
            this.activity.prefsEditor.putString("envoy_type", "A").apply();
        }

        // filterType is assigned before restartLoader, so the loader callbacks see the new value
        // when they run.
        this.activity.loaderManager.restartLoader(6, null, this.activity.loaderCallbacks);
        this.dialog.dismiss();

    }
}
