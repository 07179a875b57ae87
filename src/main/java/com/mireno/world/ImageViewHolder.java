/*
 * Holds one row of the image strip: the thumbnail that shows or loads the picture and the layout
 * whose background marks the selected item. Both are looked up once when the row is created.
 */
package com.mireno.world;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final ImageListAdapter adapter;
    LinearLayout container;
    ImageView thumbnail;

    public ImageViewHolder(ImageListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumbnail = ((ImageView) itemView.findViewById(R.id.iv_category_image));
        this.container = ((LinearLayout) itemView.findViewById(R.id.ll_item_community));
    }
}
