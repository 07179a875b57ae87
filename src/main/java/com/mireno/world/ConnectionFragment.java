/*
 * Shows, in a list, the entries from the host activity's user array that carry a connection_flag
 * other than "1" and whose user_id equals the stored current user id. onCreateView builds the
 * backing list and a ConnectionListAdapter2. addNonMutualConnections then fills that list with one
 * TreeMap of text fields per matching entry and attaches the adapter. The adapter calls back into
 * loadAvatar for each row, and loadAvatar picks a Glide target by whether a usable image URL
 * exists. The host activity must be a CollaborationMutualCountListing, since onCreateView casts to
 * it.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionFragment extends Fragment
{
	private View rootView;
	/**
	 * Holds TreeMap<String,String> rows and is shared by reference with the adapter, which reads
	 * it by position.
	 */
	private ArrayList connections;
	private ListView listView;
	private ConnectionListAdapter2 adapter;
	
	@Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.mutual_connection_fragment, container, false); 
		connections = new ArrayList();
		listView = (ListView) rootView.findViewById(R.id.lv_mutual_list);
		adapter = new ConnectionListAdapter2(this, ConnectionFragment.this.getActivity(), R.id.lv_mutual_list, connections);
		
		try 
		{
			// A JSONException stops the fill part-way, leaving the rows added so far and no
			// adapter set on the list.
			addNonMutualConnections(((CollaborationMutualCountListing)getActivity()).getUserArray());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	private void addNonMutualConnections(JSONArray nonMutualConnectionsJsonArray) throws JSONException
	{
		for(int i = 0; i < nonMutualConnectionsJsonArray.length(); i++)
		{
			JSONObject connection = nonMutualConnectionsJsonArray.getJSONObject(i);
			
			TreeMap<String, String> items = new TreeMap<String, String>();
			
			// Only entries not flagged "1" that belong to the current user
			if(connection.has("connection_flag") && !connection.get("connection_flag").equals("1"))
			{	
				if(connection.has("user_id") && connection.get("user_id").equals(UserPreferences.getUserId(getActivity())))
				{
					// Only keys present in the JSON are copied; the adapter reads absent ones as
					// null.
					items.put("user_id", connection.getString("user_id"));
					
					if(connection.has("first_name"))
					{
						items.put("first_name", connection.getString("first_name"));
					}
					
					if(connection.has("last_name"))
					{
						items.put("last_name", connection.getString("last_name"));
					}
					
					if(connection.has("image_url"))
					{
						items.put("image_url", connection.getString("image_url"));
					}
					
					if(connection.has("title"))
					{
						items.put("title", connection.getString("title"));
					}
					
					connections.add(items);
				}
			}
		}
		
		// The adapter is attached only after every entry has been read.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	final void loadAvatar(ImageView imageView, String imageUrl, int placeholder)
	{
		try
		{
			// Without a usable URL the placeholder resource itself is loaded
			if(imageUrl == null || imageUrl.equals("") || imageUrl.equals("null"))
			{
				Glide.with(getActivity()).load(Integer.valueOf(placeholder)).asBitmap().centerCrop().into(new ConnectionDefaultAvatarTarget(this, imageView, imageView));
			}
			
			else
			{
				Glide.with(getActivity()).load(imageUrl).asBitmap().centerCrop().placeholder(placeholder).into(new ConnectionAvatarTarget(this, imageView, imageView));
			}
		}
		
		catch(Exception e)
		{
			
		}
	}
}
