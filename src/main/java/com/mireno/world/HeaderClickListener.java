package com.mireno.world;

import android.util.Log;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener implements se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener
{

    final CommunityInviteMember member;
    
    HeaderClickListener( CommunityInviteMember communityInviteMember )
    {
        member = communityInviteMember;
    }

    /**
     * Tapping a sticky header toggles its section: a collapsed section expands and an expanded one
     * collapses, keyed by the header's headerId.
     */
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky)
    {
        
        Log.v("header_click", "Clicked");
        if(member.memberList.isHeaderCollapsed(headerId))
        {
          member.memberList.expand(headerId);   
        }
        else
        {
          member.memberList.collapse(headerId);
        }
    }

}
