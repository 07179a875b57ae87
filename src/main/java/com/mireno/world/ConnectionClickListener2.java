/*
 * Toggles a connection row's checkbox on tap and keeps the activity's connectionUserIds and
 * connectionNames in step with it. The row's user_id and name are read from the adapter's
 * filteredList at the position captured when the row was bound. Ticking adds the pair unless the
 * id is already selected; unticking removes the id and its matching name.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class ConnectionClickListener2 implements View.OnClickListener {
        final ConnectionAdapter adapter;
        final ConnectionViewHolder5 holder;
        final int position;

        ConnectionClickListener2(ConnectionAdapter adapter, ConnectionViewHolder5 holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                // Skips the add when the id is already selected, so this path never adds an id
                // twice.
                if (!adapter.activity.connectionUserIds.contains(((TreeMap) adapter.filteredList.get(position)).get("user_id"))) {
                    adapter.activity.connectionUserIds.add(((TreeMap) adapter.filteredList.get(position)).get("user_id"));
                    adapter.activity.connectionNames.add(((TreeMap) adapter.filteredList.get(position)).get("name"));
                    Log.e("onChecked", "" + adapter.userIds.toString());
                }
            } else {
                if (adapter.activity.connectionUserIds.size() != 0) {
                    if (adapter.activity.connectionUserIds.contains(((TreeMap) adapter.filteredList.get(position)).get("user_id"))) {
                        int index = adapter.activity.connectionUserIds.indexOf(((TreeMap) adapter.filteredList.get(position)).get("user_id"));
                        adapter.activity.connectionUserIds.remove(index);
                        // connectionNames also holds the add-connection label, which shifts the
                        // names after it one place further than their ids.
                        int label = adapter.activity.connectionNames.indexOf(adapter.activity.getResources().getString(R.string.tv_add_connection));
                        // Example: names [label, Ann, Bob] and ids [a, b]. Unticking b gives index
                        // 1, and the label sits at 0, so names index 2, Bob, is removed.
                        adapter.activity.connectionNames.remove(label != -1 && label <= index ? index + 1 : index);
                        Log.e("unChecked", "" + adapter.activity.connectionUserIds.toString());
                    }
                }
            }
        }
    }
