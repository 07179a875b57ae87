package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Target to load network image using Glide.
 */

class CompanyImageTarget extends b {
    final ExperienceAdapter adapter;
    final ClubViewHolder holder;

    CompanyImageTarget(ExperienceAdapter adapter, ImageView imageView, ClubViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * A loaded image replaces the default background. The adapter restores that background for
     * rows without a photo.
     */
    @Override
    protected void a(Bitmap resource) {
        holder.companyImage.setImageBitmap(resource);
        holder.imageLayout.setBackground(null);
    }
}
