package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Puts the loaded bitmap on imageView, wrapped by RoundedBitmapDrawableFactory.create with the activity's resources. This is set
 * on imageView, not on the view given to super.
 */
class CommentAvatarTarget extends BitmapImageViewTarget {

    final MessageDetailViewActivityChange activity;
    final ImageView imageView;

    CommentAvatarTarget(MessageDetailViewActivityChange activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        // Passes false here, where the comment avatar targets pass true.
        circularBitmapDrawable.setCircular(false);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
