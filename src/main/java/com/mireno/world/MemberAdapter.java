/*
 * ArrayAdapter that draws each manager row from the fragment's members list. getView reuses a
 * recycled row through a MemberViewHolder2 kept as the view tag. It then sets the name, title,
 * attend or maybe label, connection icon, request label and overflow icon from the member's map,
 * and starts the avatar load. The overflow icon opens the fragment's popup menu for that member.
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

class MemberAdapter extends ArrayAdapter {
    final CommunityManagersFragment fragment;

    /**
     * objects must be the fragment's members list, because getView reads rows from
     * fragment.members, not from the adapter's own items.
     */
    public MemberAdapter(CommunityManagersFragment fragment, Context context, int resource, ArrayList objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflatedLayout = convertView;
        MemberViewHolder2 holder;
        // View lookups and the fixed overflow icon run only for a newly inflated row; recycled
        // rows take the holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflatedLayout = inflater.inflate(R.layout.list_item_community_members, null);
            holder = new MemberViewHolder2(this);
            holder.nameView = (TextView) inflatedLayout.findViewById(R.id.tv_contact_name);
            holder.designationView = (TextView) inflatedLayout.findViewById(R.id.tv_designation);
            holder.contactImage = (ImageView) inflatedLayout.findViewById(R.id.iv_contact_image);
            holder.deleteIcon = (ImageView) inflatedLayout.findViewById(R.id.iv_delete_member);
            holder.deleteIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.icon_overflow));
            holder.requestSentView = (TextView) inflatedLayout.findViewById(R.id.tv_request_send);
            holder.connectButton = (Button) inflatedLayout.findViewById(R.id.btn_connect_invite);
            holder.connectionIndicator = (ImageView) inflatedLayout.findViewById(R.id.iv_connection_indicator);
            holder.tentativeView = (TextView) inflatedLayout.findViewById(R.id.tv_tentative);
            // tentativeView is made visible here and never hidden in this adapter, so every row
            // shows an attend or maybe label.
            holder.tentativeView.setVisibility(View.VISIBLE);
            inflatedLayout.setTag(holder);

        } else {
            holder = (MemberViewHolder2) inflatedLayout.getTag();
        }
        // These resets are needed because recycled rows keep the visibility left by the previous
        // member; the branches below only set what they change.
        holder.requestSentView.setVisibility(View.GONE);
        holder.connectionIndicator.setVisibility(View.VISIBLE);
        TreeMap<String, String> memberDetails = fragment.members.get(position);
        Log.v("details", "" + memberDetails);
        holder.nameView.setText(memberDetails.get("first_name") + " " + memberDetails.get("last_name"));
        holder.designationView.setText(memberDetails.get("title"));
        // A new listener is made on each bind, so a recycled view opens the menu for its current
        // member, not the one it showed before.
        holder.deleteIcon.setOnClickListener(new MemberOverflowClickListener(this, memberDetails, holder));
        // is_tentative "0" shows the attend text; any other value, including "1", shows maybe.
        if (memberDetails.get("is_tentative").equals("0")) {
            holder.tentativeView.setText(fragment.getActivity().getResources().getString(R.string.tv_event_attend));
        } else {
            holder.tentativeView.setText(fragment.getActivity().getResources().getString(R.string.tv_event_maybe));
        }
        // Cases are checked in order. Degree "1" gets the connection icon and the menu. Otherwise
        // the current user gets no indicator and a hidden menu. Everyone else gets the contact
        // icon, plus a request label when invited_connected is "1".
        if (memberDetails.get("Degree").equals("1")) {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoyconnection);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else if (memberDetails.get("user_id").equals(fragment.currentUserId)) {
            holder.connectionIndicator.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.connectionIndicator.setImageResource(R.drawable.icon_envoycontact);
            if (memberDetails.get("invited_connected").equals("1")) {
                holder.requestSentView.setVisibility(View.VISIBLE);
                // A request type of "received", after trimming, shows pending; any other value, or
                // null, shows sent.
                if (memberDetails.get("connection_request_type") != null && memberDetails.get("connection_request_type").trim().equals("received")) {
                    holder.requestSentView.setText(fragment.getResources().getString(R.string.tv_request_pending));
                } else {
                    holder.requestSentView.setText(fragment.getResources().getString(R.string.tv_request_send));
                }

                // While a request is outstanding, showMemberMenu offers only Remove, and only to
                // admins, so non-admins get no overflow.
                if (fragment.userType.equals("admin"))
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                else
                    holder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.requestSentView.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }

        }
        // Runs last and overrides the choices above: for non-admins, any member whose
        // connection_preference is "4" has the overflow hidden, even a first-degree contact.
        if (!fragment.userType.equals("admin")) {
            if (memberDetails.get("connection_preference") != null && memberDetails.get("connection_preference").equals("4")) {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }

        }

        // A new Glide load starts on every bind; loadAvatar handles a null or empty URL with the
        // bundled avatar.
        fragment.loadAvatar(holder.contactImage, memberDetails.get("image_url"));
        return inflatedLayout;
    }
}
