/*
 * Serves the share screen's tabs from three fragments held on the activity. getItem picks the
 * fragment for a position and attaches the activity's post details to it as arguments. The tab
 * count follows the title list, and getPageTitle returns that list's entry.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class SharePagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	final ShareActivity activity;
	ArrayList pageTitles;
	
	
	public SharePagerAdapter(ShareActivity activity, Context context, FragmentManager fragmentManager,  ArrayList pageTitles)
	{
		super(fragmentManager);
		this.activity = activity;
		this.pageTitles = pageTitles;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position)
	{
		Bundle args = new Bundle();
		Fragment fragment;

        // Position 0 and any out-of-range position both map to the connections fragment.
        switch (position) {
            default:
                fragment = this.activity.connectionsFragment;
                break;
            case 0:
                fragment = this.activity.connectionsFragment;
                break;
            case 1:
                fragment = this.activity.networksFragment;
                break;
            case 2:
                fragment = this.activity.communitiesFragment;
                break;

        }

		// These values are read from the activity when getItem runs, so those fields must be set
		// before the pager first asks for a page.
		args.putString("author_user_id", activity.authorUserId);
		args.putString("post_type_id", this.activity.postTypeId);
		args.putString("post_caption", this.activity.postCaption);
		args.putString("post_body", this.activity.postBody);
		args.putString("type", this.activity.shareType);
		args.putString("post_id", this.activity.postId);
		args.putString("post_url", this.activity.postUrl);
		args.putString("community_network_id", this.activity.communityNetworkId);
		Log.v("mPosttYp", "--" + this.activity.postTypeId);
		
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount()
	{
	    // The count comes only from the title list; a fourth title would give a fourth page that
	    // reuses the connections fragment.
	    return pageTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		CharSequence title;
		// Records on the activity the last position whose title was requested.
		this.activity.resultCount = position;
		// Every case reads the same entry, so title i is simply pageTitles.get(i), and a position
		// beyond the list throws.
		switch (position) {
		default:
			title = (CharSequence) this.pageTitles.get(position);
			break;
		case 0:
			title = (CharSequence) this.pageTitles.get(position);
			break;
		case 1:
			title = (CharSequence) this.pageTitles.get(position);
			break;
		case 2:
			title = (CharSequence) this.pageTitles.get(position);
			break;
		}

		return title;

	}
}
