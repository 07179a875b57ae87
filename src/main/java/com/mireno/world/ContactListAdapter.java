/*
 * Adapter for the member list of NetworkMemberListActivity. Each row shows a name, a title and a
 * round photo, and has a delete button and a clickable photo. Rows are read from the activity's
 * memberList rather than from the list passed to the constructor, so ContactFilter changes what is
 * displayed by rewriting that list. Views are cached in a ContactViewHolder2 stored under a tag
 * key. Listeners created on each bind carry the adapter so they can reach the activity and
 * context.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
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

public class ContactListAdapter extends ArrayAdapter implements Filterable

{
    final NetworkMemberListActivity activity;

    /**
     * Context used by the click listeners for the network check and the user-id lookup.
     */
    Context context;

    public ContactListAdapter(NetworkMemberListActivity networkMemberListActivity, Context context, int resource, List objects) {
        super(context, resource, objects);
        activity = networkMemberListActivity;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder2 contactViewHolder;
        // A fresh row is inflated and its four views are looked up once. A recycled row gets its
        // holder back from the same tag key.
        if (convertView == null) {
            contactViewHolder = new ContactViewHolder2(activity);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            convertView = inflater.inflate(R.layout.list_item_contact, parent, false);

            contactViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            contactViewHolder.designationView = (TextView) convertView.findViewById(R.id.tv_designation);
            contactViewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            contactViewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_contact_image);

            // A keyed tag is used, so getTag must use R.integer.tag_101 to find the holder again.
            convertView.setTag(R.integer.tag_101, contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder2) convertView.getTag(R.integer.tag_101);
        }

        // The row comes from the activity's memberList, not from this adapter's own list.
        TreeMap<String, String> user = activity.memberList.get(position);

        String firstName = user.get("first_name");
        String lastName = user.get("last_name");
        String title = user.get("title");
        // These activity fields are overwritten on every bind, so they hold the values of
        // whichever row was bound last.
        activity.pendingName = user.get("user_id");
        activity.networkId = user.get("network_id");

        // The delete button is made visible for every row.
        contactViewHolder.deleteButton.setVisibility(View.VISIBLE);
        Log.v("name" + activity.memberList.get(position).get("first_name"), "-userId" + activity.pendingName);

        contactViewHolder.deleteButton.setOnClickListener(new ContactDeleteListener(this, position));

        // A missing or empty last name shows the first name alone. Otherwise the two names are
        // joined with a space.
        if (lastName == null || lastName.equals("")) {
            contactViewHolder.nameView.setText(firstName);
        } else {
            contactViewHolder.nameView.setText(firstName + " " + lastName);
        }
        if (title == null || title.equals("") || title.equals("null")) {
            contactViewHolder.designationView.setText("");
        } else {
            contactViewHolder.designationView.setText(title);
        }

        // A non-empty "photo" URL is loaded through ContactAvatarTarget. Otherwise the bundled
        // ic_avatar is loaded through DefaultAvatarTarget3, and both draw it as a circle.
        if (user.get("photo") != null && !user.get("photo").equals("")) {
            Glide.with(activity)
                    .load(user.get("photo"))
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_avatar)
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar)
                    .into(new ContactAvatarTarget(this, contactViewHolder.imageView, contactViewHolder));
        } else {
            Glide.with(activity)
                    .load(R.drawable.ic_avatar)
                    .asBitmap()
                    .error(R.drawable.ic_avatar)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new DefaultAvatarTarget3(this, contactViewHolder.imageView, contactViewHolder));
        }
        // The listener keeps the row's map itself, so the photo opens the profile of the member
        // bound here, not of a later position.
        contactViewHolder.imageView.setOnClickListener(new ContactProfileListener(this, user));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on each call. Filters only share state through the activity's
        // lists.
        return new ContactFilter(this);
    }
}
