/*
 * Renders a list of strings as single-line rows for a choice dialog, reusing recycled rows through
 * CategoryViewHolder and highlighting one row. The highlighted position is copied from the host's
 * selectedType when the adapter is built, so it stays fixed for this adapter's life;
 * CategorySearchWatcher builds a fresh adapter for every filter change.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class CategoryAdapter2 extends ArrayAdapter {
    final ShareConnectionFragment host;
    /**
     * Same list handed to ArrayAdapter; entries must be CharSequence, since getView casts them.
     */
    private ArrayList items;
    private int selectedIndex;
    private String title;

    public CategoryAdapter2(ShareConnectionFragment fragment, Context context, String title, int id, ArrayList postTypes) {
        super(context, id, postTypes);
        host = fragment;
        items = postTypes;
        this.title = title;
        selectedIndex = host.selectedType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        CategoryViewHolder holder;

        Log.v("ConvertView", String.valueOf(position));

        // Inflate and look up the three child views only for a new row; recycled rows carry their
        // holder in the tag.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_item_community, null);
            holder = new CategoryViewHolder(this);

            holder.container = (LinearLayout) view.findViewById(R.id.ll_item_community);
            holder.title = (TextView) view.findViewById(R.id.tv_list_category);
            holder.icon = (ImageView) view.findViewById(R.id.iv_category_image);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }


        holder.title.setText((CharSequence) items.get(position));

        holder.icon.setVisibility(View.GONE);

        // Both branches set colours because a recycled row keeps whatever colours its previous
        // position had. The match is against this adapter's own positions, so on a filtered list
        // the stored index marks the row now at that position.
        if (position == selectedIndex) {
            holder.title.setTextColor(host.getResources().getColor(R.color.envoyOrange));
            holder.container.setBackgroundColor(host.getResources().getColor(R.color.bg_outer_grey));

        } else {
            holder.title.setTextColor(host.getResources().getColor(R.color.tv_primary_color));
            holder.container.setBackgroundColor(host.getResources().getColor(R.color.colorWhite));
        }


        return view;
    }
}
