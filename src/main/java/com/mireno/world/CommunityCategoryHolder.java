/*
 * Caches one category row's views. They are found once when the row is inflated and stored as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommunityCategoryHolder {
	TextView textView;
	ImageView imageView;
	LinearLayout layout;

	final CommunityCategoryAdapter adapter;

	CommunityCategoryHolder(CommunityCategoryAdapter communityCategoryAdapter) {
		adapter = communityCategoryAdapter;
	}
}
