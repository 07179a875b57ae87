/*
 * Glide target that shows a loaded bitmap as a circular drawable in imageView, using resources
 * from the fragment's activity. loadAvatar uses it for a non-blank avatar URL and passes the same
 * view twice, so the view Glide tracks and the view drawn into are the same.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

class ActivityAvatarTarget extends ImageViewTarget {
    final CollaborationReportFragment2 fragment;
    final ImageView imageView;

    ActivityAvatarTarget(CollaborationReportFragment2 fragment, ImageView view, ImageView image) {
        super(view);
        this.fragment = fragment;
        imageView = image;
    }

    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(
                fragment.getActivity().getResources(),
                resource);
        roundDrawable.setCircular(true);
        imageView.setImageDrawable(roundDrawable);
    }

    @Override
    protected void setResource(Object object) {
        // The cast holds because the load in loadAvatar calls asBitmap() before into().
        this.setResource((Bitmap) object);
    }
}
