/*
 * Holder of view references for one SearchContactAdapter row. Its constructor sets only the owning
 * adapter, so every view field starts as null.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder2 {
    final SearchContactAdapter owner;
    ImageView avatarImage;
    Button actionButton;
    TextView titleText;
    ImageView thumbImage;
    TextView subtitleText;
    ImageView badgeImage;
    TextView dateText;
    ImageView iconImage;
    TextView statusText;

    public ItemViewHolder2(SearchContactAdapter adapter) {
        this.owner = adapter;
    }
}
