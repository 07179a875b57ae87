package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class VaultAvatarImageTarget extends b {
    final VaultActivity activity;
    final ImageView imageView;

    VaultAvatarImageTarget(VaultActivity activity, ImageView target, ImageView imageView) {
        // As in VaultHeaderImageTarget, the bitmap goes to the imageView field, not necessarily
        // the target.
        super(target);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {

        ac circularBitmapDrawable =
                ae.a(activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
