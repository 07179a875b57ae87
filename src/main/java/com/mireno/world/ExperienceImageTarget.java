/*
 * Glide target for experience company photos. On success it shows the bitmap in the holder's
 * company image and removes the default background from its container, undoing the no-photo state
 * that ExperienceAdapter2 sets on every bind.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ExperienceImageTarget extends BitmapImageViewTarget
{
    final ExperienceAdapter2 adapter;
    final LanguageViewHolder holder;
    ExperienceImageTarget(final ExperienceAdapter2 adapter, final ImageView view, final LanguageViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(final Bitmap resource) {
        // Writes through the holder's field, which is the same ImageView that ExperienceAdapter2
        // passes to super.
        this.holder.ivCompanyImage.setImageBitmap(resource);
        this.holder.rlExperienceImage.setBackground(null);


    }
}
