package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CollaborationUser;

/**
 * Adapter over fragment.users. The row count comes from that list, not from the adapter's own
 * items.
 */
public class CollaborationMultipleAdapter extends ArrayAdapter {
    final CollaborationFragment fragment;
    Context context;
    UserViewHolder holder;

    public CollaborationMultipleAdapter(CollaborationFragment fragment, Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.fragment=fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragment.users.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        try {
            LayoutInflater inflater =
                    LayoutInflater.from(context);

            // The holder is stored under the tag_101 key, so a recycled row gets its cached views
            // back from the same key.
            if (row == null) {

                holder = new UserViewHolder(this);
                row = inflater.inflate(R.layout.list_item_multiple_collaboration, parent, false);
                holder.userName = (TextView) row
                        .findViewById(R.id.tv_userName);
                holder.connectionCount = (TextView) row
                        .findViewById(R.id.tv_connectionCount);
                holder.contactCount = (TextView) row
                        .findViewById(R.id.tv_contactCount);
                holder.userImage=(ImageView) row.findViewById(R.id.iv_userImage);
                row.setTag(R.integer.tag_101, holder);
            } else {
                holder = (UserViewHolder) row.getTag(R.integer.tag_101);
            }

            // The name is taken by index from stats.getCollaborators() but keyed by this user's id.
            // Both lists must line up by position.
            holder.userName.setText((CharSequence) fragment.stats.getCollaborators().get(position).getUserNames().get(((CollaborationUser) fragment.users.get(position)).getUserId()));

            // The image URL is looked up the same way as the name: by position in stats, keyed by
            // user id.
            fragment.loadImage(holder.userImage, fragment.stats.getCollaborators().get(position).getUserImageUrls().get(((CollaborationUser) fragment.users.get(position)).getUserId()),R.drawable.ic_avatar);

            // Each bind makes a new listener with the current position, so a recycled row opens
            // the user it now shows.
            holder.userImage.setOnClickListener(new UserItemClickListener(this, position));

            holder.connectionCount.setText(((CollaborationUser) fragment.users.get(position)).getConnectionCount());
            holder.contactCount.setText(((CollaborationUser) fragment.users.get(position)).getContactCount());

            // Counts above 1000 go through AppUtils.formatCount, and smaller ones show the raw
            // string. Both counts are first shown raw, so a non-numeric count that throws here and
            // is logged by the catch below still leaves this user's values in the row.
            if(Long.parseLong(((CollaborationUser) fragment.users.get(position)).getConnectionCount())>1000) {
                holder.connectionCount.setText(String.valueOf(AppUtils.formatCount(Long.parseLong(((CollaborationUser) fragment.users.get(position)).getConnectionCount()))));
            }
            else
            {
                holder.connectionCount.setText(String.valueOf(((CollaborationUser) fragment.users.get(position)).getConnectionCount()));
            }

            if(Long.parseLong(((CollaborationUser) fragment.users.get(position)).getContactCount())>1000) {
                holder.contactCount.setText(String.valueOf(AppUtils.formatCount(Long.parseLong(((CollaborationUser) fragment.users.get(position)).getContactCount()))));
            }
            else
            {
                holder.contactCount.setText(((CollaborationUser) fragment.users.get(position)).getContactCount());
            }




        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;

    }

}
