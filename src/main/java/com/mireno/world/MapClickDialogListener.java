/*
 * Shows the given dialog whenever the map is tapped, wherever the tap lands.
 */
package com.mireno.world;

import android.app.Dialog;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickDialogListener implements GoogleMap.OnMapClickListener {
    final InsightActivity activity;
    final Button button;
    final Dialog dialog;

    MapClickDialogListener(InsightActivity activity, Dialog dialog, Button button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        this.dialog.show();
        // The window size is set after show(), with width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT). Each tap attaches a new dismiss listener, which replaces the button's
        // previous one.
        this.dialog.getWindow().setLayout(-1, -2);
        this.button.setOnClickListener(new DialogDismissClickListener2(this, this.dialog));
    }
}
