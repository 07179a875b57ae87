/*
 * Glide target that wraps each loaded bitmap in a RoundedBitmapDrawable set to non-circular and
 * places it in avatarView. avatarView may differ from the view Glide was given, which Glide keeps
 * only as the request's target.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class EnvoyAvatarTarget extends BitmapImageViewTarget
{
    final EnvoyCustomProfileSwitcher activity;
    final ImageView avatarView;

    EnvoyAvatarTarget(EnvoyCustomProfileSwitcher activity, ImageView target, ImageView avatarView)
    {
        super(target);
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    protected void setResource(Bitmap resource)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        // With circular off and no corner radius set here, the image keeps its square corners.
        circularBitmapDrawable.setCircular(false);
        avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
