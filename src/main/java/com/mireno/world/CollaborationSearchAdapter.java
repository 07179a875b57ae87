/*
 * Lists search results as tappable name rows and hands a tapped row to SelectItemClickListener.
 * Rows come from filteredItems, a separate copy of the list filled at construction and later
 * replaced by NameFilter, so the ArrayAdapter's own list is not what is shown. Items are TreeMaps
 * read by their "name" key. mode tells the click listener which selection receives the item.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class CollaborationSearchAdapter extends ArrayAdapter {

    final InsightCollaboration collaboration;

    ArrayList filteredItems;
    private NameFilter filter;
    private Context context;
    /**
     * SelectItemClickListener reads mode as 1 for countries, 2 for companies, 3 for titles and 4
     * for schools.
     */
    int mode;

    public CollaborationSearchAdapter(InsightCollaboration collaboration, Context context, int viewId, ArrayList list, int mode) {
        super(context, viewId, list);
        this.collaboration = collaboration;
        this.context = context;
        filteredItems = new ArrayList();
        filteredItems.addAll(list);
        this.mode = mode;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter(this);
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_collaboration_multi_select, null);
            holder = new ResultHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            convertView.setTag(holder);
        } else {
            holder = (ResultHolder) convertView.getTag();
        }

        // The "" + concatenation turns a missing name into the text "null" instead of failing.
        holder.nameView.setText("" + ((String) ((TreeMap) filteredItems.get(position)).get("name")));
        holder.rowLayout.setOnClickListener(new SelectItemClickListener(this, position));
        return convertView;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

}
