/*
 * Click handler that makes a view act as the back button of NewConnectionsActivity by calling its
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener7 implements View.OnClickListener
{
    final NewConnectionsActivity activity;

    BackClickListener7(NewConnectionsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
