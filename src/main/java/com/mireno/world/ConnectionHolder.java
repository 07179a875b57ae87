/*
 * Holds the views of one selected-network chip row for ConnectionListAdapter5, looked up once when
 * the row is created. The adapter binds the name and flag from activity.selectedNetworks and
 * attaches the removal click to mainLayout.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConnectionHolder extends RecyclerView.ViewHolder {
	LinearLayout mainLayout;
	TextView nameView;
	TextView flagView;
	LinearLayout flagLayout;
	private ImageView removeIcon;
	final ConnectionListAdapter5 adapter;

	public ConnectionHolder(ConnectionListAdapter5 connectionListAdapter5, View view) {
		super(view);

		adapter = connectionListAdapter5;

		nameView = (TextView) view.findViewById(R.id.tv_connection);
		flagView = (TextView) view.findViewById(R.id.tv_connection_flag);
		mainLayout = (LinearLayout) view
				.findViewById(R.id.rl_main);
		flagLayout = (LinearLayout) view.findViewById(R.id.ll_flag);

		removeIcon = (ImageView) view.findViewById(R.id.iv_remove_tag);
	}
}
