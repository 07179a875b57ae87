/*
 * OK-button handler of the delete dialog: sends a remove request for one member of the current
 * community, then closes the dialog. The row is not removed here; MemberBroadcastReceiver drops it
 * when a community_member_delete broadcast arrives.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteMemberClickListener implements View.OnClickListener 
{

	final CommunityMembersFragment fragment;
	final String userId;
	final Dialog dialog;
	DeleteMemberClickListener(CommunityMembersFragment fragment,String userId,Dialog dialog)
	{
		this.fragment=fragment;
		this.userId=userId;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) 
	{
		// Body is {"is_remove":"1","members":[userId]}; a put failure is only printed and the
		// request still goes out.
		JSONObject params=new JSONObject();
		JSONArray users=new JSONArray();
		users.put(userId);
		try {
			params.put("is_remove", "1");
			params.put("members", users);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringBuilder url=new StringBuilder();
		url.append("https://api.communityapp.example");url.append("/1/");
		url.append("communities");url.append("/");
		// communityId is the static value set in CommunityMembersFragment.onCreateView.
		url.append(CommunityMembersFragment.communityId);url.append("/");url.append("members");
		Log.v("deleteMemberUrl",""+url);
		Log.v("deleteparams",""+params.toString());
		ApiRequests.deleteJson(fragment.getActivity(),url.toString(),params,4);
		dialog.dismiss();
	}

}
