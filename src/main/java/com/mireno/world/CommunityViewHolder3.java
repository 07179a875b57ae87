/*
 * Holds one CommunityAdapter row and looks up its avatar ImageView once, so binding and the
 * rounding targets reach it without searching the view again.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class CommunityViewHolder3 extends RecyclerView.ViewHolder
{
    final CommunityAdapter adapter;
    public ImageView avatar;

    public CommunityViewHolder3(final CommunityAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.avatar = (ImageView) itemView.findViewById(R.id.iv_contactImage);
    }
}
