package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;

import com.mireno.world.model.InviteMember;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter to customize member invite list
 */
public class MemberInviteAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {
    /**
     * shownMembers drives getCount, getView and the section methods.
     */
    final InsightCollaboration collaboration;
    Context context;
    List members;
    List shownMembers;
    List sourceMembers;
    int positionOffset = 0;
    List filteredMembers;
    int lastPosition = 0;
    private MemberFilter filter;

    /**
     * MemberInviteAdapter constructor
     *
     * @param activity      Calling Activity
     * @param context       Calling Activity context
     * @param members       List of all members
     * @param sourceMembers List of source members
     */
    public MemberInviteAdapter(InsightCollaboration activity, Context context, List members, List sourceMembers) {
        this.collaboration = activity;
        this.context = context;
        this.members = members;
        // No copies: shownMembers is the same list as members, and filteredMembers the same as
        // sourceMembers.
        shownMembers = members;
        this.sourceMembers = sourceMembers;
        filteredMembers = sourceMembers;
    }

    /**
     * Method to return Filter object
     *
     * @return the retuned Filter object
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter(this);
        }
        return filter;
    }

    /**
     * Method to get the object id of the position
     *
     * @param position position at which object id is required
     * @return id of the object
     */
    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when the shown list changes.
        return position;
    }

    /**
     * Method to get the size of the List
     *
     * @return size of the list
     */
    @Override
    public int getCount() {
        return shownMembers.size();
    }

    /**
     * Method to get object of the provided position
     *
     * @param position position of the object to be searched for
     * @return always null
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Method to customize view
     *
     * @param position    position for which view needs to be customized
     * @param convertView the provide view which needs to be customized
     * @param parent      parent of the view
     * @return returns the inflated View after customization
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        MemberViewHolder4 holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied is null
        if (convertView == null) {
            convertView = View.inflate(collaboration.getApplicationContext(),
                    R.layout.list_item_network_member_inivte, null);

            // Creates a ViewHolder and store references to the children views
            holder = new MemberViewHolder4(this, convertView);
            // Stored under the tag_101 key, so getTag must use that same key to read it back.
            convertView.setTag(R.integer.tag_101, holder);
        } else {
            // Get the ViewHolder back to get fast access to the children views
            holder = (MemberViewHolder4) convertView.getTag(R.integer.tag_101);
        }

        // Initialize the viewHolder with data from the data source
        holder.memberName.setText(((InviteMember) shownMembers.get(position)).getFirstName() + " " + ((InviteMember) shownMembers.get(position)).getLastName());

        String companyName;
        // null, an empty string and the literal text "null" are all treated as no company and
        // shown blank.
        if (((InviteMember) shownMembers.get(position)).getTitle() != null && !((InviteMember) shownMembers.get(position)).getTitle().equals("") && !((InviteMember) shownMembers.get(position)).getTitle().equals("null")) {
            companyName = ((InviteMember) shownMembers.get(position)).getTitle();
        } else {
            companyName = "";
        }
        holder.companyName.setText(companyName + "");
        holder.collaborationCheck.setChecked(((InviteMember) shownMembers.get(position)).isSelected());
        collaboration.loadAvatar(holder.avatar, ((InviteMember) shownMembers.get(position)).getImageUrl());

        // Rebuilt on each bind with the current position, since recycled rows move.
        holder.collaborationCheck.setOnClickListener(new CollaborationCheckListener(this, position, holder));

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; the position/section mapping below still works.
        return new Object[0];
    }

    /**
     * Method to get the sections and their start positions
     *
     * @return Array of the start positions
     */
    private int[] getSectionStarts() {

        // Records where each run of equal section ids starts. For example, ids 5,5,7,7,7,9 give
        // [0,2,5]; an empty list gives []. The same section id appearing again later counts as a
        // new section.
        Long headerId = 0l;
        ArrayList temp = new ArrayList();

        if (shownMembers.size() != 0) {
            // Section ids must parse as long, or parseLong throws NumberFormatException.
            headerId = Long.parseLong(((InviteMember) shownMembers.get(0)).getNetworkId());

            temp.add(0);

            for (int i = 0; i < shownMembers.size(); i++) {
                if (Long.parseLong(((InviteMember) shownMembers.get(i)).getNetworkId()) != headerId) {
                    headerId = Long.parseLong(((InviteMember) shownMembers.get(i)).getNetworkId());
                    temp.add(i);

                }

            }

        }
        int[] result = new int[temp.size()];
        for (int p = 0; p < temp.size(); p++) {
            result[p] = (Integer) temp.get(p);
            Log.v("sectionsID", result[p] + "");
        }
        return result;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        // Each call rescans the list. An out-of-range index is clamped to the first or last
        // section; with no members the result is 0.
        if (getSectionStarts().length != 0) {
            if (sectionIndex >= getSectionStarts().length) {
                sectionIndex = getSectionStarts().length - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }

            Log.v("SectionIndex", sectionIndex + "");
            return getSectionStarts()[sectionIndex];
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section starting at or before position. With starts [0,2,5], position 3
        // gives 1 and position 6 gives 2.
        for (int i = 0; i < getSectionStarts().length; i++) {
            if (position < getSectionStarts()[i]) {
                return i - 1;
            }
        }
        Log.v("SectionPosition", position + "");
        return getSectionStarts().length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        Log.v("position_header", position + "");
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(collaboration.getApplicationContext(),
                    R.layout.header_network_member_invite, null);

            // Creates a ViewHolder and stores a reference to the header text
            holder = new HeaderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the header text
            holder = (HeaderViewHolder) convertView.getTag();
        }
        Log.v("section_position", " " + getSectionForPosition(position));

        Log.v("01234", getSectionStarts().length + "");
        Log.v("0123", getSectionForPosition(position) + "");

        // The count is the next start minus this start, or the list size minus the start for the
        // last section. With starts [0,2,5] and 6 members, section 1 shows (3) and section 2 shows
        // (1).
        if (getSectionStarts().length - 1 != getSectionForPosition(position)) {
            holder.headerText.setText(((InviteMember) shownMembers.get(position)).getNetworkName() + " ("
                    + (getSectionStarts()[getSectionForPosition(position) + 1]
                    - getSectionStarts()[getSectionForPosition(position)]) + ")");
        } else {
            holder.headerText.setText(((InviteMember) shownMembers.get(position)).getNetworkName() + " (" + (shownMembers.size() -
                    getSectionStarts()[getSectionForPosition(position)]) + ")");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal section ids share one sticky header; the id must parse as long.
        return Long.parseLong(((InviteMember) shownMembers.get(position)).getNetworkId());
    }
}
