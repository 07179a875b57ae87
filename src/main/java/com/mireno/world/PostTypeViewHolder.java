/*
 * Caches the three views of one topic row so PostTypeAdapter can reuse a recycled row without
 * looking them up again.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostTypeViewHolder {
    TextView title;
    ImageView icon;
    LinearLayout container;
    final PostTypeAdapter host;
    PostTypeViewHolder(PostTypeAdapter postTypeAdapter) {
        host=postTypeAdapter;
    }
}
