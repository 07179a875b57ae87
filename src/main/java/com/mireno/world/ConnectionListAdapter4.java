/*
 * Backs the RecyclerView of chosen recipients: one chip for each entry of
 * activity.selectedRecipients, followed by a single input row at the end. getItemViewType marks
 * the last position as type 2 and all others as type 1. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills a chip with its name and delete listener or resets the input
 * row. All binds of the input row share one ConnectionInputWatcher.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.TreeMap;

public class ConnectionListAdapter4 extends Adapter {

    final CreateMessageActivity activity;

    /**
     * A single watcher instance lets each bind remove and then re-add the same object, so
     * listeners don't pile up on a recycled field.
     */
    private final ConnectionInputWatcher inputWatcher;

    public ConnectionListAdapter4(CreateMessageActivity createmessageactivity) {
        super();
        activity = createmessageactivity;
        inputWatcher = new ConnectionInputWatcher(this);
    }

    public int getItemCount() {
        // one extra row for the input field
        return 1 + activity.selectedRecipients.size();
    }

    public void onBindViewHolder(ViewHolder holder, int i)
    {
        if(holder instanceof ConnectionInputViewHolder)
        {
            ConnectionInputViewHolder connectioninputviewholder = (ConnectionInputViewHolder)holder;
            // Every bind empties the field, so typed text doesn't survive a rebind such as one
            // after notifyDataSetChanged.
            connectioninputviewholder.input.setText("");
            connectioninputviewholder.input.setHint(activity.getResources().getString(R.string.tv_add_connection));
            connectioninputviewholder.input.removeTextChangedListener(inputWatcher);
            connectioninputviewholder.input.addTextChangedListener(inputWatcher);
        } else
        if(holder instanceof ConnectionItemViewHolder)
        {
            ConnectionItemViewHolder connectionitemviewholder = (ConnectionItemViewHolder)holder;
            connectionitemviewholder.nameText.setText((CharSequence)((TreeMap)activity.selectedRecipients.get(i)).get("name"));
            // The listener captures the bind position i, which indexes selectedRecipients.
            connectionitemviewholder.rowLayout.setOnClickListener(new ConnectionDeleteClickListener(this, i));
            return;
        }
    }

    /**
     * Type 2 is the trailing input row and type 1 a connection; onCreateViewHolder(ViewGroup, int) inflates by
     * these values.
     */
    public int getItemViewType(int i)
    {
        return !isAddRow(i) ? 1 : 2;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        android.view.View view;
        if(i == 2)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_item_connection_name_text, viewgroup, false);
            return new ConnectionInputViewHolder(this, view);
        }
        if(i == 1)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_item_connection_name, viewgroup, false);
            return new ConnectionItemViewHolder(this, view);
        } else
        {
            // Any other type gives null, so getItemViewType(int) must only return 1 or 2.
            return null;
        }
    }

    /**
     * True only for the position equal to selectedRecipients.size(), the last position of
     * getItemCount(). For example, with 3 recipients, positions 0 to 2 are chips and 3 is the
     * input row.
     */
    private boolean isAddRow(int i)
    {
        return i == activity.selectedRecipients.size();
    }
}
