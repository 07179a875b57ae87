package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

/**
 * Serves the three fragment instances held by ShareActivity instead of creating new ones.
 */
public class SharePagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	final ShareActivity activity;
	ArrayList pageTitles;
	
	
	public SharePagerAdapter(ShareActivity paramShareActivity, Context paramContext, FragmentManager paramFragmentManager,  ArrayList paramArrayList)
	{
		super(paramFragmentManager);
		this.activity = paramShareActivity;
		this.pageTitles = paramArrayList;
		this.context = paramContext;
	}

	@Override
	public Fragment getItem(int paramInt)
	{
		// Arguments are copied from the activity's post fields at call time, so those fields must
		// be filled before the pager first asks for a page.
		Bundle localBundle = new Bundle();
		Fragment localFragment;

        // Positions outside 0 to 2 get connectionsFragment, the same fallback the share button
        // uses.
        switch (paramInt) {
            default:
                localFragment = this.activity.connectionsFragment;
                break;
            case 0:
                localFragment = this.activity.connectionsFragment;
                break;
            case 1:
                localFragment = this.activity.networksFragment;
                break;
            case 2:
                localFragment = this.activity.communitiesFragment;
                break;

        }

		localBundle.putString("author_user_id", activity.authorUserId);
		localBundle.putString("post_type_id", this.activity.postTypeId);
		localBundle.putString("post_caption", this.activity.postCaption);
		localBundle.putString("post_body", this.activity.postBody);
		localBundle.putString("type", this.activity.shareType);
		localBundle.putString("post_id", this.activity.postId);
		localBundle.putString("post_url", this.activity.postUrl);
		localBundle.putString("community_network_id", this.activity.communityNetworkId);
		Log.v("mPosttYp", "--" + this.activity.postTypeId);
		
		localFragment.setArguments(localBundle);
		return localFragment;
	}

	@Override
	public int getCount()
	{
	    // The tab count follows pageTitles, so any title beyond the third maps to
	    // connectionsFragment.
	    return pageTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int paramInt)
	{
		CharSequence localObject;
		// As a side effect, resultCount records the last position whose title was asked for. Every
		// case reads pageTitles the same way, so the position must be below its size.
		this.activity.resultCount = paramInt;
		switch (paramInt) {
		default:
			localObject = (CharSequence) this.pageTitles.get(paramInt);
			break;
		case 0:
			localObject = (CharSequence) this.pageTitles.get(paramInt);
			break;
		case 1:
			localObject = (CharSequence) this.pageTitles.get(paramInt);
			break;
		case 2:
			localObject = (CharSequence) this.pageTitles.get(paramInt);
			break;
		}

		return localObject;

	}
}
