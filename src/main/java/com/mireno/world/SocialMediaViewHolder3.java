/*
 * Caches the account field and icon of one social-media row for SocialMediaAdapter4.
 */
package com.mireno.world;

import android.widget.EditText;
import android.widget.ImageView;

public class SocialMediaViewHolder3 
{
	public EditText accountField;
	public ImageView iconView;

	final SocialMediaAdapter4 owner;
	public SocialMediaViewHolder3(SocialMediaAdapter4 owner)
	{
		this.owner = owner;
	}
}
