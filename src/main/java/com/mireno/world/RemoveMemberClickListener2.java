/*
 * Confirms the removal of one member. It shows the activity's progress dialog and bar, asks
 * ApiRequests.deleteString to remove the member id with the row position passed along, and
 * dismisses the confirm dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class RemoveMemberClickListener2 implements View.OnClickListener  {
    final String memberId;
    final int position;
    final Dialog dialog;
    final NetworkMemberListActivity activity;

    RemoveMemberClickListener2(NetworkMemberListActivity activity, String memberId, int position, Dialog dialog){
        this.activity=activity;
        this.memberId=memberId;
        this.position=position;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        activity.progressBar.setVisibility(View.VISIBLE);
        ApiRequests.deleteString(activity.activityContext, memberId, position);
        dialog.dismiss();
    }
}
