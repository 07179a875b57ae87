package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Loads a list row's image into the row holder's ImageView, using resources from the adapter's
 * activity.
 */
class CommunityImageLoadTarget extends b {
    final ContactHolder itemHolder;
    final CommunityProfileAdapter owner;

    CommunityImageLoadTarget(CommunityProfileAdapter owner, ImageView view, ContactHolder itemHolder) {
        super(view);
        this.owner = owner;
        this.itemHolder = itemHolder;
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
        ac drawable = ae.a(this.owner.activity.context.getResources(), bitmap);
        drawable.a(true);
        this.itemHolder.imageView.setImageDrawable(drawable);
    }
}
