package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class UpdatedContactAvatarTarget extends b {
    final UpdatedContactInfoAdapter adapter;
    final UpdatedContactViewHolder holder;

    UpdatedContactAvatarTarget(UpdatedContactInfoAdapter updatedContactInfoAdapter, ImageView imageView, UpdatedContactViewHolder updatedContactViewHolder) {
        super(imageView);
        this.adapter = updatedContactInfoAdapter;
        this.holder = updatedContactViewHolder;
    }

    /**
     * Casts the result to Bitmap and forwards it to the typed overload; any other result type
     * throws ClassCastException.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
    }

    /**
     * Wraps the bitmap with the activity's resources and sets it on the holder's avatar view, the
     * same view the adapter passes to super.
     */
    @Override
    protected void a(Bitmap bitmap) {

        android.support.v4.c.a.ac create = android.support.v4.c.a.ae.a(this.adapter.updatedInfoActivity.getResources(), bitmap);
        create.a(true);
        this.holder.avatarView.setImageDrawable(create);

    }
}
