/*
 * Glide target that shows a loaded bitmap as a circle: setResource wraps the bitmap in a circular
 * RoundedBitmapDrawable, built with the owning adapter's context resources, and puts it on the
 * holder's contact image.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/*----------bitmap target-----------*/
class BitmapTarget extends BitmapImageViewTarget
{
    final AboutMeAdapter2 owner;
    final ContactViewHolder holder;

    BitmapTarget(AboutMeAdapter2 owner, ImageView contactImage, ContactViewHolder contactViewHolder)
    {
        super(contactImage);

        this.owner = owner;
        holder = contactViewHolder;
    }

    /**
     * Replaces the superclass step that sets the plain bitmap, so the square image is not put on
     * the view by this path.
     */
    @Override
    protected void setResource(final Bitmap bitmap)
    {
        //Create a new round drawable
        android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(owner.activity.context.getResources(), bitmap);

        // Set the drawable as circular
        imageDrawable.setCircular(true);

        //set the rounded drawable
        holder.contactImage.setImageDrawable(imageDrawable);

    }

}
