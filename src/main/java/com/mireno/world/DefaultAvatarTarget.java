/*
 * Glide target for the bundled default avatar. loadAvatar uses it when a member has no image url,
 * and setResource wraps the bitmap in a circular RoundedBitmapDrawable from the fragment's
 * activity resources and sets it on the stored ImageView, as AvatarTarget does.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultAvatarTarget extends BitmapImageViewTarget 
{

	final CommunityMembersFragment fragment;
	final ImageView imageView;
	DefaultAvatarTarget(CommunityMembersFragment fragment,ImageView target,ImageView imageView)
	{
		super(target);
		this.fragment=fragment;
		this.imageView=imageView;
	}

	@Override
	protected void setResource(Bitmap resource)
	{	RoundedBitmapDrawable	cornerRadiusDrawable=RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(),resource);
	cornerRadiusDrawable.setCircular(true);
	imageView.setImageDrawable(cornerRadiusDrawable);
	}

}
