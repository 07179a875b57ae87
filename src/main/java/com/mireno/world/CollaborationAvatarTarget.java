/*
 * Glide bitmap target that shows a loaded image as a circular avatar on the collaboration screen.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CollaborationAvatarTarget extends BitmapImageViewTarget {
    final InsightCollaboration collaboration;
    final ImageView imageView;

    /**
     * Glide binds the request to the first view, but setResource draws into the second. The two
     * arguments can therefore be different views.
     */
    CollaborationAvatarTarget(InsightCollaboration insightCollaboration, ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.collaboration = insightCollaboration;
        this.imageView = imageView2;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The drawable is built with the collaboration's resources so it gets the screen density.
        // setCircular clips it to a circle instead of the square bitmap.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.collaboration.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        this.imageView.setImageDrawable(circularBitmapDrawable);
    }
}
