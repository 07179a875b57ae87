package com.mireno.world;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Row adapter for OwnCommunitiesFragment2: the communities (or events) where the user is a member
 * but not an admin, from fragment.communities. A row shows the name, member and post counts, the
 * image and the privacy icon; a tap opens the community, or the event when its origin type is
 * "2", as a member.
 */
class OwnCommunityListAdapter2 extends ArrayAdapter
{
	final OwnCommunitiesFragment2 fragment;
	final Activity activity;

	public OwnCommunityListAdapter2(OwnCommunitiesFragment2 fragment, Activity activity, int resource,
			ArrayList communities)
	{
		super(activity, resource, communities);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = LayoutInflater.from(activity).inflate(R.layout.list_item_communities, null);
		}
		final TreeMap<String, String> community = (TreeMap<String, String>) fragment.communities.get(position);
		((TextView) view.findViewById(R.id.tv_community_name)).setText(community.get("name"));
		((TextView) view.findViewById(R.id.tv_community_member_count)).setText(community.get("member_count") + " "
				+ activity.getResources().getString(R.string.tv_members));
		((TextView) view.findViewById(R.id.tv_community_post_count)).setText(community.get("post_count") + " "
				+ activity.getResources().getString(R.string.tv_posts));

		ImageView image = (ImageView) view.findViewById(R.id.iv_community_image);
		// A missing or empty URL, or the string "null", shows the bundled community image.
		if (community.get("image_url") == null || community.get("image_url").equals("")
				|| community.get("image_url").equals("null"))
		{
			image.setImageResource(R.drawable.img_community);
		} else
		{
			Glide.with(activity).load(community.get("image_url")).placeholder(R.drawable.img_community)
					.error(R.drawable.img_community).into(image);
		}

		// Exactly one privacy icon is visible. Any value other than "1" counts as public.
		boolean isPrivate = "1".equals(community.get("is_private"));
		view.findViewById(R.id.iv_community_private).setVisibility(isPrivate ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.iv_community_public).setVisibility(isPrivate ? View.GONE : View.VISIBLE);

		view.findViewById(R.id.rl_community_container).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent;
				if ("2".equals(community.get("origin_community_type_id")))
				{
					intent = new Intent(activity, EventDetailActivity.class);
				} else
				{
					intent = new Intent(activity, OwnCommunityActivity.class);
				}
				intent.putExtra("COMMUNITY_ID", community.get("community_id"));
				intent.putExtra("USER_TYPE", "member");
				intent.putExtra("JOIN_REQUESTED", "");
				fragment.startActivity(intent);
				activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
		});
		return view;
	}
}
