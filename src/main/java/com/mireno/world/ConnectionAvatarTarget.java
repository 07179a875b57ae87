package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Puts a loaded avatar bitmap into imageView as a drawable built from the fragment activity's
 * resources.
 */
class ConnectionAvatarTarget extends b
{
	final ConnectionFragment fragment;
	final ImageView imageView;
	
	ConnectionAvatarTarget(ConnectionFragment fragment, ImageView view, ImageView imageView)
	{
		super(view);
		this.fragment = fragment;
		this.imageView = imageView;
	}
	
	@Override
	protected void a(Bitmap bitmap)
	{
		// The fragment must still be attached here, since getActivity() is dereferenced directly.
		android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(fragment.getActivity().getResources(), bitmap);
		drawable.a(true);
		imageView.setImageDrawable(drawable);
	}
}
