/*
 * Lists search results for networks, communities and events, each a TreeMap with name, flag and
 * image_url. The row count, name and image come from the adapter's own copy of the constructor
 * items. The flag text and the choice of default image come from the activity's searchResults, so
 * both lists are expected to hold the same rows in the same order. Tapping a row hands its
 * position to CommunityItemClickListener2, which reads searchResults.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityMultiSelectAdapter extends ArrayAdapter
{
	final CreatePostAndCommunityActivity activity;
	private Context context;
	/**
	 * A copy taken in the constructor, so later changes to the passed list do not change the rows
	 * shown.
	 */
	private ArrayList items;

	public CommunityMultiSelectAdapter(CreatePostAndCommunityActivity activity, Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.activity=activity;
		/* Keep our own copy of the items */
		items = new ArrayList<>();
		items.addAll(objects);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommunityMultiSelectHolder holder = null;
		/* First let's verify the convertView is not null */
		if (convertView == null) {
			/* This a new view we inflate the new layout */
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.list_item_community_multi_select, null);
			/* Now we initialize our holder */
			holder = new CommunityMultiSelectHolder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_community_select);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_community_name);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_community_image);
			holder.flagView = (TextView) convertView
					.findViewById(R.id.tv_flag);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_main);

			/* Then we set it as a convertView tag */
			convertView.setTag(holder);
		} else {
			/* Otherwise, there is one already made so we recycle it */
			holder = (CommunityMultiSelectHolder) convertView.getTag();
		}

		holder.flagView.setText(""
				+ activity.searchResults.get(position)
				.get("flag"));

		// A new listener is attached on every bind, because a recycled row shows a different
		// position.
		holder.mainLayout.setOnClickListener(new CommunityItemClickListener2(this,position));

		// Flag "N" selects the network drawable, "C" the community drawable and any other flag the
		// events drawable; the chosen one is passed to loadImage along with the URL.
		if (activity.searchResults.get(position).get("flag")
				.equals("N")) {

			activity.loadImage(holder.imageView,
					(String) ((TreeMap) items.get(position)).get("image_url"),
					R.drawable.icon_network_default);


		} else if (activity.searchResults.get(position).get("flag").equals("C")) {

			activity.loadImage(holder.imageView,
					(String) ((TreeMap) items.get(position)).get("image_url"),
					R.drawable.icon_community_default);


		} else {
			activity.loadImage(holder.imageView,
					(String) ((TreeMap) items.get(position)).get("image_url"),
					R.drawable.icon_events_default);
		}


		holder.nameView.setText((String) ((TreeMap) items.get(position))
				.get("name"));

		return convertView;

	}

	/**
	 * The count comes from the private copy, not from the base adapter, so positions index both
	 * items and searchResults.
	 */
	public int getCount() {
		return items.size();
	}
}
