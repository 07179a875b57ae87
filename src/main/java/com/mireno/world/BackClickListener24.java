/*
 * Click handler that calls the stored screen's onBackPressed on any click, so the clicked view
 * acts as a back button.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener24 implements android.view.View.OnClickListener
{

    final CommunityInviteMember member;
    
    BackClickListener24( CommunityInviteMember communityInviteMember )
    {
        member = communityInviteMember;
    }

    public void onClick(View v)
    {
        member.onBackPressed();
    }

}
