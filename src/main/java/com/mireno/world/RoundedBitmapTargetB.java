package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class RoundedBitmapTargetB extends b {
	final CommunityPostAdapter adapter;
	final ImageView imageView;

	/**
	 * view goes to the superclass; the built drawable is set on imageView, which may be a
	 * different view.
	 */
	RoundedBitmapTargetB(CommunityPostAdapter adapter, ImageView view, ImageView imageView) {
		super(view);
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	protected void a(Bitmap resource) {
		final ac circularBitmapDrawable =
				ae.a(adapter.context.getResources(), resource);
		circularBitmapDrawable.a(true);
		imageView.setImageDrawable(circularBitmapDrawable);
	}
}
