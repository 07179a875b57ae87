/*
 * Applies the fragment's local broadcasts to the shared members list. A members response appends a
 * page through addMembers, a delete result removes the row of selectedUserId, and a connect result
 * marks matching rows as invited. Each action is checked separately, and the adapter is notified
 * so the ListView redraws.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberBroadcastReceiver extends BroadcastReceiver
{

	final CommunityMembersFragment fragment;
	MemberBroadcastReceiver(CommunityMembersFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		Log.e("onReceive","-");
		if(intent.getAction()!=null && intent.getAction().equals("intent_members_response") && intent.hasExtra("result_members_response"))
		 {
			try {
				// The extra holds a JSON object whose result array is the page; a malformed
				// payload is printed and no rows are added.
				JSONObject object=new JSONObject(intent.getStringExtra("result_members_response"));
				JSONArray result=object.getJSONArray("result");
				fragment.addMembers(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	     }
		
		if(intent.getAction()!=null && intent.getAction().equals("community_member_delete") && intent.hasExtra("result_member_delete"))
		 {
	
			Log.e("posn"+fragment.selectedUserId, "list"+fragment.members);
			// Only the first row whose user_id equals selectedUserId is removed, then the loop
			// stops; if none matches, the list is unchanged.
			for(int i=0;i<fragment.members.size();i++)
			{
				if(((String)((TreeMap)(fragment.members.get(i))).get("user_id")).equals(fragment.selectedUserId))
				{
					fragment.members.remove(i);
					fragment.adapter.notifyDataSetChanged();
					break;
				}
				
			}
			
	     }
		
		if(intent.getAction()!=null&& intent.getAction().equals("intent_member_connect_response")&& intent.hasExtra("  result_member_connect_response"))
		{
			String userId=intent.getStringExtra("user_id");
			
			// Every row with that user_id gets invited_connected set to "1", which getView reads
			// to show the request label.
			for(int i=0;i<fragment.members.size();i++)
			{
				if(userId.equals(((TreeMap)fragment.members.get(i)).get("user_id")))
				{
					((TreeMap)fragment.members.get(i)).put("invited_connected", "1");
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
		
		
	}

}
