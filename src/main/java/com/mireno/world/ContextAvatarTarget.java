/*
 * Glide target that draws the loaded bitmap as a circle in imageView. It builds the drawable with
 * resources from the fragment's context field, set in onCreateView. loadAvatarWithFallback uses it
 * when an avatar URL is given, with the fallback drawable as placeholder.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

class ContextAvatarTarget extends ImageViewTarget {
    final CollaborationReportFragment2 fragment;
    final ImageView imageView;

    ContextAvatarTarget(CollaborationReportFragment2 fragment, ImageView view, ImageView image) {
        super(view);
        this.fragment = fragment;
        imageView = image;
    }

    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(
                fragment.context.getResources(),
                resource);
        roundDrawable.setCircular(true);
        imageView.setImageDrawable(roundDrawable);
    }

    @Override
    protected void setResource(Object object) {
        // The cast holds because loadAvatarWithFallback calls asBitmap() before into().
        this.setResource((Bitmap) object);
    }
}
