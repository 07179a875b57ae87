package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/* And this is how each row view contains its child controls */
class CommunityMultiSelectHolder
{
	/**
	 * Looked up once per inflated row and kept in the row's tag for reuse.
	 */
	CheckBox checkBox;
	TextView nameView;
	ImageView imageView;
	TextView flagView;
	RelativeLayout mainLayout;
}
