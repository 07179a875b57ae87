/*
 * Opens the invite dialog with a title that depends on the launching intent: the event message
 * when community_type_id is "2", and the note text otherwise.
 */
package com.mireno.world;

import android.view.View;

class NoteTitleClickListener implements android.view.View.OnClickListener
{

    final CommunityInviteMember member;
    
    NoteTitleClickListener( CommunityInviteMember communityInviteMember )
    {
        member = communityInviteMember;
    }

    public void onClick(View v)
    {   
        // hasExtra is checked first, so a missing extra or any other value falls back to the note
        // string.
        if(member.getIntent().hasExtra("community_type_id") && member.getIntent().getStringExtra("community_type_id").equals("2"))
       	 	{member.showInviteDialog(member.getResources().getString(R.string.msg_title_event));}
        else
       	 	{member.showInviteDialog(member.getResources().getString(R.string.et_note));}
    }



}
