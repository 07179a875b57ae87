/*
 * Filters invite members by first name for MemberInviteAdapter. performFiltering builds the match
 * list on the Filter's worker thread. publishResults then swaps that list into shownMembers and
 * refreshes the list.
 */
package com.mireno.world;

import android.widget.Filter;

import com.mireno.world.model.InviteMember;

import java.util.ArrayList;
import java.util.List;

class MemberFilter extends Filter {
    final MemberInviteAdapter adapter;

    MemberFilter(MemberInviteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // The constraint is lowercased, and each first name is lowercased before the contains
        // check, so matching ignores case. For example, "an" matches "Anna" and "DANIEL"; last
        // names are never checked.
        constraint = constraint == null ? null : constraint.toString().toLowerCase();
        FilterResults result = new FilterResults();
        if (constraint != null && constraint.toString().length() > 0) {
            List<InviteMember> filteredItems = new ArrayList<InviteMember>();

            int count = adapter.members.size();
            for (int i = 0; i < count; i++) {
                List<InviteMember> children = new ArrayList<InviteMember>();

                if (((InviteMember) adapter.members.get(i)).getFirstName().toString().toLowerCase().contains(constraint)) {
                    filteredItems.add((InviteMember) adapter.members.get(i));
                }
            }

            result.count = filteredItems.size();
            result.values = filteredItems;
        } else {
            synchronized (this) {
                // A null or empty constraint shows every member, using the members list itself
                // rather than a copy.
                result.values = adapter.members;
                result.count = adapter.members.size();
            }
        }
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.shownMembers = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
