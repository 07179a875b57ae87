/*
 * Caches the views of one connection chip, looking them up once when the holder is created.
 * ConnectionsAdapter2 shows connectionText and removeIcon for a chosen name. For the
 * add-connection placeholder it shows only connectionInput.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConnectionViewHolder4 extends RecyclerView.ViewHolder {

    TextView connectionText;
    TextView connectionInput;
    LinearLayout container;
    final ConnectionsAdapter2 adapter;
    ImageView removeIcon;

    public ConnectionViewHolder4(final ConnectionsAdapter2 connectionsAdapte,  View itemView) {
        super(itemView);
        this.adapter = connectionsAdapte;
        this.connectionText = (TextView) itemView.findViewById(R.id.tv_connection);
        this.container = (LinearLayout) itemView.findViewById(R.id.rl_main);
        this.removeIcon = (ImageView) itemView.findViewById(R.id.iv_remove_tag);
        this.connectionInput = (TextView) itemView.findViewById(R.id.atv_connection);
    }


}
