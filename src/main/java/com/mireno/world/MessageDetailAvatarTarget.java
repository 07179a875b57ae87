package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class MessageDetailAvatarTarget extends b {

    final MessageDetailViewActivityChange activity;
    final ImageView imageView;

    MessageDetailAvatarTarget(MessageDetailViewActivityChange activity, ImageView imageView, ImageView target) {
        super(imageView);
        this.activity = activity;
        // The drawable goes on target, which can be a different view from the one given to super.
        this.imageView = target;
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac drawable = ae.a(this.activity.getResources(), bitmap);
        drawable.a(true);
        this.imageView.setImageDrawable(drawable);
    }
}
