/*
 * Holds the text field of the trailing input row in the selected-connections list; the field is
 * found by id when the holder is built.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.EditText;

public class ConnectionInputViewHolder extends ViewHolder {
    EditText input;
    final ConnectionListAdapter4 outerAdapter;

    public ConnectionInputViewHolder(ConnectionListAdapter4 connectionlistadapter4, View view) {
        super(view);
        outerAdapter = connectionlistadapter4;
        input = (EditText) view.findViewById(R.id.atv_connection);
    }
}
