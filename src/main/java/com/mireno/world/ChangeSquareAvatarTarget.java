package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class ChangeSquareAvatarTarget extends b {

    final MessageDetailViewActivityChange activity;
    final ImageView imageView;

    ChangeSquareAvatarTarget(MessageDetailViewActivityChange activity, ImageView imageView, ImageView target) {
        super(imageView);
        this.activity = activity;
        // Unlike the other targets, this passes false to drawable.a. The drawable goes on target,
        // not necessarily the view given to super.
        this.imageView = target;
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac drawable = ae.a(this.activity.getResources(), bitmap);
        drawable.a(false);
        this.imageView.setImageDrawable(drawable);
    }
}
