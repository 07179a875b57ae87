package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/*----------bitmap target-----------*/
class BitmapTarget extends b
{
    final AboutMeAdapter2 owner;
    final ContactViewHolder holder;

    /**
     * The owner is kept so its activity's resources are available when the bitmap arrives.
     */
    BitmapTarget(AboutMeAdapter2 owner, ImageView contactImage, ContactViewHolder contactViewHolder)
    {
        super(contactImage);

        this.owner = owner;
        holder = contactViewHolder;
    }

    /**
     * Forwards to the Bitmap overload. Any other argument type throws ClassCastException.
     */
    @Override
    protected void a(Object bitmap)
    {
        a((Bitmap) bitmap);
    }

    @Override
    protected void a(final Bitmap bitmap)
    {
        //Create a new round drawable
        android.support.v4.c.a.ac imageDrawable = android.support.v4.c.a.ae.a(owner.activity.context.getResources(), bitmap);

        // Set the drawable as circular
        imageDrawable.a(true);

        //set the rounded drawable
        holder.contactImage.setImageDrawable(imageDrawable);

    }

}
