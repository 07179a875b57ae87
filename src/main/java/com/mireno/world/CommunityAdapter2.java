/*
 * Binds each community row of a multi-select list: the name, a circular image and a check box that
 * shows whether the row's network id is in the fragment's selectedNetworkIds. Rows are recycled
 * through a view holder stored as the view's tag. Each bind attaches a fresh click listener, and
 * that listener edits the fragment's selection lists.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The three lists are parallel, so index i of names, images and networkIds describes the same
 * community. ArrayAdapter counts rows from the names list, so the other two lists must be at least
 * as long.
 */
class CommunityAdapter2 extends ArrayAdapter {
    final ShareToNetworkFragment shareToNetworkFragment;
    private ArrayList names;
    private ArrayList images;
    private Context context;
    ArrayList networkIds;

    public CommunityAdapter2(ShareToNetworkFragment fragment, Context context, int textViewResourceId,
                             ArrayList communityNames, ArrayList imageUrls, ArrayList networkIds) {

        super(context, textViewResourceId, communityNames);
        this.shareToNetworkFragment = fragment;
        this.names = communityNames;
        this.images = imageUrls;
        this.context = context;
        this.networkIds = networkIds;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommunityViewHolder5 holder = null;

        // Only a new view is inflated and searched for its children; a recycled view reuses the
        // holder kept in its tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_community_multi_select, null);

            holder = new CommunityViewHolder5(this);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_community_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_community_image);
            holder.flagView = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);

            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder5) convertView.getTag();
        }
        // A recycled view keeps whatever the previous row set, so visibility, clickability and
        // checked state are reset on every bind.
        holder.flagView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The check box takes no taps of its own; the row's click listener toggles it, so the box
        // and the selection lists change together.
        holder.checkBox.setClickable(false);
        // Checked state is keyed by network id, not by position, so a row stays checked after a
        // search swaps in an adapter with different positions.
        if (shareToNetworkFragment.selectedNetworkIds.contains(networkIds.get(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener per bind captures this row's position and holder. An old listener would
        // edit the selection of whichever row last used this view.
        holder.rowLayout.setOnClickListener(new CommunityItemClickListener(this, holder, position));

        shareToNetworkFragment.loadImage(holder.imageView, (String) images.get(position));
        holder.nameView.setText((CharSequence) names.get(position));
        return convertView;
    }
}
