/*
 * Receives the bitmap that Glide decodes from the default community drawable and shows it cropped
 * to a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class PlaceholderImageTarget extends BitmapImageViewTarget {
        final ConnectRequestFragment owner;
    final ImageView imageView;

    PlaceholderImageTarget(ConnectRequestFragment f, ImageView imageViewTarget, final ImageView imageView) {
            super(imageViewTarget);
            this.owner = f;
        this.imageView = imageView;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // Takes resources from the owning fragment's context, so the fragment must already
            // have run onCreateView. The drawable goes on the separately stored imageView, which
            // loadCommunityImage passes as the same view it gives the superclass.
            final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(owner.context.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);
        }

    }
