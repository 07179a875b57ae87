/*
 * Opens an AddressListDialog for the tapped social media entry, passing its grey image, name,
 * accounts and constant.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocialMediaClickListener3 implements View.OnClickListener
{
	final SocialMediaAdapter3 adapter;
	final int position;

	SocialMediaClickListener3(final SocialMediaAdapter3 adapter, final int position)
	{
		this.adapter	=	adapter;
		this.position	=	position;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// social_media_account is turned into text and parsed again as a JSONArray, so it may
			// be held as an array or as array text. Other text throws JSONException, and no dialog
			// opens.
			AddressListDialog dialog = new AddressListDialog(adapter.activity.context,((JSONObject) adapter.activity.socialMediaItems.get(position)).getInt("social_media_image_grey"),String.valueOf(((JSONObject) adapter.activity.socialMediaItems.get(position)).get("social_media_name")),new JSONArray(String.valueOf(((JSONObject) adapter.activity.socialMediaItems.get(position)).get("social_media_account")) ),((JSONObject) adapter.activity.socialMediaItems.get(position)).getInt("social_media_constant"));
			dialog.show();
		}  catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
