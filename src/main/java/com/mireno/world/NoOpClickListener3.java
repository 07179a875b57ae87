package com.mireno.world;

import android.view.View;

/**
 * Listener for the click of the selection container; it does nothing.
 */
class NoOpClickListener3 implements View.OnClickListener {
    private final CollaborationReportFragment3 fragment;

    NoOpClickListener3(CollaborationReportFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * The body is empty. Setting the listener alone makes the container consume taps.
     */
    @Override
    public void onClick(View v) {

    }
}
