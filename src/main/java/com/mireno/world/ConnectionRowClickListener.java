/*
 * Handles a tap on a connection row by flipping its check box. The change is mirrored into the
 * activity's selected user ids and selected names, using the adapter's id and name at the row's
 * position.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class ConnectionRowClickListener implements View.OnClickListener {
    final ConnectionViewHolder3 holder;
    final int position;
    final ConnectionListAdapter3 adapter;

    ConnectionRowClickListener(ConnectionListAdapter3 adapter, ConnectionViewHolder3 holder, int position) {
        this.adapter=adapter;
        this.holder = holder;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.toggle();
        if(holder.checkBox.isChecked()) {
            // The contains check keeps an id, and its name, from being added twice.
            if(!adapter.activity.memberUserIds.contains(adapter.memberIds.get(position))){
                adapter.activity.memberUserIds.add(adapter.memberIds.get(position));
                adapter.activity.auxList.add(adapter.items.get(position));
                Log.e("onChecked",""+adapter.memberIds.toString());
            }
        } else {
            if(adapter.activity.memberUserIds.size()!= 0){
                if(adapter.activity.memberUserIds.contains(adapter.memberIds.get(position))){
                    // The argument is typed Object, so this removes the first equal element, not
                    // the element at an index.
                    adapter.activity.memberUserIds.remove(adapter.memberIds.get(position));
                    adapter.activity.auxList.remove(adapter.items.get(position));
                    Log.e("unChecked",""+adapter.activity.memberUserIds.toString());
                }
            }
        }
    }
}
