package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows a loaded bitmap as the activity's community image; the constructor's view only goes to the
 * superclass.
 */
class CommunityIconTarget extends b {
    final CreateNewCommunityActivity activity;

    CommunityIconTarget(CreateNewCommunityActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    /**
     * The cast is unchecked, so only Bitmap resources may reach this target or a
     * ClassCastException follows.
     */
    @Override
    protected void a(Object resource) {
        this.a((Bitmap) resource);
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac drawable = ae.a(this.activity.getResources(), bitmap);
        drawable.a(true);
        this.activity.communityImageView.setImageDrawable(drawable);
    }
}
