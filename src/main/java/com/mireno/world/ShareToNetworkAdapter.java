/*
 * Lists networks, each with a check box, for ShareToNetworkFragment2. The constructor copies the
 * given maps into items and allItems and collects their network_id values. getView binds each row
 * from the owner's networkMaps and checks it when the owner's selectedNetworkIds holds the id at
 * that position. Taps go to NetworkItemClickListener. getFilter creates one NetworkFilter on first
 * use, and that filter narrows the adapter's contents from allItems.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class ShareToNetworkAdapter extends ArrayAdapter{

    private ArrayList networkIds;
    private ArrayList duplicateIds;
    private ArrayList connectedIds;
    ArrayList items;
    ArrayList allItems;
    private Context context;
    private NetworkFilter filter;
    final ShareToNetworkFragment2 owner;

    public ShareToNetworkAdapter(ShareToNetworkFragment2 owner, Context context, int resource, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
        networkIds=new ArrayList();
        duplicateIds=new ArrayList();
        connectedIds=new ArrayList();
        for(int i=0;i<objects.size();i++){
            networkIds.add(((TreeMap)(objects.get(i))).get("network_id"));
        }
        items = new ArrayList();
        items.addAll(objects);
        allItems=new ArrayList();
        allItems.addAll(objects);
        this.context=context;
        // Every id was added to networkIds in the first loop, so this check always passes.
        // duplicateIds therefore ends with one network_id per object in the same order, and
        // getView reads it by position.
        for(int i=0;i<objects.size();i++){
            Object networkId=((TreeMap)(objects.get(i))).get("network_id");
            if (networkIds.contains(networkId)){
                duplicateIds.add(((TreeMap)(objects.get(i))).get("network_id"));
            }
        }
    }
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NetworkFilter(this);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater mInflater;
        NetworkViewHolder holder;
        if (convertView == null) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_item_share_to_network, null);
            holder = new NetworkViewHolder(this);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_contact_category);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_network_name);
            holder.container=(RelativeLayout)convertView.findViewById(R.id.rl_list_item_networks);
            convertView.setTag(holder);
        } else {
            holder= (NetworkViewHolder) convertView.getTag();
        }
        TreeMap map= (TreeMap) owner.networkMaps.get(position);
        // The check box is not clickable, so taps reach the container listener, which toggles it
        // and updates the selection.
        holder.checkBox.setClickable(false);
        holder.nameText.setText((CharSequence) map.get("name"));
        // A new listener on each bind keeps a recycled row tied to the map of its current
        // position.
        holder.container.setOnClickListener(new NetworkItemClickListener(this, holder, map));
        if (owner.selectedNetworkIds.contains(duplicateIds.get(position))) {
                holder.checkBox.setChecked(true);
            }
        else
        holder.checkBox.setChecked(false);
        return convertView;
    }
}
