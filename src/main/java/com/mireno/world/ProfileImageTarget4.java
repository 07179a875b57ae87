/*
 * Glide target that turns the loaded bitmap into a circular drawable and sets it on the activity's
 * contactImage. The constructor's view is the one Glide tracks for the request, and it may be a
 * different view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileImageTarget4 extends BitmapImageViewTarget
{
    final EnvoyCustomProfileSwitcher activity;

    ProfileImageTarget4(EnvoyCustomProfileSwitcher activity, ImageView target)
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
