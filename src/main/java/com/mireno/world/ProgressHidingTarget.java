/*
 * Glide target that shows a full-size image in MultipleImagesActivity and then hides its progress
 * bar.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProgressHidingTarget extends BitmapImageViewTarget {

    final MultipleImagesActivity activity;
    final ImageView imageView;

    ProgressHidingTarget(MultipleImagesActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {

        // The bitmap goes onto imageView, not the view passed to super, as a non-circular
        // drawable. The progress bar is hidden only after that, so it stays visible if setResource
        // is never reached.
        RoundedBitmapDrawable cd =
                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        cd.setCircular(false);
        imageView.setImageDrawable(cd);
        activity.progressBar.setVisibility(View.GONE);

    }

}
