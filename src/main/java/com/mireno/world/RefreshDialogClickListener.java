/*
 * Click handler that tells the invite screen's adapter to redraw and then dismisses the dialog it
 * holds.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class RefreshDialogClickListener implements android.view.View.OnClickListener
{

    final CommunityInviteMember member;
    final Dialog dialog;
    
    RefreshDialogClickListener( CommunityInviteMember communityInviteMember, Dialog d)
    {
        member = communityInviteMember;
        dialog = d;
    }

    public void onClick(View v)
    {
        member.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
