/*
 * Glide target that shows a loaded connection photo as a circle: when Glide hands over the decoded
 * bitmap, setResource wraps it in a circular drawable built from the adapter's context resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ConnectionAvatarTarget2 extends BitmapImageViewTarget
{
    final ConnectionsAdapter adapter;
    final ImageView imageView;

    ConnectionAvatarTarget2(ConnectionsAdapter adapter, ImageView targetView, ImageView imageView)
    {
        super(targetView);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap)
    {
        // The drawable goes on the imageView field, which ConnectionsAdapter passes as the same
        // view it gives the base target.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
