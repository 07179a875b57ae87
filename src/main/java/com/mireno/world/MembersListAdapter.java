/*
 * Builds the rows of the community members list. Each row is inflated once, and its views are
 * cached in a MemberViewHolder stored as the row's tag. On every bind, the member map for that
 * position sets the name, the title, the connection icon and the request label, and decides
 * whether the overflow icon shows. The overflow opens the member menu through
 * MemberDeleteClickListener, and avatars are loaded by the fragment.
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

class MembersListAdapter extends ArrayAdapter {
    final MembersFragment host;

    public MembersListAdapter(MembersFragment host, Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and given
        // its holder; otherwise, the tag must hold a holder created here.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_community_members, null);
            holder = new MemberViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.designationView = (TextView) convertView.findViewById(R.id.tv_designation);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete_member);
            holder.deleteView.setImageDrawable(host.getResources().getDrawable(R.drawable.icon_overflow));
            holder.connectionIndicator = ((ImageView) convertView.findViewById(R.id.iv_connection_indicator));
            holder.requestSendView = ((TextView) convertView.findViewById(R.id.tv_request_send));
            holder.connectButton = ((Button) convertView.findViewById(R.id.btn_connect_invite));
            convertView.setTag(holder);
        } else
            holder = ((MemberViewHolder) convertView.getTag());

        // These two are reset before binding because a recycled row keeps the visibility set for
        // its previous member.
        holder.requestSendView.setVisibility(View.GONE);
        holder.connectionIndicator.setVisibility(View.VISIBLE);
        // Rows are read from host.members, not from the adapter's own items, so the two lists must
        // stay in step or rows show the wrong member.
        TreeMap member = host.members.get(position);

        holder.nameView.setText((String) member.get("first_name") + " " + (String) member.get("last_name"));
        holder.designationView.setText((String) member.get("title"));
        // A new listener is attached on each bind, so a recycled row never acts on its previous
        // member.
        holder.deleteView.setOnClickListener(new MemberDeleteClickListener(this, member, holder));

        // Degree, user_id and invited_connected must be non-null strings, since equals is called
        // on them. Degree "1" is checked first; the current user's own row comes next and hides
        // both the indicator and the overflow.
        if (((String) member.get("Degree")).equals("1")) {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoyconnection);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else if (((String) member.get("user_id")).equals(host.currentUserId)) {
            holder.connectionIndicator.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoycontact);
            // For other members, an invited_connected value of "1" shows a label: the pending text
            // when connection_request_type trims to "received", otherwise the sent text. In this
            // case, the overflow shows only to admins.
            if (((String) member.get("invited_connected")).equals("1")) {
                holder.requestSendView.setVisibility(View.VISIBLE);
                if (member.get("connection_request_type") != null && ((String) member.get("connection_request_type")).trim().equals("received"))
                    holder.requestSendView.setText(host.getResources().getString(R.string.tv_request_pending));
                else
                    holder.requestSendView.setText(host.getResources().getString(R.string.tv_request_send));
                if (host.userType.equals("admin")) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.requestSendView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
            }
        }

        // Applied last, so it overrides every branch above: a non-admin never sees the overflow
        // for a member whose connection_preference is "4". For example, a Degree "1" member with
        // preference "4" shows the overflow only to admins.
        if (!host.userType.equals("admin") && member.get("connection_preference") != null && ((String) member.get("connection_preference")).equals("4"))
            holder.deleteView.setVisibility(View.INVISIBLE);

        host.loadAvatar(holder.avatarView, (String) member.get("image_url"));

        return convertView;
    }
}
