package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Same handling as RemoteAvatarTarget. It is used when the comment has no author_image and the
 * bundled ic_avatar drawable is loaded.
 */
class DefaultAvatarTarget2 extends b {

    final CommentListAdapter adapter;
    final CommentViewHolder holder;

    DefaultAvatarTarget2(CommentListAdapter adapter, ImageView view, CommentViewHolder holder) {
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
