/*
 * Glide target used by loadAvatar when there is no avatar URL; it turns the loaded ic_avatar
 * bitmap into a circular drawable and sets it on the stored view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

        /*==============================================================================
          * Custom Glide target that shows the loaded bitmap as a rounded drawable
          * in the image view.
         * =============================================================================*/
class DefaultAvatarTarget5 extends BitmapImageViewTarget {
    final CollaborationReportFragment3 fragment;
    final ImageView imageView;

    @Override
    protected void setResource(Bitmap bitmap) {
        // Resources come from fragment.getActivity(), so the fragment must still be attached when
        // the load completes.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    /**
     * target is the view Glide binds to and imageview is the one that gets the drawable;
     * loadAvatar passes the same view for both.
     */
    DefaultAvatarTarget5(CollaborationReportFragment3 reportFragment, ImageView target, ImageView imageview) {
        super(target);
        fragment = reportFragment;
        imageView = imageview;
    }
}
