/*
 * Glide target used by loadAvatar for a non-blank URL; it turns the downloaded bitmap into a
 * circular drawable on the stored view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarTarget9 extends BitmapImageViewTarget {
    final CollaborationReportFragment3 fragment;
    final ImageView imageView;

    @Override
    protected void setResource(Bitmap bitmap) {
        // Needs the fragment attached when the load completes, because the resources come from
        // fragment.getActivity().
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap);
        bitmapDrawable.setCircular(true);
        imageView.setImageDrawable(bitmapDrawable);
    }

    RoundedAvatarTarget9(CollaborationReportFragment3 collaborationreportfragment3, ImageView i, ImageView imageview) {
        super(i);
        fragment = collaborationreportfragment3;
        imageView = imageview;
    }
}
