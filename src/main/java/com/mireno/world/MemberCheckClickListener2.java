/*
 * Handles a tap on a member row's checkbox. For a member not yet invited, it applies the new check
 * state to every entry with the same user id, since one user can appear in several groups. It then
 * recomputes the group header states and redraws the list. For an invited member it checks the box
 * again, so the box cannot be cleared.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.model.CommunityInvitee;

class MemberCheckClickListener2 implements android.view.View.OnClickListener
{

    final MemberViewHolder8 viewHolder;
    final int position;
    final SectionedMemberAdapter adapter;

    MemberCheckClickListener2( SectionedMemberAdapter sectionedMemberAdapter, int i, MemberViewHolder8 member_viewholder )
    {
        adapter = sectionedMemberAdapter;
        position = i;
        viewHolder = member_viewholder;
    }

    public void onClick(View v)
    {
        int i = 0;
        adapter.notifyDataSetChanged();
        // getInvited must be non-null; the value "1" marks a member who is already invited.
        if(!((CommunityInvitee)adapter.items.get(position)).getInvited().equals("1")){
            // The box has already toggled, so isChecked is the state the user chose.
            if(((CheckBox)v).isChecked()){
                ((CommunityInvitee)adapter.items.get(position)).setSelected(Boolean.valueOf(true));
                // The same user may appear in several groups
                for(i = 0; i < adapter.items.size(); i++){
                    if((((CommunityInvitee)adapter.items.get(position)).getUserId()).equals(((CommunityInvitee)adapter.items.get(i)).getUserId())){
                      ((CommunityInvitee)adapter.items.get(i)).setSelected(Boolean.valueOf(true));
                    }
                }
                // This runs after the loop, so the header states see every copy of the user
                // updated.
                adapter.updateGroupCheckStates(true);

            }
            else{
                ((CommunityInvitee)adapter.items.get(position)).setSelected(Boolean.valueOf(false));
                for(i = 0; i < adapter.items.size(); i++){
                    if((((CommunityInvitee)adapter.items.get(position)).getUserId()).equals(((CommunityInvitee)adapter.items.get(i)).getUserId()))
                    { ((CommunityInvitee)adapter.items.get(i)).setSelected(Boolean.valueOf(false));}
                }

                adapter.updateGroupCheckStates(false);

            }
            adapter.notifyDataSetChanged();
        }
        else{
            // Puts the box back to checked for an invited member instead of changing the model.
            viewHolder.checkBox.setChecked(true);
        }
    }
}
