/*
 * Builds the rows of the managed-communities list. Each row is bound from a string map taken from
 * the activity's communities list at the row's position, not from the adapter's own items.
 * allItems keeps a copy of the starting items for CommunityFilter to search, and the filter writes
 * its matches into filteredItems. The app-wide community type, read through AppUtils, picks
 * between member and post counts and an event layout with a date range and a location. Tapping a
 * row hands its map and id to ManagedCommunityClickListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TreeMap;

class CommunityListAdapter extends ArrayAdapter
{
	final ManagedCommunitiesActivity activity;
	private CommunityFilter filter;
	ArrayList filteredItems = new ArrayList();
	/**
	 * Copied in the constructor so the clear and add calls made by the filter on the adapter's
	 * rows do not shrink the set being searched.
	 */
	ArrayList allItems;

	public CommunityListAdapter(final ManagedCommunitiesActivity activity, Context context, int resource,
			ArrayList items)
	{
		super(context, resource, items);
		this.activity=activity;

		filteredItems.addAll(items);

		allItems = new ArrayList();
		allItems.addAll(items);
	}

	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new CommunityFilter(this);
		}
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;

		Log.v("ConvertView", String.valueOf(position));

		CommunityViewHolder holder;
		// A recycled row already carries its holder in its tag, so the view lookups run only when
		// a row is first inflated.
		if (convertView == null)
		{
			LayoutInflater vi1 = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = vi1.inflate(R.layout.list_item_communities, null);
			holder = new CommunityViewHolder(this);
			holder.nameView = (TextView) vi
					.findViewById(R.id.tv_community_name);
			holder.memberCountView = (TextView) vi
					.findViewById(R.id.tv_community_member_count);
			holder.imageView = (CircularNetworkImageview) vi
					.findViewById(R.id.iv_community_image);
			holder.privateIcon = (ImageView) vi
					.findViewById(R.id.iv_community_private);
			holder.publicIcon = (ImageView) vi
					.findViewById(R.id.iv_community_public);
			holder.postCountView = (TextView) vi
					.findViewById(R.id.tv_community_post_count);
			holder.arrowIcon = (ImageView) vi
					.findViewById(R.id.iv_arrow);
			
			holder.container = (RelativeLayout) vi
					.findViewById(R.id.rl_community_container);

			vi.setTag(holder);
		} else
		{
			holder = (CommunityViewHolder) vi.getTag();
		}
		TreeMap<String, String> t = (TreeMap<String, String>) this.activity.communities
				.get(position);

		// Under type "1", rows whose origin type is "2" get the shaded list-item colour and others
		// white; both branches set a colour, so a recycled row never keeps its previous one.
		if (AppUtils.getCommunityTypeId(this.activity.context).equals("1"))
		{
			if (t.get("origin_community_type_id").equals("2"))
			{
				holder.container.setBackgroundColor(this.activity
						.getResources().getColor(R.color.bg_community_list_item));
			} else
			{
				holder.container.setBackgroundColor(this.activity
						.getResources().getColor(R.color.colorWhite));
			}
		}

		holder.nameView.setText(t.get("name"));

		if (AppUtils.getCommunityTypeId(this.activity.context).equals("1"))
		{
			// Pluralised from the parsed count: "1" gives "1 member", "3" gives "3 members";
			// Integer.parseInt throws NumberFormatException on a non-numeric count.
			holder.memberCountView.setText(t.get("member_count") + " member"
					+ (Integer.parseInt(t.get("member_count")) == 1 ? "" : "s"));
			holder.postCountView.setText(t.get("post_count") + " post"
					+ (Integer.parseInt(t.get("post_count")) == 1 ? "" : "s"));
		} else
		{
			String timezone;
			// The stored zone is used unless it is missing, the text "null" or a single space;
			// otherwise the display name of the device's default zone is passed to the formatter.
			if (t.get("time_zone") != null && !t.get("time_zone").equals("null")
					&& !t.get("time_zone").equals(" "))
			{
				timezone = t.get("time_zone");
			} else
			{
				timezone = TimeZone.getDefault().getDisplayName();
			}
			holder.memberCountView.setText(AppUtils
					.formatDateTime(t.get("start_date"), timezone) + " - " + AppUtils
					.formatDateTime(t.get("end_date"), timezone));
			// Location text and the orange color are only applied when a location is present.
			// Otherwise the view's text is cleared.
			if (t.get("location") != null && !t.get("location").equals("null")
					&& !t.get("location").equals(""))
			{
				holder.postCountView.setText(t.get("location"));
				holder.postCountView.setTextColor(this.activity
						.getResources().getColor(R.color.envoyOrange));
			} else
			{
				holder.postCountView.setText("");
			}
		}

		holder.arrowIcon.setVisibility(View.VISIBLE);

		this.activity.loadImage(holder.imageView, t.get("image_url"));

		// Exactly one of the two privacy icons is shown: "1" means private, and any other value
		// means public.
		if (t.get("is_private").equals("1"))
		{
			holder.privateIcon.setVisibility(View.VISIBLE);
			holder.publicIcon.setVisibility(View.GONE);
		} else
		{
			holder.privateIcon.setVisibility(View.GONE);
			holder.publicIcon.setVisibility(View.VISIBLE);
		
		}

		final String id = t.get("community_id");

		// A new listener is attached on every bind so a recycled row opens the community it now
		// shows.
		holder.container.setOnClickListener(new ManagedCommunityClickListener(
				this, id, t));
		return vi;
	}

}
