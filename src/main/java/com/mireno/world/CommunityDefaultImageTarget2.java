package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows the default icon, loaded from a resource id, in the suggestion row's avatar view.
 */
class CommunityDefaultImageTarget2 extends b {
    final CommunityArrayAdapter adapter;
    final CommunityViewHolder8 holder;

    CommunityDefaultImageTarget2(CommunityArrayAdapter communityarrayadapter, ImageView imageview, CommunityViewHolder8 communityviewholder8) {
        super(imageview);
        adapter = communityarrayadapter;
        holder = communityviewholder8;
    }

    /**
     * The untyped callback forwards to the Bitmap overload; any other result type fails the cast.
     */
    @Override
    protected void a(Object obj)
    {
        a((Bitmap)obj);
    }

    @Override
    protected void a(Bitmap bitmap)
    {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(adapter.activity.getResources(), bitmap);
        drawable.a(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
