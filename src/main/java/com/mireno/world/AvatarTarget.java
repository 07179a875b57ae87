/*
 * Glide target that takes the decoded avatar bitmap and shows it on the stored ImageView as a
 * circular RoundedBitmapDrawable, built with the fragment's activity resources; loadAvatar uses it
 * when a member has an image url.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarTarget extends BitmapImageViewTarget
{

	final CommunityMembersFragment fragment;
	final ImageView imageView;
	AvatarTarget(CommunityMembersFragment fragment,ImageView target,ImageView imageView)
	{
		super(target);
		this.fragment=fragment;
		this.imageView=imageView;
	}

	@Override
	protected void setResource(Bitmap resource)
	{	RoundedBitmapDrawable	cornerRadiusDrawable=RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(),resource);
	// setCircular sets the corner radius to half the bitmap's shorter side, so the avatar is
	// clipped to a circle.
	cornerRadiusDrawable.setCircular(true);
	imageView.setImageDrawable(cornerRadiusDrawable);
	}
	

}
