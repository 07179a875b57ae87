/*
 * Lists members who can be recommended, each row showing a name, title text, avatar and a
 * selection checkbox. It reads four lists on CommunityRecommendActivity at the same row position.
 * The chosen user ids are kept in the activity's selectedIds list, which MemberSelectClickListener
 * edits and InviteSendClickListener later reads.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class InviteMemberAdapter extends ArrayAdapter {
    final CommunityRecommendActivity activity;

    public InviteMemberAdapter(CommunityRecommendActivity activity, Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.activity = activity;
        // Creating an adapter replaces the activity's selectedIds with a fresh empty list, so any
        // earlier selection is dropped.
        activity.selectedIds = new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The row count comes from names alone, so userIds, titles and imageUrls must hold at
        // least as many entries.
        return this.activity.names.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        InviteMemberViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_item_community_inivte, null);
            holder = new InviteMemberViewHolder(this);
            holder.textViewName = (TextView) rowView.findViewById(R.id.txt_member_name);
            holder.textViewCompany = (TextView) rowView.findViewById(R.id.txt_company_name);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.cb_invite);
            holder.imageViewAvatar = (ImageView) rowView.findViewById(R.id.iv_memberImageCircular);
            holder.relativeLayoutRow = (RelativeLayout) rowView.findViewById(R.id.relativeLayout4);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (InviteMemberViewHolder) rowView.getTag();
        }

        holder.textViewName.setText(activity.names.get(position));
        // Each bind shows whether this member is selected. The box is not clickable, so only the
        // row click below changes it.
        holder.checkBox.setChecked(activity.selectedIds.contains(activity.userIds.get(position)));
        holder.checkBox.setClickable(false);

        // Titles that are null, the text "null" or empty are shown as blank, so a recycled row
        // never keeps the previous member's text.
        if (this.activity.titles.get(position) != null
                && !this.activity.titles.get(position).equals("null") && !this.activity.titles.get(position).equals(""))
            holder.textViewCompany.setText(this.activity.titles.get(position));
        else
            holder.textViewCompany.setText("");

        activity.loadAvatar(holder.imageViewAvatar, this.activity.imageUrls.get(position));

        // A fresh listener is attached on each bind, so a tap acts on the current position rather
        // than on the one the recycled row first showed.
        holder.relativeLayoutRow.setOnClickListener(new MemberSelectClickListener(this, holder, position));

        return rowView;

    }
}
