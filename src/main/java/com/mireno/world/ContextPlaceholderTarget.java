/*
 * Glide target that draws the fallback drawable as a circle in imageView. It uses resources from
 * the fragment's context field. loadAvatarWithFallback uses it when the avatar string is null, ""
 * or "null", and loads the fallback resource id as a bitmap.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

class ContextPlaceholderTarget extends ImageViewTarget {
    final CollaborationReportFragment2 fragment;
    final ImageView imageView;

    ContextPlaceholderTarget(CollaborationReportFragment2 fragment, ImageView view, ImageView image) {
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
        // The resource arrives as Object through the raw ImageViewTarget type. asBitmap() makes it
        // a Bitmap.
        this.setResource((Bitmap) object);
    }
}
