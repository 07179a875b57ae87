/*
 * Caches one network row's check box, name text and clickable container, so getView finds them
 * without looking them up again.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NetworkViewHolder {
    CheckBox checkBox;
    TextView nameText;
    RelativeLayout container;
    final ShareToNetworkAdapter adapter;

    NetworkViewHolder(ShareToNetworkAdapter adapter) {
        this.adapter = adapter;
    }
}
