/*
 * Feeds the activity's connectionNames list into a RecyclerView, one chip per entry. A row whose
 * text equals the add-connection string is drawn as a white input, with that text as its hint and
 * no remove icon. Every other row shows its name on grey with a remove icon. Each bind attaches a
 * ConnectionRemoveClickListener, which works out the tapped row's position when clicked.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConnectionsAdapter2 extends RecyclerView.Adapter<ConnectionViewHolder4> {

    final PostMessageActivity activity;

    public ConnectionsAdapter2(PostMessageActivity postMessageRef) {
        this.activity = postMessageRef;
    }

    @Override
    public ConnectionViewHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_connection_name, parent, false);
        return new ConnectionViewHolder4(this, view);
    }


    @Override
    public void onBindViewHolder(ConnectionViewHolder4 v, int position) {

        // The placeholder is recognised only by equality with the resource string, so a name with
        // exactly that text would be drawn as the input row.
        if (activity.connectionNames.get(position).equals(activity.getResources().getString(R.string.tv_add_connection))) {
            v.container.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            v.connectionInput.setVisibility(View.VISIBLE);
            v.connectionText.setVisibility(View.GONE);
            v.connectionInput.setHint((CharSequence) activity.connectionNames.get(position));
            v.removeIcon.setVisibility(View.GONE);
            v.connectionInput.setVisibility(View.VISIBLE);
        } else {
            v.connectionInput.setVisibility(View.GONE);
            v.connectionText.setVisibility(View.VISIBLE);
            v.connectionText.setText((CharSequence) activity.connectionNames.get(position));
            v.container.setBackgroundColor(activity.getResources().getColor(R.color.envoyGrey));
            v.removeIcon.setVisibility(View.VISIBLE);
        }

        v.container.setOnClickListener(new ConnectionRemoveClickListener(this));
    }

    @Override
    public int getItemCount() {
        // The row count includes the placeholder entry when it is present.
        return activity.connectionNames.size();
    }
}
