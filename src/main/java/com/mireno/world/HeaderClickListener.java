/*
 * Toggles a sticky header's section between collapsed and expanded when the header is tapped,
 * keyed by the header id the list reports. The collapse state lives in the screen's memberList, so
 * this listener keeps no state of its own.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener implements se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener
{

    final CommunityInviteMember activity;
    
    HeaderClickListener( CommunityInviteMember communityInviteMember )
    {
        activity = communityInviteMember;
    }

    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky)
    {
        
        Log.v("header_click", "Clicked");
        if(activity.memberList.isHeaderCollapsed(headerId))
        {
          activity.memberList.expand(headerId);   
        }
        else
        {
          activity.memberList.collapse(headerId);
        }
    }

}
