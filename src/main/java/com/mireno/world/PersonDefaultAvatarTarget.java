package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class PersonDefaultAvatarTarget extends b
{
    final PersonSearchAdapter adapter;
    final PersonRowHolder holder;
    PersonDefaultAvatarTarget(final PersonSearchAdapter personsearchadapter, final ImageView imageview, final PersonRowHolder personrowholder)
    {
        super(imageview);
        adapter = personsearchadapter;
        holder = personrowholder;
    }

    /**
     * Casts the delivered object to Bitmap; any other type throws ClassCastException.
     */
    protected void a(final Object arg1)
    {
        a((Bitmap)arg1);
    }

    /**
     * Wraps the bitmap using the activity's resources and shows it in the holder's avatarView.
     */
    protected void a(final Bitmap bitmap)
    {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(adapter.activity.getResources(), bitmap);
        drawable.a(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
