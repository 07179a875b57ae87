/*
 * Renders network rows from activity.networks, each a TreeMap with name, count and description
 * strings, and supplies a CommunityPrefixFilter for search. The name is shown with the member
 * count appended in parentheses when the count is usable. The description line is shown only when
 * present. Holders are stored under the keyed tag tag_101.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class NetworkListAdapter extends ArrayAdapter implements Filterable {
    final ManageNetworkActivity activity;
    Context context;

    public NetworkListAdapter(ManageNetworkActivity manageNetworkActivity, Context context1, int i, List list) {
        super(context1, i, list);
        activity = manageNetworkActivity;
        context = context1;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        ManageNetworkViewHolder manageNetworkViewHolder;
        if (view == null) {
            manageNetworkViewHolder=new ManageNetworkViewHolder(activity);
            view= LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_item_manage_network,viewgroup,false);
            manageNetworkViewHolder.nameView = (TextView)view.findViewById(R.id.tv_networkName);
            manageNetworkViewHolder.countView = (TextView)view.findViewById(R.id.tv_networkMemberCount);
            manageNetworkViewHolder.extraView = (TextView)view.findViewById(R.id.tv_description);
            view.setTag(R.integer.tag_101,manageNetworkViewHolder);
        } else {
            manageNetworkViewHolder = (ManageNetworkViewHolder) view.getTag(R.integer.tag_101);
        }
        // The description view is made visible again on every bind because a recycled row may have
        // hidden it for an earlier entry.
        manageNetworkViewHolder.extraView.setVisibility(View.VISIBLE);
        TreeMap treemap = (TreeMap) activity.networks.get(pos);
        String name;
        String count;
        count = (String) treemap.get("count");
        name = (String) treemap.get("name");
        String description;
        description = (String) treemap.get("description");
        if (count != null && !count.equals("") && !count.equals("null")) {
            manageNetworkViewHolder.countView.setVisibility(View.GONE);

        } else {
            manageNetworkViewHolder.countView.setVisibility(View.GONE);

        }
        // A null or empty name clears the name shown in the row.
        if (name != null && !name.equals("")) {
            // A count is usable only if it is non-null, non-empty and not the literal "null". For
            // example, name "Sales" with count "12" renders as "Sales ( 12 )", the count part
            // colored through Html markup.
            if (count != null && !count.equals("") && !count.equals("null")) {
                String suffix1 = "<font color='#F58220'> ( " + (String) treemap.get("count") + " ) </font>";
                manageNetworkViewHolder.nameView.setText(Html.fromHtml(name + suffix1));
            } else
                manageNetworkViewHolder.nameView.setText(name);
        } else {
            manageNetworkViewHolder.nameView.setText("");
        }
        // This uses the same three checks as count; a missing description hides the line instead
        // of leaving old text in place.
        if (description != null && !description.equals("") && !description.equals("null")) {
            manageNetworkViewHolder.extraView.setText(description);
        } else {
            manageNetworkViewHolder.extraView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on each call, bound to this adapter.
        return new CommunityPrefixFilter(this);
    }

}
