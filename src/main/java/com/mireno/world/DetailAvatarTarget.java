package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Draws the loaded bitmap into avatar, which can differ from the superclass's ImageView. Resources
 * are read from context2.
 */
class DetailAvatarTarget extends b {
    final CollaborationMultipleDetailView activity;
    final ImageView avatar;

    DetailAvatarTarget(CollaborationMultipleDetailView activity, ImageView imageView, ImageView avatar) {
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
