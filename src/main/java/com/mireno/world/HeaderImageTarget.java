/*
 * Glide target that crops each loaded bitmap to a circle and shows it in the activity's
 * contactImage view, not in the view passed to the constructor. Glide uses that view only for
 * sizing and for tracking the request.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class HeaderImageTarget extends BitmapImageViewTarget
{
    final EnvoyCustomProfileSwitcher activity;

    HeaderImageTarget(EnvoyCustomProfileSwitcher activity, ImageView target)
    {
        super(target);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        activity.contactImage.setImageDrawable(circularBitmapDrawable);

    }
}
