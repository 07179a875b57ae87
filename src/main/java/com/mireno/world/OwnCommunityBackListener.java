/*
 * Makes a click on the community screen's back control behave like the system back button by
 * calling the activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;


class OwnCommunityBackListener implements View.OnClickListener {
    final OwnCommunityActivity activity;
    OwnCommunityBackListener(OwnCommunityActivity activity){
        this.activity=activity;
    }

        @Override
        public void onClick(View v) {

            activity.onBackPressed();
        }


    }
