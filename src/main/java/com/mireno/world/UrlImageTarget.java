package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class UrlImageTarget extends b {
        final ConnectRequestFragment owner;
    final ImageView imageView;

    UrlImageTarget(ConnectRequestFragment f, ImageView imageViewTarget, final ImageView imageView) {
            super(imageViewTarget);
            this.owner = f;
        this.imageView = imageView;
        }

        @Override
        protected void a(Bitmap resource) {
            final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(owner.context.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);
        }

    }
