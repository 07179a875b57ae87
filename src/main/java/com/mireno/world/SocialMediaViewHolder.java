/*
 * Holds the icon view of one social media row, looked up once by id iv_contactImage. bindHolder
 * can then set its image and click listener without another lookup.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class SocialMediaViewHolder extends RecyclerView.ViewHolder {

    final SocialMediaAdapter2 adapter;

    public ImageView imageView;

    public SocialMediaViewHolder(SocialMediaAdapter2 socialMediaAdapter2, View itemView) {
        super(itemView);
        adapter = socialMediaAdapter2;
        imageView = (ImageView) itemView.findViewById(R.id.iv_contactImage);
    }

}
