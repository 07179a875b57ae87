/*
 * Lists people from the host activity's user array, using a filter that depends on the activity's
 * contacts mode. onCreateView creates the backing list and a MutualListAdapter. addConnections
 * then copies the name, image and title fields of each accepted entry into a TreeMap row and
 * attaches the adapter. Outside contacts mode it keeps only entries flagged "1" whose user_id
 * equals the stored current user id; in contacts mode it keeps any entry with a user_id. The
 * adapter calls loadAvatar for each row to fetch a circular avatar.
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

public class MutualConnectionFragment extends Fragment
{
	private View rootView;
	/**
	 * Holds TreeMap<String,String> rows and is shared by reference with the adapter.
	 */
	private ArrayList connections;
	private ListView listView;
	private MutualListAdapter adapter;
	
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
		adapter = new MutualListAdapter(this, MutualConnectionFragment.this.getActivity(), R.id.lv_mutual_list, connections);
		
		try 
		{
			// Both the user array and the mode come from the host activity, which must be a
			// CollaborationMutualCountListing or the casts throw.
			addConnections(((CollaborationMutualCountListing)getActivity()).getUserArray(), ((CollaborationMutualCountListing)getActivity()).isContactsMode());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	private void addConnections(JSONArray connectionsJsonArray, boolean contactsMode) throws JSONException
	{
		for(int i = 0; i < connectionsJsonArray.length(); i++)
		{
			JSONObject connection = connectionsJsonArray.getJSONObject(i);
			
			TreeMap<String, String> items = new TreeMap<String, String>();
			
			if(!contactsMode)
			{
				// Only entries flagged "1" that belong to the current user
				if(connection.has("connection_flag") && connection.get("connection_flag").equals("1"))
				{
					if(connection.has("user_id") && connection.get("user_id").equals(UserPreferences.getUserId(getActivity())))
					{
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
			
			else
			{
				// has() runs first because get() throws on a missing key. A JSON null is held as
				// JSONObject.NULL, a non-null object, so such an entry passes this check.
				if (connection.has("user_id") && connection.get("user_id") != null)
				{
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
		
		// Attached after the loop, so a JSONException on any entry leaves the list with no
		// adapter.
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
				// The drawable id is boxed so Glide loads it as a resource rather than as a URL
				// string.
				Glide.with(getActivity()).load(Integer.valueOf(placeholder)).asBitmap().centerCrop().into(new MutualDefaultAvatarTarget(this, imageView, imageView));
			}
			
			else
			{
				Glide.with(getActivity()).load(imageUrl).asBitmap().centerCrop().placeholder(placeholder).into(new MutualAvatarTarget(this, imageView, imageView));
			}
		}
		
		catch(Exception e)
		{
			
		}
	}
}
