/*
 * Handles a row's invite button. It stores that member's user_id in the activity's inviteNote
 * field and the row position in selectedPosition, then opens the invite dialog. The position is
 * the one captured when the row was bound.
 */
package com.mireno.world;

import android.view.View;

class InviteButtonClickListener2 implements android.view.View.OnClickListener
{

    final int position;
    final CommunityInviteManagerAdapter adapter;
    
    InviteButtonClickListener2( CommunityInviteManagerAdapter communityInviteManagerAdapter, int i )
    {
        adapter = communityInviteManagerAdapter;
        position = i;
    }

    public void onClick(View v)
    {
        adapter.activity.inviteNote = adapter.activity.members.get(position).get("user_id");
                                        
        adapter.activity.selectedPosition = position;
        adapter.activity.showInviteDialog();
    }

}
