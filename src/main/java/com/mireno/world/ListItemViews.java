/*
 * Groups the view references of one list row so they can be looked up once and reused.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemViews {
	 ImageView profilePic;
	 ImageView flagIcon;
	 RelativeLayout flagContainer;
	 TextView profileName;
	 TextView timeLabel;
	 TextView description;
	 TextView likesCount;
	 ImageView avatar;
}
