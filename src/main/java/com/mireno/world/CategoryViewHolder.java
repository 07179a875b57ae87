package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a category row's views so recycled rows skip the lookup: titleView for a CategoryAdapter
 * row; title, icon and container for a CategoryAdapter2 row. It is stored as the row's tag.
 */
class CategoryViewHolder{
    TextView titleView;
    final CategoryAdapter adapter;
    TextView title;
    ImageView icon;
    LinearLayout container;
    final CategoryAdapter2 host;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
        this.host = null;
    }

    CategoryViewHolder(CategoryAdapter2 categoryAdapter2) {
        this.adapter = null;
        host=categoryAdapter2;
    }
}
