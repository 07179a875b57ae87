/*
 * Handles a tap on a group header's checkbox by selecting or clearing members in the adapter's
 * items and then redrawing the list. The header's position identifies the group. "My Connections"
 * acts as select-all: it sets every item and each item's section entry. For any other group, every
 * entry that shares a user id with one of that group's members is changed too, and
 * updateGroupCheckStates then recomputes the header states.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.model.GroupEntry;
import com.mireno.world.model.CommunityInvitee;

class HeaderCheckClickListener implements android.view.View.OnClickListener
{

    final SectionedMemberAdapter adapter;
    final int position;
    
    HeaderCheckClickListener( SectionedMemberAdapter sectionedMemberAdapter, int i )
    {
        adapter = sectionedMemberAdapter;
        position = i;
    }

    public void onClick(View v)
    {
        int i = 0;
        // The checkbox has already toggled by the time onClick runs, so isChecked gives the new
        // state.
        boolean flag = ((CheckBox)v).isChecked();
        if(flag)
        {
            if(((CommunityInvitee)adapter.items.get(position)).getNetworkName().equals("My Connections"))
            {
            // Each item's group entry is found from its section index, so groups must be in
            // section order.
            for(i = 0; i < adapter.items.size(); i++)
            {
                ((CommunityInvitee)adapter.items.get(i)).setSelected(Boolean.valueOf(true));
                ((GroupEntry)adapter.groups.get(adapter.getSectionForPosition(i))).setSelected(true);
            }
            }
            else
            {
                // Check every entry of each user who belongs to this group
                int j = 0;
                // k is reset to 0 after each pass, so every member of the group triggers a full
                // scan; e.g. if user 7 is in groups A and B, checking A also checks 7's entry in
                // B.
                for(int k = 0; j < adapter.items.size(); k = 0)
                {
                    if(((CommunityInvitee)adapter.items.get(position)).getNetworkName().equals(((CommunityInvitee)adapter.items.get(j)).getNetworkName()))
                    {
                        for(; k < adapter.items.size(); k++)
                            if((((CommunityInvitee)adapter.items.get(k)).getUserId()).equals(((CommunityInvitee)adapter.items.get(j)).getUserId()))
                                ((CommunityInvitee)adapter.items.get(k)).setSelected(Boolean.valueOf(true));
                    }
                    j++;
                }

                // This runs after all selections are set, so the headers reflect the final member
                // states.
                adapter.updateGroupCheckStates(true);
            }
        } else
        {
            if(((CommunityInvitee)adapter.items.get(position)).getNetworkName().equals("My Connections"))
            {
                for(i = 0; i < adapter.items.size(); i++)
                {
                    ((CommunityInvitee)adapter.items.get(i)).setSelected(Boolean.valueOf(false));
                    ((GroupEntry)adapter.groups.get(adapter.getSectionForPosition(i))).setSelected(false);
                }

            } else
            {
                // Mirrors the select branch: each user in this group is cleared everywhere that
                // user appears.
                for(i = 0; i < adapter.items.size(); i++)
                    if(((CommunityInvitee)adapter.items.get(position)).getNetworkName().equals(((CommunityInvitee)adapter.items.get(i)).getNetworkName()))
                    {
                        for(int l = 0; l < adapter.items.size(); l++)
                            if((((CommunityInvitee)adapter.items.get(l)).getUserId()).equals(((CommunityInvitee)adapter.items.get(i)).getUserId()))
                                ((CommunityInvitee)adapter.items.get(l)).setSelected(Boolean.valueOf(false));
        
                    }

                adapter.updateGroupCheckStates(false);
            }
        }
        // Redraws rows and headers so their checkboxes show the new model states.
        adapter.notifyDataSetChanged();
    }
}
