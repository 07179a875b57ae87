/*
 * Glide target that rounds the loaded bitmap into a circle and shows it on the view field. Glide
 * itself tracks the targetView given to super; both views come from the
 * CreatePostAndCommunityActivity caller.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CoverImageTarget extends BitmapImageViewTarget {
    final CreatePostAndCommunityActivity activity;
    final ImageView view;

    CoverImageTarget(CreatePostAndCommunityActivity activity, ImageView targetView, ImageView view) {
        super(targetView);
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Resources from activity.context set the drawable's density.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.activity.context.getResources(), bitmap);
        drawable.setCircular(true);
        this.view.setImageDrawable(drawable);
    }
}
