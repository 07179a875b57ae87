package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows a loaded avatar as a RoundedBitmapDrawable on the holder's image view.
 */
class AvatarBitmapTarget extends b {
    final ConnectionListAdapter3 adapter;
    final ConnectionViewHolder3 holder;

    AvatarBitmapTarget(ConnectionListAdapter3 adapter, ImageView imageView, ConnectionViewHolder3 holder){
        super(imageView);
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    protected void a(Object object){
        // A resource that is not a Bitmap throws ClassCastException here.
        a((Bitmap) object);
    }
    @Override
    protected void a( Bitmap resource) {
        // The result is set on holder.avatarView rather than on the view passed to the
        // constructor.
        RoundedBitmapDrawable circularBitmapDrawable3 = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        circularBitmapDrawable3.a(true);
        holder.avatarView.setImageDrawable(circularBitmapDrawable3);
    }
}
