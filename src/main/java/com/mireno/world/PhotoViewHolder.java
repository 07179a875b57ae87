/*
 * Caches a photo row's thumbnail view and selection checkbox so recycled rows can reuse them.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoViewHolder {
    ImageView photoView;
    CheckBox checkBox;

    final PhotoSelectAdapter adapter;

    PhotoViewHolder(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
