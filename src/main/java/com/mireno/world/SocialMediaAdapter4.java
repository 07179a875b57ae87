/*
 * Shows one editable row per entry of the activity's socialMediaList, with a grey icon and an
 * account field. The row count, the icon and the typed text all use socialMediaList, while the
 * initial text and hint come from the separate accounts list at the same position, so accounts
 * needs an entry for every position the list shows. Edits flow back through a
 * SocialMediaTextWatcher into socialMediaList.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SocialMediaAdapter4 extends ArrayAdapter
{
	final AddContactsActivity activity;
	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList accounts = new ArrayList();

	public SocialMediaAdapter4(AddContactsActivity activity,Context context,int resource,ArrayList accounts)
	{
		// The superclass gets socialMediaList, the same list that getCount and getItem read.
		super(context,resource,activity.socialMediaList);
		this.activity =activity;
		this.context = context;
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return activity.socialMediaList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getSocialMediaAt(position);
	}

	public JSONObject getSocialMediaAt(int position)
	{
		return (JSONObject)activity.socialMediaList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SocialMediaViewHolder3 viewHolder;

		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.list_item_social_media_links, null);
			viewHolder = new SocialMediaViewHolder3(this);
			viewHolder.accountField = (EditText) convertView.findViewById(R.id.et_social_media); 
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_social_media_image);
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (SocialMediaViewHolder3) convertView.getTag();
		}
		// A recycled row may still carry the watcher of the position it showed before; it is
		// detached first so the setText calls below are not stored into that earlier entry.
		RowTextWatcher.detach(viewHolder.accountField);
		try {
			// An empty account clears the field and shows the network's name as the hint instead.
			if(((JSONObject) accounts.get(position)).getString("social_media_account").equals(""))
			{
				viewHolder.accountField.setText("");
				viewHolder.accountField.setHint(((JSONObject) accounts.get(position)).getString("social_media_name"));
			}
			else
				viewHolder.accountField.setText(((JSONObject) accounts.get(position)).getString("social_media_account"));
			viewHolder.iconView.setImageResource(((JSONObject) activity.socialMediaList.get(position)).getInt("social_media_image_grey"));
		
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// The markChanged callback does nothing here, so edits update the JSONObject without
		// flagging any form change.
		new SocialMediaTextWatcher(activity.socialMediaList, position, () -> { }).attach(viewHolder.accountField);
		viewHolder.accountField.setOnTouchListener(new SocialMediaTouchListener(this,viewHolder,position));

		return convertView;
	}
}
