/*
 * Backs the connection-picking list of PostMessageActivity. It keeps a copy of all contact maps as
 * the search source, a filtered list published by ConnectionFilter, and a user_id list in
 * constructor order. getView fills each row, loads a circular avatar through Glide and ticks the
 * checkbox when the row's id is in the activity's connectionUserIds. Row taps go to
 * ConnectionClickListener2, so the selection itself lives in the activity, not in the adapter.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

class ConnectionAdapter extends ArrayAdapter {
    final PostMessageActivity activity;
    /**
     * allItems is the unfiltered snapshot that ConnectionFilter searches; filteredList is what it
     * last published and what ConnectionClickListener2 indexes by position.
     */
    ArrayList userIds, allItems, filteredList;
    private ArrayList names;
    private ConnectionFilter filter;

    public ConnectionAdapter(PostMessageActivity activity, Context context, int layoutResourceId,
                             ArrayList data) {
        super(context, layoutResourceId, data);
        this.activity = activity;
        this.names = new ArrayList();
        this.userIds = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            names.add(((TreeMap) data.get(i)).get("name"));
        }
        this.filteredList = new ArrayList();
        this.filteredList.addAll(data);
        this.allItems = new ArrayList();
        this.allItems.addAll(data);

        // names was built from these same items, so every check passes, and userIds ends up
        // holding each item's user_id at its index in data.
        for (int i = 0; i < data.size(); i++) {
            if (names.contains(((TreeMap) data.get(i)).get("name"))) {
                userIds.add(((TreeMap) data.get(i)).get("user_id"));
            }
        }
    }

    /**
     * Returns the filter for the current set of data
     */
    @Override
    public Filter getFilter() {
        // Created once and reused, so every getFilter call shares one filter.
        if (filter == null) {
            filter = new ConnectionFilter(this);
        }
        return filter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ConnectionViewHolder5 holder = null;
        // Only a fresh row is inflated and its child views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_connection, null);
            holder = new ConnectionViewHolder5(this);
            holder.container = (RelativeLayout) row.findViewById(R.id.rl_list_item_connection);
            holder.checkBox = (CheckBox) row.findViewById(R.id.cb_select_connection);
            holder.nameView = (TextView) row.findViewById(R.id.tv_name_connection);
            holder.avatarView = (ImageView) row.findViewById(R.id.iv_connectiom_pic);
            row.setTag(holder);
        } else {
            holder = (ConnectionViewHolder5) row.getTag();
        }
        // Row text and photo come from activity.contacts by position, not from filteredList.
        TreeMap item = (TreeMap) activity.contacts.get(position);
        // The box ignores direct taps; the container listener below toggles it instead.
        holder.checkBox.setClickable(false);
        holder.nameView.setText((CharSequence) item.get("name"));

        try {
            // A missing photo, an empty string or the text null all count as no photo and show the
            // bundled avatar.
            if (item.get("photo") == null || item.get("photo").equals("") || item.get("photo").equals("null")) {
                Glide.with(activity)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .centerCrop()
                        .into(new ConnectionDefaultAvatarTarget3(this, holder.avatarView, holder));
            } else {
                Glide.with(activity)
                        .load((String) item.get("photo"))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new ConnectionAvatarTarget3(this, holder.avatarView, holder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.container.setOnClickListener(new ConnectionClickListener2(this, holder, position));
        // The tick state is looked up by position in userIds, the constructor-order id list.
        if (activity.connectionUserIds.contains(userIds.get(position))) {
            holder.checkBox.setChecked(true);
        } else {

            holder.checkBox.setChecked(false);
        }
        return row;
    }
}
