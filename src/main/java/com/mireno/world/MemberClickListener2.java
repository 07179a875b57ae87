/*
 * Row tap handler that opens AboutMeActivity when the tapped member is the signed-in user, and
 * otherwise PublicProfileActivity with that member's user_id, then plays a slide transition. pos
 * indexes fragment.members directly, the same list the adapter shows.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class MemberClickListener2 implements AdapterView.OnItemClickListener 
{

	final CommunityMembersFragment fragment;
	MemberClickListener2(CommunityMembersFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long l) 
	{
		Intent intent;
		if(((String)((TreeMap)fragment.members.get(pos)).get("user_id")).equals(EnvoyUtils.getUserId(fragment.getActivity())))
		{
		intent  = new Intent(fragment.getActivity(), AboutMeActivity.class);
		}
		else
		{
			intent  = new Intent(fragment.getActivity(), PublicProfileActivity.class);
			intent.putExtra("user_id",((String)((TreeMap)fragment.members.get(pos)).get("user_id")));
		}
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left); 

	}

}
