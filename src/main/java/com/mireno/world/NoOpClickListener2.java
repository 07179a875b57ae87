/*
 * Click listener that does nothing. onComplete sets it on selectionLayout so taps there are
 * absorbed.
 */
package com.mireno.world;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    NoOpClickListener2(CollaborationReportFragment2 fragment) {
        this.fragment = fragment;
    }

    final CollaborationReportFragment2 fragment;

    @Override
    public void onClick(View view) {
    }
}
