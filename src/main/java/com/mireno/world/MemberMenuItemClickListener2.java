/*
 * Handles a choice in a member's popup menu by comparing the item title with the localized strings
 * the fragment added. Connect opens an InvitationDialog, send message opens CreateMessageActivity,
 * and select network opens SelectNetworkDialog. Any other title is treated as remove and goes
 * through the delete confirmation.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import java.util.TreeMap;

class MemberMenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener
{

	final CommunityMembersFragment fragment;
	final TreeMap itemMap;
	final String name;
	MemberMenuItemClickListener2(CommunityMembersFragment fragment,TreeMap itemMap,String name)
	{
		this.fragment=fragment;
		this.itemMap=itemMap;
		this.name=name;
	}
	@Override
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		 if(menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_connect)))
		 {
			 String userName;
			 // Falls back to last_name when first_name is absent or empty; addMembers stores ""
			 // for a JSON null, so a member with a null first name is addressed by last name.
			 if(itemMap.get("first_name")==null || ((String)itemMap.get("first_name")).equals(""))
			 {
				 userName=(String)itemMap.get("last_name");
			 }
			 else 
			 {
				userName=(String)itemMap.get("first_name");
			 }
			 String title=fragment.getActivity().getResources().getString(R.string.tv_connection_dialog_title);
			 String button=fragment.getActivity().getResources().getString(R.string.btn_send_connection);
			 // The msg_contact text inside the request message is replaced by userName.
			 String message=fragment.getActivity().getResources().getString(R.string.msg_conenct_request).replace(fragment.getResources().getString(R.string.msg_contact), userName);
         // When offline this returns false before any dialog opens; every other path returns true.
         if(!AppUtils.isNetworkAvailable(fragment.getActivity()))
         {
        	 AppUtils.showShortToast(fragment.getActivity(), fragment.getActivity().getString(R.string.no_internet));
        	 return false;
         }
         // Degree is parsed with Integer.valueOf, so it must be a numeric string.
         new InvitationDialog(fragment.getActivity(),(String)itemMap.get("connection_preference"),(String)itemMap.get("user_id"),userName,title,button,message,Integer.valueOf((String)itemMap.get("Degree")),9).show();
		 }
		 else if(menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.title_send_message)))
		 {
			 Intent intent = new Intent(fragment.getActivity(), CreateMessageActivity.class);
			 intent.putExtra("user_id", (String)itemMap.get("user_id"));
			 // name is the row's displayed text, first and last name joined by a space.
			 intent.putExtra("name", name);
			 fragment.startActivity(intent);
			 fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		 }
		 else if(menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_network_select_network)))
		 {
			 ((EventManagerMemberActivity)fragment.getActivity()).setUserId((String)itemMap.get("user_id"));
			    // setUserId on the activity runs first with the same user_id that this dialog
			    // receives.
			    SelectNetworkDialog addNetworkDialog=new SelectNetworkDialog(fragment.getActivity(),(String)itemMap.get("user_id"),0);
				addNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				addNetworkDialog.show();
		 }
		else{
			// selectedUserId is stored before the dialog, and even when offline, so
			// MemberBroadcastReceiver can find the row once the delete result arrives.
			fragment.selectedUserId=(String)itemMap.get("user_id");
	         if(AppUtils.isNetworkAvailable(fragment.getActivity()))
		         fragment.showDeleteDialog(fragment.selectedUserId);
	         else
	        	 AppUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.no_internet));
	        }
    	return true;
		
		
	}

}
