/*
 * Recycler view holder that looks up iv_contactImage once when created and keeps a link to the
 * adapter that made it.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class WorldItemHolder extends RecyclerView.ViewHolder {

	public ImageView contactImage;
	final AboutMeAdapter adapter;

	public WorldItemHolder(AboutMeAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		contactImage = (ImageView) view.findViewById(R.id.iv_contactImage);
	}

}
