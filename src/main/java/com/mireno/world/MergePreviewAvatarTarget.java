/*
 * Glide bitmap target that turns a loaded contact photo into a circular RoundedBitmapDrawable,
 * using resources from the activity's context. Glide sizes the view given to super and places the
 * placeholder there. The finished bitmap goes to the third argument, so if the two differ the
 * placeholder and the result land on different views.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class MergePreviewAvatarTarget extends BitmapImageViewTarget {

    final MergePreviewActivity activity;
    final ImageView imageView;

    MergePreviewAvatarTarget(MergePreviewActivity activity, ImageView imageView, ImageView target) {
        super(imageView);
        this.activity = activity;
        this.imageView = target;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.activity.context.getResources(), bitmap);
        drawable.setCircular(true);
        this.imageView.setImageDrawable(drawable);
    }
}
