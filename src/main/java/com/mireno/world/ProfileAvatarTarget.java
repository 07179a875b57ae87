package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class ProfileAvatarTarget extends b {

    final AboutMeAdapter adapter;
    final WorldItemHolder holder;

    ProfileAvatarTarget(AboutMeAdapter adapter, ImageView imageView, WorldItemHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac drawable = ae.a(this.adapter.activity.context.getResources(), bitmap);
        drawable.a(true);
        // The drawable goes on the holder's contactImage, the same view bindItem passed to super.
        this.holder.contactImage.setImageDrawable(drawable);
    }
}
