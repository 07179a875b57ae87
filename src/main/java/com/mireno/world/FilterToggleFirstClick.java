/*
 * Flips activity.postCheckBox each time the view it listens on is clicked, letting a view other
 * than the box itself change its state.
 */
package com.mireno.world;

import android.view.View;

class FilterToggleFirstClick implements View.OnClickListener
{
    final FilterActivity activity;
    FilterToggleFirstClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.postCheckBox.toggle();
    }
}
