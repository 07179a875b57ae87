/*
 * Makes a view act as the back key by passing its click to the activity's onBackPressed, so the
 * activity's usual back handling runs.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener29 implements View.OnClickListener
{
    final EnvoyCustomProfileSwitcher activity;

    BackClickListener29(EnvoyCustomProfileSwitcher activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
