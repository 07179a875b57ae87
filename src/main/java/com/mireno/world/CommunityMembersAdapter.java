/*
 * Builds one list row per member for the managers fragment, reusing recycled rows through a
 * ViewHolder kept in the view's tag. Each call reads the member at the given position from the
 * fragment's managers list, not from the items handed to the adapter. It sets the name and title,
 * then uses the member's Degree, user_id, invited_connected and connection_preference values to
 * choose the connection icon and to show or hide the request label and the overflow button. Avatar
 * loading is passed to the fragment. Overflow clicks go to OverflowClickListener2, which calls
 * back into the fragment's manager menu.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityMembersAdapter extends ArrayAdapter {
    final OwnCommunityManagersFragment fragment;

    public CommunityMembersAdapter(OwnCommunityManagersFragment fragment, Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand-new row is inflated and has its child views looked up; a recycled row
        // already carries its holder in the tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_community_members, null);
            holder = new ViewHolder(this);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_contact_name);
            holder.designationText = (TextView)convertView.findViewById(R.id.tv_designation);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_contact_image);
            holder.overflowButton = (ImageView)convertView.findViewById(R.id.iv_delete_member);
            holder.overflowButton.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_overflow));
            holder.requestSentText = (TextView)convertView.findViewById(R.id.tv_request_send);
            holder.connectButton = (Button)convertView.findViewById(R.id.btn_connect_invite);
            holder.connectionIndicator = (ImageView)convertView.findViewById(R.id.iv_connection_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // These two views are reset before the branches below change them, so a recycled row never
        // keeps the label or the hidden indicator of the member it showed before.
        holder.requestSentText.setVisibility(View.GONE);
        holder.connectionIndicator.setVisibility(View.VISIBLE);
        // The row's data comes from the fragment's managers list, so position must also be a valid
        // index in that list.
        TreeMap member = (TreeMap)this.fragment.managers.get(position);
        Log.v("details", "" + member);
        holder.nameText.setText((String)member.get("first_name") + " " + (String)member.get("last_name"));
        holder.designationText.setText((String)member.get("title"));
        holder.overflowButton.setOnClickListener(new OverflowClickListener2(this, member, holder));
        // A Degree of "1" marks a direct connection, which gets the connection icon and a visible
        // menu button. If the map has no Degree entry, the cast-and-equals call throws.
        if(((String)member.get("Degree")).equals("1")) {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoyconnection);
            holder.overflowButton.setVisibility(View.VISIBLE);
        } else if(((String)member.get("user_id")).equals(this.fragment.currentUserId)) {
            holder.connectionIndicator.setVisibility(View.GONE);
            holder.overflowButton.setVisibility(View.INVISIBLE);
        } else {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoycontact);
            // For an invited member, the label reads pending when the request was received and
            // sent otherwise, and only admins keep the menu button.
            if(((String)member.get("invited_connected")).equals("1")) {
                holder.requestSentText.setVisibility(View.VISIBLE);
                if(member.get("connection_request_type") != null && ((String)member.get("connection_request_type")).trim().equals("received")) {
                    holder.requestSentText.setText(this.fragment.getResources().getString(R.string.tv_request_pending));
                } else {
                    holder.requestSentText.setText(this.fragment.getResources().getString(R.string.tv_request_send));
                }

                if(this.fragment.userType.equals("admin")) {
                    holder.overflowButton.setVisibility(View.VISIBLE);
                } else {
                    holder.overflowButton.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.requestSentText.setVisibility(View.GONE);
                holder.overflowButton.setVisibility(View.VISIBLE);
            }
        }

        // This runs after the branches above. For a non-admin, a connection_preference of "4"
        // hides the menu button, whatever Degree decided.
        if(!this.fragment.userType.equals("admin") && member.get("connection_preference") != null && ((String)member.get("connection_preference")).equals("4")) {
            holder.overflowButton.setVisibility(View.INVISIBLE);
        }

        this.fragment.loadAvatar(holder.avatar, (String)member.get("image_url"));

        return convertView;
    }
}
