/*
 * Glide target that behaves like ActivityAvatarTarget: it wraps the bitmap in a circular
 * RoundedBitmapDrawable built with the fragment's activity resources. loadAvatar uses it when the
 * avatar string is null or blank, and loads the ic_avatar drawable as a bitmap.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

class ActivityPlaceholderTarget extends ImageViewTarget {
    final CollaborationReportFragment2 fragment;
    final ImageView imageView;

    ActivityPlaceholderTarget(CollaborationReportFragment2 fragment, ImageView view, ImageView image) {
        super(view);
        this.fragment = fragment;
        this.imageView = image;
    }

    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(
                fragment.getActivity().getResources(),
                resource);
        roundDrawable.setCircular(true);
        this.imageView.setImageDrawable(roundDrawable);
    }

    @Override
    protected void setResource(Object object) {
        // Glide passes the resource as Object through the raw ImageViewTarget type. The asBitmap()
        // call in loadAvatar makes it a Bitmap.
        this.setResource((Bitmap) object);
    }
}
