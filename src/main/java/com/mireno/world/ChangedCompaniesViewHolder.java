/*
 * Holds the four child views of one company-change row; getView fills them once when the row is
 * inflated and finds the holder again through the row's tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class ChangedCompaniesViewHolder {
    final ChangedCompaniesAdapter adapter;
    ImageView avatarView;
    TextView companyView;
    TextView nameView;
    TextView timeView;

    public ChangedCompaniesViewHolder(ChangedCompaniesAdapter adapter)
    {
        this.adapter = adapter;
    }
}
