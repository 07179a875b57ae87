/*
 * ArrayAdapter that draws MembersFragment2's member rows with the view-holder pattern. A row view
 * is inflated, and its children cached in a MemberViewHolder5 tag, only when no recycled view is
 * supplied. Each getView call then fills the name, title, invite state, invite click and avatar
 * from the TreeMap at that position in fragment.members.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class MemberListAdapter2 extends ArrayAdapter {

    final MembersFragment2 fragment;

    public MemberListAdapter2(final MembersFragment2 fragment, Context context, int resource, ArrayList members) {
        super(context, resource, members);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder5 holder;

        // Inflating only when convertView is null lets the list reuse rows scrolled out of view.
        // The tag keeps the looked-up children, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_community_members, null);
            holder = new MemberViewHolder5(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.designationView = (TextView) convertView.findViewById(R.id.tv_designation);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            holder.invitedView = (TextView) convertView.findViewById(R.id.tv_invited);
            holder.inviteButton = (Button) convertView.findViewById(R.id.btn_invite);
            holder.connectionView = (ImageView) convertView.findViewById(R.id.iv_connection_indicator);
            convertView.setTag(holder);

        } else {
            holder = (MemberViewHolder5) convertView.getTag();
        }

        // The row comes from fragment.members, the same list object passed to super, so counts and
        // contents stay in step.
        final TreeMap rowdata = (TreeMap) fragment.members.get(position);
        // First and last name are joined by a space; for Ana with an empty last name the text is
        // "Ana ".
        holder.nameView.setText((String) rowdata.get("first_name") + " " + (String) rowdata.get("last_name"));
        holder.designationView.setText((CharSequence) rowdata.get("title"));


        // Both views are set in each branch because a recycled row keeps the visibility of the
        // member it showed before. An invited value of 0 shows the button, and any other value
        // shows the invited label.
        if (((String) rowdata.get("invited")).equals("0")) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.invitedView.setVisibility(View.GONE);
        } else {
            holder.inviteButton.setVisibility(View.GONE);
            holder.invitedView.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind captures this row's map and position and replaces the one
        // left from the view's previous row.
        holder.inviteButton.setOnClickListener(new MemberInviteClickListener(this, rowdata, position));

        fragment.loadAvatar(holder.avatarView, (String) rowdata.get("image_url"));

        return convertView;
    }
}
