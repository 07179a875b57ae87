package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row views of one CategoryAdapter2 item. It is stored as the row's tag.
 */
class CategoryViewHolder {
    TextView title;
    ImageView icon;
    LinearLayout container;
    final CategoryAdapter2 host;
    CategoryViewHolder(CategoryAdapter2 categoryAdapter2) {
        host=categoryAdapter2;
    }
}
