/*
 * Holds the views of one tag row in ConnectionListAdapter. nameView shows the tag text, and
 * rowLayout receives the click listener that removes the tag, so a tap anywhere on the row acts.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagHolder extends RecyclerView.ViewHolder {

    private ImageView removeIcon;
    TextView nameView;
    LinearLayout rowLayout;

    final ConnectionListAdapter adapter;


    public TagHolder(ConnectionListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_connection);
        rowLayout = (LinearLayout) itemView.findViewById(R.id.rl_main);
        removeIcon = (ImageView) itemView.findViewById(R.id.iv_remove_tag);

    }
}
