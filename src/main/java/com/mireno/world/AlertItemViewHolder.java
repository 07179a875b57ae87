/*
 * Caches an alert row's title and container views for view reuse.
 */
package com.mireno.world;

import android.widget.LinearLayout;
import android.widget.TextView;

class AlertItemViewHolder {
    TextView title;
    LinearLayout container;
}
