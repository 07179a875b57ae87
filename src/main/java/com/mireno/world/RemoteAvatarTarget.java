package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows a URL-loaded author avatar. The bitmap is wrapped by ae.a and set on holder.profilePic
 * rather than on the view given to super.
 */
class RemoteAvatarTarget extends b {

    final CommentListAdapter adapter;
    final CommentViewHolder holder;

    RemoteAvatarTarget(CommentListAdapter adapter, ImageView view, CommentViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap resource) {

        ac circularBitmapDrawable =
                ae.a(adapter.context.getResources(), resource);
        circularBitmapDrawable.a(true);
        holder.profilePic.setImageDrawable(circularBitmapDrawable);
    }

}
