/*
 * Click handler that makes a view act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener6 implements View.OnClickListener{
    final NetworkMemberListActivity activity;

    BackClickListener6(NetworkMemberListActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
