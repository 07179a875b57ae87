/*
 * Shows the members of one community as a paged list and lets the viewer act on each member.
 * onCreateView builds the list and its adapter over a shared members list. onResume requests a
 * page and registers one MemberBroadcastReceiver for three local broadcasts, and onPause
 * unregisters it. Responses reach addMembers through that receiver, MemberScrollListener asks for
 * further pages through loadMembers, and rows pass their overflow taps to showMemberMenu, whose
 * choices open dialogs or showDeleteDialog; those listener classes read and write this fragment's
 * fields directly.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CommunityMembersFragment extends Fragment
{
	/**
	 * Raw list of TreeMap rows, one per member, shared by the adapter, the receiver and the click
	 * listeners; every value stored in a row is a String.
	 */
	ArrayList members;
	private ListView membersList;
	MemberListAdapter adapter=null;
	/**
	 * Paging fields driven by MemberScrollListener: offset is the index sent with the next
	 * request, previousTotal the item count after the last completed load, loading is true while a
	 * page is awaited, and loadThreshold is how many rows below the visible ones trigger the next
	 * load.
	 */
	int offset=0;
	int loadThreshold=5;
	int previousTotal=0;
	boolean loading=true;
	String userType;
	private BroadcastReceiver receiver;
	/**
	 * Set when the remove item is chosen and read when the delete broadcast arrives, to find the
	 * row to drop.
	 */
	String selectedUserId;
	String currentUserId;
	/**
	 * Static so DeleteMemberClickListener can build its url; it holds the value from the most
	 * recent onCreateView.
	 */
	static String communityId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_own_members, null);
		// Requires a USER_TYPE argument; the value "admin" unlocks the remove options and changes
		// overflow visibility.
		userType=getArguments().getString("USER_TYPE");
		currentUserId=EnvoyUtils.getUserId(getActivity());
		members=new ArrayList();
		membersList=(ListView)view.findViewById(R.id.lv_community_members);
		adapter=new MemberListAdapter(this,getActivity(),R.layout.list_item_community_members,members);
		membersList.setAdapter(adapter);
		// The host activity must be an EventManagerMemberActivity, or this cast throws.
		communityId=((EventManagerMemberActivity)getActivity()).communityId;
		membersList.setOnItemClickListener(new MemberClickListener2(this));
		return view;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Requests a page at the current offset on every resume, then registers the receiver for
		// the three actions below.
		loadMembers();
		receiver=new MemberBroadcastReceiver(this);
		membersList.setOnScrollListener(new MemberScrollListener(this));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,new IntentFilter("intent_members_response"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,new IntentFilter("community_member_delete"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,new IntentFilter("intent_member_connect_response"));
	}

	@Override
	public void onPause()
	{
		// A single unregister call removes the receiver from every filter it was registered with.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);	
         super.onPause();
	}
	

	 final void loadMembers()
	{
		// Pages hold 20 members starting at index offset, with request code 1; when offline only a
		// toast is shown.
		if(AppUtils.isNetworkAvailable(getActivity()))
			ApiRequests.getJson(getActivity(),"https://api.communityapp.example/1/communities/"+communityId+"/members?limit=20&index="+String.valueOf(offset), 1);
		else
			AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
	}
	
	/**
	 * Appends one TreeMap per JSON object. A JSON null or the text "null" becomes "" for
	 * first_name, last_name, title and image_url. If a row is missing a required key, a
	 * JSONException skips that row and the others still load.
	 */
	void addMembers(JSONArray result)
    {
		for(int i=0;i<result.length();i++)
		{
			try 
			{
				JSONObject obj=result.getJSONObject(i);
				Log.e("on adding"+selectedUserId, "list"+obj.toString());
				String firstName;
				if(obj.has("first_name") && (obj.getString("first_name")==null || obj.getString("first_name").equals("null")))
				firstName="";
				else
					firstName=obj.getString("first_name");
				String lastName=(obj.getString("last_name")==null || obj.getString("last_name").equals("null")) ? "" : obj.getString("last_name");
				String title;
				if(obj.getString("title")==null || obj.getString("title").equals("null"))
					title="";
				else
					title=obj.getString("title");
				String imageUrl;
				if(obj.getString("image_url")==null || obj.getString("image_url").equals("null"))
				    imageUrl="";
				else
					imageUrl=obj.getString("image_url");
				String userId=obj.getString("user_id");
				// Reads the lowercase JSON key degree but stores it under Degree, the key every
				// other class reads.
				String degree=obj.getString("Degree".toLowerCase());
				String invitedConnected=obj.getString("invited_connected");
				String isTentative=obj.getString("is_tentative");
				TreeMap memberMap=new TreeMap();
				memberMap.put("first_name", firstName);
				memberMap.put("last_name", lastName);
				memberMap.put("title", title);
				// connection_preference and connection_request_type are read with getString, so
				// these keys are required as well.
				memberMap.put("connection_preference", obj.getString("connection_preference").toString());
				memberMap.put("image_url", imageUrl);
				memberMap.put("user_id", userId);
				memberMap.put("Degree", degree);
				memberMap.put("invited_connected", invitedConnected);
				memberMap.put("is_tentative", isTentative);
				memberMap.put("connection_request_type", obj.getString("connection_request_type").toString());
				members.add(memberMap);
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
    
	       // One notify after the whole batch, even when every row failed to parse.
	       adapter.notifyDataSetChanged();
      
    }
	
	final void showMemberMenu(TreeMap itemMap,String name,View view)
	{
		PopupMenu popup = new PopupMenu(getActivity(),view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu, popup.getMenu());
		// Because && binds tighter than ||, the test is (not first-degree and not invited) or
		// (admin viewing another member). For example, an admin on a first-degree member comes
		// here and takes the inner else, getting remove, message and network.
		if(!(((String)itemMap.get("Degree")).equals("1"))&& !(((String)itemMap.get("invited_connected")).equals("1")) || (userType.equals("admin"))&&(!((String)itemMap.get("user_id")).equals(currentUserId)))
		{
			// Connect is offered only for a member who is not connected, not invited, not the
			// viewer, and whose preference is present and not 4.
			if(!((String)itemMap.get("Degree")).equals("1")&& !((String)itemMap.get("invited_connected")).equals("1")&& (!((String)itemMap.get("user_id")).equals(currentUserId))&&(itemMap.get("connection_preference")!=null)&&(!((String)itemMap.get("connection_preference")).equals("4")))
			{
				popup.getMenu().add(getActivity().getResources().getString(R.string.tv_connect));
				if(userType.equals("admin")&&(!((String)itemMap.get("user_id")).equals(currentUserId)))
				{
					popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
				}
			}
			else
			{
				if(userType.equals("admin")&&(!((String)itemMap.get("user_id")).equals(currentUserId)))
				{
					popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
				}
				if(((String)itemMap.get("Degree")).equals("1"))
				{
					  popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
					  popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
			     }
			}
		}
		else
		{
			// Reached by connected or invited members when the viewer is not an admin or is
			// looking at their own row, so remove never shows here; only degree 1 adds message and
			// network.
			if(userType.equals("admin")&&(!((String)itemMap.get("user_id")).equals(currentUserId)))
			{
				popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
			}
			if(((String)itemMap.get("Degree")).equals("1"))
			{
				  popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
				  popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
		     }	
		}
		
		// The listener matches items by their title text, so these titles must stay the strings
		// added above.
		popup.setOnMenuItemClickListener(new MemberMenuItemClickListener2(this,itemMap,name));
		popup.show();

	}
	

	
	 /**
	  * Confirmation dialog for removing userId: cancel only dismisses it, and OK sends the delete
	  * request through DeleteMemberClickListener.
	  */
	 public void showDeleteDialog(String userId)
		{
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.envoy_delete_popup);
			TextView tvTitle=(TextView) dialog.findViewById(R.id.tv_alert_title);
			TextView tvDescription=(TextView) dialog.findViewById(R.id.tv_description);
			Button btnNegative=(Button)dialog.findViewById(R.id.btn_cancel);
			Button btnPositive=(Button)dialog.findViewById(R.id.btn_positive);
			tvTitle.setText(getString(R.string.title_dialog_delete));
			tvDescription.setText(getString(R.string.tv_dialog_text));
			btnNegative.setText(getString(R.string.btn_dialog_cancel));
			btnPositive.setText(getString(R.string.btn_dialog_ok));
			dialog.show();
			btnNegative.setOnClickListener(new DismissDialogListener(this,dialog));
			btnPositive.setOnClickListener(new DeleteMemberClickListener(this,userId,dialog));
		}
	 

	 
		// Loads the member's avatar as a bitmap, falling back to the default avatar when no url is set
		final void loadAvatar(ImageView avatar,String avatarUrl)
		{
			try{
				if(avatarUrl==null || avatarUrl.equals(""))
				{
					Glide.with(getActivity())
					.load(R.drawable.ic_avatar)
					.asBitmap()
					.centerCrop()
					.into(new DefaultAvatarTarget(this,avatar,avatar));
				}
				else{
				// With a url, ic_avatar shows as a placeholder while loading; both paths hand a
				// bitmap to a target that renders it circular.
				Glide.with(getActivity())
				 .load(avatarUrl)
				 .asBitmap()
				 .centerCrop()
				 .placeholder(R.drawable.ic_avatar)
				 .into(new AvatarTarget(this,avatar,avatar));
				}
			}
			catch(Exception e)
			{
				
			}
		}
}
