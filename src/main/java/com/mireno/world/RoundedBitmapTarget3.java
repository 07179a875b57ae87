/*
 * A Glide bitmap target that turns each loaded bitmap into a circular drawable built with the
 * activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows the loaded bitmap in an image view as a rounded bitmap drawable.
 */
class RoundedBitmapTarget3 extends BitmapImageViewTarget
{
    final PostDetailsWithCommentActivity activity;
    final ImageView imageView;

    /**
     * Glide's base target is bound to the first image view. setResource puts the finished drawable
     * on the second.
     */
    RoundedBitmapTarget3( PostDetailsWithCommentActivity activity, ImageView imageView, ImageView imageView2 )
    {
        super( imageView );
        this.activity = activity;
        this.imageView = imageView2;
    }

    @Override
    protected void setResource( Bitmap resource )
    {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create( activity.getResources(), resource );
        // setCircular clips the bitmap to a circle centred in the drawable.
        drawable.setCircular( true );
        imageView.setImageDrawable( drawable );
    }
}
