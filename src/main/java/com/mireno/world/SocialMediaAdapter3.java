/*
 * Shows the entries of activity.socialMediaItems, each a JSONObject, as images in a RecyclerView.
 * onCreateViewHolder inflates one row per holder. onBindViewHolder sets the grey image resource
 * and attaches a click listener for that position. The item count follows the activity's list
 * size.
 */
package com.mireno.world;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public class SocialMediaAdapter3 extends android.support.v7.widget.RecyclerView.Adapter<SocialMediaViewHolder2>
{
	public SocialMediaAdapter3(PublicProfileActivity activity)
	{
		this.activity		=	activity;
	}

	final PublicProfileActivity activity;

	@Override
	public SocialMediaViewHolder2 onCreateViewHolder(ViewGroup parent, int arg1)
	{
		LayoutInflater inflater = 	LayoutInflater.from(parent.getContext());
        View mView  			= 	inflater.inflate(R.layout.list_item_social_media, parent, false);
		return new SocialMediaViewHolder2(this,mView);
	}

	@Override
	public void onBindViewHolder(SocialMediaViewHolder2 holder, int position)
	{
		try
		{
			// Any failure, such as a missing key or an item that is not a JSONObject, leaves the
			// image unset, so a recycled holder keeps its old image.
			holder.image.setImageResource(((JSONObject) activity.socialMediaItems.get(position)).getInt("social_media_image_grey"));
		}
		catch(Exception e)
		{

		}

		// A new listener on each bind captures the position being bound.
		holder.image.setOnClickListener(new SocialMediaClickListener3(this,position));
	}

	@Override
	public int getItemCount()
	{
		return activity.socialMediaItems.size();
	}
}
