package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The superclass gets targetView, but the drawable goes to view; the two may differ.
 */
class CommunityAvatarTarget extends b {
    final CreatePostAndCommunityActivity activity;
    final ImageView view;

    CommunityAvatarTarget(CreatePostAndCommunityActivity activity, ImageView targetView, ImageView view) {
        super(targetView);
        this.activity = activity;
        this.view = view;
    }

    /**
     * The cast is unchecked; only Bitmap resources may be delivered.
     */
    @Override
    protected void a(Object resource) {
        this.a((Bitmap) resource);
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac drawable = ae.a(this.activity.context.getResources(), bitmap);
        drawable.a(true);
        this.view.setImageDrawable(drawable);
    }
}
