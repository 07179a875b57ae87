/*
 * Renders each entry of fragment.managers as an invitable member row. A row has a name, title and
 * avatar, plus either an invite checkbox or an invited label. The checkbox state lives in the
 * entry's "checkbit" value rather than in the view. getView sets the box from that value and
 * attaches a MemberCheckClickListener that writes it back.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class MemberListAdapter3 extends ArrayAdapter {
    final ManagersFragment fragment;

    public MemberListAdapter3(ManagersFragment fragment, Context context, int i, ArrayList arraylist) {
        super(context, i, arraylist);
        this.fragment = fragment;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        View v=view;
        MemberViewHolder6 memberviewholder;
        if (view == null) {
            // The holder is built once per inflated view and stored as its tag for reuse.
            v = ((LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_community_members, null);
            memberviewholder = new MemberViewHolder6(MemberListAdapter3.this);
            memberviewholder.nameView = (TextView)v.findViewById(R.id.tv_contact_name);
            memberviewholder.titleView = (TextView)v.findViewById(R.id.tv_designation);
            memberviewholder.invitedView = (TextView)v.findViewById(R.id.tv_invited);
            memberviewholder.avatarView = (ImageView)v.findViewById(R.id.iv_contact_image);
            memberviewholder.checkBox = (CheckBox)v.findViewById(R.id.cb_invite);
            v.setTag(memberviewholder);
        } else {
            memberviewholder = (MemberViewHolder6)v.getTag();
        }
        TreeMap treemap = (TreeMap)fragment.managers.get(pos);
        memberviewholder.nameView.setText((new StringBuilder()).append((String)treemap.get("first_name")).append(" ").append((String)treemap.get("last_name")).toString());
        memberviewholder.titleView.setText((CharSequence)treemap.get("title"));
        // An "invited" value of "0" shows the checkbox; any other value hides it and shows the
        // invited label. Every entry needs "invited" and "checkbit" strings for these comparisons.
        if (((String)treemap.get("invited")).equals("0")) {
            memberviewholder.checkBox.setVisibility(View.VISIBLE);
            memberviewholder.invitedView.setVisibility(View.GONE);
        } else {
            memberviewholder.checkBox.setVisibility(View.GONE);
            memberviewholder.invitedView.setVisibility(View.VISIBLE);
        }
        // The checked state is set on every bind because a recycled row still shows the previous
        // entry's state.
        if (((String)treemap.get("checkbit")).equals("0")) {
            memberviewholder.checkBox.setChecked(false);
        } else {
            memberviewholder.checkBox.setChecked(true);
        }
        // A new listener is attached on each bind, so it writes to the entry now shown, not the
        // one the view was first built for.
        memberviewholder.checkBox.setOnClickListener(new MemberCheckClickListener(MemberListAdapter3.this, memberviewholder, treemap));
        fragment.loadAvatar(memberviewholder.avatarView, (String)treemap.get("image_url"));
        return v;
    }
}
