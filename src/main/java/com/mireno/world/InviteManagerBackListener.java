/*
 * Click handler that passes any click on its view to CommunityInviteManagerActivity.onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class InviteManagerBackListener implements View.OnClickListener {
    final CommunityInviteManagerActivity activity;

    InviteManagerBackListener(CommunityInviteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
