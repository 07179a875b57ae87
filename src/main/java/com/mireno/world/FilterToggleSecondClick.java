/*
 * Same as the post toggle but for activity.messageCheckBox: every click on the attached view
 * inverts that box's checked state.
 */
package com.mireno.world;

import android.view.View;

class FilterToggleSecondClick implements View.OnClickListener
{
    final FilterActivity activity;
    FilterToggleSecondClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.messageCheckBox.toggle();
    }
}
