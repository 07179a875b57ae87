/*
 * Fragment that lists a community's managers fetched from the server and builds per-row actions.
 * onCreateView reads the user type from the arguments, binds an empty managers list to a
 * CommunityMembersAdapter and reads the community id from shared preferences. onResume registers a
 * ManagerUpdateReceiver for three local broadcast actions and starts the fetch. The receiver then
 * feeds replies to populateManagers or edits the list directly. Row helpers build a popup menu, a
 * delete confirmation dialog and circular avatars.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

public class OwnCommunityManagersFragment extends Fragment
{

	/**
	 * A new receiver is created in each onResume and unregistered in onPause.
	 */
	private BroadcastReceiver receiver;
	/**
	 * User id whose row ManagerUpdateReceiver removes when a community_manager_delete broadcast
	 * arrives.
	 */
	String selectedUserId;

	String currentUserId;

	/**
	 * Raw list of TreeMap<String, String> rows from populateManagers. The adapter shares this same
	 * list by reference and the receiver edits it, so every change must be followed by
	 * adapter.notifyDataSetChanged.
	 */
	ArrayList managers;
	String userType;
	private ListView managerListView;
	private SharedPreferences prefs;
	/**
	 * Static, so all instances share one value, written by each onCreateView. It is an empty
	 * string when the preference is absent, which leaves an empty id segment in the request URL.
	 */
	static String communityId;
	CommunityMembersAdapter adapter = null;
	/**
	 * Set by the receiver from a connect response's user_id extra.
	 */
	String invitedUserId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_own_managers, null);

		// Depends on the Bundle that OwnCommunityPagerAdapter.getItem sets; without arguments
		// getArguments() returns null and this line throws.
		userType = getArguments().getString("USER_TYPE");
		
		currentUserId = CommonUtils.getUserId(getActivity());
		
		managers = new ArrayList();

		managerListView = (ListView) rootView
				.findViewById(R.id.lv_community_managers);

		// The adapter keeps this list object, which is why populateManagers clears and refills it
		// instead of assigning a new list.
		adapter = new CommunityMembersAdapter(this, getActivity(), R.layout.list_item_community_members, managers);
		managerListView.setAdapter(adapter);
		
		prefs = getActivity().getSharedPreferences("community_id_pref",
				Context.MODE_PRIVATE);
		OwnCommunityManagersFragment.communityId = prefs.getString("community_id",
				"");
		
		managerListView.setOnItemClickListener(new ManagerItemClickListener(this));
		
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// A single receiver instance is created before the fetch and then registered for all three
		// actions below.
		receiver = new ManagerUpdateReceiver(this);
		loadManagers();
		
		// LocalBroadcastManager keys registrations by receiver, so the single unregisterReceiver
		// call in onPause removes all three filters.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_manager_response"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("community_manager_delete"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_manager_connect_response"));
	}

	@Override
	public void onPause() 
	{
		// Broadcasts sent while paused are not received; the next onResume reloads the list.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onPause();
	}

	private void loadManagers()
	{
		// When offline only a toast is shown, and any rows already loaded stay on screen.
		if (!AppUtils.isNetworkAvailable(getActivity())) 
		{
			AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
		}
		else 
		{
			final String mSelectedCommunityId = OwnCommunityManagersFragment.communityId;
			// Asks for up to 200 managers starting at index 0. Nothing comes back here; the list
			// is filled when ManagerUpdateReceiver gets an intent_manager_response broadcast.
			ApiRequests.getJson(getActivity(), "https://api.service.example/1/communities/" + mSelectedCommunityId + "/managers?index=0&limit=200", 2);
		}	
	}
	
	void populateManagers(JSONArray mManagerList)
    {
	 	// Clearing first makes a reload replace the rows instead of appending, and an empty array
	 	// leaves the list empty.
	 	managers.clear();
	 	
	 	Log.v("mManagerList", "-" + mManagerList.toString());
	 	
	 	for(int i =0; i< mManagerList.length(); i++)
	 	{
	 		// Each element has its own try, so a JSONException skips only that row. For example a
	 		// missing user_id, degree, invited_connected, connection_preference or
	 		// connection_request_type drops that one manager.
	 		try 
	 		{
	 			JSONObject jsonObject = mManagerList.getJSONObject(i);
	 			
		 		String mManagerFirstName = "";
		 		String mManagerLastName = "";
				String mManagerPosition = "";
				String mManagerImage_url = "";
				String mManagerUserId = "";	
				String mManagerIsOwner = "";
				String mManagerDegree = "";
				String invited_connected ="";
	
				// Android's getString returns a JSON null as the text "null", so that case is
				// mapped to an empty string here, while a missing key throws and skips the row.
				if (jsonObject.getString("first_name") != null && !jsonObject.getString("first_name").equals("null"))
				{
					mManagerFirstName = jsonObject.getString("first_name");
				}
				// last_name gets the same null check as first_name.
				if (jsonObject.getString("last_name") != null && !jsonObject.getString("last_name").equals("null"))
				{
					mManagerLastName = jsonObject.getString("last_name");
				}
				
				if (jsonObject.getString("title") != null && !jsonObject.getString("title").equals("null"))
				{
					mManagerPosition = jsonObject.getString("title");
				}
				if (jsonObject.getString("image_url") != null && !jsonObject.getString("image_url").equals("null"))
				{
					mManagerImage_url = jsonObject.getString("image_url");
				}
				mManagerUserId = jsonObject.getString("user_id");
				// is_owner is optional and defaults to "0" when absent.
				if (jsonObject.has("is_owner"))
				{
					mManagerIsOwner = jsonObject.getString("is_owner");
				}
				else
				{
					mManagerIsOwner = "0";
				}
				// The JSON key read is lowercase "degree", but the row stores the value under
				// "Degree", the key showManagerMenu reads.
				mManagerDegree = jsonObject.getString("Degree".toLowerCase());
				
				// Unlike the name, title and image fields, this value and the connection fields
				// keep a JSON null as the text "null".
				invited_connected =jsonObject.getString("invited_connected");
				
				TreeMap<String, String> map = new TreeMap<String, String>();
				
				map.put("first_name", mManagerFirstName);
				map.put("last_name", mManagerLastName);
				map.put("title", mManagerPosition);
				map.put("image_url", mManagerImage_url);
				
				map.put("user_id", mManagerUserId);
				map.put("is_owner", mManagerIsOwner);
				map.put("Degree", mManagerDegree);
				map.put("invited_connected", invited_connected);
				map.put("connection_preference", jsonObject.getString("connection_preference").toString());
				map.put("connection_request_type", jsonObject.getString("connection_request_type").toString());
	
					
				// A row is added only after every field has been read, so a failing element never
				// leaves a partial row in the list.
				managers.add(map);
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
	 	}
	 	
	 	// One notify after the loop refreshes the list once for the whole batch.
	 	adapter.notifyDataSetChanged();
    }
	
	
	/**
	 * Builds the popup items for one row from its Degree and invited_connected values, the
	 * viewer's userType, and whether the row is the viewer's own. Clicks go to
	 * CommunityMenuItemListener together with the row and the shown name.
	 */
	final void showManagerMenu(final TreeMap<String, String> map, String memberName, View mView)
	{
		PopupMenu popup = new PopupMenu(getActivity(), mView);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu, popup.getMenu());
		
		// For example a non-admin viewing a row with Degree "1" gets the send-message and network
		// items and no remove item.
		if (((map.get("Degree").equals("1")) || (map.get("invited_connected").equals("1")))
				&& (!userType.equals("admin") || map.get("user_id").equals(currentUserId)))
		{
			if(userType.equals("admin")
					&& !map.get("user_id").equals(currentUserId))
			{	 
				popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
			}	
			
			
			if(map.get("Degree").equals("1"))
			{
			popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
			popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
			}
				
				
				
		}
		// Offer to connect with other users who are neither connected nor invited
		else if (!map.get("Degree").equals("1") && !map.get("invited_connected").equals("1")
				&& !map.get("user_id").equals(currentUserId)
				&& map.get("connection_preference") != null && !map.get("connection_preference").equals("4"))
		{
			
			// Connect comes first, and admins viewing another user also get a remove item below
			// it.
			popup.getMenu().add(getActivity().getResources().getString(R.string.tv_connect));		
			if(userType.equals("admin")
					&& !map.get("user_id").equals(currentUserId))
		
			{
				 
				popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
			}	
		}
		
		
		else
		{
			// Reached, for example, by an admin viewing another user with Degree "1", who gets
			// remove, send-message and network. Also reached for the viewer's own row with neither
			// flag "1", which gets no items.
			if(userType.equals("admin")
					&& !map.get("user_id").equals(currentUserId))
			{
				 
				popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
			}	
			if(map.get("Degree").equals("1"))
			{
				popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
				popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
			}
		}
	
		// The row's shown name is passed on for the message screen.
		popup.setOnMenuItemClickListener(new CommunityMenuItemListener(this, map, memberName));
		popup.show();	
	}
	
	/**
	 * Shows a title-less confirmation dialog with fixed texts. Cancel gets a
	 * DismissDialogListener2 and OK gets a RemoveMemberClickListener3, each handed this fragment
	 * and the dialog, and OK also gets the user id.
	 */
	public void showDeleteDialog(final String userId)
	{
		final Dialog mDialog = new Dialog(getActivity());

		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.envoy_delete_popup);

		TextView alertTitle = (TextView) mDialog
				.findViewById(R.id.tv_alert_title);
		TextView dialogText = (TextView) mDialog
				.findViewById(R.id.tv_description);
		Button negativeButton = (Button) mDialog.findViewById(R.id.btn_cancel);
		Button positiveButton = (Button) mDialog
				.findViewById(R.id.btn_positive);

		alertTitle.setText(getString(R.string.title_dialog_delete));
		dialogText.setText(getString(R.string.tv_dialog_text));
		negativeButton.setText(getString(R.string.btn_dialog_cancel));
		positiveButton.setText(getString(R.string.btn_dialog_ok));

		mDialog.show();
		negativeButton.setOnClickListener(new DismissDialogListener2(this, mDialog));
		positiveButton.setOnClickListener(new RemoveMemberClickListener3(this, userId, mDialog));
	}

	/**
	 * Loads an avatar into imageView through Glide as a bitmap, center-cropped into a rounded
	 * target. A null or empty URL loads the bundled ic_avatar drawable instead.
	 */
	final void loadAvatar(ImageView imageView, String avatarUrl)
	{
		try 
		{
			// Any exception thrown while starting either load is caught and ignored, leaving the
			// view as it was.
			if (avatarUrl != null 
					&& !avatarUrl.equals(""))
			{
				// ic_avatar also serves as the placeholder while the remote image loads.
				Glide.with(getActivity())
				.load(avatarUrl).asBitmap()
				.centerCrop()
				.placeholder(R.drawable.ic_avatar)
				.into(new RoundedAvatarTarget4(this,imageView, imageView));
			}
			else 
			{
				Glide.with(getActivity())
				.load(R.drawable.ic_avatar).asBitmap()
				.centerCrop()
				.into(new RoundedAvatarTargetSecondary(this,imageView, imageView));
			}
		}
		catch(Exception e) 
		{

		}
	}
}
