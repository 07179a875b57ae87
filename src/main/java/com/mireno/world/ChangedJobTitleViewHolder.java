/*
 * Holds the four child views of one job-title row; getView fills them once when the row is
 * inflated and finds the holder again through the row's tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class ChangedJobTitleViewHolder {
    final ChangedJobTitleAdapter adapter;
    ImageView avatarView;
    TextView companyView;
    TextView nameView;
    TextView timeView;

    public ChangedJobTitleViewHolder(ChangedJobTitleAdapter adapter)
    {
        this.adapter = adapter;
    }
}
