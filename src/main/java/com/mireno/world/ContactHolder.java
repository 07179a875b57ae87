/*
 * Holds the contact image view of one row for CommunityProfileAdapter, looked up once when the row
 * view is created, along with a reference back to the adapter.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ContactHolder extends RecyclerView.ViewHolder {

	public ImageView imageView;

	final CommunityProfileAdapter adapter;

	public ContactHolder(CommunityProfileAdapter communityProfileAdapter,
						 View view) {
		super(view);

		adapter = communityProfileAdapter;

		imageView = (ImageView) view.findViewById(R.id.iv_contactImage);

	}
}
