package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The loaded bitmap is set on imageView, which need not be the view given to the superclass
 * constructor.
 */
class CircularImageTarget2 extends b
{

    final CommunityInviteMember member;
    final ImageView imageView;
    CircularImageTarget2( CommunityInviteMember communityInviteMember, ImageView view, ImageView _imageView )
    {
        super(view);
        member = communityInviteMember;
        imageView = _imageView;
    }

    @Override
    protected void a(Bitmap resource)
    {
        ac circularBitmapDrawable = ae.a(member.getResources(), resource);
        circularBitmapDrawable.a(true);
        // The drawable is set only after a(true) has been applied to it.
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
