/*
 * Holds the text field of the trailing input row in ConnectionListAdapter5, where typing starts a
 * search for networks to add.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

public class ConnectionEditHolder extends RecyclerView.ViewHolder {
	EditText editText;

	final ConnectionListAdapter5 adapter;

	public ConnectionEditHolder(ConnectionListAdapter5 connectionListAdapter5,
			View view) {
		super(view);

		adapter = connectionListAdapter5;
		editText = (EditText) view.findViewById(R.id.atv_connection);

	}
}
