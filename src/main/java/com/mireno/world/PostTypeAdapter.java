/*
 * Draws post-type names as rows of the topic dialog in ShareToNetworkFragment2, reusing recycled
 * rows through PostTypeViewHolder and marking one row as chosen. The chosen position is read from
 * the host's selectedTypeIndex once, in the constructor. PostTypeSearchWatcher creates a new
 * adapter on each search edit, which picks up the current value.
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

class PostTypeAdapter extends ArrayAdapter {
    final ShareToNetworkFragment2 host;
    /**
     * Also passed to ArrayAdapter; getView casts each entry to CharSequence.
     */
    private ArrayList items;
    private int selectedIndex;
    private String label;

    public PostTypeAdapter(ShareToNetworkFragment2 fragment, Context context, String label, int id, ArrayList postTypeNames) {
        super(context, id, postTypeNames);
        host = fragment;
        items = postTypeNames;
        this.label = label;
        selectedIndex = host.selectedTypeIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        PostTypeViewHolder holder;

        Log.v("ConvertView", String.valueOf(position));

        // A new row is inflated and its views looked up once; later reuse reads the holder back
        // from the tag.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_item_community, null);
            holder = new PostTypeViewHolder(this);

            holder.container = (LinearLayout) view.findViewById(R.id.ll_item_community);
            holder.title = (TextView) view.findViewById(R.id.tv_list_category);
            holder.icon = (ImageView) view.findViewById(R.id.iv_category_image);
            view.setTag(holder);
        } else {
            holder = (PostTypeViewHolder) view.getTag();
        }


        holder.title.setText((CharSequence) items.get(position));

        holder.icon.setVisibility(View.GONE);

        // Colours are set in both branches since a recycled row would otherwise keep the selection
        // look of the position it showed before. The compared position belongs to this adapter's
        // list, which may be a filtered subset.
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
