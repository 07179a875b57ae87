/*
 * Glide bitmap target for one experience row. It puts the loaded bitmap into the holder's company
 * image and clears the image layout's background. The adapter sets that background as a
 * placeholder when a row has no photo.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Target to load network image using Glide.
 */

class CompanyImageTarget extends BitmapImageViewTarget {
    final ExperienceAdapter adapter;
    final ClubViewHolder holder;

    CompanyImageTarget(ExperienceAdapter adapter, ImageView imageView, ClubViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        holder.companyImage.setImageBitmap(resource);
        holder.imageLayout.setBackground(null);
    }
}
