package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Puts a loaded bitmap in the contact holder's image view, with resources taken from
 * parent.activity.sharePostContainer.
 */
class ProfileImageTarget3 extends b {
    final CommunityProfileAdapter parent;
    final ContactHolder holder;

    ProfileImageTarget3(CommunityProfileAdapter communityprofileadapter, ImageView imageview, ContactHolder contactholder) {
        super(imageview);
        parent = communityprofileadapter;
        holder = contactholder;
    }

    /**
     * The untyped callback forwards to the Bitmap overload; any other result type fails the cast.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
        return;
    }

    protected void a(Bitmap bitmap) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(parent.activity.sharePostContainer.getResources(), bitmap);
        drawable.a(true);
        holder.imageView.setImageDrawable(drawable);
    }
}
