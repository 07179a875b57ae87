package com.mireno.world;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * This view holder class is used to the hold the reference of views used in
 * social media list_view. This reference is used to get the value from the
 * view/control placed at the listView item.
 * 
 */
public class SocialMediaViewHolder4 {

	public EditText socialMediaInput;
	public ImageView socialMediaIcon;
	
	final SocialMediaAdapter5 adapter;
	public SocialMediaViewHolder4(SocialMediaAdapter5 adapter) {
		this.adapter = adapter;
	}

}
