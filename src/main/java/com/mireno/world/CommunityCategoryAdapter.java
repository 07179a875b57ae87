/*
 * Shows a filterable list of post-type rows, each a TreeMap whose "post_type" entry is the row
 * text, and highlights one chosen row. The constructor copies the items into allItems, the fixed
 * source, and into filteredItems, which getView reads. CommunityCategoryFilter rebuilds
 * filteredItems from allItems and refills the base adapter with the same rows. selectedPosition is
 * set once in the constructor: 0 when the title equals the community title string, otherwise the
 * activity's selectedPostTypeIndex.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityCategoryAdapter extends ArrayAdapter
{
	final CreatePostAndCommunityActivity activity;
	/**
	 * Unfiltered source list: the filter reads it but never assigns it, and the highlight index
	 * points into it.
	 */
	ArrayList<TreeMap<String,String>> allItems;
	/**
	 * Rows currently displayed; getView indexes it by the base adapter's position, so its size has
	 * to stay in step with the adapter count, which publishResults keeps aligned.
	 */
	ArrayList<TreeMap<String,String>> filteredItems = new ArrayList<>();
	private CommunityCategoryFilter filter;

	private int selectedPosition;
	private String title;

	public CommunityCategoryAdapter(CreatePostAndCommunityActivity activity,Context context, String title, int textViewResourceId,
			ArrayList<TreeMap<String, String>> items) {
		super(context, textViewResourceId, items);
		this.activity=activity;
		filteredItems.addAll(items);
		allItems = new ArrayList<>();
		allItems.addAll(items);
		this.title = title;

		// Comparing against the localized title string picks the mode: the community picker starts
		// on row 0, and the post-type picker restores the activity's last choice.
		if(this.title.equals(activity.getResources().getString(R.string.title_community)))
		{
			this.selectedPosition =0;
		}else{
			this.selectedPosition =activity.selectedPostTypeIndex;
		}

	}

	@Override
	public Filter getFilter() {
		// Created on first use and then reused, so every later call returns the same filter bound
		// to this adapter.
		if (filter == null) {
			filter = new CommunityCategoryFilter(this);
		}
		return filter;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		CommunityCategoryHolder holder = null;

		Log.v("ConvertView", String.valueOf(position));

		/* First let's verify the convertView is not null */
		if (convertView == null) {
			/* This a new view we inflate the new layout */
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_community, null);
			/* Now we initialize our holder */

			holder = new CommunityCategoryHolder(this);

			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.ll_item_community);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_list_category);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_category_image);

			/* Then we set it as a convertView tag */
			convertView.setTag(holder);
		} else {
			/* Otherwise, there is one already made so we recycle it */
			holder = (CommunityCategoryHolder) convertView
					.getTag();
		}

		// The row text comes from filteredItems at this position, not from the base adapter's
		// item.
		holder.textView.setText((String) ((TreeMap) this.filteredItems
				.get(position)).get("post_type"));


		// selectedPosition is a row index into allItems, so the highlight follows the same post
		// type through filtering.
		if (this.selectedPosition >= 0 && this.selectedPosition < this.allItems.size()
				&& this.filteredItems.get(position).equals(this.allItems.get(this.selectedPosition))) {
			holder.textView.setTextColor(activity.getResources()
					.getColor(R.color.envoyOrange));
			holder.layout.setBackgroundColor(activity.getResources()
					.getColor(R.color.bg_outer_grey));
		} else {
			holder.textView.setTextColor(activity.getResources()
					.getColor(R.color.tv_primary_color));
			holder.layout.setBackgroundColor(activity.getResources()
					.getColor(R.color.colorWhite));
		}

		return convertView;
	}
}
