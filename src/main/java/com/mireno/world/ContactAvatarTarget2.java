package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/*package */class ContactAvatarTarget2 extends b {
    final UnassignedNetworkMemberAdapter adapter;
    final ContactViewHolder5 holder;

    ContactAvatarTarget2(UnassignedNetworkMemberAdapter unassignedNetworkMemberAdapter, ImageView imageView, ContactViewHolder5 viewHolder) {
        super(imageView);
        this.adapter = unassignedNetworkMemberAdapter;
        this.holder = viewHolder;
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

        android.support.v4.c.a.ac create = android.support.v4.c.a.ae.a(this.adapter.activity.getResources(), bitmap);
        create.a(true);
        this.holder.avatarView.setImageDrawable(create);

    }
}
