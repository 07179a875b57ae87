/*
 * Adapter for the user list nested inside each section row, with one row per entry of the list it
 * was given. Names and image URLs are found by user id in the activity's collaborationReport.
 * Counts are parsed from the user's strings and formatted by the activity, and images load through
 * activity.loadImage. getView assigns the shared holder field first, and bindUser then writes into
 * that holder, so the two calls must stay in that order.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CollaborationUser;

import java.util.ArrayList;

/**
 * Nested user list for one section. Rows and the row count both come from the users passed in.
 */
public class CollaborationUserListAdapter extends ArrayAdapter {
    final CollaborationMultipleDetailView activity;
    Context context;
    /**
     * Must be non-null once set, since getCount calls size() on it.
     */
    private ArrayList users = new ArrayList();
    /**
     * Holder of the row being bound. It is shared between getView and bindUser rather than passed
     * as an argument.
     */
    UserListViewHolder holder;

    public CollaborationUserListAdapter(CollaborationMultipleDetailView activity, Context context, int layoutResourceId, ArrayList users) {
        super(context, layoutResourceId);
        this.activity = activity;
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);

            if (row == null) {

                holder = new UserListViewHolder(this);
                row = inflater.inflate(R.layout.list_item_multiple_collaboration, parent, false);
                holder.userName = (TextView) row.findViewById(R.id.tv_userName);
                holder.connectionCount = (TextView) row.findViewById(R.id.tv_connectionCount);
                holder.contactCount = (TextView) row.findViewById(R.id.tv_contactCount);
                holder.userImage = (ImageView) row.findViewById(R.id.iv_userImage);
                // Stored under tag_102 and read back with the same key when a row is recycled.
                row.setTag(R.integer.tag_102, holder);
            } else {
                holder = (UserListViewHolder) row.getTag(R.integer.tag_102);
            }

            // Exceptions thrown while binding, such as a failed cast, are caught below, and the
            // row is returned as far as it was filled.
            bindUser(users, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;

    }

    /**
     * Looks up the name and image by this user's id in each collaborator of collaborationReport. The first
     * matching entry sets the views; if none matches, the last entry's values are shown.
     */
    private void bindUser(ArrayList listUser, int i) {

        String userName = "", imageUrl = "";
        int connectionCount = 0, contactCount = 0;
        // An entry counts as a match if either the name or the image URL exists for this id. If
        // there are no collaborators, the loop never runs and a recycled row keeps its old values.
        for (int j = 0; j < this.activity.collaborationReport.getCollaborators().size(); j++) {
            userName = this.activity.collaborationReport.getCollaborators().get(j).getUserNames().get(((CollaborationUser) listUser.get(i)).getUserId());
            imageUrl = this.activity.collaborationReport.getCollaborators().get(j).getUserImageUrls().get(((CollaborationUser) listUser.get(i)).getUserId());
            if (userName == null && imageUrl == null && j < this.activity.collaborationReport.getCollaborators().size() - 1) {
                continue;
            }

            holder.userName.setText(userName);
            try {
                // If either count fails to parse, both become 0. For example, "12" and "" give 0
                // and 0, dropping the valid 12.
                connectionCount = Integer.parseInt(((CollaborationUser) listUser.get(i)).getConnectionCount());
                contactCount = Integer.parseInt(((CollaborationUser) listUser.get(i)).getContactCount());
            } catch (Exception e) {
                connectionCount = 0;
                contactCount = 0;
            }
            holder.connectionCount.setText(this.activity.formatCount(connectionCount));
            holder.contactCount.setText(this.activity.formatCount(contactCount));

            this.activity.loadImage(holder.userImage, imageUrl, R.drawable.ic_avatar);
            // Stops after the first entry that fills the views.
            break;
        }


    }
}
