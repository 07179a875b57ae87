/*
 * Backs a RecyclerView of visitor profiles read from the activity's visitorItems list, with one
 * row per entry and getItemCount tracking that list's size. Each row is inflated from the
 * public-profile list item layout. Glide loads the entry's "photo" URL into a circular avatar, or
 * loads the bundled ic_avatar when the URL is empty. Tapping the avatar opens the public profile
 * for that position.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.TreeMap;

public class AboutMeAdapter extends RecyclerView.Adapter {

	/**
	 * Owning screen; supplies visitorItems and the context, and ProfileAvatarTarget reaches the
	 * context through this field.
	 */
	final AboutMeActivity activity;

	public AboutMeAdapter(AboutMeActivity activity) {
		super();

		this.activity = activity;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because onCreateViewHolder creates WorldItemHolder for every view type.
		bindItem((WorldItemHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		WorldItemHolder viewHolder = inflateHolder(parent, viewType);
		return viewHolder;
	}

	public WorldItemHolder inflateHolder(ViewGroup parent, int viewType) {
		View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_public_profile, parent, false);
		return new WorldItemHolder(this, listItemView);
	}

	public void bindItem(WorldItemHolder holder, int position) {
		// Each entry is a TreeMap of strings keyed by field name, and "photo" decides which image
		// branch runs.
		TreeMap<String, String> map = (TreeMap<String, String>) activity.visitorItems.get(position);
		try {
			// An empty photo string means no picture. Otherwise ic_avatar serves as both the
			// placeholder while loading and the error image.
			if (!map.get("photo").equals("")) {
				Glide.with(activity.context).load(map.get("photo")).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
						.placeholder(R.drawable.ic_avatar).into(new ProfileAvatarTarget(this, holder.contactImage, holder));
			} else {
				Glide.with(activity.context)
				.load(Integer.valueOf(R.drawable.ic_avatar))
				.asBitmap()
				.error(R.drawable.ic_avatar)
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().into(new WorldAvatarTarget(this, holder.contactImage, holder));
			}
		} catch (Exception e) {
		}
		// Attached outside the try, so a row still opens the profile even if starting the image
		// load threw.
		holder.contactImage.setOnClickListener(new OpenPublicProfileListener(this, position));
	}

	@Override
	public int getItemCount() {
		return activity.visitorItems.size();
	}

}
