package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows the loaded bitmap in an image view as a rounded bitmap drawable.
 */
class RoundedBitmapTarget3 extends b
{
    final PostDetailsWithCommentActivity activity;
    final ImageView imageView;

    /**
     * The first image view goes to the superclass. The drawable is set on the second, which may be
     * a different view.
     */
    RoundedBitmapTarget3( PostDetailsWithCommentActivity activity, ImageView imageView, ImageView imageView2 )
    {
        super( imageView );
        this.activity = activity;
        this.imageView = imageView2;
    }

    @Override
    protected void a( Object resource )
    {
        // The resource is cast, so it must be a Bitmap or a ClassCastException follows.
        a( ( Bitmap ) resource );
    }

    @Override
    protected void a( Bitmap resource )
    {
        // The activity's resources give the drawable their display density.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create( activity.getResources(), resource );
        drawable.a( true );
        imageView.setImageDrawable( drawable );
    }
}
