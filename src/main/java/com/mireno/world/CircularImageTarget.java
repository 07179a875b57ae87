/*
 * Glide bitmap target that turns each loaded bitmap into a circular drawable and shows it in an
 * ImageView. The view handed to the superclass and the view that receives the drawable are passed
 * separately, so the result always goes to the second view, imageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircularImageTarget extends BitmapImageViewTarget
{

    final CommunityInviteMember member;
    final ImageView imageView;
    
    CircularImageTarget( CommunityInviteMember communityInviteMember, ImageView view, ImageView _imageView )
    {
        super(view);
        member = communityInviteMember;
        imageView = _imageView;
    }

    @Override
    protected void setResource(Bitmap resource)
    {
        // The screen's resources give the drawable the display density, so the bitmap is scaled to
        // match the screen.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(member.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // The drawable is set only after setCircular(true) has been applied to it.
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
