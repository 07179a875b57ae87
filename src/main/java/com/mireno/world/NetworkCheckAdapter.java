/*
 * Shows one checkbox per network name in the select-network dialog. A box is ticked when its
 * network id is in the dialog's contactNetworkIds. The constructor builds its own id list from the
 * dialog's parallel name and id lists, and getCount reports that list's size. Each row gets a
 * NetworkCheckChangeListener that keeps contactNetworkIds in step with the box.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

class NetworkCheckAdapter extends ArrayAdapter {
    NetworkCheckAdapter(SelectNetworkDialog selectNetworkDialog, Context context, int viewId, ArrayList networkNames) {
        super(context, viewId, networkNames);
        this.names=networkNames;
        owner=selectNetworkDialog;
        // networkIds already exists here because field initializers run right after super(). Ids
        // are kept in the dialog's order. For example, dialog names [A, B, C], ids [1, 2, 3] and
        // given names [A, C] give [1, 3].
        for (int current = 0; current < owner.networkNames.size(); current++) {
            if (names.contains(owner.networkNames.get(current))) {
                networkIds.add(owner.networkIds.get(current));

            }
        }
    }

    ArrayList networkIds = new ArrayList();
    private ArrayList names;
    final SelectNetworkDialog owner;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkCheckViewHolder holder;
        View view;
        if (convertView == null) {
            view = ((LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_contact_network, null);
            holder = new NetworkCheckViewHolder(this);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_contact_category);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NetworkCheckViewHolder) view.getTag();
        }

        holder.checkBox.setText((CharSequence) names.get(position));
        // The recycled row's old listener is replaced before setChecked. Restoring the box state
        // therefore reports to this row's id, and because that state already matches
        // contactNetworkIds, the callback changes nothing.
        holder.checkBox.setOnCheckedChangeListener(new NetworkCheckChangeListener(this, position));
        if (owner.contactNetworkIds.contains(networkIds.get(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    @Override
    public int getCount() {
        return networkIds.size();
    }
}
