/*
 * Holds the views of one selected-connection chip: the name text, the row layout that takes the
 * delete click, and the remove icon. All three are looked up once in the constructor.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConnectionItemViewHolder extends ViewHolder {
    TextView nameText;
    final ConnectionListAdapter4 outerAdapter;
    private ImageView removeIcon;
    LinearLayout rowLayout;

    public ConnectionItemViewHolder(ConnectionListAdapter4 connectionlistadapter4, View view) {
        super(view);
        outerAdapter = connectionlistadapter4;
        nameText = (TextView) view.findViewById(R.id.tv_connection);
        rowLayout = (LinearLayout) view.findViewById(R.id.rl_main);
        // removeIcon is private and set only here; taps are handled by rowLayout, not by the icon.
        removeIcon = (ImageView) view.findViewById(R.id.iv_remove_tag);
    }
}
