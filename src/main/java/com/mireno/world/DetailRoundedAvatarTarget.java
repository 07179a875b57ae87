package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The bitmap goes to avatar, not the ImageView passed to the superclass. Resources come from the
 * activity's context2.
 */
class DetailRoundedAvatarTarget extends b {
    final CollaborationMultipleDetailView activity;
    final ImageView avatar;

    DetailRoundedAvatarTarget(CollaborationMultipleDetailView activity, ImageView imageView, ImageView avatar) {
        super((ImageView) imageView);
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable = ae.a(this.activity.context2.getResources(), resource);
        circularBitmapDrawable.a(true);
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
