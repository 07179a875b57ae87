package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Target for AboutMeActivity. The bitmap goes to activity.profileImage, not to the view passed in.
 */
class AvatarImageTarget2 extends b {

    final AboutMeActivity activity;

    AvatarImageTarget2(AboutMeActivity aboutMeActivity, ImageView iView) {
        super(iView);
        this.activity = aboutMeActivity;
    }

    @Override
    protected void a(Object o) {
        // A result that is not a Bitmap throws ClassCastException.
        a((Bitmap) o);
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(activity.context3.getResources(), resource);
        circularBitmapDrawable.a(true);
        activity.profileImage.setImageDrawable(circularBitmapDrawable);
    }
}
