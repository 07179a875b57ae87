/*
 * Holds the text entry row of ConnectionListAdapter together with one SearchTextWatcher3 made for
 * it. The adapter attaches that watcher on bind, and the watcher clears this holder's field after
 * adding a typed tag.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

public class EditTextHolder extends RecyclerView.ViewHolder

{
    EditText editText;
    final ConnectionListAdapter adapter;
    final SearchTextWatcher3 searchWatcher;


    public EditTextHolder(ConnectionListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        editText = (EditText) itemView.findViewById(R.id.atv_connection);
        searchWatcher = new SearchTextWatcher3(adapter, this);


    }
}
