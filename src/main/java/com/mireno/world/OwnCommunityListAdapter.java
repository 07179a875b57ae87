/*
 * Builds rows for OwnCommunitiesFragment's list, binding each position from the fragment's
 * communities list of string maps. A non-blank "events" argument on the fragment switches rows to
 * event mode, showing the start–end date range and the location in orange. Otherwise a row shows
 * member and post counts, with a background picked by origin type. Images load through Glide into
 * circular targets, and each row's container opens its community through
 * OwnCommunityClickListener.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.TreeMap;

class OwnCommunityListAdapter extends ArrayAdapter
{
	/**
	 * Both lists are copies taken in the constructor; getView reads the fragment's list instead.
	 */
	private ArrayList items = new ArrayList();
	final OwnCommunitiesFragment fragment;
	private ArrayList allItems;

	public OwnCommunityListAdapter(final OwnCommunitiesFragment fragment, Context context, int resource,
			ArrayList communities)
	{
		super(context, resource, communities);
		this.fragment=fragment;
		this.items.addAll(communities);
		this.allItems = new ArrayList();
		this.allItems.addAll(communities);

	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;

		Log.v("ConvertView", String.valueOf(position));

		OwnCommunityViewHolder holder;
		if (convertView == null)
		{
			final LayoutInflater vi1 = (LayoutInflater) this.fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = vi1.inflate(R.layout.list_item_communities, null);
			holder = new OwnCommunityViewHolder(this);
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
			// Text colour is set only when a row is inflated, since the events argument is the
			// same for every row of this fragment.
			if (this.fragment.getArguments().getString("events") != null
					&& !this.fragment.getArguments().getString("events").trim().equals(""))
			{
				holder.postCountView
						.setTextColor(this.fragment.getResources().getColor(
								R.color.envoyOrange));
			} else
			{
				holder.postCountView.setTextColor(this.fragment.getResources().getColor(R.color.tv_primary_color));
			}
			
			holder.container = (RelativeLayout) vi
					.findViewById(R.id.rl_community_container);

			vi.setTag(holder);
		} else
		{
			holder = (OwnCommunityViewHolder) vi.getTag();
		}
		TreeMap<String, String> t = (TreeMap<String, String>) this.fragment.communities
				.get(position);

		holder.nameView.setText(t.get("name"));
		if (this.fragment.getArguments().getString("events") != null
				&& !this.fragment.getArguments().getString("events").trim().equals(""))
		{
			// Both dates are formatted with a null zone, unlike the managed list, which resolves a
			// zone before formatting.
			holder.memberCountView.setText(AppUtils.formatDateTime(
					t.get("start_date"), (String) null)
					+ " - " + AppUtils.formatDateTime(t.get("end_date"), (String) null));
			holder.postCountView.setText(t.get("location"));
		} else
		{
			// Origin type "2" gets the shaded list-item background and others white; both branches
			// set a colour, so a recycled row never keeps its old one.
			if (t.get("origin_community_type_id").equals("2"))
			{
				holder.container.setBackgroundColor(this.fragment.getResources()
						.getColor(R.color.bg_community_list_item));
			} else
			{
				holder.container.setBackgroundColor(this.fragment.getResources()
						.getColor(R.color.colorWhite));
			}
			holder.memberCountView.setText(t.get("member_count") + " "
					+ this.fragment.getResources().getString(R.string.tv_members));
			holder.postCountView.setText(t.get("post_count") + " "
					+ this.fragment.getResources().getString(R.string.tv_posts));
		}
		try
		{
			// A missing, empty or "null" URL loads the bundled community drawable instead;
			// otherwise the URL loads with full disk caching and uses that drawable as placeholder
			// and error image.
			if (t.get("image_url") == null || t.get("image_url").equals("")
					|| t.get("image_url").equals("null"))
			{

				Glide
						.with(this.fragment.getActivity()).load(Integer.valueOf(R.drawable.img_community))
						.asBitmap().centerCrop()
						.into(
								new OwnCommunityPlaceholderTarget(this,
										holder.imageView, holder));

			} else
			{
				Glide
						.with(this.fragment.getActivity()).load(t.get("image_url"))
						.asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_community).centerCrop()
						.placeholder(R.drawable.img_community)
						.into(
								new OwnCommunityImageTarget(this,
										holder.imageView, holder));
			}

		}
		catch (Exception e)
		{
			// An exception while starting the load is ignored so the privacy icons and click
			// listener below are still bound.
			;
		}

		// Exactly one privacy icon shows: "1" is private, and any other value public.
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

		// A fresh listener per bind keeps a recycled row tied to the community now at its
		// position.
		holder.container.setOnClickListener(
				new OwnCommunityClickListener(this, id, t));
		return vi;
	}

	

}
