package com.mireno.world;

import android.widget.TextView;

/**
 * Caches a category row's title view so recycled rows skip the lookup.
 */
class CategoryViewHolder{
    TextView titleView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
