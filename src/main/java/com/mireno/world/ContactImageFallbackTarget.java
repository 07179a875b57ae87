/*
 * Glide target used by ContactListAdapter2 when a connection has no photo. It wraps the decoded
 * avatar bitmap in a circular RoundedBitmapDrawable, built with the adapter's context resources,
 * and sets it on holder.image. The adapter passes that same holder.image to the superclass, so
 * both name one row view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactImageFallbackTarget extends BitmapImageViewTarget {

    final ContactListAdapter2 adapter;
    final LanguageViewHolder holder;

    ContactImageFallbackTarget(final ContactListAdapter2 contactListAdapter2, final ImageView view, final LanguageViewHolder languageViewHolder) {
        super(view);
        adapter = contactListAdapter2;
        holder = languageViewHolder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.image.setImageDrawable(circularBitmapDrawable);
    }

}
