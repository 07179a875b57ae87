/*
 * List adapter that shows connections as rows, each with a name, a circular avatar and a check box
 * marking who is selected as a network member. The shown names, their avatar URLs and their user
 * ids are parallel lists indexed by row position. Selection lives in the activity's memberUserIds:
 * getView reads it to set each box, and ConnectionRowClickListener edits it when a row is tapped.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

class ConnectionListAdapter3 extends ArrayAdapter<String> {
    ArrayList items;
    private ArrayList avatarUrls = new ArrayList();
    ArrayList memberIds = new ArrayList();
    final NetworkMemberListActivity activity;

    /**
     * The fourth argument becomes the displayed names, and it is also the list the superclass
     * adapts. The fifth argument becomes the avatar URLs.
     */
    public ConnectionListAdapter3(NetworkMemberListActivity activity, Context context, int layoutResourceId, ArrayList photos, ArrayList items) {
        super(context, layoutResourceId, photos);
        this.activity=activity;
        this.items = photos;
        this.avatarUrls = items;
        // Rebuilds the ids in connectionNames order, taking the id at the same index for each name
        // present in the shown list. Row positions line up with these ids only when the shown
        // names keep that order. A name repeated in connectionNames adds each of its ids.
        for(int i=0; i< activity.connectionNames.size(); i++){
            if(this.items.contains(activity.connectionNames.get(i))){
                memberIds.add(activity.connectionUserIds.get(i));
            }
        }

    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ConnectionViewHolder3 holder = null;
        // A recycled row already carries its holder as a tag, so inflation and view lookups happen
        // only for new rows.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_connection, null);
            holder = new ConnectionViewHolder3(this);
            holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rl_list_item_connection);
            holder.checkBox = (CheckBox) row.findViewById(R.id.cb_select_connection);
            holder.nameView = (TextView)row.findViewById(R.id.tv_name_connection);
            holder.avatarView =(ImageView) row.findViewById(R.id.iv_connectiom_pic);
            row.setTag(holder);
        } else {
            holder = (ConnectionViewHolder3)row.getTag();
        }
        // The box ignores direct taps, so only the row listener toggles it and updates the shared
        // selection.
        holder.checkBox.setClickable(false);
        holder.nameView.setText((CharSequence) items.get(position));
        try {
            // A missing, empty or literal "null" URL falls back to the bundled avatar. Any
            // exception while choosing or starting a load is printed and skipped.
            if (avatarUrls.get(position) == null || ((String) avatarUrls.get(position)).equals("") || ((String) avatarUrls.get(position)).equals("null")) {
                Glide.with(activity)
                        .load(R.drawable.ic_avatar)
                        .asBitmap()
                        .centerCrop()
                        .into(new DefaultAvatarBitmapTarget(this, holder.avatarView, holder));
            } else {
                Glide.with(activity)
                        .load((String) avatarUrls.get(position))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new AvatarBitmapTarget(this, holder.avatarView, holder));
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // A new listener is attached on each bind because a recycled row may now stand for a
        // different position.
        holder.rowLayout.setOnClickListener(new ConnectionRowClickListener(this, holder,position));

        // Both branches are needed, because a recycled row otherwise keeps the previous row's
        // check state.
        if(activity.memberUserIds.contains(memberIds.get(position))){
                holder.checkBox.setChecked(true);
        }else {
                holder.checkBox.setChecked(false);
        }
        return row;
    }
}
