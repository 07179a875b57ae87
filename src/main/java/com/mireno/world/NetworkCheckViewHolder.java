/*
 * Caches a network row's checkbox so recycled rows skip findViewById.
 */
package com.mireno.world;

import android.widget.CheckBox;

class NetworkCheckViewHolder {
    NetworkCheckViewHolder(NetworkCheckAdapter networkCheckAdapter) {
        adapter = networkCheckAdapter;
    }

    final NetworkCheckAdapter adapter;
    CheckBox checkBox;
}
