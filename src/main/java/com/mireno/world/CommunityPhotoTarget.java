package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Draws into the activity's communityImageView, not into the view handed to the constructor.
 */
class CommunityPhotoTarget extends b {
    final CreateNewCommunityActivity activity;

    CommunityPhotoTarget(CreateNewCommunityActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    /**
     * The cast is unchecked; a non-Bitmap resource throws ClassCastException.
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
