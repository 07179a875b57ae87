/*
 * ArrayAdapter that draws member rows for UnassignedNetworkMemberListActivity. getView reads each
 * row from the activity's displayedMembers, fills in name and title, and starts a Glide load that
 * ends in a circular avatar. It also attaches a button listener that opens SelectNetworkDialog and
 * an avatar listener that opens a profile. getFilter hands out a ContactNameFilter, which rewrites
 * the activity's lists and then notifies this adapter.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.TreeMap;

public class UnassignedNetworkMemberAdapter extends ArrayAdapter implements Filterable {
    final UnassignedNetworkMemberListActivity activity;
    Context context;

    /**
     * ArrayAdapter takes the row count from objects, while getView takes row content from
     * activity.displayedMembers, so the two must hold the same items in the same order.
     */
    public UnassignedNetworkMemberAdapter(UnassignedNetworkMemberListActivity unassignedNetworkMemberListActivity, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.activity = unassignedNetworkMemberListActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder5 viewHolder;
        // A null convertView means a fresh row: its views are looked up once and cached in a
        // ContactViewHolder5, and recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ContactViewHolder5(this.activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, parent, false);
            viewHolder.nameView =  ((TextView) convertView.findViewById(R.id.tv_contact_name));
            viewHolder.designationView = (TextView)  convertView.findViewById(R.id.tv_designation);
            viewHolder.deleteButton = ((Button) convertView.findViewById(R.id.btn_delete));
            viewHolder.deleteButton.setBackground(activity.getResources().getDrawable(R.drawable.icon_add));
            viewHolder.avatarView = ((ImageView) convertView.findViewById(R.id.iv_contact_image));
            // setTag with a key needs an app resource id; R.integer.tag_101 supplies one.
            convertView.setTag(R.integer.tag_101, viewHolder);
        } else {
            viewHolder = (ContactViewHolder5) convertView.getTag(R.integer.tag_101);
        }
        TreeMap contact = (TreeMap)  activity.displayedMembers.get(position);
        String firstName = (String) contact.get("first_name");
        String lastName = (String) contact.get("last_name");
        String title = (String) contact.get("title");
        // Set on every bind, because a recycled row carries whatever state it was last given.
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        // A null or empty last_name shows the first name alone, e.g. "Ana" rather than "Ana ".
        if (lastName == null || lastName.equals("")) {
            viewHolder.nameView.setText(firstName);
        } else {
            viewHolder.nameView.setText(firstName + " " + lastName);
        }

        // The literal text "null" is treated like a missing title and shows nothing.
        if (title == null || title.equals("") || title.equals("null")) {
            viewHolder.designationView.setText("");
        } else {
            viewHolder.designationView.setText(title);
        }
        // Without a photo, the ic_avatar resource goes through the same bitmap pipeline, so the
        // default avatar is also drawn as a circle.
        if (contact.get("photo") == null || ((String) contact.get("photo")).equals("")) {
            Glide.with(this.activity).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().error(R.drawable.ic_avatar).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().into(new ContactAvatarFallbackTarget(this, viewHolder.avatarView, viewHolder));
        } else {
            Glide.with(this.activity).load((String) contact.get("photo")).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ContactAvatarTarget2(this, viewHolder.avatarView, viewHolder));
        }

        // New listeners are attached on every bind, so a recycled row never keeps the previous
        // member's contact or position.
        viewHolder.deleteButton.setOnClickListener (new DeleteContactClickListener(this, contact, position));
        viewHolder.avatarView.setOnClickListener(new ContactProfileClickListener(this, contact));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter.
        return new ContactNameFilter(this);
    }
}
